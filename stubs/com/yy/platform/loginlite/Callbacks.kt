// Stand-in for the login service client's interfaces and answers (the maker's SDK, not served).
package com.yy.platform.loginlite

interface ICreditLoginCallback {
    fun onSuccess(requestId: Int, uinfo: YYInfo?)
    fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?)
    fun onNext(requestId: Int, dynVerify: NextVerify?)
}

/** The account of an answer: its uid, the channel it logged in or bound with, and its session. */
class YYInfo(val uid: Long, val channel: String, val sessionId: String)

/** A further verification step; the stand-in asks for none. */
class NextVerify

interface ILog {
    fun i(tag: String, msg: String)
}

interface ILoginliteListener {
    interface ILoginliteHiidoMetricsStatisApi {
        fun reportReturnCode(scode: Int, uri: String, timeConsumption: Long, code: String)
        fun reportCount(scode: Int, uri: String, countName: String, count: Long)
        fun reportCount(scode: Int, uri: String, countName: String, count: Long, times: Int)
        fun reportStatisticContentTemporary(
            act: String,
            intFields: Map<String, Int>,
            longFields: MutableMap<String, Long>,
            stringFields: MutableMap<String, String>
        )
    }
}
