/*
 * Starts a guest login on click: it ends any current ValreViaManager session, then passes the
 * dialog a ThirdPartyUserInfo built from ValreViaManager.hdid under the guest channel, and reports
 * a click event.
 */
package app.dialog.switchaccount

import android.net.Uri
import android.view.View
import app.callback.LogConfig
import app.statistics.StatisReporter
import com.valrevia.sdk.Constants
import com.valrevia.sdk.ValreViaManager
import tv.athena.thirdparty.api.ThirdPartyUserInfo

class GuestLoginListener constructor(private val dialog: LoginDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        LogConfig.i("LoginDialog", "perform guest login")
        if (ValreViaManager.loggedIn) {
            LogConfig.i("ValreViaManager", "logout : ${ValreViaManager.userInfo}")
            ValreViaManager.logout()
        } else {
            LogConfig.i("ValreViaManager", "The last account has logout")
        }

        // The guest channel key falls to the else branch of reportLoginResult, so this reaches
        // LoginLite.thirdLogin just as a provider result does.
        dialog.reportLoginResult(
            Constants.LoginChannel.CHANNEL_GUEST,
            ThirdPartyUserInfo(
                ValreViaManager.hdid,
                ValreViaManager.hdid,
                "",
                0,
                Uri.parse(""),
                ""
            )
        )

        StatisReporter.reportEvent("60079988", "guest_login_click")
    }
}
