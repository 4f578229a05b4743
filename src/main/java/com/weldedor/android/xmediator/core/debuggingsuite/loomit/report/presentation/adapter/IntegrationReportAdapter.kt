/*
 * RecyclerView adapter over a list of network rows. updateData swaps in a new list, and each bind
 * copies a row's name and result into the item layout's two text views.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.NetworkInfoUI

/** A row per network: its name and its start result, green when it started. */
class IntegrationReportAdapter : RecyclerView.Adapter<IntegrationReportAdapter.ViewHolder>() {

    private var networks = emptyList<NetworkInfoUI>()

    fun updateData(networks: List<NetworkInfoUI>) {
        this.networks = networks
        // This rebinds every row, with no diffing; without it the list would keep drawing the old
        // data.
        notifyDataSetChanged()
    }

    override fun getItemCount() = networks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.com_weldedor_layout_item_network, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val network = networks[position]
        holder.name.text = network.name
        holder.result.text = network.result
        // Both branches set a color because holders are recycled: a failed row reusing a started
        // row's view would otherwise keep the started color.
        holder.result.setTextColor(if (network.started) Color.rgb(46, 125, 50) else Color.rgb(198, 40, 40))
    }

    /**
     * The two views are looked up once per holder instead of on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvNetworkName)
        val result: TextView = view.findViewById(R.id.tvNetworkResult)
    }
}
