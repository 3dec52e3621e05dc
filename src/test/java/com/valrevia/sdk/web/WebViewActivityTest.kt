/*
 * Tests WebViewActivity and the code around it. Covers the URL it loads from each extra, the user
 * agent suffix and the nativeApp bridge a page calls. Also covers the terms link that opens the
 * activity, and PayResultForwarder, which passes pay results to the game only while a callback is
 * set.
 */
package com.valrevia.sdk.web

import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.callback.PayResultForwarder
import app.webview.JsBridge
import app.webview.JsEvents
import com.valrevia.sdk.Constants
import com.valrevia.sdk.R
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.IDetailPayResult
import com.valrevia.sdk.openAccount
import com.valrevia.sdk.startSdk
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * Starts WebViewActivity with a single URL extra and returns its web_view.
     */
    private fun open(extra: String, url: String): WebView {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra(extra, url)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().findViewById(R.id.web_view)
    }

    @Test
    fun loadsTheTargetOrTheDebugPayUrl() {
        startSdk()
        val page = open("target_url", "https://pay.example/page")
        assertEquals("https://pay.example/page", shadowOf(page).lastLoadedUrl)
        // The user agent must end in "ValreViaManager/1.0.0".
        assertTrue(page.settings.userAgentString.endsWith("ValreViaManager/1.0.0"))

        // For the debug pay URL, "&t=" is appended after the given query, and the hdid appears
        // further on as "&d=<hdid>&".
        val debug = open("debug_pay_url", "https://pay.example/debug?a=1")
        assertTrue(shadowOf(debug).lastLoadedUrl.startsWith("https://pay.example/debug?a=1&t="))
        assertTrue(shadowOf(debug).lastLoadedUrl.contains("&d=${ValreViaManager.hdid}&"))
    }

    @Test
    fun pageCallsTheAppVersionThroughNativeApp() {
        startSdk()
        val page = open("target_url", "https://pay.example/page")
        val bridge = shadowOf(page).getJavascriptInterface("nativeApp") as JsBridge

        // The answer is JsResponse JSON whose data is itself a JSON string, so its quotes are
        // escaped a second time. The quote in the callback name comes out as \' inside the
        // evaluated javascript call.
        val answer = bridge.invoke(JsEvents.EVENT_METHOD, "{}", "on'Version", "ctx")
        assertEquals("{\"ret\":0,\"msg\":\"\",\"data\":\"{\\\"appVersion\\\":\\\"1.0.0\\\"}\"}", answer)
        assertEquals(
            "javascript:try{callWebviewMethod('on\\'Version', 'ctx', {\"appVersion\":\"1.0.0\"})}catch(e){if(console)console.log(e)}",
            shadowOf(page).lastEvaluatedJavascript
        )
        // NativeAppHandler returns null for a name with no event.
        assertNull(bridge.invoke("noSuchMethod", "{}", "cb", "ctx"))
    }

    @Test
    fun termsTextOpensTheTermsPage() {
        startSdk()
        val (activity, dialog) = openAccount(Constants.Operation.OPERATION_LOGIN)
        // Clicking the terms text starts WebViewActivity with the bundled terms asset as
        // target_url.
        dialog.findViewById<View>(R.id.terms_tv).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("file:///android_asset/terms.html", started.getStringExtra("target_url"))
    }

    @Test
    fun payResultsReachTheGameOnlyWhileACallbackIsSet() {
        val heard = mutableListOf<String>()
        val product = ProductInfo()
        // With no delegate set, onPayStart must not throw, and its event reaches no one.
        PayResultForwarder.delegate = null
        PayResultForwarder.onPayStart(product, mutableMapOf())

        // Only setPayCallback is called, with no config(); the forwarding that follows expects
        // that setter alone to install the delegate.
        ValreViaManager.Configure().setPayCallback(object : IDetailPayResult {
            override fun onSuccess(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, subChannel: String?) {
                // === checks that the very same ProductInfo instance is passed through.
                heard += "success ${productInfo === product} $expandMap $subChannel"
            }

            override fun onFail(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, code: Int, msg: String?) {
                heard += "fail $code $msg"
            }

            override fun onPayStart(productInfo: ProductInfo, expandMap: MutableMap<String, Any>) {
                heard += "start"
            }
        })
        PayResultForwarder.onSuccess(product, mutableMapOf("order" to "1"), "card")
        PayResultForwarder.onFail(product, mutableMapOf(), 3, "declined")
        // "start" is absent because onPayStart ran while the delegate was still null.
        assertEquals(listOf("success true {order=1} card", "fail 3 declined"), heard)
    }
}
