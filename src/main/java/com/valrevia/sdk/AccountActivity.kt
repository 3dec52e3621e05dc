package com.valrevia.sdk

import android.os.Bundle
import app.dialog.switchaccount.BindAccountDialog
import app.dialog.switchaccount.LoginDialog
import app.dialog.switchaccount.SwitchAccountDialog
import tv.athena.platform.components.AeFragmentActivity

/**
 * The SDK's activity that the game starts to show the dialog of an operation: the Intent's extra
 * "operation" is one of Constants.Operation. Closing the dialog finishes it, back to the game.
 */
class AccountActivity : AeFragmentActivity() {

    companion object {
        const val EXTRA_OPERATION = "operation"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra shows the login dialog, as does any value other than bind or switch.
        val dialog = when (intent.getIntExtra(EXTRA_OPERATION, Constants.Operation.OPERATION_LOGIN)) {
            Constants.Operation.OPERATION_BIND -> BindAccountDialog(this)
            Constants.Operation.OPERATION_SWITCH -> SwitchAccountDialog(this)
            else -> LoginDialog(this)
        }
        // Set before show, so every way of closing the dialog finishes the activity.
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }
}
