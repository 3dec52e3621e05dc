// Stand-in for the maker's Kotlin utilities (not served): the app's versionName.
package tv.athena.util.kotlin

import android.content.Context

fun getAppVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

@JvmName("appVersionOf")
fun Context.getAppVersion(): String = getAppVersion(this)
