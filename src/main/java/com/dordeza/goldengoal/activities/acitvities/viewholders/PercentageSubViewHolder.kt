/*
 * Binds one Match into a list row showing the two teams, the score or kickoff state, and five
 * percentage figures, each as a label plus a progress bar. setData stores the match in mData and
 * then fills every view from it. Team logos are loaded with Glide from a fixed storage base URL
 * with the icon path appended, and the logo drawable is used as a placeholder. onClick hands the
 * stored mData to the delegate, so it reports whichever match setData bound last.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentageSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils

import me.zalvivan.mdetect.Rabbit

/**
 * The delegate receives click events; all the binding logic lives in setData.
 */
class PercentageSubViewHolder(itemView: View, val delegate : PercentageSubCategoryDelegate): BaseNewsViewHolder<Match>(itemView) {

    /**
     * Every branch below writes both its label and, where present, its bar. A recycled row
     * therefore never keeps text or progress left over from a previously bound match.
     */
    override fun setData(data: Match) {
        mData = data

        // The URL is the storage base string directly concatenated with home_team_icon, with no
        // separator added. The icon path must therefore carry its own leading slash.
        Glide.with(itemView.context)
            .load("https://sportsapp.example/storage"+mData.home_team_icon)
            .placeholder(R.drawable.golden_logo)
            .into(itemView.findViewById<ImageView>(R.id.ivFristLogo))

        // When ConfigUtils reports isUniCode() as false, both team names pass through
        // Rabbit.uni2zg. Otherwise they are shown exactly as received.
        if (!ConfigUtils.getInstance().isUniCode()) {
            itemView.findViewById<TextView>(R.id.tvfirstTeam).text = Rabbit.uni2zg(mData.home_team_name)
            itemView.findViewById<TextView>(R.id.tvSecondTeam).text = Rabbit.uni2zg(mData.away_team_name)
        } else {
            itemView.findViewById<TextView>(R.id.tvfirstTeam).text = mData.home_team_name
            itemView.findViewById<TextView>(R.id.tvSecondTeam).text = mData.away_team_name
        }

        Glide.with(itemView.context)
            .load("https://sportsapp.example/storage"+mData.away_team_icon)
            .placeholder(R.drawable.golden_logo)
            .into(itemView.findViewById<ImageView>(R.id.ivSecondLogo))

        // The score is shown only when both results are present; otherwise the time is shown, and
        // if that is null too, the layout's "vs".
        if (data.home_final_result != null && data.away_final_result != null) {
            // goal_scored is a format string that takes the home result first and the away result
            // second.
            itemView.findViewById<TextView>(R.id.tvScore).text = itemView.context.getString(
                R.string.goal_scored,
                data.home_final_result, data.away_final_result
            )
        }else if (data.time != null){
            itemView.findViewById<TextView>(R.id.tvScore).text = data.time
        }else{
            itemView.findViewById<TextView>(R.id.tvScore).setText(R.string.list_vs)
        }

        // Percentages are shown only when the value without "%" is numeric; otherwise the bar and
        // the label are reset
        if (data.home_can_win != null && (data.home_can_win.filterNot { "%".contains(it) }).matches("-?\\d+(\\.\\d+)?".toRegex())) {
            itemView.findViewById<TextView>(R.id.tvHomeWin).text = data.home_can_win
            itemView.findViewById<ProgressBar>(R.id.progressHomeWin).progress = (data.home_can_win.filterNot { "%".contains(it) }).toDouble().toInt()
        } else {
            itemView.findViewById<TextView>(R.id.tvHomeWin).setText(R.string.list_dash)
            itemView.findViewById<ProgressBar>(R.id.progressHomeWin).progress = 0
        }

        // Draw uses the same strip, match and truncate steps as the home figure.
        if (data.can_draw != null && (data.can_draw.filterNot { "%".contains(it) }).matches("-?\\d+(\\.\\d+)?".toRegex())) {
            itemView.findViewById<TextView>(R.id.tvDraw).text = data.can_draw
            itemView.findViewById<ProgressBar>(R.id.progressDraw).progress = (data.can_draw.filterNot { "%".contains(it) }).toDouble().toInt()
        } else {
            itemView.findViewById<TextView>(R.id.tvDraw).setText(R.string.list_dash)
            itemView.findViewById<ProgressBar>(R.id.progressDraw).progress = 0
        }

        // The away-win figure follows the same pattern, writing to its own label and bar.
        if (data.away_can_win != null && (data.away_can_win.filterNot { "%".contains(it) }).matches("-?\\d+(\\.\\d+)?".toRegex())) {
            itemView.findViewById<TextView>(R.id.tvAwayWin).text = data.away_can_win
            itemView.findViewById<ProgressBar>(R.id.progressAwayWin).progress = (data.away_can_win.filterNot { "%".contains(it) }).toDouble().toInt()
        } else {
            itemView.findViewById<TextView>(R.id.tvAwayWin).setText(R.string.list_dash)
            itemView.findViewById<ProgressBar>(R.id.progressAwayWin).progress = 0
        }

        if (data.over != null && (data.over.filterNot { "%".contains(it) }).matches("-?\\d+(\\.\\d+)?".toRegex())) {
            itemView.findViewById<TextView>(R.id.tvGoalOver).text = Rabbit.uni2zg(data.over)
            itemView.findViewById<ProgressBar>(R.id.progressGoalOver).progress = (data.over.filterNot { "%".contains(it) }).toDouble().toInt()
        } else {
            itemView.findViewById<TextView>(R.id.tvGoalOver).setText(R.string.list_dash)
            itemView.findViewById<ProgressBar>(R.id.progressGoalOver).progress = 0
        }

        // The under figure follows the same pattern, and its label text is set without conversion.
        if (data.under != null && (data.under.filterNot { "%".contains(it) }).matches("-?\\d+(\\.\\d+)?".toRegex())) {
            itemView.findViewById<TextView>(R.id.tvGoalUnder).text = data.under
            itemView.findViewById<ProgressBar>(R.id.progressGoalUnder).progress = (data.under.filterNot { "%".contains(it) }).toDouble().toInt()
        } else {
            itemView.findViewById<TextView>(R.id.tvGoalUnder).setText(R.string.list_dash)
            itemView.findViewById<ProgressBar>(R.id.progressGoalUnder).progress = 0
        }

    }

    /**
     * Passes the match from the most recent setData call, so a row must be bound before any click
     * reaches this method.
     */
    override fun onClick(v: View?) {
        delegate.onItemClick(mData)
    }


}
