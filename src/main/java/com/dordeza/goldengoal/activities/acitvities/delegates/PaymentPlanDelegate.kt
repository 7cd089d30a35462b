/*
 * Click callback that passes the selected SubscriptionData to its implementer.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SubscriptionData

interface PaymentPlanDelegate {
    fun onItemClick(s: SubscriptionData)
}
