package app.dialog.switchaccount

import android.view.View

/**
 * Marks the phone number field, as selected, while it has focus.
 */
object PhoneNumberFocusListener : View.OnFocusChangeListener {
    /**
     * isSelected follows focus both ways, set when it is gained and cleared when it is lost.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        v.isSelected = hasFocus
    }
}

/**
 * Marks the verify code field the same way.
 */
object VerifyCodeFocusListener : View.OnFocusChangeListener by PhoneNumberFocusListener
