/*
 * Mutable league name and image URL, both defaulting to empty strings.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

import java.io.Serializable

class UploadLeagueVo(var imageUrl: String = "", var name: String = "") : Serializable {
}
