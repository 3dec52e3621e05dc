package com.valrevia.sdk

import android.app.Application
import app.callback.LogConfig
import app.callback.LoginResultHandler
import app.callback.PayResultForwarder
import com.valrevia.sdk.callback.IDetailPayResult
import com.valrevia.sdk.callback.IValreViaLog
import com.valrevia.sdk.callback.ILoginCallback
import com.valrevia.sdk.login.GUserInfo
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.platform.loginlite.LoginLite
import tv.athena.annotation.ProguardKeepClass

/**
 * SDK 配置入口: 接入方通过这个类调用接口初始化 SDK
 */
@ProguardKeepClass
object ValreViaManager {
    /**
     * 是否已经登陆
     */
    var loggedIn = false
    /**
     * Filled by PreLoadHdidReceiver once the hdid arrives; empty until then.
     */
    var hdid = ""
    /**
     * 用户信息
     */
    var userInfo: GUserInfo? = null
    var timestamp = 0L
    var appId = ""
    var revenueAppId = 0
    var revenueUseChannel = 0
    var revenueCurrencyType = 0
    var countryCode = ""
    var debuggable = false
    var langCode = ""
    var appName = ""
    lateinit var application: Application
    /**
     * The session of the logged-in player.
     */
    var sid = ""

    /**
     * Logs out the logged-in player: the login service ends the session, and the game hears
     * onLogOut.
     */
    fun logout() {
        LoginLite.logout()
        loggedIn = false
        userInfo?.let { LoginResultHandler.onLogOut(it) }
    }

    /**
     * Builder whose fields stay private until config() copies them onto ValreViaManager;
     * setters only record values and return this for chaining.
     */
    class Configure {
        private lateinit var application: Application
        private var appId = ""
        /**
         * Stored by setAntiBizName but never copied by config(), so it has no effect on
         * ValreViaManager.
         */
        private var antiBizName = ""
        private var revenueAppId = 0
        private var revenueUseChannel = 0
        private var revenueCurrencyType = 0
        private var countryCode = ""
        private var debuggable: Boolean = false
        private var langCode: String = ""
        private var appName: String = ""

        fun setApplication(application: Application): Configure {
            this.application = application
            return this
        }

        fun setAppId(appId: String): Configure {
            this.appId = appId
            return this
        }

        fun setAntiBizName(antiBizName: String): Configure {
            this.antiBizName = antiBizName
            return this
        }

        /**
         * Unlike the field setters, this takes effect immediately on the shared
         * LoginResultHandler, without waiting for config().
         */
        fun setLoginCallback(iLoginCallback: ILoginCallback): Configure {
            LoginResultHandler.loginDelegate = iLoginCallback
            return this
        }

        /**
         * Also takes effect immediately: the pay delegate is set on PayResultForwarder, not held
         * until config().
         */
        fun setPayCallback(iIDetailPayResult: IDetailPayResult): Configure {
            PayResultForwarder.delegate = iIDetailPayResult
            return this
        }

        fun setRevenueAppId(revenueAppId: Int): Configure {
            this.revenueAppId = revenueAppId
            return this
        }

        fun setRevenueUseChannel(revenueUseChannel: Int): Configure {
            this.revenueUseChannel = revenueUseChannel
            return this
        }

        fun setRevenueCurrencyType(revenueCurrencyType: Int): Configure {
            this.revenueCurrencyType = revenueCurrencyType
            return this
        }

        fun secCountryCode(countryCode: String): Configure {
            this.countryCode = countryCode
            return this
        }

        fun setLangCode(langCode: String): Configure {
            this.langCode = langCode
            return this
        }

        fun setDebuggable(debuggable: Boolean): Configure {
            this.debuggable = debuggable
            return this
        }

        /**
         * Applied at once to LogConfig, so logging helpers in this package route through the proxy
         * before config() runs.
         */
        fun setLogProxy(iValreViaLog: IValreViaLog): Configure {
            LogConfig.logProxy = iValreViaLog
            return this
        }

        fun setAppName(appName: String) : Configure {
            this.appName = appName
            return this
        }

        /**
         * Copies every builder value, overwriting earlier values, including empty defaults for any
         * setter left uncalled; then asks for the hdid, starts the login service and auto login.
         */
        fun config() {
            ValreViaManager.application = this.application
            ValreViaManager.appId = this.appId
            ValreViaManager.revenueAppId = this.revenueAppId
            ValreViaManager.revenueUseChannel = this.revenueUseChannel
            ValreViaManager.revenueCurrencyType = this.revenueCurrencyType
            ValreViaManager.langCode = this.langCode
            ValreViaManager.countryCode = this.countryCode
            ValreViaManager.debuggable = this.debuggable
            ValreViaManager.appName = this.appName
            HiidoSDK.instance().getHdid(application, PreLoadHdidReceiver)
            LoginLite.init(application, InitAuthLogger, HttpLogger(), LoginliteMetricsReporter())
            LoginLite.autoLogin(AutoLoginCallback())
        }

    }
}
