/*
 * Binds one tip-history entry onto a profile list row: the match title, both team icons, the
 * chosen team and any over/under pick, then styles the row by whether the tip is current. All work
 * happens in setData, which looks up each view through findViewById on itemView on every call.
 * Both branches of each choice set visibility or text, so a reused row drops what its previous
 * entry showed. Current tips are raised and white with no result buttons. Past tips show Loose,
 * Draw or Won buttons taken from the sign of two numeric result strings.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.TipHistoryResponse
import com.dordeza.goldengoal.activities.acitvities.delegates.ProfileDelegate

/**
 * Holder for one profile row; the delegate is kept as a property, and setData rebinds the whole
 * row every time it is called.
 */
class ProfileCurrentViewHolder(itemView: View, private val delegate:ProfileDelegate) :
    BaseNewsViewHolder<TipHistoryResponse.Data.TipHistory>(itemView) {
    override fun setData(data: TipHistoryResponse.Data.TipHistory) {
        // The versus string gets home and then away as its format arguments, so the resource's
        // placeholders decide the order shown.
        itemView.findViewById<TextView>(R.id.tvMatch).text = itemView.context.getString(R.string.versus, data.home, data.away)

        // Each icon path is appended to a fixed storage base, and Glide loads the result into the
        // ImageView asynchronously, tied to the row's context.
        Glide.with(itemView.context)
            .load("https://sportstips.example/storage" + data.home_icon)
            .into(itemView.findViewById<ImageView>(R.id.ivHome))
        Glide.with(itemView.context)
            .load("https://sportstips.example/storage" + data.away_icon)
            .into(itemView.findViewById<ImageView>(R.id.ivAway))

        itemView.findViewById<TextView>(R.id.tvSelectedTeam).text = itemView.context.getString(R.string.selected_team,data.play_team_name)

        // A value of null or "no" means that side was not picked. Over is checked first, so with
        // over="yes" and under="yes" the row shows the over label.
        if (data.over != null && data.over!="no"){
            itemView.findViewById<TextView>(R.id.tvGoalOverUnder).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvGoalSelected).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvGoalSelected).text = itemView.context.getString(R.string.over)
        } else if (data.under != null && data.under!="no"){
            itemView.findViewById<TextView>(R.id.tvGoalOverUnder).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvGoalSelected).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvGoalSelected).text = itemView.context.getString(R.string.under)
        } else {
            // Neither side was picked, so both goal views are hidden and a reused row does not
            // keep an earlier entry's label.
            itemView.findViewById<TextView>(R.id.tvGoalOverUnder).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvGoalSelected).visibility = View.GONE
        }

       // For the current tip both result buttons are hidden, and the card is raised to an
       // elevation of 16 on a white background.
       if (data.isCurrent){
           itemView.findViewById<Button>(R.id.btnWonorLoose).visibility = View.GONE
           itemView.findViewById<Button>(R.id.btnGoalWonorLoose).visibility = View.GONE
           itemView.findViewById<TextView>(R.id.tvCurrent).text = itemView.context.getString(R.string.current)
           itemView.findViewById<CardView>(R.id.cvProfile).cardElevation = 16f
           itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white_full))
       }
        else{
           // Past tips get the current_item colour instead of white, no label and the card's plain
           // elevation, also on a row that showed a current tip before.
           itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.current_item))
           itemView.findViewById<TextView>(R.id.tvCurrent).text = ""
           itemView.findViewById<CardView>(R.id.cvProfile).cardElevation = itemView.resources.getDimension(R.dimen.cardview_default_elevation)
           // The goal result string is parsed as an integer and only its sign matters: "-2" shows
           // a red Loose, "0" a grey Draw and "3" a Won in colorPrimary. Integer.parseInt throws
           // NumberFormatException on a non-numeric value such as "1.5", which ends setData there.
           if (data.over_under_result != null){
               if (Integer.parseInt(data.over_under_result) < 0 ){
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).visibility = View.VISIBLE
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).text = "Loose"
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.holo_red_dark))
               }else if (Integer.parseInt(data.over_under_result) == 0 ){
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).visibility = View.VISIBLE
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).text = "Draw"
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.darker_gray))
               }else if (Integer.parseInt(data.over_under_result) > 0 ){
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).visibility = View.VISIBLE
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).text = "Won"
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
               }else{
                   itemView.findViewById<Button>(R.id.btnGoalWonorLoose).visibility = View.GONE
               }
           }else{
               // With no goal result the button is hidden, so a reused row shows nothing from a
               // previous entry.
               itemView.findViewById<Button>(R.id.btnGoalWonorLoose).visibility = View.GONE
           }

           // The same sign mapping is applied to tips_result and shown on btnWonorLoose,
           // independently of the goal button.
           if (data.tips_result != null){
               if (Integer.parseInt(data.tips_result) < 0 ){
                   itemView.findViewById<Button>(R.id.btnWonorLoose).visibility = View.VISIBLE
                   itemView.findViewById<Button>(R.id.btnWonorLoose).text = "Loose"
                   itemView.findViewById<Button>(R.id.btnWonorLoose).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.holo_red_dark))
               }else if (Integer.parseInt(data.tips_result) == 0 ){
                   itemView.findViewById<Button>(R.id.btnWonorLoose).visibility = View.VISIBLE
                   itemView.findViewById<Button>(R.id.btnWonorLoose).text = "Draw"
                   itemView.findViewById<Button>(R.id.btnWonorLoose).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.darker_gray))
               }else if (Integer.parseInt(data.tips_result) > 0 ){
                   itemView.findViewById<Button>(R.id.btnWonorLoose).visibility = View.VISIBLE
                   itemView.findViewById<Button>(R.id.btnWonorLoose).text = "Won"
                   itemView.findViewById<Button>(R.id.btnWonorLoose).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
               }else{
                   itemView.findViewById<Button>(R.id.btnWonorLoose).visibility = View.GONE
               }
           }else{
               itemView.findViewById<Button>(R.id.btnWonorLoose).visibility = View.GONE
           }
        }

    }

    override fun onClick(v: View?) {
    }

}
