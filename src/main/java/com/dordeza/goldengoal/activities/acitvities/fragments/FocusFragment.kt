/*
 * Shows a match's prediction details. It reads a Match from the fragment arguments, fills the win,
 * draw and goal over/under rows with a percentage text and a progress bar, and fills the body and
 * goal text fields. onCreateView inflates the layout and then calls setupUI, which gets a
 * DetermineViewModel, starts the ads request and fills the views. It then calls observe, which
 * hides the card image and shows a toast when the request fails or reports an error. observe must
 * run after setupUI, because it reads the view model that setupUI assigns.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel
import kotlinx.android.synthetic.main.fragment_focus.view.*
import me.zalvivan.mdetect.Rabbit

class FocusFragment() : BaseFragment() {

    // The match travels in the arguments, so the system can build the fragment again after a
    // rotation or a restore.
    constructor(data: Match) : this() {
        arguments = Bundle().apply { putSerializable("data", data) }
    }

    /**
     * Each access reads the Match from the arguments again and casts it. If the fragment was built
     * with the no-argument constructor and no arguments were set, the !! throws.
     */
    val data: Match get() = arguments!!.getSerializable("data") as Match

    /**
     * Assigned in onCreateView before setupUI and observe run, since both of them read it.
     */
    private lateinit var mView: View
    /**
     * Assigned in setupUI. Reading it in observe before that assignment throws, because it is
     * lateinit.
     */
    private lateinit var mViewModel: DetermineViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = layoutInflater.inflate(R.layout.fragment_focus, container, false)
        setupUI()
        observe()
        return mView
    }

    override fun observe() {
        // Only an unsuccessful response hides the card image and shows its message; a successful
        // one leaves the view unchanged.
        // The view owns the observers, so a view built again in the pager adds no second pair.
        mViewModel.mResponseEstimateDetailADSLD.observe(viewLifecycleOwner,
            Observer<AdsResponse?> {
                    response ->
                if (!response!!.success) {
                    mView.cardImage.visibility = GONE
                    Toast.makeText(mView.context, response.message, Toast.LENGTH_LONG).show()
                }
            })
        mViewModel.mErrorLD.observe(viewLifecycleOwner,
            Observer<String> {
                    // Any error message hides the card image, whatever its content.
                    msg ->
                mView.cardImage.visibility = GONE
                Toast.makeText(mView.context, msg, Toast.LENGTH_LONG).show()
            })
    }

    override fun setupUI() {
        // Scoped to this fragment, so the same view model comes back when the view is built again
        // while the fragment lives.
        mViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)
        // The request starts before observe attaches its observers. A value set in the meantime
        // still arrives, because LiveData hands its latest value to an observer when it becomes
        // active. The request runs again each time the view is created.
        mViewModel.getEstimateDetailADs()
        // Each percentage is shown only when it is numeric once the '%' signs are stripped
        if (data.home_can_win!=null&&"-?\\d+(\\.\\d+)?".toRegex().matches(data.home_can_win!!.filterNot {"%".contains(it)})) {
            mView.tvHomeWinPercent.visibility = VISIBLE
            mView.progressHomeWin.visibility = VISIBLE
            mView.tvHomeWin.visibility = VISIBLE
            mView.tvHomeWinPercent.setText(Rabbit.uni2zg(data.home_can_win))
            // A negative number or one above the bar's maximum passes the check, and ProgressBar
            // clamps it to its range.
            mView.progressHomeWin.progress = data.home_can_win!!.filterNot {"%".contains(it)}.toDouble().toInt()
        }else {
            mView.tvHomeWinPercent.visibility = GONE
            mView.progressHomeWin.visibility = GONE
            mView.tvHomeWin.visibility = GONE
        }
        // Same check and layout as the home row, for the draw value; the away, over and under rows
        // below repeat it.
        if (data.can_draw!=null&&"-?\\d+(\\.\\d+)?".toRegex().matches(data.can_draw!!.filterNot {"%".contains(it)})) {
            mView.tvDrawPercent.visibility = VISIBLE
            mView.progressDraw.visibility = VISIBLE
            mView.tvDraw.visibility = VISIBLE
            mView.tvDrawPercent.setText(Rabbit.uni2zg(data.can_draw))
            mView.progressDraw.progress = data.can_draw!!.filterNot {"%".contains(it)}.toDouble().toInt()
        }else {
            mView.tvDrawPercent.visibility = GONE
            mView.progressDraw.visibility = GONE
            mView.tvDraw.visibility = GONE
        }
        if (data.away_can_win!=null&&"-?\\d+(\\.\\d+)?".toRegex().matches(data.away_can_win!!.filterNot {"%".contains(it)})) {
            mView.tvAwayWinPercent.visibility = VISIBLE
            mView.progressAwayWin.visibility = VISIBLE
            mView.tvAwayWin.visibility = VISIBLE
            mView.tvAwayWinPercent.setText(Rabbit.uni2zg(data.away_can_win!!))
            mView.progressAwayWin.progress = data.away_can_win!!.filterNot {"%".contains(it)}.toDouble().toInt()
        }else {
            mView.tvAwayWinPercent.visibility = GONE
            mView.progressAwayWin.visibility = GONE
            mView.tvAwayWin.visibility = GONE
        }
        if (data.over!=null&&"-?\\d+(\\.\\d+)?".toRegex().matches(data.over!!.filterNot {"%".contains(it)})) {
            mView.tvGoalOverPercent.visibility = VISIBLE
            mView.progressGoalOver.visibility = VISIBLE
            mView.tvGoalOver.visibility = VISIBLE
            mView.tvGoalOverPercent.setText(Rabbit.uni2zg(data.over))
            mView.progressGoalOver.progress = data.over!!.filterNot {"%".contains(it)}.toDouble().toInt()
        }else {
            mView.tvGoalOverPercent.visibility = GONE
            mView.progressGoalOver.visibility = GONE
            mView.tvGoalOver.visibility = GONE
        }
        if (data.under!=null&&"-?\\d+(\\.\\d+)?".toRegex().matches(data.under!!.filterNot {"%".contains(it)})) {
            mView.tvGoalUnderPercent.visibility = VISIBLE
            mView.progressGoalUnder.visibility = VISIBLE
            mView.tvGoalUnder.visibility = VISIBLE
            mView.tvGoalUnderPercent.setText(Rabbit.uni2zg(data.under!!))
            mView.progressGoalUnder.progress = data.under!!.filterNot {"%".contains(it)}.toDouble().toInt()
        }else {
            mView.tvGoalUnderPercent.visibility = GONE
            mView.progressGoalUnder.visibility = GONE
            mView.tvGoalUnder.visibility = GONE
        }
        // A null value shows "-". An empty string is shown as it is, which leaves the field blank.
        if (data.start_body != null)
            mView.tvStartBody.text = data.start_body
        else{
            mView.tvStartBody.text = "-"
        }
        if (data.morning_body != null) {
            mView.tvMorningBody.text = data.morning_body
        }else {
            mView.tvMorningBody.text = "-"
        }
        if (data.evening_body != null)
            mView.tvEveningBody.text = data.evening_body
        else {
            mView.tvEveningBody.text = "-"
        }
        if (data.start_goal != null)
            mView.tvStartGoal.text = data.start_goal
        else {
            mView.tvStartGoal.text = "-"
        }
        if (data.morning_goal != null)
            mView.tvMorningGoal.text = data.morning_goal
        else {
            mView.tvMorningGoal.text = "-"
        }
        if (data.evening_goal != null)
            mView.tvEveningGoal.text = data.evening_goal
        else {
            mView.tvEveningGoal.text = "-"
        }
        // Unlike the fields above, a null choice or result gets no "-" placeholder and leaves the
        // layout's existing text in place.
        if (data.golden_goal_choice != null)
            mView.tvGoldenGoalChoice.text = data.golden_goal_choice
        if (data.guess_result != null)
            mView.tvFocusDesc.text = data.guess_result
    }
}
