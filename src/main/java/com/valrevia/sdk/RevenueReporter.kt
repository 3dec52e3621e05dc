/*
 * Forwards the billing SDK's metrics to HiidoSDK. Counts and return codes go out twice, as given
 * and under scode 50439 with the uri prefixed by ValreViaManager.appId, so for appId "app1" and
 * uri "pay" the copy uses "app1-pay"; a null uri gives "app1-null".
 */
package com.valrevia.sdk

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.IReporter

class RevenueReporter : IReporter {
    override fun reportCount(scode: Int, uri: String?, countName: String?, count: Long) {
        HiidoSDK.instance().reportCount(scode, uri, countName, count)
        HiidoSDK.instance().reportCount(50439, "${ValreViaManager.appId}-$uri", countName, count)
    }

    /**
     * The times argument is dropped; the report matches the four-argument overload.
     */
    override fun reportCount(scode: Int, uri: String?, countName: String?, count: Long, times: Int) {
        HiidoSDK.instance().reportCount(scode, uri, countName, count)
        HiidoSDK.instance().reportCount(50439, "${ValreViaManager.appId}-$uri", countName, count)
    }

    override fun reportReturnCode(scode: Int, uri: String?, timeConsumption: Long, code: String?) {
        HiidoSDK.instance().reportReturnCode(scode, uri, timeConsumption, code)
        HiidoSDK.instance().reportReturnCode(50439, "${ValreViaManager.appId}-$uri", timeConsumption, code)
    }

    override fun reportStatisticContent(act: String, map: MutableMap<String, String?>) {
        val content = StatisContent()
        for ((k, v) in map) {
            // A null value throws here, before anything is sent for this act.
            content.put(k, v!!)
        }
        HiidoSDK.instance().reportStatisticContent(act, content)
    }
}
