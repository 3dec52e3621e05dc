package app.webview

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * Added to the page as nativeApp: the page calls a native method by name.
 */
class JsBridge(private val handler: NativeAppHandler, private val activity: Activity) {

    /**
     * The page's entry point; it returns the event's answer, or null for an unknown method.
     */
    @JavascriptInterface
    fun invoke(method: String, paramJson: String, callbackName: String, context: String): String? =
        handler.handle(method, paramJson, callbackName, context, activity)
}
