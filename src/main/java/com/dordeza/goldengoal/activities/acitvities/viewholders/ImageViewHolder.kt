/*
 * Holder that only keeps the inflated item view and has no binding logic.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
