/*
 * Logs each URL the WebView is asked to load under the WebViewActivity tag, then lets the base
 * client decide.
 */
package app.webview

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import app.callback.LogConfig

/**
 * 集成WebViewClient
 */
class LoggingWebViewClient : WebViewClient() {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        LogConfig.i("WebViewActivity", "shouldOverrideUrlLoading url : " + request?.url.toString())
        // Returning the base result leaves loading behaviour unchanged; the override only adds the
        // log line.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
