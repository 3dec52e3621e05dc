package app.webview

import android.app.Activity
import app.webview.jsevent.JsBridgeEvent
import com.valrevia.sdk.web.jsevent.BaseEvent

/**
 * Hands a page's call to the event of that method name; an unknown name answers nothing.
 */
class NativeAppHandler {
    /**
     * Keyed by each event's method(); if two events share a name, associateBy keeps the last one.
     */
    private val events: Map<String, BaseEvent> = listOf<BaseEvent>(JsBridgeEvent()).associateBy { it.method() }

    /**
     * An unknown method gives null and runs nothing.
     */
    fun handle(method: String, paramJson: String, callbackName: String, context: String, host: Activity): String? =
        events[method]?.jsCall(paramJson, callbackName, context, host)
}
