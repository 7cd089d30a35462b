/*
 * Sign-in reply with its UserData payload, and it is also usable as a BaseResponse.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class SignInResponse(
    val success: Boolean,
    val data: UserData,
    val message: String
) : BaseResponse()
