/*
 * Shows a dialog that offers the signed-in player ways to secure the account: binding a phone,
 * Facebook or Google, switching to another login, or continuing into the game. Construction
 * inflates the layout, wires the buttons and registers the dialog as the ThirdParty event
 * listener, so third-party results come back to its three callbacks. On success, the chosen
 * credential and the session id go to LoginLite.bindThirdParty. Cancel and failure are reported to
 * LoginResultHandler as a binding. The phone and switch buttons replace this dialog with another
 * one.
 */
package app.dialog.switchaccount

import android.annotation.SuppressLint
import app.BaseDialog
import app.callback.CreditLoginCallback
import app.callback.LogConfig
import app.callback.LoginResultHandler
import app.statistics.StatisReporter
import com.valrevia.sdk.Constants
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.R
import com.yy.platform.loginlite.LoginLite
import kotlinx.android.synthetic.main.layout_bind_third_party.*
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdParty
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.ThirdPartyUserInfo

@SuppressLint("StaticFieldLeak")
internal class BindAccountDialog(private val activity: AeFragmentActivity) : BaseDialog(activity), IThirdPartyListener {

    companion object {
        private const val TAG = "BindAccountDialog"
    }

    /**
     * The layout must be set before initViews, because the synthetic view references resolve
     * against the inflated content.
     */
    init {
        setContentView(R.layout.layout_bind_third_party)
        initViews()
        ThirdParty.setEventListener(this)
        StatisReporter.reportEvent("60079988", "bind_page_show")
    }

    fun initViews() {
        // When userInfo is null, the safe call yields null, and toString turns that into the text
        // "null".
        uid_tv.text = ValreViaManager.userInfo?.uid.toString()

        continue_to_game_bt.setOnClickListener {
            StatisReporter.reportEvent("60079988", "bind_page_continue_click")
            // This finishes the host activity, not only the dialog.
            activity.finish()
        }

        bind_phone_reference_view.setOnClickListener {
            val dialog = BindPhoneDialog(activity)
            dialog.show()
            // The dismiss listener is cleared first, so closing this dialog to hand over to
            // BindPhoneDialog does not also run it.
            setOnDismissListener(null)
            dismiss()
            StatisReporter.reportEvent("60079988", "mobile_bind_click")
        }

        bind_fb_reference_view.setOnClickListener {
            LogConfig.i(TAG, "perform facebook login")
            ThirdParty.thirdParty(activity, ThirdPartyProduct.FACEBOOK)
            StatisReporter.reportEvent("60079988", "fb_bind_click")
        }

        bind_gp_reference_view.setOnClickListener {
            LogConfig.i(TAG, "perform google login")
            ThirdParty.thirdParty(activity, ThirdPartyProduct.GOOGLE)
            StatisReporter.reportEvent("60079988", "gp_bind_click")
        }

        switch_account_bt.setOnClickListener {
            // Showing a new dialog on a finishing or destroyed activity would fail, so the click
            // does nothing then.
            if (activity.isDestroyed || activity.isFinishing) {
                return@setOnClickListener
            }
            setOnDismissListener(null)
            val dialog = LoginDialog(activity)
            dialog.show()
            dismiss()
        }

    }

    override fun onCancel(product: ThirdPartyProduct) {
        LogConfig.i(TAG, "onCancel:$product")
        // The second argument, TYPE_BINDING, is passed the same way in onTPLFailed.
        LoginResultHandler.onLoginCanceled(product.key, Constants.Account.TYPE_BINDING)
    }

    override fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, throwable: Throwable) {
        LogConfig.i(TAG, "onTPLFailed:$product, result:$result, throwable:$throwable")
        LoginResultHandler.onLoginFailed(Constants.Account.TYPE_BINDING,
                product.key, "", result.failType.type, result.resultCode, result.description)
    }

    override fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo) {
        LogConfig.i(TAG, "onTPLSuccess:$product, userInfo:$userInfo")
        // Facebook sends its token and Google its code; any other product falls back to the token.
        val credential = when (product.key) {
            ThirdPartyProduct.FACEBOOK.key -> {
                userInfo.token
            }
            ThirdPartyProduct.GOOGLE.key -> {
                userInfo.code
            }
            else -> {
                userInfo.token
            }
        }
        ValreViaManager.sid.toString()
        val sid = ValreViaManager.sid
        String(ByteArray(0), Charsets.UTF_8)
        // The bind names the player by the session; the answer goes to LoginResultHandler as a bind.
        LoginLite.bindThirdParty(sid, product.key, credential, userInfo.openId, CreditLoginCallback(activity, Constants.Account.TYPE_BINDING, product.key))
    }
}
