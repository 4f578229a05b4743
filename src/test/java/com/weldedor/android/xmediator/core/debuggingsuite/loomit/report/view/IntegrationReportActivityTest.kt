/*
 * Exercises IntegrationReportActivity on Robolectric after configuring DependencyContainer with a
 * map of network names to their params. open initializes the container, lets the activity launch
 * itself from a context and creates it from the captured intent. Results appear only once the main
 * looper is idled, which is when the spinner gives way to tabs. Assertions find views by id and
 * collect their texts recursively, so rows are compared as sets of name and state pairs. The last
 * test forces the container's static isInitialized flag back to false to show the state before any
 * start.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.mediation.levelplay.LevelPlayAdapterPrefs
import com.drabenex.xmediator.testing.idleMain
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class IntegrationReportActivityTest {

    /**
     * A set-up activity that serves as the context for initialize and launch. shadowOf reads the
     * intent launch starts from it.
     */
    private val app = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val levelPlay = "levelplay" to mapOf("app_key" to "a")

    @Test
    fun `the report shows the spinner, then each mediation's networks, versions and adapter state`() {
        val report = open(mapOf("ogury" to mapOf("asset_key" to ""), "pangle" to emptyMap(), levelPlay, "max" to emptyMap()))
        // Only create has run and nothing has been idled yet, so only the spinner shows.
        assertTrue(report.shows(R.id.loadingSpinner) && !report.shows(R.id.mainContent))

        idleMain()
        assertTrue(!report.shows(R.id.loadingSpinner) && report.shows(R.id.mainContent))
        assertEquals(listOf("X3M", "LevelPlay", "MAX"), report.texts(R.id.tabLayout))
        // ogury's empty asset_key fails as InvalidConfiguration, while pangle starts with no
        // params at all.
        assertEquals(setOf(listOf("pangle", "Started"), listOf("ogury", "Failed: InvalidConfiguration")), report.rows())
        // The X3M tab shows no mediation SDK version.
        assertFalse(report.shows(R.id.tvMediationSdkVersion))

        report.tab(1)
        assertEquals(setOf(listOf("levelplay", "Started")), report.rows())
        // The LevelPlay tab prefixes the SDK's version string with "SDK version: ".
        assertEquals(listOf("SDK version: stand-in"), report.texts(R.id.tvMediationSdkVersion))
        assertTrue(report.shows(R.id.sdkInfoContainer) && !report.shows(R.id.tvMissingAdapter))

        report.tab(2)
        assertEquals(listOf("Missing MAX adapter"), report.texts(R.id.tvMissingAdapter))
        // Without the adapter, the SDK info is hidden and the debugger button is disabled.
        assertFalse(report.shows(R.id.sdkInfoContainer) || report.findViewById<View>(R.id.fabDebugger).isEnabled)
    }

    @Test
    fun `the debugger opens the suite for X3M and the LevelPlay test suite, the back arrow closes`() {
        // A non-empty asset_key here, and the looper is idled before the click.
        val report = open(mapOf("ogury" to mapOf("asset_key" to "k"), levelPlay)).also { idleMain() }
        report.findViewById<View>(R.id.fabDebugger).performClick()
        // Builds the suite from the intent the debugger click started.
        val suite = Robolectric.buildActivity(DebuggingSuiteActivity::class.java, shadowOf(report).nextStartedActivity).setup().get()
        suite.findViewById<View>(R.id.btnIntegrationReport).performClick()
        assertEquals(IntegrationReportActivity::class.java.name, shadowOf(suite).nextStartedActivity.component!!.className)

        report.tab(1)
        report.findViewById<View>(R.id.fabDebugger).performClick()
        assertEquals("LevelPlay Test Suite", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // The click also stores the LevelPlay test suite flag in the adapter's prefs for this
        // context.
        assertTrue(LevelPlayAdapterPrefs.isTestSuiteFlagSet(report))

        // Child 0 of the toolbar is taken to be its navigation button.
        report.findViewById<ViewGroup>(R.id.toolbar).getChildAt(0).performClick()
        assertTrue(report.isFinishing)
    }

    @Test
    fun `before any start, or when no network starts, only the initialization error shows`() {
        // isInitialized is a private static field, hence the null receiver. Resetting it undoes
        // any earlier initialize in the same process.
        DependencyContainer::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        val notStarted = Robolectric.buildActivity(IntegrationReportActivity::class.java).setup().get()
        // Only "max" is configured, so no network starts.
        val failed = open(mapOf("max" to emptyMap())).also { idleMain() }

        // Of the four views, the error text must be the only one visible in both reports.
        for (report in listOf(notStarted, failed)) {
            assertEquals(
                listOf(R.id.tvErrorInitialization),
                listOf(R.id.loadingSpinner, R.id.mainContent, R.id.fabDebugger, R.id.tvErrorInitialization).filter { report.shows(it) }
            )
        }
    }

    private fun open(networks: Map<String, Map<String, Any>>): IntegrationReportActivity {
        DependencyContainer.initialize(app, networks)
        IntegrationReportActivity.launch(app)
        // create only, not start or resume, so the report is checked as onCreate and the looper
        // leave it.
        return Robolectric.buildActivity(IntegrationReportActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
    }

    /**
     * Reads the view's own visibility, not its parents'.
     */
    private fun Activity.shows(id: Int) = findViewById<View>(id).isVisible

    /**
     * Clicks the tab at index, which relies on each child of tabLayout being one tab.
     */
    private fun Activity.tab(index: Int) = findViewById<ViewGroup>(R.id.tabLayout).getChildAt(index).performClick()

    /**
     * Assumes each row yields exactly two texts, name then state. chunked(2) pairs them and the
     * set ignores their order.
     */
    private fun Activity.rows() = texts(R.id.recyclerView).chunked(2).toSet()

    private fun Activity.texts(id: Int): List<String> = findViewById<View>(id).texts()

    /**
     * Depth-first, in child order, and blind to visibility, so hidden TextViews contribute their
     * text too.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
