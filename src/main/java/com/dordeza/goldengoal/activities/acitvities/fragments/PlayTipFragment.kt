/*
 * Shows one match's tipping screen: two radio groups, one to pick home or away (the body tip) and
 * one to pick over or under, plus a pie chart of vote shares for each. The activity-scoped
 * ShareViewModel pushes a Match. setupUI stores its ids, builds both charts empty and hidden,
 * enables buttons from the match flags, and loads team names and icons. A pick opens a dialog that
 * is handed playOdd or playOverUnder, which send the token, user id and mEstimationId through
 * DetermineViewModel. observe() handles the replies: on success it clears the matching play flag
 * and rebuilds that chart from the returned vote counts.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.ColorTemplate
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.DetermineViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ShareViewModel

import java.util.ArrayList

/**
 * Overrides BaseFragment's observe hook. onCreateView calls it itself, right after the match
 * observer is registered.
 */
class PlayTipFragment : BaseFragment() {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so its reply LiveData belongs
     * to this fragment and is not shared with its siblings.
     */
    private lateinit var mViewModel : DetermineViewModel
    /**
     * Match id copied in setupUI and sent by every play call, so it stays 0 until the first match
     * arrives.
     */
    private var mEstimationId = 0
    /**
     * Home team id, passed to showOddDialog when rbHome is chosen; mSecondTeamId plays the same
     * role for rbAway.
     */
    var mFirstTeamId = 0
    var mSecondTeamId = 0
    private var mPlayTeamId = 0
    /**
     * Over/under odd text built in setupUI from odd, sign and optional value; mBody is built the
     * same way from the body odd fields.
     */
    private var mGoal = ""
    private var mBody = ""
    /**
     * Root view inflated in onCreateView; every widget lookup in the file goes through it.
     */
    lateinit var mView : View
    /**
     * Latest match from ShareViewModel. The listeners read its can_play flags, and the reply
     * handlers read its team names for slice labels.
     */
    var mData : Match? = null

    /**
     * Shared by both charts and reassigned each time either one is built, so it holds whichever
     * was built last; each chart keeps its own reference once assigned.
     */
    private lateinit var pieData: PieData
    private lateinit var pieDataSet: PieDataSet
    /**
     * Replaced with a fresh list in initEntries and on every successful odd reply, never appended
     * across matches.
     */
    private lateinit var pieEntries :MutableList<PieEntry>

    // Group 2 PieCHart Over Under
    private lateinit var pieOverDataSet: PieDataSet
    private lateinit var pieOverEntries :MutableList<PieEntry>

    //init UI
    private lateinit var  tvAsianHandicap : TextView

    /**
     * Both flags start true and are set false only by a successful reply. After that, picking in
     * that group only shows the "You already Tipped" toast. setupUI does not reset them when a new
     * match arrives.
     */
    var playBody = true
    var playGoal = true

