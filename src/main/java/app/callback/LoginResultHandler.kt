/*
 * Handles the SDK's login callbacks and turns each outcome into a statistics event. On success it
 * first records the user on ValreViaManager, and only then calls the delegate and reports. Every
 * outcome is passed to the delegate before its event is sent. Status values are 1 for success, 0
 * for failure and 2 for cancel, and each goes out as a string under the "status" key.
 */
package app.callback

import com.valrevia.sdk.Constants
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.ILoginCallback
import com.valrevia.sdk.login.GUserInfo
import app.statistics.StatisReporter

/**
 * Stores login state, forwards each callback to loginDelegate, then reports a result event.
 * loginType Constants.Account.TYPE_LOGIN is login, anything else is bind.
 */
object LoginResultHandler : ILoginCallback {

    /**
     * Optional receiver for every callback. While it is null, callbacks still store state and
     * report events; they just reach no one else.
     */
    @JvmField
    var loginDelegate: ILoginCallback? = null;

    /**
     * 登录成功
     *
     * @param loginType   0表示登录成功，1表示绑定成功
     * @param userInfo   账号对象
     */
    override fun onLoginSuccess(loginType: Int, userInfo: GUserInfo) {
        ValreViaManager.userInfo = userInfo
        // StatisReporter.buildContent reads timestamp as its "uid" field. Setting it here, before
        // reporting, means the success event and every later event carry this user's uid.
        ValreViaManager.timestamp = userInfo.uid
        // Called after both fields are stored, so the delegate already sees the new user on
        // ValreViaManager.
        loginDelegate?.onLoginSuccess(loginType, userInfo)
        if (loginType == Constants.Account.TYPE_LOGIN) {
            reportLoginResult(userInfo.channel, 1)
        } else {
            reportBindResult(userInfo.channel, 1)
        }
    }

    /**
     * 登录/绑定失败
     *
     * @param loginType           登录类型，0表示登录，1表示绑定账号
     * @param channel            账号类型
     * @param errorCode          失败的错误码
     * @param errorMsg           错误信息
     */
    override fun onLoginFailed(
        loginType: Int,
        channel: String,
        requestId: String,
        errorCode: Int,
        subCode: Int,
        errorMsg: String?
    ) {
        loginDelegate?.onLoginFailed(
            loginType, channel, requestId, errorCode,
            subCode, errorMsg
        )
        if (loginType == Constants.Account.TYPE_LOGIN) {
            reportLoginResult(channel, 0)
        } else {
            reportBindResult(channel, 0)
        }
    }

    /**
     * 取消登录/绑定,回调channel：账号类型
     */
    override fun onLoginCanceled(channel: String, loginType: Int) {
        loginDelegate?.onLoginCanceled(channel, loginType)
        if (loginType == Constants.Account.TYPE_LOGIN) {
            reportLoginResult(channel, 2)
        } else {
            // A cancelled bind reports 2, as a cancelled login does, apart from a failed bind's 0.
            reportBindResult(channel, 2)
        }
    }

    /**
     * Only forwarded. There is no state change and no statistics event.
     */
    override fun onNeedReLogin() {
        loginDelegate?.onNeedReLogin()

    }


    /**
     * Only forwarded. ValreViaManager.userInfo and timestamp are left as they were.
     */
    override fun onLogOut(userInfo: GUserInfo) {
        loginDelegate?.onLogOut(userInfo)
    }

    /**
     * Only the guest, FB and GP channels emit an event; any other channel reports nothing. For
     * example, channel FB with status 0 sends "fb_login_result" with status "0".
     */
    fun reportLoginResult(channel: String, status: Int) {
        val params = HashMap<String, String>()
        params.put("status", status.toString())
        if (channel == Constants.LoginChannel.CHANNEL_GUEST) {
            StatisReporter.reportEventWithMap("60079988", "guest_login_result", params)
        } else if (channel == Constants.LoginChannel.CHANNEL_TYPE_FB) {
            StatisReporter.reportEventWithMap("60079988", "fb_login_result", params)
        } else if (channel == Constants.LoginChannel.CHANNEL_TYPE_GP) {
            StatisReporter.reportEventWithMap("60079988", "gp_login_result", params)
        }
    }


    /**
     * Only the phone-number, FB and GP channels emit an event; any other channel is silently
     * skipped.
     */
    fun reportBindResult(channel: String, status: Int) {
        val params = HashMap<String, String>()
        params.put("status", status.toString())
        if (channel == Constants.LoginChannel.CHANNEL_TYPE_PHONE_NUMBER) {
            StatisReporter.reportEventWithMap("60079988", "guest_bind_result", params)
        } else if (channel == Constants.LoginChannel.CHANNEL_TYPE_FB) {
            StatisReporter.reportEventWithMap("60079988", "fb_bind_result", params)
        } else if (channel == Constants.LoginChannel.CHANNEL_TYPE_GP) {
            StatisReporter.reportEventWithMap("60079988", "gp_bind_result", params)
        }
    }

}
