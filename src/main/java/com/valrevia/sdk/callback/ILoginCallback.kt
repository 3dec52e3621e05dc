package com.valrevia.sdk.callback

import com.valrevia.sdk.login.GUserInfo

/**
 * Implemented by the game: login and bind results. loginType is Constants.Account.TYPE_LOGIN or
 * TYPE_BINDING.
 */
interface ILoginCallback {
    fun onLoginSuccess(loginType: Int, userInfo: GUserInfo)

    /**
     * requestId arrives as text; errorMsg may be null.
     */
    fun onLoginFailed(
        loginType: Int,
        channel: String,
        requestId: String,
        errorCode: Int,
        subCode: Int,
        errorMsg: String?
    )

    fun onLoginCanceled(channel: String, loginType: Int)

    /**
     * Heard when no kept login can be restored.
     */
    fun onNeedReLogin()

    /**
     * Heard with the old player before a new login's success.
     */
    fun onLogOut(userInfo: GUserInfo)
}
