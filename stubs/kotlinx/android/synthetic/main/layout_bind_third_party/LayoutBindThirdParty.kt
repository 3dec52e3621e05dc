// Stand-in for the views that Kotlin Android Extensions (a Gradle compiler plugin, not here)
// makes for layout_bind_third_party: each a findViewById on the Dialog.
package kotlinx.android.synthetic.main.layout_bind_third_party

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.valrevia.sdk.R

val Dialog.uid_tv: TextView get() = findViewById(R.id.uid_tv)
val Dialog.continue_to_game_bt: Button get() = findViewById(R.id.continue_to_game_bt)
val Dialog.switch_account_bt: Button get() = findViewById(R.id.switch_account_bt)
val Dialog.bind_phone_reference_view: View get() = findViewById(R.id.bind_phone_reference_view)
val Dialog.bind_fb_reference_view: View get() = findViewById(R.id.bind_fb_reference_view)
val Dialog.bind_gp_reference_view: View get() = findViewById(R.id.bind_gp_reference_view)
