/*
 * Base for clickable rows: each row is its own click listener, and subclasses store the bound item
 * in mData.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseNewsViewHolder<W : Any> : RecyclerView.ViewHolder, View.OnClickListener {

    protected lateinit var mData: W

    constructor(itemView: View) : super(itemView) {
        itemView.setOnClickListener(this)
    }

    abstract fun setData(data: W)
}
