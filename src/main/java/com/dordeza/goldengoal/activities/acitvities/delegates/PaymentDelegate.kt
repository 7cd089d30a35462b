/*
 * Two callbacks: one passes a phone number string, the other a tapped PaymentVo item.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.vo.PaymentVo

interface PaymentDelegate {
    fun onCallClick(phoneNo: String)

    fun onItemClick(data: PaymentVo)

}
