/*
 * Click callback passing one TipHistory entry, nested in TipHistoryResponse.Data, to the
 * implementer.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.TipHistoryResponse

interface ProfileDelegate {
    fun onItemClick(data: TipHistoryResponse.Data.TipHistory)
}
