/*
 * Callback interface through which a tapped ad item hands its AdsResponse to the listener.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse

interface AdsDelegate {
    fun onItemClick(response: AdsResponse)
}
