/*
 * Each screen is built from the Intent that the previous one recorded as started, so the order of
 * steps matters: the SDK is started first, then the suite, then the report after the suite's
 * button click. For each report tab the test clicks the tab, collects the texts of its shown views
 * depth-first and draws the window into a PNG named after the tab.
 */
package example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.google.android.material.tabs.TabLayout
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's part, run under Robolectric: it starts the SDK, opens the debugging suite and from it
 * the integration report, prints what each tab of the report shows and saves a picture of it
 * under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class IntegrationReportExample {

    @Test
    fun run() {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The "max" key has no entry in MediationService's class table, so its start result is
        // saved as a MISSING_ADAPTER error.
        DependencyContainer.initialize(
            app,
            mapOf(
                "ogury" to mapOf("asset_key" to "OGY-1A2B3C"),
                "levelplay" to mapOf("app_key" to "1a2b3c4d5"),
                "pangle" to mapOf("placement_id" to "980001234"),
                "mobilefuse" to mapOf("placement_id" to "mf-rewarded-1"),
                "max" to mapOf("sdk_key" to "max-key-123"),
            )
        )
        DebuggingSuiteActivity.launch(app)
        // Robolectric only records started activities; nextStartedActivity takes the next recorded
        // Intent, and buildActivity creates the suite from it.
        val suite = Robolectric.buildActivity(DebuggingSuiteActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        println("Suite: " + suite.window.decorView.texts())
        // The click records the report's Intent, which the next line takes back in the same way.
        suite.findViewById<View>(R.id.btnIntegrationReport).performClick()
        val report = Robolectric.buildActivity(IntegrationReportActivity::class.java, shadowOf(suite).nextStartedActivity)
            .setup().get()

        val tabs = report.findViewById<TabLayout>(R.id.tabLayout)
        // (1 until n) + 0 gives the children 1 to n-1 and then 0, so child 0 is visited last; with
        // three children the order is 1, 2, 0.
        for (i in (1 until tabs.childCount) + 0) {
            tabs.getChildAt(i).performClick()
            // Each child is cast to TextView; its text names both the printout and the image file.
            val name = (tabs.getChildAt(i) as TextView).text
            println("Tab $name: " + report.window.decorView.texts())
            // The file name holds only the tab text, so two tabs with the same text write to one
            // file.
            save(report.window.decorView, File("target/integration-report-$name.png"))
        }
    }

    /**
     * A view that is not shown cuts off its whole subtree, since isShown also checks ancestors;
     * buttons count as TextViews.
     */
    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString() + if (isEnabled) "" else " (disabled)")
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun save(view: View, file: File) {
        // The view is measured again at exactly its current size, so the bitmap matches the
        // window; a zero width or height makes createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.width, view.height)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 is ignored; use closes the stream even if
        // compress fails.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved $file")
    }
}
