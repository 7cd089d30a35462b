/*
 * Binds one match row in a price change sub list. It loads both team logos with Glide and sets the
 * team names, converting them with Rabbit.uni2zg unless ConfigUtils reports Unicode. The centre
 * text shows a score, a time or the layout's vs string, in that order of preference. Six body and
 * goal values for the start, morning and evening are then copied into their own text views. A
 * click on the row passes the bound Match to the delegate.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.PriceChangeSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils

import me.zalvivan.mdetect.Rabbit

class PriceChangeSubViewHolder(itemView: View, val delegate: PriceChangeSubCategoryDelegate) : BaseNewsViewHolder<Match>(itemView) {

    override fun setData(data: Match) {
        // mData is stored first because onClick reads it later to report which match was tapped.
        mData = data
        Glide.with(itemView.context)
            .load(AppConstants.BASE_IMAGE_URL + mData.home_team_icon)
            .placeholder(R.drawable.golden_logo)
            .into(itemView.findViewById<ImageView>(R.id.ivFristLogo))

        // The check runs on every bind, so a change in ConfigUtils shows up when rows are bound
        // again.
        if (!ConfigUtils.getInstance().isUniCode()) {
            itemView.findViewById<TextView>(R.id.tvfirstTeam).text = Rabbit.uni2zg(mData.home_team_name)
            itemView.findViewById<TextView>(R.id.tvSecondTeam).text = Rabbit.uni2zg(mData.away_team_name)
        } else {
            itemView.findViewById<TextView>(R.id.tvfirstTeam).text = mData.home_team_name
            itemView.findViewById<TextView>(R.id.tvSecondTeam).text = mData.away_team_name
        }

        Glide.with(itemView.context)
            .load(AppConstants.BASE_IMAGE_URL + mData.away_team_icon)
            .placeholder(R.drawable.golden_logo)
            .into(itemView.findViewById<ImageView>(R.id.ivSecondLogo))
        // A score is shown only when both final results exist. Otherwise time is shown, and if
        // both are null the layout's "vs".
        if (data.home_final_result != null && data.away_final_result != null) {
            // goal_scored takes the home result first and then the away result, for example 2 and
            // 1 giving the home-away score.
            itemView.findViewById<TextView>(R.id.tvScore).text =
                itemView.context.getString(R.string.goal_scored, data.home_final_result, data.away_final_result)
        } else if (data.time != null) {
            itemView.findViewById<TextView>(R.id.tvScore).text =
                data.time
        } else {
            itemView.findViewById<TextView>(R.id.tvScore).setText(R.string.list_vs)
        }

        itemView.findViewById<TextView>(R.id.tvStartBody).text = data.start_body
        itemView.findViewById<TextView>(R.id.tvStartGoal).text = data.start_goal
        itemView.findViewById<TextView>(R.id.tvMorningBody).text = data.morning_body
        itemView.findViewById<TextView>(R.id.tvMorningGoal).text = data.morning_goal
        itemView.findViewById<TextView>(R.id.tvEveningBody).text = data.evening_body
        itemView.findViewById<TextView>(R.id.tvEveningGoal).text = data.evening_goal

    }

    override fun onClick(view: View?) {
        // This reports the match from the most recent setData, not the one shown when the holder
        // was created.
        delegate.onItemClick(mData)
    }
}
