/*
 * Immutable value holding one payment's provider and method names, integer total amount, order id,
 * customer phone and name, and payment id.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class PaymentRequest(
    val providerName: String,
    val methodName: String,
    val totalAmount: Int,
    val orderId: String,
    val customerPhone: String,
    val customerName: String,
    val paymentId: Int
)
