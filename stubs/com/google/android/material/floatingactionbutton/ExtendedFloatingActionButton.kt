// Stand-in for Material's ExtendedFloatingActionButton (not served by any registry here): a button
// showing its icon before its text.
package com.google.android.material.floatingactionbutton

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button

class ExtendedFloatingActionButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {
    fun setIcon(icon: Drawable?) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }
}
