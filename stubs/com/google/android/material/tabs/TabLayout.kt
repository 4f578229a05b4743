// Stand-in for Material's TabLayout (not served by any registry here): a row of tabs, each its icon
// above its text. The first tab added is selected; a click selects a tab and tells the listeners.
package com.google.android.material.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class TabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val listeners = mutableListOf<OnTabSelectedListener>()
    private var selected: Tab? = null

    fun newTab() = Tab()

    fun addTab(tab: Tab) {
        addView(tab.view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tab.view.setOnClickListener { select(tab) }
        if (selected == null) select(tab)
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners += listener
    }

    private fun select(tab: Tab) {
        val previous = selected
        if (previous == tab) return listeners.forEach { it.onTabReselected(tab) }
        selected = tab
        tab.view.alpha = 1f
        previous?.view?.alpha = 0.4f
        previous?.let { listeners.forEach { l -> l.onTabUnselected(it) } }
        listeners.forEach { it.onTabSelected(tab) }
    }

    inner class Tab {
        internal val view = TextView(context).apply {
            gravity = Gravity.CENTER
            alpha = 0.4f
        }

        var text: CharSequence?
            get() = view.text
            set(value) {
                view.text = value
            }

        fun setIcon(resId: Int) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)

        fun onTabUnselected(tab: Tab)

        fun onTabReselected(tab: Tab)
    }
}
