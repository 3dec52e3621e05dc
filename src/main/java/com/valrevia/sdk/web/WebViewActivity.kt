/*
 * Hosts one WebView screen that loads a URL passed in the launching intent and lets its pages call
 * native code. onCreate configures the view's settings, installs a logging page client and a
 * Chrome client, registers a JsBridge under the name "nativeApp", then resolves and loads the URL.
 * Back presses walk the page history before closing the activity, and safetyLoadUrl lets other
 * code load further pages, logging errors instead of throwing them.
 */
package com.valrevia.sdk.web

import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.callback.LogConfig
import app.webview.JsBridge
import app.webview.LoggingWebViewClient
import app.webview.NativeAppHandler
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.R
import tv.athena.util.kotlin.getAppVersion

class WebViewActivity : FragmentActivity() {
    /**
     * Set in onCreate, so reading it before onCreate runs throws because it is lateinit.
     */
    lateinit var appJsInterface: JsBridge
    /**
     * Holds the "target_url" extra once onCreate runs, and stays empty if that extra is absent.
     */
    var targetUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_web_activity)

        val webSettings: WebSettings = findViewById<WebView>(R.id.web_view).settings
        webSettings.run {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            useWideViewPort = true
            domStorageEnabled = true

            setRenderPriority(WebSettings.RenderPriority.HIGH)
            blockNetworkImage = false
            builtInZoomControls = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            builtInZoomControls = false
            useWideViewPort = true
            javaScriptEnabled = true
            domStorageEnabled = true
            // Appends the SDK name and the host app's version to the default user agent so served
            // pages can recognise this container.
            userAgentString += "ValreViaManager/${ValreViaManager.application.getAppVersion()}"

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            // Remote inspection of page contents is turned on only for debuggable manager builds
            // on KitKat or later.
            if (ValreViaManager.debuggable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
            }
        }
        findViewById<WebView>(R.id.web_view).webViewClient = LoggingWebViewClient()
        findViewById<WebView>(R.id.web_view).webChromeClient = WebChromeClient()

        appJsInterface = JsBridge(NativeAppHandler(), this)
        // Pages reach the bridge as window.nativeApp, and it is registered before loadUrl so the
        // first page can already use it.
        findViewById<WebView>(R.id.web_view).addJavascriptInterface(appJsInterface, "nativeApp")

        targetUrl = intent.getStringExtra("target_url") ?: ""
        val debugPayUrl = intent.getStringExtra("debug_pay_url") ?: ""
        // A debug pay URL, when given, replaces the target URL with fixed test parameters
        if (debugPayUrl.isNotEmpty()) {
            targetUrl = "$debugPayUrl&t=${ByteArray(0).toString(Charsets.UTF_8)}&d=${ValreViaManager.hdid}&goid=test&iid=1000&in=test"
        }

        LogConfig.i("WebViewActivity", "The pay url $targetUrl")
        findViewById<WebView>(R.id.web_view).loadUrl(targetUrl)
    }

    override fun onBackPressed() {
        // Only when the page history is empty does back fall through to the default handling,
        // which finishes the activity.
        if (findViewById<WebView>(R.id.web_view).canGoBack()) {
            findViewById<WebView>(R.id.web_view).goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun safetyLoadUrl(url: String) {
        // Empty URLs return at once, without loading or logging anything.
        if (url.isEmpty()) {
            return
        }

        // Any exception from loadUrl is logged and swallowed, so callers never see it.
        try {
            findViewById<WebView>(R.id.web_view).loadUrl(url)
        } catch (e: Exception) {
            LogConfig.loge("WebViewActivity", "safetyLoadUrl e: $e")
        }
    }
}
