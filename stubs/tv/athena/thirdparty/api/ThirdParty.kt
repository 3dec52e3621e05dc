// Stand-in for the maker's Facebook and Google sign-in SDK (sign-in services are not rebuilt here):
// a sign-in always succeeds with this device's user of that product, whose openId is kept per
// product in the app's SharedPreferences, with a fresh token and code each time.
package tv.athena.thirdparty.api

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.util.UUID

enum class ThirdPartyProduct(val key: String) {
    FACEBOOK("facebook"),
    GOOGLE("google")
}

class ThirdPartyUserInfo(
    val token: String,
    val openId: String,
    nickName: String,
    gender: Int,
    photoUri: Uri,
    val code: String
)

class ThirdPartyFailResult(val failType: FailType, val resultCode: Int, val description: String?) {
    class FailType(val type: Int)
}

interface IThirdPartyListener {
    fun onCancel(product: ThirdPartyProduct)
    fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, throwable: Throwable)
    fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo)
}

object ThirdParty {
    private var listener: IThirdPartyListener? = null

    fun setEventListener(listener: IThirdPartyListener) {
        this.listener = listener
    }

    /** Signs in with the product; the listener hears the answer on the main looper. */
    fun thirdParty(activity: Activity, product: ThirdPartyProduct) {
        val prefs = activity.getSharedPreferences("thirdparty", Context.MODE_PRIVATE)
        val openId = prefs.getString(product.key, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(product.key, it).apply()
        }
        val user = ThirdPartyUserInfo(
            UUID.randomUUID().toString(), openId, "", 0, Uri.EMPTY, UUID.randomUUID().toString()
        )
        Handler(Looper.getMainLooper()).post { listener?.onTPLSuccess(product, user) }
    }
}
