/*
 * Plain open holder with no binding logic, which layout-only rows can extend.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView)
}
