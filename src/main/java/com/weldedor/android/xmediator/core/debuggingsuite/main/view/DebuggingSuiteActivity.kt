/*
 * The suite's entry activity. launch starts it from any activity. onCreate hides the platform
 * action bar in favour of the custom toolbar, whose back action finishes this screen, and its
 * button opens the integration report.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite

/** The debugging suite's main screen: it opens the integration report. */
class DebuggingSuiteActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite)
        // actionBar can be null, for example under a theme without one, hence the safe call.
        actionBar?.hide()
        findViewById<LoomitToolbar>(R.id.toolbar).setNavigationAction { finish() }
        findViewById<View>(R.id.btnIntegrationReport).setOnClickListener { IntegrationReportActivity.launch(this) }
    }

    companion object {
        fun launch(activity: Activity) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating DebuggingSuiteActivity..." }
            // The caller is used as the context, so with the default launch mode the screen opens
            // on the caller's task.
            activity.startActivity(Intent(activity, DebuggingSuiteActivity::class.java))
        }
    }
}
