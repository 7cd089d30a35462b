/*
 * Binds one Match row: the home and away team icons, the team names and a score line, and it
 * forwards clicks with the bound Match to the delegate. Names go through Rabbit.uni2zg when
 * ConfigUtils reports that Unicode is off. Both icons load through Glide with a logo placeholder.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils

import me.zalvivan.mdetect.Rabbit

class DetermineCategoryViewHolder(itemView: View, val delegate: DetermineSubCategoryDelegate) : BaseNewsViewHolder<Match>(itemView) {


    override fun setData(data: Match) {
        mData = data
        Glide.with(itemView.context)
                .load("https://sportsnews.example/storage" + mData.home_team_icon)
                .placeholder(R.drawable.golden_logo)
                .into(itemView.findViewById<ImageView>(R.id.ivFristLogo))
        // Each branch sets both names, so a recycled row never keeps the previous match's teams.
        if (!ConfigUtils.getInstance().isUniCode()) {
            (itemView.findViewById<TextView>(R.id.tvfirstTeam)).text = Rabbit.uni2zg(mData.home_team_name)
            (itemView.findViewById<TextView>(R.id.tvSecondTeam)).text = Rabbit.uni2zg(mData.away_team_name)
        } else {
            (itemView.findViewById<TextView>(R.id.tvfirstTeam)).text = mData.home_team_name
            (itemView.findViewById<TextView>(R.id.tvSecondTeam)).text = mData.away_team_name
        }
        Glide.with(itemView.context)
                .load("https://sportsnews.example/storage" + mData.away_team_icon)
                .placeholder(R.drawable.golden_logo)
                .into(itemView.findViewById<ImageView>(R.id.ivSecondLogo))

        (itemView.findViewById<TextView>(R.id.tvScore)).text = data.changes_start_time
        // tvScore first gets the start time and is overwritten only when both final results are
        // non-empty. Home "2" and away "1" give the goal_scored format, while an empty side keeps
        // the start time.
        if (!data.home_final_result.isNullOrEmpty() && !data.away_final_result.isNullOrEmpty()) {
            (itemView.findViewById<TextView>(R.id.tvScore)).text = itemView.context.getString(R.string.goal_scored, data.home_final_result, data.away_final_result)
        }
    }

    override fun onClick(v: View?) {
        delegate.onItemClick(mData)
    }

}
