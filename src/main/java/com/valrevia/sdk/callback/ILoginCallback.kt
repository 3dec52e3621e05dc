package com.valrevia.sdk.callback

import com.valrevia.sdk.login.GUserInfo

/**
 * Implemented by the game: login and bind results. negative 0 is a login, 1 a bind.
 */
interface ILoginCallback {
    fun onLoginSuccess(negative: Int, userInfo: GUserInfo)

    fun onLoginFailed(
        negative: Int,
        channel: String,
        requestId: String,
        errorCode: Int,
        subCode: Int,
        errorMsg: String?
    )

    fun onLoginCanceled(channel: String, negative: Int)

    fun onNeedReLogin()

    fun onLogOut(userInfo: GUserInfo)
}
