package com.valrevia.sdk

import android.util.Log
import app.callback.LogConfig
import com.yy.hiidostatis.api.HiidoSDK
import tv.athena.revenue.api.MiddleReportConfig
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
        // A null hdid throws before any revenue setup is attempted.
        ValreViaManager.hdid = hdid!!
        // The built report config is not kept or used here.
        MiddleReportConfig.MiddleReportConfigBuilder()
                .setAppName(ValreViaManager.appName)
                .setReportRatio(1f)
                .setReporter(RevenueReporter())
                .build()
        // This builder is never built; the function then always ends by throwing.
        MiddleRevenueConfig.MiddleRevenueConfigBuilder()
                .setAppId(ValreViaManager.revenueAppId)
                .setUseChannel(ValreViaManager.revenueUseChannel)
                .setHdid(ValreViaManager.hdid)
                .setCurrencyType(ValreViaManager.revenueCurrencyType)
        // the revenue setup needs the application, which is never initialized here
        throw UninitializedPropertyAccessException("lateinit property application has not been initialized")
    }

}
