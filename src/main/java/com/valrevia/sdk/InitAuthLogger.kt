package com.valrevia.sdk

import android.util.Log
import app.callback.LogConfig
import com.yy.platform.loginlite.ILog

// Logs through the configured proxy, falling back to logcat.
private fun String.log(tag: String) {
    val logProxy = LogConfig.logProxy
    if (logProxy == null) Log.i(tag, this) else logProxy.i(tag, this)
}

/**
 * Hands loginlite logging to the shared proxy-or-logcat path.
 */
object InitAuthLogger : ILog {
    override fun i(tag: String, msg: String) {
        msg.log(tag)
    }

}
