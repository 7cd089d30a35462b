/*
 * Shows Odds items in a RecyclerView with a single row type. Each row inflates
 * view_holder_kyay_pyaung and gets an OddsViewHolder that carries the delegate, and
 * BaseRecyclerAdapter does all of the binding.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.ViewGroup

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Odds
import com.dordeza.goldengoal.activities.acitvities.delegates.OddsDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.OddsViewHolder

class OddsAdapter(val context: Context,val delegate: OddsDelegate) : BaseRecyclerAdapter<OddsViewHolder,Odds>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<Odds> {
        val view = mLayoutInflater.inflate(R.layout.view_holder_kyay_pyaung, parent, false)
        return OddsViewHolder(view,delegate)
    }

    /**
     * Adds nothing to the base binding, so item data reaches the holder only through super.
     */
    override fun onBindViewHolder(holder: BaseNewsViewHolder<Odds>, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}
