// Stand-in for the maker's platform base activity (not served): a FragmentActivity.
package tv.athena.platform.components

import androidx.fragment.app.FragmentActivity

open class AeFragmentActivity : FragmentActivity()
