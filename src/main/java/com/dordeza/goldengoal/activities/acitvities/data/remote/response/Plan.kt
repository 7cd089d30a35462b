/*
 * Holds a Long id, while title, total_amount, duration, use_count and remaining are all typed as
 * String.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class Plan(
    val id: Long,
    val title: String,
    val total_amount: String,
    val duration: String,
    val use_count: String,
    val remaining: String
)
