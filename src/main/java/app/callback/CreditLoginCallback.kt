package app.callback

import android.app.Activity
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.login.GUserInfo
import com.yy.platform.loginlite.ICreditLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo

/**
 * The login service's answer to a dialog's login (Constants.Account.TYPE_LOGIN) or bind
 * (TYPE_BINDING) of a channel. A success marks the player logged in, keeps the session, and ends
 * the flow back in the game.
 */
class CreditLoginCallback(
    private val activity: Activity,
    private val loginType: Int,
    private val channel: String
) : ICreditLoginCallback {

    override fun onSuccess(requestId: Int, uinfo: YYInfo?) {
        // A sent SMS code is answered with no account.
        if (uinfo == null) {
            LogConfig.i("CreditLoginCallback", "request $requestId done")
            return
        }
        // loggedIn and sid are set before the game hears of the success, so its callback already
        // sees the session.
        ValreViaManager.loggedIn = true
        ValreViaManager.sid = uinfo.sessionId
        LoginResultHandler.onLoginSuccess(loginType, GUserInfo(uinfo.uid, channel))
        // Finishing the SDK's activity returns the player to the game.
        activity.finish()
    }

    override fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?) {
        // requestId reaches the game as text; codeType becomes errorCode and resCode becomes
        // subCode.
        LoginResultHandler.onLoginFailed(loginType, channel, requestId.toString(), codeType, resCode, resDesc)
    }

    /**
     * A further verify step is only logged; no result reaches the game.
     */
    override fun onNext(requestId: Int, dynVerify: NextVerify?) {
        LogConfig.i("CreditLoginCallback", "request $requestId onNext")
    }
}
