/*
 * Configures the SDK with an application, app id, login and pay callbacks and a log proxy, then
 * starts AccountActivity to open the login dialog over the game. Every callback only prints what
 * it receives, so the game's output shows each result the SDK delivers. The configuration chain
 * ends in config(), and startActivity runs after it in the same onCreate.
 */
package com.valrevia.example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valrevia.sdk.AccountActivity
import com.valrevia.sdk.Constants
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.IDetailPayResult
import com.valrevia.sdk.callback.ILoginCallback
import com.valrevia.sdk.callback.IValreViaLog
import com.valrevia.sdk.login.GUserInfo
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo

/**
 * A game that embeds the SDK: it configures the SDK, then opens its login dialog. Each callback
 * prints what it gets.
 */
class GameActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each setter returns the builder, so the whole setup is one chain that ends in config().
        ValreViaManager.Configure()
            .setApplication(application)
            .setAppId("1001")
            .setLoginCallback(object : ILoginCallback {
                override fun onLoginSuccess(loginType: Int, userInfo: GUserInfo) =
                    println("game: login success ($loginType) uid=${userInfo.uid} channel=${userInfo.channel}")

                // errorMsg may be null, and string templates print it as "null".
                override fun onLoginFailed(
                    loginType: Int, channel: String, requestId: String, errorCode: Int, subCode: Int, errorMsg: String?
                ) = println("game: login failed ($loginType) channel=$channel code=$errorCode/$subCode $errorMsg")

                override fun onLoginCanceled(channel: String, loginType: Int) =
                    println("game: login canceled ($loginType) channel=$channel")

                override fun onNeedReLogin() = println("game: the player needs to log in")

                override fun onLogOut(userInfo: GUserInfo) = println("game: logged out uid=${userInfo.uid}")
            })
            .setPayCallback(object : IDetailPayResult {
                // subChannel is received but not printed; only the expand map shows which payment
                // succeeded.
                override fun onSuccess(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, subChannel: String?) =
                    println("game: paid $expandMap")

                override fun onFail(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, code: Int, msg: String?) =
                    println("game: pay failed $code $msg")

                override fun onPayStart(productInfo: ProductInfo, expandMap: MutableMap<String, Any>) =
                    println("game: pay started $expandMap")
            })
            .setLogProxy(object : IValreViaLog {
                // With this proxy set, LogConfig sends its info and error lines here instead of to
                // logcat.
                override fun i(tag: String, msg: String) = println("log i $tag: $msg")
                override fun d(tag: String, msg: String) = println("log d $tag: $msg")
                override fun e(tag: String, msg: String) = println("log e $tag: $msg")
            })
            .config()
        // OPERATION_LOGIN chooses LoginDialog in AccountActivity; that activity's else branch also
        // falls back to LoginDialog, so a missing or unknown extra opens the same dialog.
        startActivity(
            Intent(this, AccountActivity::class.java)
                .putExtra(AccountActivity.EXTRA_OPERATION, Constants.Operation.OPERATION_LOGIN)
        )
    }
}
