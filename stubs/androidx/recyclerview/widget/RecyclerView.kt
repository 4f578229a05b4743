// Stand-in for AndroidX RecyclerView: no recycling or scrolling. Once it has an adapter and a layout
// manager it creates a view holder per item and stacks the rows, anew on notifyDataSetChanged.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class RecyclerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var layoutManager: LayoutManager? = null
        set(value) {
            field = value
            showRows()
        }

    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            value?.recyclerView = this
            showRows()
        }

    init {
        orientation = VERTICAL
    }

    internal fun showRows() {
        removeAllViews()
        val adapter = adapter?.takeIf { layoutManager != null } ?: return
        repeat(adapter.getItemCount()) { addView(adapter.createRow(this, it)) }
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var recyclerView: RecyclerView? = null

        abstract fun getItemCount(): Int

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        fun notifyDataSetChanged() {
            recyclerView?.showRows()
        }

        internal fun createRow(parent: ViewGroup, position: Int) =
            onCreateViewHolder(parent, 0).also { onBindViewHolder(it, position) }.itemView
    }

    abstract class ViewHolder(val itemView: View)

    abstract class LayoutManager
}

/** Rows stacked top to bottom, as the RecyclerView stand-in lays them out. */
class LinearLayoutManager(context: Context) : RecyclerView.LayoutManager()
