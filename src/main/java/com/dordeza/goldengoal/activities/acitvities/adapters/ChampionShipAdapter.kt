/*
 * Feeds championship data rows into a RecyclerView and treats each null entry in the list as a
 * loading row. getItemViewType picks the row type from whether the entry is null.
 * onCreateViewHolder inflates either a ChampionShipViewHolder wired to the delegate or an empty
 * LoadingViewHolder, and onBindViewHolder passes data only to the former. setItems replaces the
 * whole list and redraws every row.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.ChampionShipVo
import com.dordeza.goldengoal.activities.acitvities.delegates.ChampionShipDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.ChampionShipViewHolder

import java.util.ArrayList

class ChampionShipAdapter(
    context: Context,
     val
     delegate: ChampionShipDelegate) :
    BaseRecyclerAdapter<ChampionShipViewHolder, ChampionShipVo.Data>(context) {
    /**
     * Null until setItems is called, and while null the adapter reports zero rows.
     */
    var mItemList : ArrayList<ChampionShipVo.Data?>? = null
    private var VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_LOADING = 1
    val context = context



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseNewsViewHolder<ChampionShipVo.Data> {
        val baseNewsViewHolder: BaseNewsViewHolder<ChampionShipVo.Data>
        if (viewType == VIEW_TYPE_ITEM) {
            val view = mLayoutInflater.inflate(R.layout.viewholder_tip, parent, false)
            baseNewsViewHolder= ChampionShipViewHolder(view, delegate)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_loading, parent, false)
            baseNewsViewHolder=LoadingViewHolder(view)
        }

        return baseNewsViewHolder
    }

    fun setItems(itemList: ArrayList<ChampionShipVo.Data?>) {
        // mItemList refers to the caller's list, not a copy.
        mItemList = itemList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList?.size?:0
    }
    /**
     * For a list [a, b, null] this gives types 0, 0, 1, so a null placed at the end shows a
     * loading row below the data.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mItemList?.get(position) == null) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: BaseNewsViewHolder<ChampionShipVo.Data>, position: Int) {
        if (holder is ChampionShipViewHolder){
            // The !! holds because only non-null entries get VIEW_TYPE_ITEM and so a
            // ChampionShipViewHolder.
            val data= mItemList!![position]!!
            holder.setData(data)
        }

    }

    /**
     * Has nothing to bind or respond to; its layout alone shows the loading state.
     */
    private inner class LoadingViewHolder(itemView: View) : BaseNewsViewHolder<ChampionShipVo.Data>(itemView) {
        override fun setData(data: ChampionShipVo.Data) {
        }

        override fun onClick(v: View?) {
        }
    }

    }
