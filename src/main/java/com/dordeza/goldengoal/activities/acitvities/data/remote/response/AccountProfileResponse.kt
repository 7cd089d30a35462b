/*
 * Pairs an account's user with its plan, which may be null.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

data class AccountProfileResponse(val user: User, val plan: Plan?)
