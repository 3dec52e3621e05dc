/*
 * Tests SDK startup. It checks that the hdid stays the same across starts and that the revenue
 * settings given to startSdk reach MiddleRevenue's config. It also checks that AccountActivity
 * shows the dialog for each operation and finishes once that dialog is dismissed.
 */
package com.valrevia.sdk

import android.widget.Button
import app.dialog.switchaccount.BindAccountDialog
import app.dialog.switchaccount.LoginDialog
import app.dialog.switchaccount.SwitchAccountDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.revenue.api.MiddleRevenue

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun configKeepsHdidAndHandsRevenueSetupToBilling() {
        startSdk()
        val hdid = ValreViaManager.hdid
        assertTrue(hdid.isNotEmpty())
        // A second configuration must not produce a new hdid.
        startSdk()
        assertEquals(hdid, ValreViaManager.hdid)

        val config = MiddleRevenue.config!!
        // 7, 3 and 1 are the values startSdk passes to setRevenueAppId, setRevenueUseChannel and
        // setRevenueCurrencyType.
        assertEquals(7, config.appId)
        assertEquals(3, config.useChannel)
        assertEquals(1, config.currencyType)
        assertEquals(hdid, config.hdid)
        assertTrue(config.reportConfig!!.reporter is RevenueReporter)
    }

    @Test
    fun accountActivityShowsTheOperationsDialogAndClosingItFinishes() {
        startSdk()
        val dialogs = mapOf(
            Constants.Operation.OPERATION_LOGIN to LoginDialog::class.java,
            Constants.Operation.OPERATION_BIND to BindAccountDialog::class.java,
            Constants.Operation.OPERATION_SWITCH to SwitchAccountDialog::class.java
        )
        // For each operation, dismissing the dialog runs its dismiss listener after idle(), which
        // finishes the activity.
        for ((operation, dialogClass) in dialogs) {
            val (activity, dialog) = openAccount(operation)
            assertEquals(dialogClass, dialog.javaClass)
            assertFalse(activity.isFinishing)
            dialog.dismiss()
            idle()
            assertTrue(activity.isFinishing)
        }
    }
}
