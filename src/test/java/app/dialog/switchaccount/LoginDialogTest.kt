/*
 * Checks that the login dialog's send button follows the phone number field: disabled while the
 * field is empty, enabled once text is typed, and disabled again when the field is cleared.
 */
package app.dialog.switchaccount

import android.widget.Button
import android.widget.EditText
import com.valrevia.sdk.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.athena.platform.components.AeFragmentActivity

@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {

    @Test
    fun typedPhoneNumberEnablesSendButton() {
        // A bare AeFragmentActivity is enough as host, since LoginDialog needs only that activity;
        // the SDK is not configured first.
        val activity = Robolectric.buildActivity(AeFragmentActivity::class.java).setup().get()
        val dialog = LoginDialog(activity).apply { show() }
        val send = dialog.findViewById<Button>(R.id.send_verify_code_bt)
        assertFalse(send.isEnabled)
        dialog.findViewById<EditText>(R.id.phone_number_et).setText("13800000000")
        assertTrue(send.isEnabled)
        dialog.findViewById<EditText>(R.id.phone_number_et).setText("")
        assertFalse(send.isEnabled)
    }
}
