/*
 * An open class with no members, which AdsResponse in this package extends.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

open class BaseResponse
