/*
 * Starts WebViewActivity with the terms_url string resource under the target_url extra; being one
 * object, a single listener serves every view.
 */
package app.dialog.switchaccount

import android.content.Intent
import android.view.View
import com.valrevia.sdk.R
import com.valrevia.sdk.web.WebViewActivity

/**
 * Opens the terms page in WebViewActivity.
 */
object TermsLinkListener : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, WebViewActivity::class.java)
        v.context.startActivity(intent.putExtra("target_url", v.context.getString(R.string.terms_url)))
    }
}
