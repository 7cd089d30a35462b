/*
 * Describes one payment entry; only isExpend can change after construction.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

data class PaymentVo(
    val name: String,
    val logo:Int,
    val desc:String,
    val phoneNo:String,
    var isExpend:Boolean,
    val endImage:Int)
