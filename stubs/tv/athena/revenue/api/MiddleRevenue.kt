// Stand-in for the maker's billing SDK (billing is not rebuilt here): it keeps the configuration
// it is handed; no payment is made, so every purchase stays unpaid.
package tv.athena.revenue.api

import android.content.Context
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.IReporter

class MiddleReportConfig(val appName: String, val reportRatio: Float, val reporter: IReporter?) {
    class MiddleReportConfigBuilder {
        private var appName = ""
        private var reportRatio = 0f
        private var reporter: IReporter? = null

        fun setAppName(appName: String) = apply { this.appName = appName }
        fun setReportRatio(reportRatio: Float) = apply { this.reportRatio = reportRatio }
        fun setReporter(reporter: IReporter) = apply { this.reporter = reporter }
        fun build() = MiddleReportConfig(appName, reportRatio, reporter)
    }
}

class MiddleRevenueConfig(
    val context: Context?,
    val appId: Int,
    val useChannel: Int,
    val hdid: String,
    val currencyType: Int,
    val reportConfig: MiddleReportConfig?
) {
    class MiddleRevenueConfigBuilder {
        private var context: Context? = null
        private var appId = 0
        private var useChannel = 0
        private var hdid = ""
        private var currencyType = 0
        private var reportConfig: MiddleReportConfig? = null

        fun setContext(context: Context) = apply { this.context = context }
        fun setAppId(appId: Int) = apply { this.appId = appId }
        fun setUseChannel(useChannel: Int) = apply { this.useChannel = useChannel }
        fun setHdid(hdid: String) = apply { this.hdid = hdid }
        fun setCurrencyType(currencyType: Int) = apply { this.currencyType = currencyType }
        fun setReportConfig(reportConfig: MiddleReportConfig) = apply { this.reportConfig = reportConfig }
        fun build() = MiddleRevenueConfig(context, appId, useChannel, hdid, currencyType, reportConfig)
    }
}

/** The billing service: holds the configuration that the SDK hands it. */
object MiddleRevenue {
    var config: MiddleRevenueConfig? = null
        private set

    fun init(config: MiddleRevenueConfig) {
        this.config = config
    }
}
