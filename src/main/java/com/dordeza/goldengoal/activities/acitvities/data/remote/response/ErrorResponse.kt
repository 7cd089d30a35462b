/*
 * Holds a success flag, a message and a nested Data that shadows the package's own Data class
 * inside this class.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class ErrorResponse(
    val `success`: Boolean,
    val `message`: String,
    val `data`: Data
) {
    data class Data(
        val `end_date`: String
    )
}
