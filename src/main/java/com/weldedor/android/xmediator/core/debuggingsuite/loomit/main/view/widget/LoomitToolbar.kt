/*
 * Builds a horizontal toolbar in code: a back label with an icon, then a larger title label taken
 * from the hosting activity. The screen sets the back behaviour later through setNavigationAction.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R

/** The suite's top bar: a back arrow, then the screen's title (its activity's label). */
class LoomitToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val back = text("Back").apply {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.com_weldedor_ic_back, 0, 0, 0)
        // Padding is in raw pixels (left 24, right 48), not dp.
        setPadding(24, 0, 48, 0)
    }

    init {
        addView(back)
        // A context that is not an Activity gives a null title, so this label stays empty.
        addView(text((context as? Activity)?.title).apply { textSize = 20f })
    }

    fun setNavigationAction(action: () -> Unit) {
        back.setOnClickListener { action() }
    }

    private fun text(value: CharSequence?) = TextView(context).apply {
        text = value
        setTextColor(Color.WHITE)
    }
}
