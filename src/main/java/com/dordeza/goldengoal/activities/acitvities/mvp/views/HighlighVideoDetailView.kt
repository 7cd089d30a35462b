/*
 * View interface for the highlight video detail screen that declares no methods;
 * HighlightVideoDetailPresenter is typed on it.
 */
package com.dordeza.goldengoal.activities.acitvities.mvp.views

interface HighlighVideoDetailView {
}
