package com.valrevia.sdk

import android.util.Log
import app.callback.LogConfig
import app.callback.LoginResultHandler
import com.valrevia.sdk.login.GUserInfo
import com.yy.platform.loginlite.ICreditLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo

private const val TAG = "ValreViaManager"

// Logs through the configured proxy, falling back to logcat.
private fun String.log(tag: String) {
    val logProxy = LogConfig.logProxy
    if (logProxy == null) Log.i(tag, this) else logProxy.i(tag, this)
}

class AutoLoginCallback : ICreditLoginCallback {

    override fun onSuccess(requestId: Int, uinfo: YYInfo?) {
        "autoLogin success".log(TAG)
        // Marked logged in before notifying, so the delegate sees loggedIn already true.
        ValreViaManager.loggedIn = true
        ValreViaManager.sid = uinfo!!.sessionId
        // The user comes from the answer, so a fresh start that holds no user yet gets it.
        LoginResultHandler.onLoginSuccess(Constants.Account.TYPE_LOGIN, GUserInfo(uinfo.uid, uinfo.channel))
    }

    override fun onFail(requestId: Int, codeType: Int, resCode: Int, resDesc: String?) {
        "autoLogin failed".log(TAG)
        ValreViaManager.loggedIn = false
        // codeType 4 asks the game to re-login instead of reporting a failure.
        if (codeType == 4) {
            LoginResultHandler.loginDelegate?.onNeedReLogin()
        } else {
            // The failure is always reported as a login here.
            val loginType = Constants.Account.TYPE_LOGIN
            // The held user's channel, empty when no user info is held.
            val channel = ValreViaManager.userInfo?.channel ?: ""
            LoginResultHandler.onLoginFailed(loginType, channel, requestId.toString(), codeType, resCode, resDesc)
        }
    }

    override fun onNext(requestId: Int, dynVerify: NextVerify?) {
        "autoLogin onNext".log(TAG)
    }

}
