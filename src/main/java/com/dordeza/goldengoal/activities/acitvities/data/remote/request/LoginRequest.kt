/*
 * Body for the object form of login; its field names match the form overload's keys.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.request

data class LoginRequest(
    val username: String,
    val password: String,
    val grant_type:String,
   val client_id:Int,
   val client_secret:String
)
