/*
 * Dialog that binds a phone number to the current session in two steps. First the user enters a
 * number and requests an SMS code, then types the 4-character code and submits the bind. Both
 * steps need the terms checkbox to be ticked, and both hand their result to a CreditLoginCallback
 * built with the binding type and the phone channel. The two clicks share the phoneNumber field,
 * so the bind step depends on an earlier send. Most user actions also report a statistics event.
 */
package app.dialog.switchaccount

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.BaseDialog
import app.callback.CreditLoginCallback
import app.callback.LogConfig
import app.statistics.StatisReporter
import com.valrevia.sdk.Constants
import com.valrevia.sdk.R
import com.valrevia.sdk.ValreViaManager
import com.yy.platform.loginlite.LoginLite
import tv.athena.platform.components.AeFragmentActivity

class BindPhoneDialog(val activity: AeFragmentActivity) : BaseDialog(activity) {

    /**
     * Stays empty until the send button succeeds. A bind submitted before any send passes this
     * empty value.
     */
    var phoneNumber = ""

    init {
        setContentView(R.layout.layout_bind_phone)
        initViews()
    }

    fun initViews() {

        findViewById<ImageView>(R.id.bind_back_iv).setOnClickListener {
            // The dismiss listener is cleared first so it does not run on this back navigation,
            // which swaps in BindAccountDialog instead.
            setOnDismissListener(null)
            dismiss()
            BindAccountDialog(activity).show()
        }
        findViewById<EditText>(R.id.bind_phone_number_et)
            .onFocusChangeListener = PhoneNumberFocusListener

        findViewById<EditText>(R.id.bind_phone_number_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables sending; no length or format check happens here. The
                // show event fires on every edit that leaves text in the field.
                if (s != null && s.toString().isNotEmpty()) {
                    findViewById<TextView>(R.id.bind_invalid_phone_number_tv).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.bind_send_verify_code_bt).isEnabled = true

                    StatisReporter.reportEvent("60079988", "mobile_bind_send_show")
                } else {
                    findViewById<TextView>(R.id.bind_invalid_phone_number_tv).visibility = View.VISIBLE
                    findViewById<Button>(R.id.bind_send_verify_code_bt).isEnabled = false
                }

            }
        })

        findViewById<Button>(R.id.bind_send_verify_code_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val sendVerifyCodeBt = findViewById<Button>(R.id.bind_send_verify_code_bt)
                if (findViewById<CheckBox>(R.id.bind_terms_cb).isChecked) {
                    // The typed digits get the "0086" prefix, e.g. "13800000000" becomes
                    // "008613800000000".
                    phoneNumber =
                        "0086" + findViewById<EditText>(R.id.bind_phone_number_et).text.toString()
                    LogConfig.i("BindPhoneDialog", "currentPhoneNumber = $phoneNumber")
                    LogConfig.i("BindPhoneDialog", "getSms currentPhoneNumber:$phoneNumber")
                    LoginLite.sendSms(phoneNumber, CreditLoginCallback(activity, Constants.Account.TYPE_BINDING, Constants.LoginChannel.CHANNEL_TYPE_PHONE_NUMBER))
                    // The button stays disabled while VerifyCodeTimer runs for 60000 ms with 1000
                    // ms ticks, which blocks repeat sends during that window.
                    sendVerifyCodeBt.isEnabled = false
                    VerifyCodeTimer(
                        this@BindPhoneDialog,
                        60000L,
                        1000L
                    ).start()

                } else {
                    LogConfig.i(
                        "BindPhoneDialog",
                        "send_verify_code_bt clicked but terms_cb not selected"
                    )
                }
                // This check runs after the send branch and even when the terms box is unticked.
                // It tells a resend from a first send by comparing the button's current label with
                // the resend string.
                if (sendVerifyCodeBt.text == activity.getString(R.string.send_verify_code_bt_resend_text)) {
                    StatisReporter.reportEvent("60079988", "mobile_bind_resend_click")
                } else {
                    StatisReporter.reportEvent("60079988", "mobile_bind_send_click")
                }

            }
        })
        findViewById<EditText>(R.id.bind_verify_code_et).onFocusChangeListener = VerifyCodeFocusListener
        findViewById<EditText>(R.id.bind_verify_code_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                // Exactly 4 characters enables binding; 3 or 5 disables it again.
                findViewById<Button>(R.id.bind_phone_login_bt).isEnabled = length == 4  //login_bt变为可用状态
                if (length == 4) {
                    StatisReporter.reportEvent("60079988", "bind_button_show")
                }
            }
        })

        findViewById<Button>(R.id.bind_phone_login_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<CheckBox>(R.id.bind_terms_cb).isChecked) {
                    val verificationNumber =
                        findViewById<EditText>(R.id.bind_verify_code_et).text.toString()
                    // Uses the number stored at send time, not the field's current text. Editing
                    // the number after sending still binds the earlier number.
                    LoginLite.bindPhone(
                        ValreViaManager.sid, phoneNumber, verificationNumber,
                        CreditLoginCallback(activity, Constants.Account.TYPE_BINDING, Constants.LoginChannel.CHANNEL_TYPE_PHONE_NUMBER)
                    )
                } else {
                    LogConfig.i(
                        "BindPhoneDialog",
                        "phone_login_bt clicked but terms_cb not selected"
                    )
                }
                // Reported on every click, including when the terms box is unticked and no bind
                // request is made.
                StatisReporter.reportEvent("60079988", "bind_button_click")
            }

        })
        findViewById<CheckBox>(R.id.bind_terms_cb)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {
                        // GONE removes the tip from layout entirely while the box is ticked.
                        findViewById<TextView>(R.id.terms_cb_not_check_tip_tv).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.terms_cb_not_check_tip_tv).visibility = View.VISIBLE
                    }
                }
            })
        findViewById<TextView>(R.id.bind_terms_tv).setOnClickListener(TermsLinkListener)
    }

}
