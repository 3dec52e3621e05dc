package app.dialog.switchaccount

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.Button
import com.valrevia.sdk.R

/**
 * Counts the dialog's send button down in seconds, then leaves it enabled with the resend label,
 * the label that the dialogs compare to tell a resend.
 */
open class ResendCountdownTimer(
    private val dialog: Dialog,
    millisInFuture: Long,
    countDownInterval: Long,
    private val buttonId: Int = R.id.send_verify_code_bt
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        val button = dialog.findViewById<Button>(buttonId)
        // Disabled on every tick, so the button can't be pressed during the countdown.
        button.isEnabled = false
        // Rounds up, so 0 never shows while counting: 1500 ms left shows 2, and 1 ms shows 1.
        button.text = dialog.context.getString(R.string.send_verify_code_countdown, (millisUntilFinished + 999) / 1000)
    }

    override fun onFinish() {
        val button = dialog.findViewById<Button>(buttonId)
        // The label is set before re-enabling; the dialogs compare this exact text to tell a
        // resend.
        button.text = dialog.context.getString(R.string.send_verify_code_bt_resend_text)
        button.isEnabled = true
    }
}

/**
 * The same countdown, on the bind dialog's send button.
 */
class VerifyCodeTimer(dialog: BindPhoneDialog, millisInFuture: Long, countDownInterval: Long) :
    ResendCountdownTimer(dialog, millisInFuture, countDownInterval, R.id.bind_send_verify_code_bt)
