/*
 * Renders each couplet as one TextView row in a multitype list. onCreateViewHolder builds a bare
 * TextView on the activity, and onBindViewHolder fills it and forwards taps with the bound item.
 */
package com.drabedex.master.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.drabedex.master.model.CoupletDataModel

/** 对联卡片：上联与下联 */
class ItemCardType7Delegate(
    private val activity: Activity,
    private val listener: OnItemClickListener,
) : ItemViewDelegate<CoupletDataModel, ItemCardType7Delegate.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(textItem: CoupletDataModel)
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup) = Holder(TextView(activity))

    override fun onBindViewHolder(holder: Holder, item: CoupletDataModel) {
        holder.textView.apply {
            // Only the first and second lines are shown, split by a newline. thirdLine never
            // appears on the card.
            text = "${item.firstLine}\n${item.secondLine}"
            setOnClickListener { listener.onItemClick(item) }
        }
    }
}
