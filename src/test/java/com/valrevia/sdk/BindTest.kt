/*
 * Tests the bind operation. Each case logs in as a guest and then opens the bind dialog. TestGame
 * records lines whose second word is the loginType: 1 for a bind and 0 for a login. The reported
 * statuses pair 1 with success, 0 with failure and 2 with cancel.
 */
package com.valrevia.sdk

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import app.dialog.switchaccount.BindAccountDialog
import app.dialog.switchaccount.BindPhoneDialog
import app.dialog.switchaccount.LoginDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tv.athena.thirdparty.api.ThirdPartyProduct

@RunWith(RobolectricTestRunner::class)
class BindTest {

    /** Starts the SDK and logs in as a guest; returns the game and the guest's uid. */
    private fun guest(): Pair<TestGame, Long> {
        // startSdk clears loggedIn and userInfo, so every test begins logged out.
        val game = startSdk()
        val (_, dialog) = openAccount(Constants.Operation.OPERATION_LOGIN)
        dialog.findViewById<View>(R.id.guest_login_iv).performClick()
        idle()
        // If the guest login set no user, the !! throws and the test fails here.
        return game to ValreViaManager.userInfo!!.uid
    }

    private fun tapInBindDialog(viewId: Int): AccountActivity {
        // Every call builds a fresh AccountActivity; idle() lets the answers posted by the tap run
        // before the activity is returned.
        val (activity, dialog) = openAccount(Constants.Operation.OPERATION_BIND)
        dialog.findViewById<View>(viewId).performClick()
        idle()
        return activity
    }

    @Test
    fun facebookBindReachesTheGameAndLogsInAsTheGuest() {
        val (game, uid) = guest()
        val activity = tapInBindDialog(R.id.bind_fb_reference_view)
        // The bind keeps the guest's uid: the success line carries that uid with the facebook
        // channel and loginType 1.
        assertEquals("success 1 $uid facebook", game.heard.last())
        assertTrue(reported("fb_bind_result", 1))
        assertTrue(activity.isFinishing)

        // After the bind, a facebook login answers with the same guest uid, now with loginType 0.
        openAccount(Constants.Operation.OPERATION_LOGIN).second.findViewById<View>(R.id.fb_login_iv).performClick()
        idle()
        assertEquals("success 0 $uid facebook", game.heard.last())
    }

    @Test
    fun phoneBindWithTheSmsCode() {
        val (game, uid) = guest()
        val (activity, _) = openAccount(Constants.Operation.OPERATION_BIND)
        // Tapping the phone entry opens BindPhoneDialog, which becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bind_phone_reference_view).performClick()
        val dialog = ShadowDialog.getLatestDialog() as BindPhoneDialog
        dialog.findViewById<CheckBox>(R.id.bind_terms_cb).isChecked = true
        dialog.findViewById<EditText>(R.id.bind_phone_number_et).setText("13800000000")
        dialog.findViewById<Button>(R.id.bind_send_verify_code_bt).performClick()
        idle()
        val code = smsCode()

        // Picks a code that cannot match: "1111" when the real code is "0000", and "0000"
        // otherwise.
        dialog.findViewById<EditText>(R.id.bind_verify_code_et).setText(if (code == "0000") "1111" else "0000")
        dialog.findViewById<Button>(R.id.bind_phone_login_bt).performClick()
        idle()
        // The wrong code yields errorCode 1 and subCode 1, and the same dialog stays open for the
        // retry below.
        assertEquals("failed 1 PhoneNumber 1 1", game.heard.last())
        assertTrue(reported("guest_bind_result", 0))

        dialog.findViewById<EditText>(R.id.bind_verify_code_et).setText(code)
        dialog.findViewById<Button>(R.id.bind_phone_login_bt).performClick()
        idle()
        assertEquals("success 1 $uid PhoneNumber", game.heard.last())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bindingAnotherAccountsCredentialFails() {
        val game = startSdk()
        // The Google login gives that credential its own account before the guest logs in, so
        // binding it to the guest is expected to fail with 1/4.
        openAccount(Constants.Operation.OPERATION_LOGIN).second.findViewById<View>(R.id.gp_login_iv).performClick()
        idle()
        openAccount(Constants.Operation.OPERATION_LOGIN).second.findViewById<View>(R.id.guest_login_iv).performClick()
        idle()
        tapInBindDialog(R.id.bind_gp_reference_view)
        assertEquals("failed 1 google 1 4", game.heard.last())
        assertTrue(reported("gp_bind_result", 0))
    }

    @Test
    fun cancelledBindIsReportedAsCancelled() {
        val (game, _) = guest()
        val dialog = openAccount(Constants.Operation.OPERATION_BIND).second as BindAccountDialog
        // onCancel is called directly, with no third-party flow, to reach the cancel path.
        dialog.onCancel(ThirdPartyProduct.FACEBOOK)
        assertEquals("canceled 1 facebook", game.heard.last())
        assertTrue(reported("fb_bind_result", 2))
    }

    @Test
    fun continueSwitchAndBackNavigate() {
        guest()
        assertTrue(tapInBindDialog(R.id.continue_to_game_bt).isFinishing)

        // The switch button replaces the bind dialog with a LoginDialog.
        tapInBindDialog(R.id.switch_account_bt)
        assertTrue(ShadowDialog.getLatestDialog() is LoginDialog)

        tapInBindDialog(R.id.bind_phone_reference_view)
        // Back from the phone bind dialog shows the bind dialog again, still showing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bind_back_iv).performClick()
        val back = ShadowDialog.getLatestDialog()
        assertTrue(back is BindAccountDialog && back.isShowing)
    }
}
