package com.valrevia.sdk

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import com.valrevia.sdk.callback.ILoginCallback
import com.valrevia.sdk.login.GUserInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The game's part in the tests: what its login callback hears, one line a call. */
class TestGame : ILoginCallback {
    /**
     * One line per callback, in the order heard; tests match these formats exactly.
     */
    val heard = mutableListOf<String>()

    override fun onLoginSuccess(loginType: Int, userInfo: GUserInfo) {
        heard += "success $loginType ${userInfo.uid} ${userInfo.channel}"
    }

    override fun onLoginFailed(
        loginType: Int, channel: String, requestId: String, errorCode: Int, subCode: Int, errorMsg: String?
    ) {
        heard += "failed $loginType $channel $errorCode $subCode"
    }

    override fun onLoginCanceled(channel: String, loginType: Int) {
        heard += "canceled $loginType $channel"
    }

    override fun onNeedReLogin() {
        heard += "relogin"
    }

    override fun onLogOut(userInfo: GUserInfo) {
        heard += "logout ${userInfo.uid} ${userInfo.channel}"
    }
}

/** Configures the SDK as a game does, on a fresh start, and lets its first answers arrive. */
fun startSdk(): TestGame {
    // Clears only these in-memory fields, so a later start can still restore the last kept login.
    ValreViaManager.loggedIn = false
    ValreViaManager.userInfo = null
    val game = TestGame()
    ValreViaManager.Configure()
        .setApplication(RuntimeEnvironment.getApplication())
        .setAppId("1001")
        .setRevenueAppId(7)
        .setRevenueUseChannel(3)
        .setRevenueCurrencyType(1)
        .setLoginCallback(game)
        .config()
    // Lets the answers queued by config, such as relogin, arrive before returning.
    idle()
    return game
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Starts the SDK's activity with the operation, and returns it with the dialog it shows. */
fun openAccount(operation: Int): Pair<AccountActivity, Dialog> {
    val intent = Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
        .putExtra(AccountActivity.EXTRA_OPERATION, operation)
    // setup runs onCreate, so the dialog is already shown when the latest dialog is read.
    val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
    return activity to ShadowDialog.getLatestDialog()
}

/** Whether a statistics event of that function and status was written. */
fun reported(function: String, status: Int) = ShadowLog.getLogsForTag("HiidoSDK").any {
    // Matches JSON fields in the logged message; status is compared as a quoted string.
    it.msg.contains("\"function_id\":\"$function\"") && it.msg.contains("\"status\":\"$status\"")
}

/** The code of the stand-in's last SMS. */
fun smsCode() = ShadowLog.getLogsForTag("SMS").last().msg.takeLast(4)
