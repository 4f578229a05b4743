// Stand-in for AndroidX Core's View extension isVisible: true shows the view, false removes it (GONE).
package androidx.core.view

import android.view.View

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
