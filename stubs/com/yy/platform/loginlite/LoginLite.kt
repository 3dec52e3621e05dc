// Stand-in for the maker's login service client and its server (not served, and no server can be
// reached here): accounts, sessions and SMS codes are kept in the app's SharedPreferences, each
// request is logged and its return code reported, and each answer comes on the main looper.
package com.yy.platform.loginlite

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.yy.platform.base.IBaseLog
import java.security.SecureRandom
import java.util.UUID

object LoginLite {
    private const val TAG = "LoginLite"
    private const val SCODE = 50400
    private const val LAST_SESSION = "last_session"
    /** The channel of an account made by an SMS login. */
    private const val PHONE_CHANNEL = "PhoneNumber"

    private class Refused(val codeType: Int, val resCode: Int, desc: String) : Exception(desc)

    private lateinit var prefs: SharedPreferences
    private lateinit var log: ILog
    private lateinit var httpLog: IBaseLog
    private lateinit var metrics: ILoginliteListener.ILoginliteHiidoMetricsStatisApi
    private val handler = Handler(Looper.getMainLooper())
    private val random = SecureRandom()
    private var requestId = 0

    fun init(
        context: Context, log: ILog, httpLog: IBaseLog,
        metrics: ILoginliteListener.ILoginliteHiidoMetricsStatisApi
    ) {
        prefs = context.getSharedPreferences("loginlite", Context.MODE_PRIVATE)
        this.log = log
        this.httpLog = httpLog
        this.metrics = metrics
    }

    /** Logs in the account of this channel and openId, made at first use. */
    fun thirdLogin(channel: String, credential: String, openId: String, callback: ICreditLoginCallback) =
        request("/login/third", callback) {
            if (credential.isEmpty() || openId.isEmpty()) throw Refused(1, 2, "empty credential")
            startSession(accountOf(channel, openId), channel)
        }

    /** Sends a 4-digit code to the phone: this stand-in's SMS is a line in logcat. */
    fun sendSms(phone: String, callback: ICreditLoginCallback) = request("/sms/send", callback) {
        val code = String.format("%04d", random.nextInt(10000))
        prefs.edit().putString("sms:$phone", code).apply()
        Log.i("SMS", "to $phone: your code is $code")
        null
    }

    fun smsLogin(phone: String, code: String, callback: ICreditLoginCallback) =
        request("/login/sms", callback) {
            checkCode(phone, code)
            startSession(accountOf(PHONE_CHANNEL, phone), PHONE_CHANNEL)
        }

    /** Restores the last session; with none kept, answers codeType 4: log in again. */
    fun autoLogin(callback: ICreditLoginCallback) = request("/login/auto", callback) {
        session(prefs.getString(LAST_SESSION, null)) ?: throw Refused(4, 1, "no session")
    }

    /** Binds the credential to the player of the session sid. */
    fun bindThirdParty(
        sid: String, channel: String, credential: String, openId: String, callback: ICreditLoginCallback
    ) = request("/bind/third", callback) {
        if (credential.isEmpty() || openId.isEmpty()) throw Refused(1, 2, "empty credential")
        bind(sid, channel, openId)
    }

    fun bindPhone(sid: String, phone: String, code: String, callback: ICreditLoginCallback) =
        request("/bind/phone", callback) {
            checkCode(phone, code)
            bind(sid, PHONE_CHANNEL, phone)
        }

    /** Ends the last session. */
    fun logout() = request("/logout", null) {
        prefs.edit().remove("session:" + prefs.getString(LAST_SESSION, "")).remove(LAST_SESSION).apply()
        null
    }

    private fun request(uri: String, callback: ICreditLoginCallback?, work: () -> YYInfo?): Int {
        val id = ++requestId
        val start = SystemClock.elapsedRealtime()
        log.i(TAG, "request $id $uri")
        httpLog.d(TAG, "POST $uri")
        var info: YYInfo? = null
        val refused = try {
            info = work()
            null
        } catch (e: Refused) {
            e
        }
        val code = refused?.resCode ?: 0
        if (refused != null) httpLog.e(TAG, "$uri refused: ${refused.message}")
        metrics.reportReturnCode(SCODE, uri, SystemClock.elapsedRealtime() - start, code.toString())
        if (callback != null) handler.post {
            if (refused == null) callback.onSuccess(id, info)
            else callback.onFail(id, refused.codeType, refused.resCode, refused.message)
        }
        return id
    }

    private fun checkCode(phone: String, code: String) {
        if (code.isEmpty() || prefs.getString("sms:$phone", null) != code) throw Refused(1, 1, "wrong code")
        prefs.edit().remove("sms:$phone").apply()
    }

    private fun account(channel: String, openId: String): Long? =
        prefs.getLong("account:$channel:$openId", -1).takeIf { it >= 0 }

    /** The account of this channel and openId, made at first use with a uid computed from them. */
    private fun accountOf(channel: String, openId: String): Long {
        account(channel, openId)?.let { return it }
        val uid = UUID.nameUUIDFromBytes("$channel:$openId".toByteArray()).mostSignificantBits and 0xFFFFFFFFL
        prefs.edit().putLong("account:$channel:$openId", uid).apply()
        return uid
    }

    private fun startSession(uid: Long, channel: String): YYInfo {
        val sid = UUID.randomUUID().toString()
        prefs.edit().putString("session:$sid", "$uid|$channel").putString(LAST_SESSION, sid).apply()
        return YYInfo(uid, channel, sid)
    }

    private fun session(sid: String?): YYInfo? {
        val (uid, channel) = prefs.getString("session:$sid", null)?.split("|") ?: return null
        return YYInfo(uid.toLong(), channel, sid!!)
    }

    private fun bind(sid: String, channel: String, openId: String): YYInfo {
        val player = session(sid) ?: throw Refused(1, 3, "unknown session")
        val owner = account(channel, openId)
        if (owner != null && owner != player.uid) throw Refused(1, 4, "bound to another account")
        prefs.edit().putLong("account:$channel:$openId", player.uid).apply()
        return YYInfo(player.uid, channel, sid)
    }
}
