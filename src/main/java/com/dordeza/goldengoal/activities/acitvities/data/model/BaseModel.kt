package com.dordeza.goldengoal.activities.acitvities.data.model

import com.dordeza.goldengoal.activities.acitvities.network.DataAgentImpl
import com.dordeza.goldengoal.activities.acitvities.network.HighlightApi

/**
 * Each model gets the HighlightApi held by the DataAgentImpl singleton when it is constructed.
 */
open class BaseModel {
    protected val mTheApi: HighlightApi = DataAgentImpl.getInstance().mHighlightApi
}