    /**
     * Order matters: inflate, find views, get the activity-scoped ShareViewModel so this fragment
     * sees the same Match as its activity, get the fragment's own DetermineViewModel, register the
     * match observer, then call observe().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_play_tip,container,false)
        tvAsianHandicap = mView.findViewById(R.id.tvAsianHandicap)
        // activity!! throws if the fragment is not attached when the view is created.
        val mainShareViewModel: ShareViewModel = ViewModelProviders.of(activity!!).get(ShareViewModel::class.java)
        mViewModel = ViewModelProviders.of(this).get(DetermineViewModel::class.java)

        // Every new Match reruns setupUI and re-registers both change listeners, which replaces
        // the previous ones. The ids and flags read inside the listeners are therefore those of
        // the latest match. The view owns this and the other observers, so a view built again in
        // the pager adds no second set.
        mainShareViewModel.data.observe(viewLifecycleOwner, Observer {
            mData = it
            setupUI(mData!!)
            if (mData != null) {
                // Each branch checks the match's can_play_tip first, then playBody; either failing
                // gives the same toast. Because RadioGroup fires only when the checked id changes,
                // tapping the already-checked button does not reopen the dialog.
                mView.findViewById<RadioGroup>(R.id.rgBody).setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
                    when (checkedId) {
                        R.id.rbAway -> {
                            if (mData!!.can_play_tip) {
                                if (playBody) {
                                    // The chosen button gets the primary background and the other
                                    // the gray one, so the highlight follows the latest pick even
                                    // before the server answers.
                                    mView.findViewById<RadioButton>(R.id.rbHome)
                                        .setBackgroundResource(R.drawable.radio_background_gray)
                                    mView.findViewById<RadioButton>(R.id.rbAway)
                                        .setBackgroundResource(R.drawable.radio_background_primary)

                                    // The dialog is given the title, the playOdd callback and the
                                    // away team id. rbHome below does the same with mFirstTeamId.
                                    showOddDialog(
                                        "Predict ${mView.findViewById<RadioButton>(R.id.rbAway).text}",
                                        ::playOdd,
                                        mSecondTeamId

                                    )
                                } else {
                                    Toast.makeText(context!!, "You already Tipped", Toast.LENGTH_LONG)
                                        .show()
                                }
                            } else {
                                Toast.makeText(context!!, "You already Tipped", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                        R.id.rbHome -> {
                            if (mData!!.can_play_tip) {
                                if (playBody) {
                                    mView.findViewById<RadioButton>(R.id.rbHome)
                                        .setBackgroundResource(R.drawable.radio_background_primary)
                                    mView.findViewById<RadioButton>(R.id.rbAway)
                                        .setBackgroundResource(R.drawable.radio_background_gray)
                                    showOddDialog(
                                        "Predict ${mView.findViewById<RadioButton>(R.id.rbHome).text}",
                                        ::playOdd,
                                        mFirstTeamId
                                    )
                                } else {
                                    Toast.makeText(context!!, "You already Tipped", Toast.LENGTH_LONG)
                                        .show()
                                }
                            } else {
                                Toast.makeText(context!!, "You already Tipped", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    }
                }
                // Mirrors the body listener but is gated by can_play_over_under and playGoal, and
                // uses the over/under dialog instead.
                mView.findViewById<RadioGroup>(R.id.rgOverUnder).setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->

                    when (checkedId) {
                        R.id.rbOver -> {
                            if (mData!!.can_play_over_under) {
                                if (playGoal) {


                                    mView.findViewById<RadioButton>(R.id.rbOver).setBackgroundResource(R.drawable.radio_background_primary)
                                    mView.findViewById<RadioButton>(R.id.rbUnder).setBackgroundResource(R.drawable.radio_background_gray)
                                    // Over passes "yes","no" and Under passes "no","yes", matching
                                    // the (over, under) order of playOverUnder's parameters.
                                    showOverUnderDialog(
                                        "Predict ${mView.findViewById<RadioButton>(R.id.rbHome).text} Goal Over",
                                        ::playOverUnder,
                                        "yes",
                                        "no"
                                    )
                                } else {
                                    Toast.makeText(context!!, "You already Tipped", Toast.LENGTH_LONG)
                                        .show()
                                }
                            } else {
                                Toast.makeText(context!!, "You already Tipped", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                        R.id.rbUnder -> {
                            if (mData!!.can_play_over_under) {
                                if (playGoal) {

                                    mView.findViewById<RadioButton>(R.id.rbOver).setBackgroundResource(R.drawable.radio_background_gray)
                                    mView.findViewById<RadioButton>(R.id.rbUnder).setBackgroundResource(R.drawable.radio_background_primary)
                                    showOverUnderDialog(
                                        "Predict ${mView.findViewById<RadioButton>(R.id.rbAway).text} Goal Under",
                                        ::playOverUnder,
                                        "no",
                                        "yes"
                                    )
                                } else {
                                    Toast.makeText(context!!, "You already Tipped", Toast.LENGTH_LONG)
                                        .show()
                                }
                            } else {
                                Toast.makeText(context!!, "You already Tipped", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    }

                }
            }
        })
        // Registered after the match observer. The reply handlers read mData for labels, so they
        // rely on a match having arrived before any reply.
        observe()
        return mView
    }

    /**
     * Called for every Match pushed by ShareViewModel. It resets both charts, so vote slices from
     * an earlier reply are replaced by empty hidden charts.
     */
    @SuppressLint("SetTextI18n")
    fun setupUI(data : Match){

        // id!! throws if the match has no id; the other fields are read as given.
        mEstimationId = data.id!!
        mFirstTeamId = data.home
        mSecondTeamId = data.away
        // The match carries no votes yet, so both charts start empty and hidden until a tip
        // response brings the vote shares.
        initEntries(0f, 0f, 0f, 0f, data)
        pieDataSet = PieDataSet(pieEntries, "")
        pieData = PieData(pieDataSet)
        // The chart is given pieData before colors are set; that works because the data set object
        // is the same one the chart now holds.
        mView.findViewById<PieChart>(R.id.pieChart)!!.apply {
            this.data = pieData
            pieDataSet.setColors(*ColorTemplate.JOYFUL_COLORS)
            description.textSize = 18F
            description.textColor = ContextCompat.getColor(this@PlayTipFragment.context!!, R.color.colorPrimary)
        }
        pieDataSet.sliceSpace = 2F
        pieDataSet.valueTextColor = Color.WHITE
        pieDataSet.valueTextSize = 10f
        pieDataSet.sliceSpace = 5f
        mView.findViewById<PieChart>(R.id.pieChart)!!.setDrawSliceText(false)

        // pieData is reused here, so after setupUI it refers to the over/under chart's data.
        pieOverDataSet = PieDataSet(pieOverEntries, "")
        pieData = PieData(pieOverDataSet)
        /**
         * Init pieChart
         */
        mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.apply {
            description.textSize = 18F
            description.textColor = ContextCompat.getColor(this@PlayTipFragment.context!!, R.color.colorPrimary)
            this.data = pieData
            pieOverDataSet.setColors(*ColorTemplate.JOYFUL_COLORS)
        }

        pieOverDataSet.sliceSpace = 2F
        pieOverDataSet.valueTextColor = Color.WHITE
        pieOverDataSet.valueTextSize = 10f
        pieOverDataSet.sliceSpace = 5f
        mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.setDrawSliceText(false)
        /**
         * init UI if play tip enable
         */
            if (data.play_status) {
                if (data.can_play_over_under) {
                    mView.findViewById<RadioGroup>(R.id.rgOverUnder).getChildAt(0).isEnabled = true
                    mView.findViewById<RadioGroup>(R.id.rgOverUnder).getChildAt(1).isEnabled = true
                } else {
                    mView.findViewById<RadioGroup>(R.id.rgOverUnder).getChildAt(0).isEnabled = false
                    mView.findViewById<RadioGroup>(R.id.rgOverUnder).getChildAt(1).isEnabled = false

                }
                if (data.can_play_tip) {
                    mView.findViewById<RadioGroup>(R.id.rgBody).getChildAt(0).isEnabled = true
                    mView.findViewById<RadioGroup>(R.id.rgBody).getChildAt(1).isEnabled = true
                } else {
                    mView.findViewById<RadioGroup>(R.id.rgBody).getChildAt(0).isEnabled = false
                    mView.findViewById<RadioGroup>(R.id.rgBody).getChildAt(1).isEnabled = false

                }
            } else {
                mView.findViewById<RadioGroup>(R.id.rgOverUnder).getChildAt(0).isEnabled = false
                mView.findViewById<RadioGroup>(R.id.rgOverUnder).getChildAt(1).isEnabled = false
                mView.findViewById<RadioGroup>(R.id.rgBody).getChildAt(0).isEnabled = false
                mView.findViewById<RadioGroup>(R.id.rgBody).getChildAt(1).isEnabled = false
            }

        // load team icons into the radio buttons
        with(mView.findViewById<RadioButton>(R.id.rbHome)){
            // Glide, tied to the button's context, decodes the icon at 70x70 with fitCenter and
            // sets it as the button's left compound drawable. onLoadCleared puts the placeholder
            // back, possibly null, so a cleared bitmap is no longer drawn.
            Glide.with(this.context)
                .load("https://tips-storage.example/storage${data.home_team_icon}").apply(
                    RequestOptions().fitCenter()
                )
                .into(object : CustomTarget<Drawable>(70,70) {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        mView.findViewById<RadioButton>(R.id.rbHome).setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        mView.findViewById<RadioButton>(R.id.rbHome).setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                    }
                })
        }
        with(mView.findViewById<RadioButton>(R.id.rbAway)){
            Glide.with(this.context)
                .load("https://tips-storage.example/storage${data.away_team_icon}").apply(
                    RequestOptions().fitCenter()
                )
                .into(object : CustomTarget<Drawable>(70,70) {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        mView.findViewById<RadioButton>(R.id.rbAway).setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        mView.findViewById<RadioButton>(R.id.rbAway).setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                    }
                })
        }

        //init UI
        mView.findViewById<RadioButton>(R.id.rbHome).text = data.home_team_name
        mView.findViewById<RadioButton>(R.id.rbAway).text = data.away_team_name

        // Plain concatenation. For example, odd "2", sign "+" and value "0.5" give "2+0.5"; with a
        // null value the result is "2+".
        mGoal = if (data.over_under_odd_value != null) data.over_under_odd + data.over_under_sign + data.over_under_odd_value
                    else data.over_under_odd + data.over_under_sign

        // Shown through the over_under string resource with mGoal as its format argument.
        mView.findViewById<TextView>(R.id.tvOverUnder).text = getString(R.string.over_under,mGoal)
        mBody = if (data.odd_value != null) data.odd + data.odd_sign + data.odd_value
                    else data.odd + data.odd_sign

    }

    /**
     * Observe view model data class change
     */
    override fun observe() {
        // Success marks the body tip as played and rebuilds the body chart from the reply. Null or
        // zero counts are skipped. For example, home 3 and away 0 yield one slice labelled with
        // the home team name.
        mViewModel.mResponsePlayOddLD.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                playBody = false
                // Old values are cleared before the chart gets a brand-new data set built from a
                // new list.
                mView.findViewById<PieChart>(R.id.pieChart)!!.clearValues()
                pieEntries = ArrayList()

                if (it.data.home_odd_voting != null) {
                    // toFloat on the voting value gives the slice size; a value equal to 0 adds no
                    // slice, so no empty wedge is drawn.
                    if (it.data.home_odd_voting!!.toFloat() != 0f)
                        pieEntries.add(PieEntry(it.data.home_odd_voting!!.toFloat(), mData!!.home_team_name))
                }
                if (it.data.away_odd_voting != null) {
                    if (it.data.away_odd_voting!!.toFloat() != 0f)
                        pieEntries.add(PieEntry(it.data.away_odd_voting!!.toFloat(), mData!!.away_team_name))
                }
                pieDataSet = PieDataSet(pieEntries, "")
                pieData = PieData(pieDataSet)

                mView.findViewById<PieChart>(R.id.pieChart)!!.data = pieData
                pieDataSet.setColors(*ColorTemplate.JOYFUL_COLORS)
                mView.findViewById<PieChart>(R.id.pieChart)!!.description.textSize = 18F
                mView.findViewById<PieChart>(R.id.pieChart)!!.description.textColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
                pieDataSet.sliceSpace = 2F
                pieDataSet.valueTextSize = 10f
                pieDataSet.sliceSpace = 5f
                mView.findViewById<PieChart>(R.id.pieChart)!!.setDrawSliceText(false)

                // Unlike initEntries, this shows the chart even when both counts are null or zero,
                // leaving it visible with no slices.
                mView.findViewById<PieChart>(R.id.pieChart)!!.visibility = View.VISIBLE
            }else{
                // A reply with success false keeps playBody true, so the user can pick again.
                Toast.makeText(context!!,it.message, Toast.LENGTH_LONG).show()
            }
        })
        // Any error string from the view model is shown as a long toast.
        mViewModel.mErrorLD.observe(viewLifecycleOwner, Observer {
            Toast.makeText(context!!,it, Toast.LENGTH_LONG).show()
        })
        // Same flow for the over/under tip, with fixed "over" and "under" labels. On success it
        // also toasts the server message.
        mViewModel.mResponsePlayGoalLD.observe(viewLifecycleOwner, Observer {
            if (it.success){
                playGoal = false
                mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.clearValues()
                pieOverEntries = ArrayList()

                if (it.data.over_tip_voting != null) {
                    if (it.data.over_tip_voting!!.toFloat() != 0f)
                        pieOverEntries.add(PieEntry(it.data.over_tip_voting!!.toFloat(), "over"))
                }
                if (it.data.under_tip_voting != null) {
                    if (it.data.under_tip_voting!!.toFloat() != 0f)
                        pieOverEntries.add(PieEntry(it.data.under_tip_voting!!.toFloat(), "under"))
                }
                pieOverDataSet = PieDataSet(pieOverEntries, "")
                pieData = PieData(pieOverDataSet)

                mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.data = pieData
                pieOverDataSet.setColors(*ColorTemplate.JOYFUL_COLORS)
                mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.description.textSize = 18F
                mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.description.textColor = ContextCompat.getColor(context!!, R.color.colorPrimary)
                pieOverDataSet.sliceSpace = 2F
                pieOverDataSet.valueTextSize = 10f
                pieOverDataSet.sliceSpace = 5f
                mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.visibility = View.VISIBLE
                mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.setDrawSliceText(false)
                Toast.makeText(context!!,it.message, Toast.LENGTH_LONG).show()
            }
            else{
                Toast.makeText(context!!,it.message, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Call tip api
     */
    fun playTip(chooseTeamId: Int,over : String,under : String) {
        mViewModel.playTip(
            ConfigUtils.getInstance().loadToken(),
            ConfigUtils.getInstance().loadUserId(),
            mEstimationId,chooseTeamId,over,under
        )
    }

    /**
     * Call tip api play odd
     */
    fun playOdd(chooseTeamId: Int) {
        // Callback handed to showOddDialog; the team id comes from whichever body button was
        // chosen.
        mViewModel.playOdd(
            ConfigUtils.getInstance().loadToken(),
            ConfigUtils.getInstance().loadUserId(),
            mEstimationId, chooseTeamId
        )
    }

    /**
     * Call tip api play over under
     */
    fun playOverUnder(over: String,under: String) {
        // Callback handed to showOverUnderDialog with the two strings set by the over/under
        // listener.
        mViewModel.playOverUnder(
            ConfigUtils.getInstance().loadToken(),
            ConfigUtils.getInstance().loadUserId(),
            mEstimationId, over, under
        )
    }

    /**
     * Init live pie chart
     */
    private fun initEntries(
        firstTeam: Float, secondTeam: Float,
        over: Float, under: Float,
        data: Match
    ) {
        // New lists on every call, so the data sets setupUI builds next start only with these
        // values.
        pieEntries = ArrayList()
        pieOverEntries = ArrayList()
        // A chart is hidden only when both of its values are 0. For example, (5, 0) shows the body
        // chart with a single home slice.
        if (firstTeam == 0f && secondTeam == 0f){
            mView.findViewById<PieChart>(R.id.pieChart)!!.visibility = View.GONE
        }else{
            mView.findViewById<PieChart>(R.id.pieChart)!!.visibility = View.VISIBLE
        }
        // Zero values add no entry, matching how the reply handlers skip zero counts.
        if (firstTeam != 0f)
            pieEntries.add(PieEntry(firstTeam, data.home_team_name))
        if (secondTeam != 0f)
            pieEntries.add(PieEntry(secondTeam, data.away_team_name))
        // Same rule for the over/under chart, using fixed "over" and "under" labels instead of
        // team names.
        if (over == 0f && under == 0f){
            mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.visibility = View.GONE
        }else{
            mView.findViewById<PieChart>(R.id.pieChartOverUnder)!!.visibility = View.VISIBLE
        }
        if (over != 0f) pieOverEntries.add(PieEntry(over, "over"))
        if (under != 0f) pieOverEntries.add(PieEntry(under, "under"))
    }
}
