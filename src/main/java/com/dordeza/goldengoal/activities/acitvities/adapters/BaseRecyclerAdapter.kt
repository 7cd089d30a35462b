/*
 * Base for list adapters whose rows bind through BaseNewsViewHolder<W>. mData is null until the
 * first setNewData or insert, and every change to it calls notifyDataSetChanged, which redraws all
 * rows.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder

/**
 * Holds the rows in mData (a copy of the list given to setNewData) and binds each by position.
 */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder, W : Any>(context: Context) :
    RecyclerView.Adapter<BaseNewsViewHolder<W>>() {

    @JvmField
    protected val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    @JvmField
    protected var mData: MutableList<W>? = null

    val items: List<W>
        get() = mData ?: emptyList()

    override fun onBindViewHolder(holder: BaseNewsViewHolder<W>, position: Int) {
        // The !! holds while binding, since getItemCount is 0 whenever mData is null.
        holder.setData(mData!![position])
    }

    override fun getItemCount() = mData?.size ?: 0

    fun setNewData(newData: List<W>) {
        mData = newData.toMutableList()
        notifyDataSetChanged()
    }

    fun addNewDataWithPosition(data: W, position: Int) {
        // Creates the list on the first insert. The position must lie in 0..size, so the first
        // insert into an empty adapter has to use position 0.
        mData = (mData ?: mutableListOf()).apply { add(position, data) }
        notifyDataSetChanged()
    }

    fun removeData(data: W) {
        // Removes only the first equal item; when the item is absent nothing changes, yet the list
        // still refreshes.
        mData?.remove(data)
        notifyDataSetChanged()
    }
}
