package com.valrevia.sdk.web.jsevent

import android.app.Activity

/**
 * A native method that a page calls by its name.
 */
interface BaseEvent {
    /**
     * The name pages call it by; NativeAppHandler keys events by this name.
     */
    fun method(): String

    /**
     * Returns the answer for the page, or null.
     */
    fun jsCall(paramJson: String, callbackName: String, context: String, host: Activity): String?
}
