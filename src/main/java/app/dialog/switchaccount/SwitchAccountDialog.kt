/*
 * Shows the signed-in user's uid with two buttons: one swaps this dialog for a LoginDialog, the
 * other finishes the host activity.
 */
package app.dialog.switchaccount

import android.widget.Button
import android.widget.TextView
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.R
import app.BaseDialog
import tv.athena.platform.components.AeFragmentActivity

/**
 * @Description    查看账号弹窗
 */
class SwitchAccountDialog(val activity: AeFragmentActivity) : BaseDialog(activity) {

    init {
        setContentView(R.layout.layout_switch_account)
        // If userInfo is null, the safe call yields null and toString() shows the text "null".
        findViewById<TextView>(R.id.uid_tv).text = ValreViaManager.userInfo?.uid.toString()
        findViewById<Button>(R.id.switch_account_bt).setOnClickListener {
            if (!activity.isDestroyed && !activity.isFinishing) {
                // Clearing the dismiss listener first keeps any listener set on this dialog from
                // firing when it is dismissed to make way for LoginDialog.
                setOnDismissListener(null)
                LoginDialog(activity).show()
                dismiss()
            }
        }
        findViewById<Button>(R.id.continue_to_game_bt).setOnClickListener {
            activity.finish()
        }
    }
}
