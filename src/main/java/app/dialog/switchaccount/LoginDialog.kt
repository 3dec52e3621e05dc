/*
 * Shows the login choices: Facebook and Google through ThirdParty, a guest path, and phone-number
 * login by SMS code through LoginLite. The dialog registers itself as the ThirdParty event
 * listener, so provider results come back to onTPLSuccess, onTPLFailed or onCancel, and a success
 * goes through reportLoginResult to LoginLite.thirdLogin. The phone path needs two steps in order:
 * sending the code stores the number in phoneNumber, and the login button later sends that stored
 * number with the typed code. Every login action ends any current ValreViaManager session first,
 * but sending the code does not. The terms checkbox gates the provider icons by enabling them and
 * gates the two phone buttons by an explicit check.
 */
package app.dialog.switchaccount

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.BaseDialog
import app.callback.CreditLoginCallback
import app.callback.LogConfig
import app.statistics.StatisReporter
import app.callback.LoginResultHandler
import com.valrevia.sdk.Constants
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.R
import com.yy.platform.loginlite.LoginLite
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdParty
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.ThirdPartyUserInfo

/**
 * The activity is passed both to ThirdParty.thirdParty and to each CreditLoginCallback.
 */
class LoginDialog constructor(val activity: AeFragmentActivity) : BaseDialog(activity),
    IThirdPartyListener {

    companion object {
        private const val TAG = "LoginDialog"
    }

    /**
     * Set only when a code is sent with the terms box checked, as "0086" plus the typed text, so
     * "12345" becomes "008612345". Until then it stays empty, and smsLogin would get an empty
     * number.
     */
    var phoneNumber: String = ""

    init {
        // The layout must be set before setupListeners, because every findViewById call there
        // looks up a view in this layout.
        setContentView(R.layout.layout_login)
        setupListeners()
        // A layout can't disable an ImageView: the icons start as the terms box leaves them.
        for (id in intArrayOf(R.id.fb_login_iv, R.id.gp_login_iv, R.id.guest_login_iv)) {
            findViewById<ImageView>(id).isEnabled = findViewById<CheckBox>(R.id.terms_cb).isChecked
        }

        // Without this registration the results of ThirdParty.thirdParty calls would not reach the
        // three callbacks below.
        ThirdParty.setEventListener(this)

        StatisReporter.reportEvent("60079988", "login_page_show")
    }

    override fun onCancel(product: ThirdPartyProduct) {
        LogConfig.i(TAG, "onCancel:$product")
        // A cancellation is forwarded with the product key and TYPE_LOGIN as the second argument.
        LoginResultHandler.onLoginCanceled(product.key, Constants.Account.TYPE_LOGIN)
    }

    override fun onTPLFailed(
        product: ThirdPartyProduct,
        result: ThirdPartyFailResult,
        throwable: Throwable
    ) {
        LogConfig.i(TAG, "onTPLFailed:$product, result:$result, throwable:$throwable")
        // The first and third arguments are always TYPE_LOGIN and an empty string. Only the product
        // key and the fail result's type, code and description come from the callback.
        LoginResultHandler.onLoginFailed(
            Constants.Account.TYPE_LOGIN,
            product.key,
            "",
            result.failType.type,
            result.resultCode,
            result.description
        )
    }

    /**
     * A provider success takes the same route as a guest login from GuestLoginListener.
     */
    override fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo) {
        LogConfig.i(TAG, "onTPLSuccess:$product, userInfo:$userInfo")
        reportLoginResult(product.key, userInfo)
    }

    override fun setupListeners() {
        findViewById<ImageView>(R.id.fb_login_iv).setOnClickListener {
            LogConfig.i(TAG, "perform facebook login")
            // This check and logout are repeated in the Google, guest and phone-login handlers.
            if (ValreViaManager.loggedIn) {
                LogConfig.i("ValreViaManager", "logout : ${ValreViaManager.userInfo}")
                ValreViaManager.logout()
            } else {
                LogConfig.i("ValreViaManager", "The last account has logout")
            }

            // The result arrives later through the listener registered in init, not as a return
            // value.
            ThirdParty.thirdParty(activity, ThirdPartyProduct.FACEBOOK)
            StatisReporter.reportEvent("60079988", "fb_login_click")
        }

        findViewById<ImageView>(R.id.gp_login_iv).setOnClickListener {
            LogConfig.i(TAG, "perform google login")
            if (ValreViaManager.loggedIn) {
                LogConfig.i("ValreViaManager", "logout : ${ValreViaManager.userInfo}")
                ValreViaManager.logout()
            } else {
                LogConfig.i("ValreViaManager", "The last account has logout")
            }

            ThirdParty.thirdParty(activity, ThirdPartyProduct.GOOGLE)
            StatisReporter.reportEvent("60079988", "gp_login_click")
        }

        // The guest listener keeps this dialog so that it can call reportLoginResult.
        findViewById<ImageView>(R.id.guest_login_iv).setOnClickListener(GuestLoginListener(this))

        findViewById<EditText>(R.id.phone_number_et).onFocusChangeListener =
            PhoneNumberFocusListener
        findViewById<EditText>(R.id.phone_number_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only emptiness is checked, not length or format. Every edit that leaves text in
                // the field enables the button and reports send_button_show again.
                if (s == null || s.toString().isEmpty()) {
                    findViewById<TextView>(R.id.invalid_phone_number_tv).visibility = View.VISIBLE
                    findViewById<Button>(R.id.send_verify_code_bt).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.invalid_phone_number_tv).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.send_verify_code_bt).isEnabled = true
                    StatisReporter.reportEvent("60079988", "send_button_show")
                }
            }
        })

        findViewById<Button>(R.id.send_verify_code_bt).setOnClickListener {
            if (findViewById<CheckBox>(R.id.terms_cb).isChecked) {
                // The field text is prefixed as typed, with no trimming.
                val currentPhoneNumber = "0086" + findViewById<EditText>(R.id.phone_number_et).text.toString()
                LogConfig.i(TAG, "currentPhoneNumber = $currentPhoneNumber")
                phoneNumber = currentPhoneNumber

                LogConfig.i(TAG, "getSms currentPhoneNumber:$phoneNumber")
                LoginLite.sendSms(phoneNumber, CreditLoginCallback(activity, Constants.Account.TYPE_LOGIN, Constants.LoginChannel.CHANNEL_TYPE_PHONE_NUMBER))
                // The button is disabled at once. The timer gets this dialog, 60 * 1000L = 60000
                // ms and a 1000 ms step.
                findViewById<Button>(R.id.send_verify_code_bt).isEnabled = false
                ResendCountdownTimer(this, 60 * 1000L, 1000L).start()
            } else {
                LogConfig.i(TAG, "send_verify_code_bt clicked but terms_cb not selected")
            }
            // This runs whether or not the terms box is checked, so the click is reported either
            // way. The event name depends on whether the current label equals the resend string.
            if (findViewById<Button>(R.id.send_verify_code_bt).text ==
                activity.getString(R.string.send_verify_code_bt_resend_text)
            ) {
                StatisReporter.reportEvent("60079988", "resend_button_click")
            } else {
                StatisReporter.reportEvent("60079988", "send_button_click")
            }
        }

        findViewById<EditText>(R.id.verify_code_et).onFocusChangeListener =
            VerifyCodeFocusListener
        findViewById<EditText>(R.id.verify_code_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only at exactly four characters, so "123" and "12345"
                // leave it disabled and "1234" enables it.
                val enabled = s.toString().length == 4
                findViewById<Button>(R.id.phone_login_bt).isEnabled = enabled
                if (enabled) {
                    StatisReporter.reportEvent("60079988", "entry_button_show")
                }
            }
        })

        findViewById<Button>(R.id.phone_login_bt).setOnClickListener {
            if (findViewById<CheckBox>(R.id.terms_cb).isChecked) {
                // Unlike sending the code, the actual login ends the current session first.
                if (ValreViaManager.loggedIn) {
                    LogConfig.i("ValreViaManager", "logout : ${ValreViaManager.userInfo}")
                    ValreViaManager.logout()
                } else {
                    LogConfig.i("ValreViaManager", "The last account has logout")
                }

                val smsCode = findViewById<EditText>(R.id.verify_code_et).text.toString()
                // The code is logged as one asterisk per character, so "1234" appears as "****".
                LogConfig.i(TAG, "smsLogin smsCode = ${"*".repeat(smsCode.length)}")
                // The number comes from the send step, not from the field, so editing the field
                // after sending does not change the number used here.
                LoginLite.smsLogin(
                    phoneNumber, smsCode,
                    CreditLoginCallback(activity, Constants.Account.TYPE_LOGIN, Constants.LoginChannel.CHANNEL_TYPE_PHONE_NUMBER)
                )
            } else {
                LogConfig.i(TAG, "phone_login_bt clicked but terms_cb not selected")
            }
            // Reported even when the terms box is unchecked and no login was attempted.
            StatisReporter.reportEvent("60079988", "entry_button_click")
        }

        // The enabled state of the three icons follows the box directly. A disabled view ignores
        // touch clicks, so their handlers do not need their own terms check.
        findViewById<CheckBox>(R.id.terms_cb).setOnCheckedChangeListener { _, isChecked ->
            findViewById<ImageView>(R.id.fb_login_iv).isEnabled = isChecked
            findViewById<ImageView>(R.id.gp_login_iv).isEnabled = isChecked
            findViewById<ImageView>(R.id.guest_login_iv).isEnabled = isChecked
            if (isChecked) {
                // GONE removes the tip from the layout instead of just hiding it.
                findViewById<TextView>(R.id.terms_cb_not_check_tip_tv).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.terms_cb_not_check_tip_tv).visibility = View.VISIBLE
            }
        }

        findViewById<TextView>(R.id.terms_tv).setOnClickListener(TermsLinkListener)
    }

    /**
     * Picks the credential for each product: Google uses code plus openId, while Facebook and
     * every other key, including the guest channel, use token plus openId. The login service
     * answers through CreditLoginCallback.
     */
    fun reportLoginResult(productKey: String, userInfo: ThirdPartyUserInfo) {
        val credential = when (productKey) {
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
        // The product key is used twice, as the login channel for LoginLite and as the channel for
        // the callback. For a guest login it is CHANNEL_GUEST.
        LoginLite.thirdLogin(productKey, credential, userInfo.openId, CreditLoginCallback(activity, Constants.Account.TYPE_LOGIN, productKey))
    }
}
