/*
 * Single callback that receives a phone number string to act on.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

interface PhoneDelegate {
    fun callPhone(phoneNo:String)
}
