/*
 * Tests login through every channel. Each test calls startSdk to get a TestGame, then drives the
 * dialog the AccountActivity shows. It reads the lines the game heard, the SDK's stored state, and
 * the statistics written under the HiidoSDK log tag. Success lines look like "success 0 <uid>
 * <channel>" and logout lines like "logout <uid> <channel>".
 */
package com.valrevia.sdk

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import app.dialog.switchaccount.LoginDialog
import com.valrevia.sdk.login.GUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyProduct
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** Opens the login dialog, ticks the terms box and taps the view. */
    private fun tapLogin(viewId: Int): Pair<AccountActivity, LoginDialog> {
        val (activity, dialog) = openAccount(Constants.Operation.OPERATION_LOGIN)
        // The terms box is ticked by setting isChecked, so no click listener runs for it.
        dialog.findViewById<CheckBox>(R.id.terms_cb).isChecked = true
        dialog.findViewById<android.view.View>(viewId).performClick()
        idle()
        // as binds tighter than the infix to, so this pairs the activity with the dialog cast to
        // LoginDialog.
        return activity to dialog as LoginDialog
    }

    /**
     * single throws on zero or several matches, so each call also asserts exactly one success on
     * that channel.
     */
    private fun successOf(game: TestGame, channel: String) =
        game.heard.single { it.startsWith("success 0 ") && it.endsWith(" $channel") }

    @Test
    fun facebookLoginReachesTheGame() {
        val game = startSdk()
        val (activity, _) = tapLogin(R.id.fb_login_iv)

        // In "success 0 <uid> facebook", splitting on spaces puts the uid at index 2.
        val uid = successOf(game, "facebook").split(" ")[2].toLong()
        assertEquals(GUserInfo(uid, "facebook"), ValreViaManager.userInfo)
        assertTrue(ValreViaManager.loggedIn)
        assertTrue(reported("fb_login_result", 1))
        val metrics = ShadowLog.getLogsForTag("HiidoSDK").map { it.msg }
        // Two returnCode metrics are expected for the /login/third request, with different scode
        // values and uri forms.
        assertTrue(metrics.any { it.startsWith("returnCode scode=50400 uri=/login/third ") })
        assertTrue(metrics.any { it.startsWith("returnCode scode=50439 uri=1001-null-/login/third ") })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun guestLoginUsesTheHdid() {
        val game = startSdk()
        tapLogin(R.id.guest_login_iv)
        successOf(game, Constants.LoginChannel.CHANNEL_GUEST)
        assertTrue(reported("guest_login_result", 1))
    }

    @Test
    fun phoneLoginWithTheSmsCode() {
        val game = startSdk()
        tapLogin(R.id.guest_login_iv)
        // Dropping "success 0 " leaves "<uid> hd", the same tail a logout line carries.
        val guest = successOf(game, "hd").removePrefix("success 0 ")
        val (activity, dialog) = openAccount(Constants.Operation.OPERATION_LOGIN)
        dialog.findViewById<CheckBox>(R.id.terms_cb).isChecked = true
        dialog.findViewById<EditText>(R.id.phone_number_et).setText("13800000000")
        val send = dialog.findViewById<Button>(R.id.send_verify_code_bt)
        send.performClick()
        idle()
        // The tapped send button stays disabled while its countdown runs.
        assertFalse(send.isEnabled)
        val code = smsCode()

        val wrong = if (code == "0000") "1111" else "0000"
        dialog.findViewById<EditText>(R.id.verify_code_et).setText(wrong)
        dialog.findViewById<Button>(R.id.phone_login_bt).performClick()
        idle()
        // Logging in by phone first logs the guest out. The wrong code then fails with 1/1, and
        // the activity stays open for another try.
        assertEquals(listOf("logout $guest", "failed 0 PhoneNumber 1 1"), game.heard.takeLast(2))
        assertFalse(activity.isFinishing)

        // Advancing the main looper 60 seconds lets the countdown finish; it then re-enables the
        // button with the resend label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(send.isEnabled)
        assertEquals(activity.getString(R.string.send_verify_code_bt_resend_text), send.text)

        dialog.findViewById<EditText>(R.id.verify_code_et).setText(code)
        dialog.findViewById<Button>(R.id.phone_login_bt).performClick()
        idle()
        successOf(game, "PhoneNumber")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun secondLoginLogsTheFirstOut() {
        val game = startSdk()
        tapLogin(R.id.guest_login_iv)
        val guest = successOf(game, "hd").removePrefix("success 0 ")
        tapLogin(R.id.fb_login_iv)
        // The old user's logout comes just before the new success, so it is second to last.
        assertEquals("logout $guest", game.heard[game.heard.size - 2])
        val facebook = successOf(game, "facebook").removePrefix("success 0 ")
        tapLogin(R.id.gp_login_iv)
        assertEquals("logout $facebook", game.heard[game.heard.size - 2])
    }

    @Test
    fun autoLoginAsksForReloginThenRestoresTheUser() {
        // With no stored login, the first start only asks the game to log in again.
        val first = startSdk()
        assertEquals(listOf("relogin"), first.heard)
        assertFalse(ValreViaManager.loggedIn)
        tapLogin(R.id.guest_login_iv)
        val sid = ValreViaManager.sid
        val guest = successOf(first, "hd")

        // A second start clears loggedIn and userInfo again, yet the game hears the guest's
        // success line once more, with the same sid.
        val again = startSdk()
        assertEquals(listOf(guest), again.heard)
        assertTrue(ValreViaManager.loggedIn)
        assertEquals(sid, ValreViaManager.sid)
    }

    @Test
    fun thirdPartyCancelAndFailureReachTheGame() {
        val game = startSdk()
        val (_, dialog) = openAccount(Constants.Operation.OPERATION_LOGIN)
        (dialog as LoginDialog).onCancel(ThirdPartyProduct.FACEBOOK)
        dialog.onTPLFailed(
            ThirdPartyProduct.GOOGLE, ThirdPartyFailResult(ThirdPartyFailResult.FailType(3), 401, "denied"),
            RuntimeException("denied")
        )
        assertEquals(listOf("relogin", "canceled 0 facebook", "failed 0 google 3 401"), game.heard)
        assertTrue(reported("fb_login_result", 2))
        assertTrue(reported("gp_login_result", 0))
    }
}
