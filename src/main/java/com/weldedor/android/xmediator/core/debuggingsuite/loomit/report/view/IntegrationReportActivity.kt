/*
 * Shows an integration report for each mediation: a tab per mediation, its SDK and adapter
 * versions, its networks in a list, and a floating button that opens that mediation's debugger.
 * onCreate picks a view model based on whether DependencyContainer is initialized, binds the
 * views, and then addIntegrationsSection starts two collectors on the activity's scope. The
 * initialization-status flow switches between the loading, content and error states. The
 * mediation-info flow builds the tabs and shows the first entry, and tab selection shows later
 * entries through showMediation. onDestroy cancels the scope and then clears the view model.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetMediationsInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.LoomitIntegrationReportViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.MediationInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter.IntegrationReportAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The IntegrationReportActivity shows the SDK information of each mediation
 * and gives access to its debugger.
 **/
public class IntegrationReportActivity : Activity() {
    /**
     * Runs both collectors; it is created in onCreate and cancelled in onDestroy, so the
     * collectors live only as long as the activity.
     */
    private lateinit var mainScope: CoroutineScope
    /**
     * Every use in this file goes through the contract (the two flows, getMediationInfo and
     * onCleared), so both implementations work the same here.
     */
    private lateinit var viewModel: LoomitIntegrationReportContract
    private lateinit var adapter: IntegrationReportAdapter
    private lateinit var loadingSpinner: ProgressBar
    private lateinit var mainContent: LinearLayout
    private lateinit var floatingButton: ExtendedFloatingActionButton
    private lateinit var initErrorTextView: TextView
    private lateinit var mediatorAdapterInfoContainer: RelativeLayout
    private lateinit var missingMediatorAdapterTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_loomit_blue)
        setContentView(R.layout.com_weldedor_layout_activity_integration_report_loomit)
        actionBar?.hide()

        // The main dispatcher lets the collector bodies update views directly.
        mainScope = CoroutineScope(CoroutineDispatchers().main)

        // When the container is not initialized, the not-initialized variant is used instead, so
        // the screen can still open without the container's services.
        viewModel = if (DependencyContainer.isInitialized) {
            LoomitIntegrationReportViewModel(
                GetMediationsInfo(
                    DependencyContainer.mediationService,
                    DependencyContainer.networkRepository,
                ),
                GetInitializationStatus(DependencyContainer.debuggingSuiteRepository)
            )
        } else {
            LoomitIntegrationReportNotInitialized()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        adapter = IntegrationReportAdapter()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        loadingSpinner = findViewById(R.id.loadingSpinner)
        mainContent = findViewById(R.id.mainContent)
        floatingButton = findViewById(R.id.fabDebugger)
        initErrorTextView = findViewById(R.id.tvErrorInitialization)
        mediatorAdapterInfoContainer = findViewById(R.id.sdkInfoContainer)
        missingMediatorAdapterTextView = findViewById(R.id.tvMissingAdapter)

        // Called last because the collector bodies read the lateinit view fields assigned above;
        // launching earlier could hit an unassigned field if a flow emits at once.
        addIntegrationsSection()
    }

    private fun addIntegrationsSection() {
        findViewById<LoomitToolbar>(R.id.toolbar)
            .setNavigationAction {
                finish()
            }

        mainScope.launch {
            // Each emitted status reapplies the visibility of the spinner, the content, the button
            // and the error text.
            viewModel.initializationStatus.collect {
                XMediatorLogger.debug(Category.debuggingSuite) { "loading initializationStatus" }
                onInitializationStatus(it)
            }
        }

        mainScope.launch {
            // Each emitted list appends one tab per mediation, in list order.
            viewModel.mediationInfo.collect { mediations ->
                XMediatorLogger.debug(Category.debuggingSuite) { "loading viewmodel mediators" }
                val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
                mediations.forEach {
                    val newTab = tabLayout.newTab()
                    it.icon?.let { icon ->
                        newTab.setIcon(icon.resourceId)
                    }
                    // The tab text is the key that onTabSelected passes to getMediationInfo, so
                    // the tab name and the mediation name must match.
                    newTab.text = it.name
                    tabLayout.addTab(newTab)
                }
                // The listener is registered only after this call, so the first entry is shown
                // here, not by a selection event. An empty list gives null, which leads to the
                // error state.
                showMediation(mediations.firstOrNull())

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        val selectedTabName = tab.text.toString()
                        // A name with no matching mediation returns null, and showMediation then
                        // shows the error state.
                        val selectedMediation = viewModel.getMediationInfo(selectedTabName)
                        showMediation(selectedMediation)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })
            }
        }
    }

    override fun onDestroy() {
        // The scope is cancelled before onCleared, so no collector is still running while the view
        // model clears.
        mainScope.cancel()
        viewModel.onCleared()
        super.onDestroy()
    }

    private fun showMediation(info: MediationInfoUI?) {
        // A null entry switches the whole screen to the error state and leaves the adapter and the
        // button untouched.
        if (info == null) {
            showError()
            return
        }

        // The network list is replaced even when the mediation's adapter is missing.
        adapter.updateData(info.networks)
        mediatorAdapterInfoContainer.isVisible = true
        // For example, with missingAdapter true and name "MAX", the version container is hidden
        // and "Missing MAX adapter" is shown instead.
        if (info.missingAdapter) {
            mediatorAdapterInfoContainer.isVisible = false
            missingMediatorAdapterTextView.isVisible = true
            missingMediatorAdapterTextView.text = "Missing ${info.name} adapter"
        } else {
            mediatorAdapterInfoContainer.isVisible = true
            missingMediatorAdapterTextView.isVisible = false

            val mediatorVersionEl = findViewById<TextView>(R.id.tvMediationSdkVersion)
            // A null or empty version hides its field, so no blank label is shown.
            if (info.sdkVersion.isNullOrEmpty()) {
                mediatorVersionEl.isVisible = false
            } else {
                mediatorVersionEl.isVisible = true
                mediatorVersionEl.text = info.sdkVersion
            }

            val adapterVersionEl = findViewById<TextView>(R.id.tvMediationAdapterVersion)
            if (info.adapterVersion.isNullOrEmpty()) {
                adapterVersionEl.isVisible = false
            } else {
                adapterVersionEl.isVisible = true
                adapterVersionEl.text = info.adapterVersion
            }
        }
        updateFloatingButton(info)
    }

    private fun updateFloatingButton(info: MediationInfoUI) {
        // A missing adapter disables the button but does not hide it; only the debugger check
        // below controls visibility.
        floatingButton.isEnabled = !info.missingAdapter

        // The mediation's own icon is reused on the button; with no icon, setIcon gets null.
        val debuggerIcon = info.icon?.let {
            ContextCompat.getDrawable(this, it.resourceId)
        }

        floatingButton.setIcon(debuggerIcon)

        // The click listener is replaced on every call and captures this info, so a click always
        // targets the mediation shown last.
        if (info.debugger == null) {
            floatingButton.isVisible = false
        } else {
            floatingButton.isVisible = true
            floatingButton.setOnClickListener {
                onDebuggerClicked(info, this, it)
            }
        }
    }

    /**
     * Shared by the Failed status and by a missing or unknown mediation; it hides the spinner, the
     * content and the button, and shows the error text.
     */
    private fun showError() {
        loadingSpinner.isVisible = false
        mainContent.isVisible = false
        floatingButton.isVisible = false
        initErrorTextView.isVisible = true
    }

    private fun onDebuggerClicked(info: MediationInfoUI, activity: Activity, view: View) {
        // Each debugger value maps to the screen or test suite that opens for it. The listener is
        // set only when debugger is non-null, so the null branch is not reached from a click.
        when (info.debugger) {
            MediatorDebugger.X3M -> DebuggingSuiteActivity.launch(activity)
            MediatorDebugger.MAX -> DeveloperSettingsHelper.openMaxMediationDebugger(activity)
            MediatorDebugger.ADMOB -> DeveloperSettingsHelper.openGoogleAdInspector(activity)
            MediatorDebugger.FAIRBID -> DeveloperSettingsHelper.openFairbidTestSuite(activity)
            MediatorDebugger.LEVELPLAY -> DeveloperSettingsHelper.openLevelPlayTestSuite(activity)
            null -> throw NoWhenBranchMatchedException()
        }
    }

    private fun onInitializationStatus(status: InitializationStatus) {
        XMediatorLogger.debug(Category.debuggingSuite) { "loading initializationStatus: $status" }
        // Only Succeeded and Failed are handled explicitly; any other status is shown as loading.
        if (status == InitializationStatus.Succeeded) {
            mainContent.isVisible = true
            floatingButton.isVisible = true
            loadingSpinner.isVisible = false
            initErrorTextView.isVisible = false
        } else if (status == InitializationStatus.Failed) {
            showError()
        } else {
            loadingSpinner.isVisible = true
            mainContent.isVisible = false
            floatingButton.isVisible = false
            initErrorTextView.isVisible = false
        }
    }

    public companion object {
        /**
         * No extras are put in the intent; the screen loads all its data itself in onCreate.
         */
        public fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating IntegrationReportActivity..." }
            val intent = Intent(context, IntegrationReportActivity::class.java)
            context.startActivity(intent)
        }
    }
}
