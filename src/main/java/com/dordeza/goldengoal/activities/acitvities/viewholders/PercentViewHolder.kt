/*
 * Binds one PercentVo row: setData keeps the item and writes its start date, match name, home,
 * draw and away values, and goal over and under values into the row's text views.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.TextView
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.PercentVo
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils

class PercentViewHolder(itemView: View,private val delegate: PercentDelegate) : BaseNewsViewHolder<PercentVo>(itemView){
    /**
     * Every text is reassigned on each bind, so a recycled row never keeps values from the item it
     * showed before.
     */
    override fun setData(data: PercentVo) {
        mData = data
        ConfigUtils.getInstance().isUniCode()
        itemView.findViewById<TextView>(R.id.tvPTime).text = mData.start_date
        itemView.findViewById<TextView>(R.id.tvfirstTeam).text = mData.match
        itemView.findViewById<TextView>(R.id.tvPHome).text = mData.home
        itemView.findViewById<TextView>(R.id.tvPDraw).text = mData.draw
        itemView.findViewById<TextView>(R.id.tvPGuest).text = mData.away
        itemView.findViewById<TextView>(R.id.tvPGoalUpper).text = mData.goal_over
        itemView.findViewById<TextView>(R.id.tvPGoalUnder).text = mData.goal_under
    }

    override fun onClick(v: View) {
    }
}
