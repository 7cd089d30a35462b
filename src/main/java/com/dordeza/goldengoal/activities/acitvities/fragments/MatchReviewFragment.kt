/*
 * Shows the review details of one Match handed in through the fragment arguments. The constructor
 * that takes a Match stores it under the key "data", and the data getter looks it up again on
 * every access. setupUI then shows or hides four cards, depending on which fields of the match are
 * set.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import kotlinx.android.synthetic.main.fragment_match_review.view.*

class MatchReviewFragment() : BaseFragment() {

    // The match travels in the arguments, so the system can build the fragment again after a
    // rotation or a restore.
    constructor(data: Match) : this() {
        arguments = Bundle().apply { putSerializable("data", data) }
    }

    // Throws a NullPointerException if the fragment was made with the empty constructor and no
    // arguments were set, and a ClassCastException if the entry is not a Match.
    val data: Match get() = arguments!!.getSerializable("data") as Match

    private lateinit var mView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = layoutInflater.inflate(R.layout.fragment_match_review, container, false)
        setupUI()
        return mView
    }

    override fun setupUI() {
        // Each of the four blocks follows the same rule: a non-null field fills its text view and
        // shows its card, and a null field hides the card.
        if(data.description != null) {
            mView.cardReview.visibility = View.VISIBLE
            mView.tvReview.text = data.description
        } else {
            mView.cardReview.visibility = View.GONE
        }

        if(data.golden_goal_choice != null) {
            mView.cardChoice.visibility = View.VISIBLE
            mView.tvGoldenGoalChoice.text = data.golden_goal_choice
        } else {
            mView.cardChoice.visibility = View.GONE
        }

        if(data.last_match_price != null) {
            mView.cardLastMatchPrice.visibility = View.VISIBLE
            mView.tvLastMatchPrice.text = data.last_match_price
        } else {
            mView.cardLastMatchPrice.visibility = View.GONE
        }

        if(data.current_match_price != null) {
            mView.cardCurrentMatchPrice.visibility = View.VISIBLE
            mView.tvCurrentMatchPrice.text = data.current_match_price
        } else {
            mView.cardCurrentMatchPrice.visibility = View.GONE
        }
    }

    override fun observe() {

    }
}
