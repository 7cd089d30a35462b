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
    private VideoDelegate mproductsDelegate;

    public VideosViewHolder(View itemView, VideoDelegate productsDelegate) {
        super(itemView);
        ivHighlight = (ImageView) itemView.findViewById(R.id.iv_show);
        tvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
        tvVerus = (TextView) itemView.findViewById(R.id.tvVerus);
        clVerus = (ConstraintLayout) itemView.findViewById(R.id.clVerus);
        mproductsDelegate = productsDelegate;
        // Set once per holder; videoVo is read at tap time, so the delegate gets the item last
        // bound, or null before any bind.
        itemView.setOnClickListener(view -> mproductsDelegate.onTapVideo(videoVo));
    }

    /**
     * Called on each bind; the title goes into tvBottom, while the adapter loads the thumbnail.
     */
    public void setProductData(HighlightVideoVo videoVo) {
        this.videoVo = videoVo;
        tvBottom.setText(videoVo.getTitle());
    }
}
