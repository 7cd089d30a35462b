/*
 * Shows TipHistoryResponse.Data.TipHistory entries, all in the view_holder_current_profile layout,
 * with each holder given the same ProfileDelegate. Unlike the percentage and price change
 * adapters, it builds no nested lists and has a single row type.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.ViewGroup

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.TipHistoryResponse
import com.dordeza.goldengoal.activities.acitvities.delegates.ProfileDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.ProfileCurrentViewHolder

class ProfileCurrentAdapter(val context: Context, val delegate: ProfileDelegate) : BaseRecyclerAdapter<ProfileCurrentViewHolder, TipHistoryResponse.Data.TipHistory>(context) {

    /**
     * With one layout only, viewType is never consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<TipHistoryResponse.Data.TipHistory> {
        return ProfileCurrentViewHolder(mLayoutInflater.inflate(R.layout.view_holder_current_profile, parent, false), delegate)
    }

    /**
     * Adds nothing to the base bind; it only calls super, so binding behaves as in
     * BaseRecyclerAdapter.
     */
    override fun onBindViewHolder(holder: BaseNewsViewHolder<TipHistoryResponse.Data.TipHistory>, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}
