package app.webview

import android.os.Build
import android.util.Log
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
        val log = "shouldOverrideUrlLoading url : " + request?.url.toString()
        // Uses the configured logger when one is set and falls back to Android's Log otherwise.
        LogConfig.logProxy?.i("WebViewActivity", log) ?: Log.i("WebViewActivity", log)
        // Only logs the URL; the decision whether to load it stays with the default client.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
