// Stand-in for AndroidX Core's ContextCompat (AndroidX is not served by any registry here): the
// two resource lookups the code calls, read from the context.
package androidx.core.content

import android.content.Context
import android.graphics.drawable.Drawable

object ContextCompat {
    fun getColor(context: Context, id: Int): Int = context.getColor(id)

    fun getDrawable(context: Context, id: Int): Drawable? = context.getDrawable(id)
}
