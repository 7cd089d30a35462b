/*
 * Fills a RecyclerView with highlight video rows. Each row is inflated from viewholder_highlight,
 * bound to its item, and has its thumbnail loaded by Glide. A load listener switches between the
 * thumbnail image and the clVerus layout, so clVerus shows only when the thumbnail fails to load.
 * The adapter's delegate is handed to every view holder so that row taps reach it. Callers
 * replace, append to or clear the list, and each of these redraws the whole list.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordeza.goldengoal.R;
import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo;
import com.dordeza.goldengoal.activities.acitvities.delegates.VideoDelegate;
import com.dordeza.goldengoal.activities.acitvities.viewholders.VideosViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HighlightVideoAdapter extends RecyclerView.Adapter<VideosViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until a list is set or appended.
     */
    private List<HighlightVideoVo> videosList = new ArrayList<>();
    private VideoDelegate videoDelegate;

    public HighlightVideoAdapter(VideoDelegate videoDelegate) {
        this.videoDelegate = videoDelegate;
    }

    @NonNull
    @Override
    public VideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_highlight, parent, false);
        return new VideosViewHolder(view, videoDelegate);
    }


    @Override
    public void onBindViewHolder(@NonNull final VideosViewHolder holder, int position) {
        holder.setVideoData(videosList.get(position));
        // The request is tied to the image view's context, and caching everything on disk lets a
        // scrolled-back row reuse its thumbnail.
        Glide.with(holder.ivHighlight.getContext())
                .load(videosList.get(position).getThumbnail())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Rows are recycled, so each load result sets both views explicitly
                        // instead of relying on the state a previous item left behind.
                        if (holder.ivHighlight.getVisibility() == View.VISIBLE) {
                            holder.ivHighlight.setVisibility(View.INVISIBLE);
                        }
                        if (holder.clVerus.getVisibility() == View.INVISIBLE) {
                            holder.clVerus.setVisibility(View.VISIBLE);
                        }
                        // Returning false lets Glide still put the error drawable into
                        // ivHighlight, even though that view is now hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (holder.ivHighlight.getVisibility() == View.INVISIBLE) {
                            holder.ivHighlight.setVisibility(View.VISIBLE);
                        }
                        if (holder.clVerus.getVisibility() == View.VISIBLE) {
                            holder.clVerus.setVisibility(View.INVISIBLE);
                        }
                        // Returning false lets Glide set the loaded drawable into the target
                        // itself.
                        return false;
                    }
                })
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .into(holder.ivHighlight);

    }

    @Override
    public int getItemCount() {
        return videosList.size();
    }

    /**
     * Keeps the caller's list object, so a later appendVideosList adds into that same list.
     */
    public void setVideosList(List<HighlightVideoVo> videosList) {
        this.videosList = videosList;
        notifyDataSetChanged();
    }

    public void appendVideosList(List<HighlightVideoVo> videosList) {
        this.videosList.addAll(videosList);
        notifyDataSetChanged();
    }

    public void clearVideosList() {
        // A fresh list is swapped in rather than emptying the old one, so a list earlier passed to
        // setVideosList keeps its contents.
        this.videosList = new ArrayList<>();
        notifyDataSetChanged();
    }

}
