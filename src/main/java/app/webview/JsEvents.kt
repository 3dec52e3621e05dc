package app.webview

/**
 * The method names that a page can call through nativeApp.
 */
object JsEvents {
    /**
     * The method name a page passes to get the app version.
     */
    const val EVENT_METHOD = "getAppVersion"
}

/**
 * A native method's answer to the page; ret 0 is success.
 */
data class JsResponse(val ret: Int, val msg: String, val data: String)
