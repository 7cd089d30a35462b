/*
 * Holds a single non-null url string and nothing else.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class PaymentPWAResponse(
    val url:String
)
