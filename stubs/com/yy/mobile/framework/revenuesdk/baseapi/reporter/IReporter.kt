// Stand-in for the billing SDK's statistics reporter interface (the maker's SDK, not served).
package com.yy.mobile.framework.revenuesdk.baseapi.reporter

interface IReporter {
    fun reportCount(scode: Int, uri: String?, countName: String?, count: Long)
    fun reportCount(scode: Int, uri: String?, countName: String?, count: Long, times: Int)
    fun reportReturnCode(scode: Int, uri: String?, timeConsumption: Long, code: String?)
    fun reportStatisticContent(act: String, map: MutableMap<String, String?>)
}
