/*
 * Click callback that passes the selected PaymentData to its implementer.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentData

interface PaymentTypeDelegate {
    fun onItemClick(data: PaymentData)
}
