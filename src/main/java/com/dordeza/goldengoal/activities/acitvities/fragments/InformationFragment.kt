/*
 * Shows the injury, fact and odds details of one Match, read from the fragment arguments. The
 * secondary constructor stores the match in a Bundle, and data reads it back. setupUI runs from
 * onCreateView once the layout is inflated, and it shows or hides each card depending on which
 * Match fields are null.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match

import kotlinx.android.synthetic.main.fragment_information.view.*

class InformationFragment() : BaseFragment() {

    // The match travels in the arguments, so the system can build the fragment again after a
    // rotation or a restore.
    constructor(data: Match) : this() {
        arguments = Bundle().apply { putSerializable("data", data) }
    }

    // Read from the Bundle on each access. The !! throws if the fragment was made with the empty
    // constructor and no arguments were set.
    val data: Match get() = arguments!!.getSerializable("data") as Match
    private lateinit var mView : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    	mView = layoutInflater.inflate(R.layout.fragment_information, container, false)

        // setupUI writes into mView, so it must follow the inflate, or the lateinit field throws.
        setupUI()

        return mView
    }

    override fun observe() {

    }

    override fun setupUI() {
        data.let {
            if (it.injury != null) {
                mView.cardInjury.visibility = View.VISIBLE
                mView.tvInjuryDesc.text = it.injury
            } else {
                mView.cardInjury.visibility = View.GONE
            }

            if (it.fact != null) {
                mView.cardInfo.visibility = View.VISIBLE
                mView.tvFacts.text = it.fact
            } else {
                mView.cardInfo.visibility = View.GONE
            }

            // The odds card shows when at least one of the four values is set. With only
            // one_team_odd set, the card appears and only tvOneTeamOdd gets new text; the other
            // three keep whatever the layout holds.
            if (it.both_team_odd == null && it.both_team_possible == null && it.one_team_odd == null && it.one_team_possible == null) {
                mView.cardPossible.visibility = View.GONE
            } else {
                mView.cardPossible.visibility = View.VISIBLE
            }

            if (it.both_team_odd != null) {
                mView.tvBothTeamOdd.text = it.both_team_odd
            }

            if (it.both_team_possible != null) {
                mView.tvBothTeamPossible.text = it.both_team_possible
            }

            if (it.one_team_odd != null) {
                mView.tvOneTeamOdd.text = it.one_team_odd
            }

            if (it.one_team_possible != null) {
                mView.tvOneTeamPossible.text = it.one_team_possible
            }
        }
    }
}
