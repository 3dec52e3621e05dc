package com.valrevia.example

import android.os.Looper
import android.view.View
import com.valrevia.sdk.AccountActivity
import com.valrevia.sdk.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Runs the example game under Robolectric, which stands in for the device: the game starts, the
 * player ticks the terms box and taps the guest login, and the statistics reports are printed.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {

    @Test
    fun guestLogin() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // Lets the game's startActivity settle before its started Intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records started activities but does not launch them, so AccountActivity is
        // built here from the Intent the game sent.
        Robolectric.buildActivity(AccountActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        val dialog = ShadowDialog.getLatestDialog()
        // The terms box is ticked before the guest tap.
        dialog.findViewById<View>(R.id.terms_cb).performClick()
        dialog.findViewById<View>(R.id.guest_login_iv).performClick()
        // Runs the queued login answers so the reports exist before they are printed.
        shadowOf(Looper.getMainLooper()).idle()
        println("statistics reports written:")
        ShadowLog.getLogsForTag("HiidoSDK").forEach { println("  ${it.msg}") }
    }
}
