/*
 * Holds the views of one highlight row and the item bound to it. The adapter calls setVideoData on
 * each bind and toggles ivHighlight and clVerus directly. A tap on the row passes the currently
 * bound item to the delegate.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeza.goldengoal.R;
import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo;
import com.dordeza.goldengoal.activities.acitvities.delegates.VideoDelegate;

public class VideosViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivHighlight;
    TextView tvBottom;
    private TextView tvVerus;
    public ConstraintLayout clVerus;
    private HighlightVideoVo videoVo;
    private VideoDelegate mVideoDelegate;

    public VideosViewHolder(View itemView, VideoDelegate videoDelegate) {
        super(itemView);
        ivHighlight = itemView.findViewById(R.id.iv_show);
        tvBottom = itemView.findViewById(R.id.tv_bottom);
        tvVerus = itemView.findViewById(R.id.tvVerus);
        clVerus = itemView.findViewById(R.id.clVerus);
        mVideoDelegate = videoDelegate;
        // videoVo is read when the click happens, so the tap reports the most recently bound item,
        // or null if nothing was bound yet.
        itemView.setOnClickListener(view -> mVideoDelegate.onTapVideo(videoVo));
    }

    public void setVideoData(HighlightVideoVo videoVo) {
        this.videoVo = videoVo;
        tvBottom.setText(videoVo.getTitle());
    }
}
