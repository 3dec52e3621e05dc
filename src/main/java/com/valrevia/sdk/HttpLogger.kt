/*
 * Passes the login service's info, debug and error lines to the LogConfig proxy when one is set,
 * else to logcat at the same level; ValreViaManager.config hands an instance to LoginLite.init.
 */
package com.valrevia.sdk

import android.util.Log
import app.callback.LogConfig
import com.yy.platform.base.IBaseLog

class HttpLogger : IBaseLog {
    override fun i(tag: String, message: String) {
        val logProxy = LogConfig.logProxy
        if (logProxy == null) Log.i(tag, message) else logProxy.i(tag, message)
    }

    override fun d(tag: String, message: String) {
        val logProxy = LogConfig.logProxy
        if (logProxy == null) Log.d(tag, message) else logProxy.d(tag, message)
    }

    override fun e(tag: String, message: String) {
        val logProxy = LogConfig.logProxy
        if (logProxy == null) Log.e(tag, message) else logProxy.e(tag, message)
    }
}
