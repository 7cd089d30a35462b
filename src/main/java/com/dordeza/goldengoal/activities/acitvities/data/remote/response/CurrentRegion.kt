/*
 * A region record with a Long id and the non-null strings name, code, url, iso and prefix.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class CurrentRegion(
    val id: Long,
    val name: String,
    val code: String,
    val url: String,
    val iso: String,
    val prefix: String
)
