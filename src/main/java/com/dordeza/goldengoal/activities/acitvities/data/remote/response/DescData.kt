/*
 * Pairs a status string with a value string; both are required.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class DescData(
    val `status`: String,
    val `value`: String
)
