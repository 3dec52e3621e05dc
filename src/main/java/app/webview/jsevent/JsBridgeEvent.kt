/*
 * Answers the JsEvents.EVENT_METHOD bridge call with the host app's version. jsCall serialises the
 * version into a JSON map and builds a javascript: snippet that calls callWebviewMethod with the
 * escaped callback name, the context and that JSON. It runs the snippet in the page only when the
 * host is a WebViewActivity, and always returns the same JSON wrapped in a JsResponse string.
 * escapeJsString keeps values inside single-quoted script literals.
 */
package app.webview.jsevent

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.valrevia.sdk.R
import com.valrevia.sdk.web.WebViewActivity
import com.valrevia.sdk.web.jsevent.BaseEvent
import app.callback.LogConfig
import app.webview.JsEvents
import app.webview.JsResponse
import app.json.JsonCodec
import tv.athena.util.kotlin.getAppVersion
import java.util.Locale

class JsBridgeEvent : BaseEvent {
    override fun method() = JsEvents.EVENT_METHOD

    override fun jsCall(
        paramJson: String,
        callbackName: String,
        context: String,
        host: Activity
    ): String? {
        val appVersion = getAppVersion(host)
        // A map serialised as a JSON object starts with { and ends with }, so it takes the first
        // branch and is passed unquoted.
        val appVersionJson = JsonCodec.toJson(mutableMapOf("appVersion" to appVersion))
        // JSON objects and arrays are passed unquoted, anything else as a string literal
        val callJs = if (!TextUtils.isEmpty(appVersionJson) && (appVersionJson.startsWith("{") && appVersionJson.endsWith("}") ||
            appVersionJson.startsWith("[") && appVersionJson.endsWith("]"))) {
            String.format(
                Locale.US,
                "javascript:try{callWebviewMethod('%s', '%s', %s)}catch(e){if(console)console.log(e)}",
                escapeJsString(callbackName), escapeJsString(context), appVersionJson
            )
        } else {
            // Here the text is escaped and single-quoted, so it reaches the script as a plain
            // string.
            String.format(
                Locale.US,
                "javascript:try{callWebviewMethod('%s', '%s', '%s')}catch(e){if(console)console.log(e)}",
                escapeJsString(callbackName), escapeJsString(context), escapeJsString(appVersionJson)
            )
        }
        if (host is WebViewActivity) {
            try {
                // evaluateJavascript needs KITKAT or later; older devices load the snippet as a
                // javascript: URL instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    host.findViewById<WebView>(R.id.web_view).evaluateJavascript(callJs, null)
                } else {
                    host.safetyLoadUrl(callJs)
                }
            } catch (e: Exception) {
                LogConfig.loge("WebViewActivity", "loadJs failed e: $e")
                // If evaluation throws, the same snippet is retried once through safetyLoadUrl.
                host.safetyLoadUrl(callJs)
            }
        }
        // The version JSON is returned whether or not the script ran, so hosts other than
        // WebViewActivity get only this return value.
        return JsonCodec.toJson(JsResponse(ret = 0, msg = "", data = appVersionJson))
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<', '>', '%', '\u2028', '\u2029' ->
                    sb.append(String.format(Locale.US, "\\u%04x", c.code))
                else -> if (c < ' ') {
                    sb.append(String.format(Locale.US, "\\u%04x", c.code))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }
}
