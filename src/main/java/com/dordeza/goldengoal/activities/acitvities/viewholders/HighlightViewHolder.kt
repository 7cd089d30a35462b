/*
 * Holder for highlight rows that adds nothing to BaseViewHolder's plain view holding.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View

class HighlightViewHolder(itemView: View) : BaseViewHolder(itemView)
