package app

import android.app.Dialog
import tv.athena.platform.components.AeFragmentActivity

/**
 * Base of the SDK's dialogs, each shown on the SDK's AeFragmentActivity.
 */
open class BaseDialog(activity: AeFragmentActivity) : Dialog(activity) {

    /**
     * A hook that does nothing here; subclasses may override it.
     */
    open fun setupListeners() {
    }
}
