package app.callback

import android.util.Log
import com.valrevia.sdk.callback.IValreViaLog

/**
 * The game's log proxy, set by ValreViaManager.Configure.setLogProxy; with none set, logs go to
 * logcat.
 */
object LogConfig {

    @JvmField
    var logProxy: IValreViaLog? = null

    fun i(tag: String, msg: String) {
        // Read once into a local, so the null check and the call see the same proxy.
        val logProxy = logProxy
        if (logProxy == null) Log.i(tag, msg) else logProxy.i(tag, msg)
    }

    /**
     * Errors go to the proxy's e, or to Log.e without one.
     */
    fun loge(tag: String, msg: String) {
        val logProxy = logProxy
        if (logProxy == null) Log.e(tag, msg) else logProxy.e(tag, msg)
    }
}
