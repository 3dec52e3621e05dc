/*
 * Receives the login service's metrics and forwards them to HiidoSDK. Each return-code and count
 * report is sent twice: once as given, and once under scode 50439 with the uri prefixed by
 * ValreViaManager.appId and the held user's uid, both read at report time. Temporary statistic
 * content is gathered from three typed maps into one StatisContent and sent in a single call.
 */
package com.valrevia.sdk

import android.util.Log
import app.callback.LogConfig
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.platform.loginlite.ILoginliteListener

private const val TAG = "ValreViaManager"

// Logs through the configured proxy, falling back to logcat.
private fun String.log(tag: String) {
    val logProxy = LogConfig.logProxy
    if (logProxy == null) Log.i(tag, this) else logProxy.i(tag, this)
}

class LoginliteMetricsReporter : ILoginliteListener.ILoginliteHiidoMetricsStatisApi {
    override fun reportReturnCode(scode: Int, uri: String, timeConsumption: Long, code: String) {
        "report loginlite,uri=$uri,rtt=$timeConsumption,code=${code}".log(TAG)
        HiidoSDK.instance().reportReturnCode(scode, uri, timeConsumption, code)
        // For appId "app1", uid 42 and uri "login", the copy goes out with uri "app1-42-login";
        // with no user held it reads "app1-null-login".
        HiidoSDK.instance().reportReturnCode(50439, "${ValreViaManager.appId}-${ValreViaManager.userInfo?.uid}-$uri", timeConsumption, code)
    }

    override fun reportCount(scode: Int, uri: String, countName: String, count: Long) {
        "report loginlite uri=$uri,countName=$countName,count=$count".log(TAG)
        HiidoSDK.instance().reportCount(scode, uri, countName, count)
        HiidoSDK.instance().reportCount(50439, "${ValreViaManager.appId}-${ValreViaManager.userInfo?.uid}-$uri", countName, count)
    }

    /**
     * The times argument is dropped, so this sends the same two reports as the four-argument
     * overload.
     */
    override fun reportCount(scode: Int, uri: String, countName: String, count: Long, times: Int) {
        "report loginlite uri=$uri,countName=$countName,count=$count".log(TAG)
        HiidoSDK.instance().reportCount(scode, uri, countName, count)
        HiidoSDK.instance().reportCount(50439, "${ValreViaManager.appId}-${ValreViaManager.userInfo?.uid}-$uri", countName, count)
    }

    override fun reportStatisticContentTemporary(
        act: String,
        intFields: Map<String, Int>,
        longFields: MutableMap<String, Long>,
        stringFields: MutableMap<String, String>
    ) {
        // Fields go in int, then long, then string order, and the content is sent only once, after
        // all three loops; empty maps still send an empty content under act.
        val statisContent = StatisContent()
        for ((k, int) in intFields) {
            "report loginlite act=$act,key=$k,int value=$int".log(TAG)
            statisContent.put(k, int)
        }
        for ((k, long) in longFields) {
            "report loginlite act=$act,key=$k,int value=$long".log(TAG)
            statisContent.put(k, long)
        }
        for ((k, string) in stringFields) {
            "report loginlite act=$act,key=$k,int value=$string".log(TAG)
            statisContent.put(k, string)
        }
        HiidoSDK.instance().reportStatisticContentTemporary(act, statisContent)
    }

}
