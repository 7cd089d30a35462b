/*
 * Binds one leaderboard row of ChampionShipVo.Data: a 1-based position, the username, a point
 * score derived from rank, a profile photo loaded by Glide, and a highlight color when the row's
 * id matches the stored user id. Clicks pass the bound item to the delegate.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.ChampionShipVo
import com.dordeza.goldengoal.activities.acitvities.delegates.ChampionShipDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils

import de.hdodenhof.circleimageview.CircleImageView

class ChampionShipViewHolder(itemView: View, private val delegate: ChampionShipDelegate) : BaseNewsViewHolder<ChampionShipVo.Data>(itemView) {

    override fun setData(data: ChampionShipVo.Data) {
        mData = data
        (itemView.findViewById<TextView>(R.id.tvId)).text = (adapterPosition + 1).toString()
        (itemView.findViewById<TextView>(R.id.tvName)).text = data.username
        // Points are rank times 100 plus 1000, formatted from a Float, so rank 2 shows "1200.0". A
        // null rank shows "0".
        val point = if (data.rank != null) {
            (data.rank.toFloat() * 100 + 1000).toString()
        } else {
            "0"
        }
        (itemView.findViewById<TextView>(R.id.tvPoint)).text = itemView.context.getString(R.string.point, point)
        // Both branches set a color because a recycled row keeps its previous background.
        if (mData.id == ConfigUtils.getInstance().loadUserId()) {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.currentUser))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white_full))
        }
        Glide.with(itemView.context)
                .load("https://sportsnews.example/storage" + data.profile_photo)
                .placeholder(R.drawable.golden_profile_3)
                .into(itemView.findViewById<CircleImageView>(R.id.ivProfile))
    }

    override fun onClick(v: View?) {
        delegate.onItemClick(mData)
    }
}
