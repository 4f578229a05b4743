/*
 * Checks two PromoUtils helpers on Robolectric: dpToPx converts with the screen's logical density,
 * and isActivityAlive is false for null, finishing or destroyed activities.
 */
package uedu12buedu12bu12bueduefuefu12bu12b

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PromoUtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    fun `dpToPx scales by the logical density, not the physical dpi`() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Sets a physical dpi unrelated to the xhdpi density of 2, so only scaling by density
        // gives 2.5 × 2 = 5.
        activity.resources.displayMetrics.xdpi = 401f
        assertEquals(5, PromoUtils.dpToPx(activity, 2.5f))
    }

    @Test
    fun `an activity is alive until it finishes or is destroyed`() {
        assertFalse(PromoUtils.isActivityAlive(null))
        val running = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(PromoUtils.isActivityAlive(running.get()))
        // finish alone, without destroy, already counts as not alive.
        running.get().finish()
        assertFalse(PromoUtils.isActivityAlive(running.get()))
        val destroyed = Robolectric.buildActivity(Activity::class.java).setup().destroy()
        assertFalse(PromoUtils.isActivityAlive(destroyed.get()))
    }
}
