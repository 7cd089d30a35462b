/*
 * Binds one Odds record into a list row: setData keeps it as the holder's current item and copies
 * its match name, start date and start, morning and evening values into the row's text views.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.TextView
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Odds
import com.dordeza.goldengoal.activities.acitvities.delegates.OddsDelegate

class OddsViewHolder(itemView: View,private val delegate: OddsDelegate) : BaseNewsViewHolder<Odds>(itemView) {
    /**
     * Each call looks every view up again with findViewById and sets all eight texts, so a
     * recycled row keeps nothing from the item it showed before.
     */
    override fun setData(data: Odds) {
        mData = data
        itemView.findViewById<TextView>(R.id.tvSecondTeam).text = mData.match
        itemView.findViewById<TextView>(R.id.tvPTime).text = mData.start_date
        itemView.findViewById<TextView>(R.id.tvPHome).text = mData.start_body
        itemView.findViewById<TextView>(R.id.tvPDraw).text = mData.start_goal
        itemView.findViewById<TextView>(R.id.tvPGuest).text = mData.morning_body
        itemView.findViewById<TextView>(R.id.tvPGoalUpper).text = mData.morning_goal
        itemView.findViewById<TextView>(R.id.tvPGoalUnder).text = mData.evening_body
        itemView.findViewById<TextView>(R.id.tvEveningGoal).text = mData.evening_goal
    }

    override fun onClick(v: View) {
    }

}
