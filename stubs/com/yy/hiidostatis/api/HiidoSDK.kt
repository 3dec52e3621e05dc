// Stand-in for the maker's statistics SDK (not served by any registry): each report is written,
// with its act and fields, to logcat under the tag HiidoSDK, and the hdid is made here, once per
// install.
package com.yy.hiidostatis.api

import android.content.Context
import android.util.Log
import java.util.UUID

class HiidoSDK private constructor() {

    interface HdidReceiver {
        fun onHdidReceived(hdid: String?)
    }

    /** Hands the receiver this install's hdid, made at first use and kept in the app's preferences. */
    fun getHdid(context: Context, receiver: HdidReceiver) {
        val prefs = context.getSharedPreferences("hiido_statis", Context.MODE_PRIVATE)
        val hdid = prefs.getString("hdid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("hdid", it).apply()
        }
        receiver.onHdidReceived(hdid)
    }

    fun reportStatisticContent(act: String, content: StatisContent) = report("content act=$act $content")

    fun reportStatisticContentTemporary(act: String, content: StatisContent) =
        report("temporary act=$act $content")

    fun reportCount(scode: Int, uri: String?, countName: String?, count: Long) =
        report("count scode=$scode uri=$uri countName=$countName count=$count")

    fun reportReturnCode(scode: Int, uri: String?, timeConsumption: Long, code: String?) =
        report("returnCode scode=$scode uri=$uri time=$timeConsumption code=$code")

    private fun report(line: String) {
        Log.i("HiidoSDK", line)
    }

    companion object {
        private val sdk = HiidoSDK()

        @JvmStatic
        fun instance() = sdk
    }
}
