/*
 * Holds an error message, which Gson fills from the JSON field "message"; it starts out empty.
 */
package com.dordeza.goldengoal.activities.acitvities.event

import com.google.gson.annotations.SerializedName

class ApiErrorEvent {

        @SerializedName("message")
        var message : String = ""
    
}
