/*
 * Waits for HiidoSDK's device id and then starts the billing SDK. ValreViaManager.config passes
 * this receiver to getHdid, so revenue init runs here once the hdid arrives; the stored hdid and
 * the revenue values copied in by config feed one MiddleRevenueConfig, whose report config routes
 * billing metrics through a new RevenueReporter.
 */
package com.valrevia.sdk

import android.util.Log
import app.callback.LogConfig
import com.yy.hiidostatis.api.HiidoSDK
import tv.athena.revenue.api.MiddleReportConfig
import tv.athena.revenue.api.MiddleRevenue
import tv.athena.revenue.api.MiddleRevenueConfig

private const val TAG = "ValreViaManager"

// Logs through the configured proxy, falling back to logcat.
private fun String.log(tag: String) {
    val logProxy = LogConfig.logProxy
    if (logProxy == null) Log.i(tag, this) else logProxy.i(tag, this)
}

object PreLoadHdidReceiver : HiidoSDK.HdidReceiver {

    override fun onHdidReceived(hdid: String?) {
        "Pre load hdid : $hdid".log(TAG)
        // The hdid is stored before the builder reads it back; a null hdid throws here, and the
        // billing SDK is then not started.
        ValreViaManager.hdid = hdid!!
        val reportConfig = MiddleReportConfig.MiddleReportConfigBuilder()
                .setAppName(ValreViaManager.appName)
                .setReportRatio(1f)
                .setReporter(RevenueReporter())
                .build()
        // The revenue setup, with the application and the report config, goes to the billing SDK.
        val revenueConfig = MiddleRevenueConfig.MiddleRevenueConfigBuilder()
                .setContext(ValreViaManager.application)
                .setAppId(ValreViaManager.revenueAppId)
                .setUseChannel(ValreViaManager.revenueUseChannel)
                .setHdid(ValreViaManager.hdid)
                .setCurrencyType(ValreViaManager.revenueCurrencyType)
                .setReportConfig(reportConfig)
                .build()
        MiddleRevenue.init(revenueConfig)
    }

}
