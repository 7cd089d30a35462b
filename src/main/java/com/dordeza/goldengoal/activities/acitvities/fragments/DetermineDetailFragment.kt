/*
 * Shows the details of one match, taken from the Match that the activity-scoped ShareViewModel
 * publishes. onCreateView inflates the layout and subscribes to that LiveData. Each Match it
 * delivers is stored and passed to setUI, which rewrites the screen. setUI picks one of two
 * near-identical branches from the ConfigUtils Unicode setting; they differ in which texts pass
 * through Rabbit.uni2zg. In both branches most sections are shown when their field is present, and
 * for percentages numeric, and hidden otherwise. getColorCode turns each recent-result character
 * into a color for the five result slots.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ShareViewModel
import me.zalvivan.mdetect.Rabbit

/**
 * Holds only the inflated view and the last Match. Everything on screen is rebuilt by setUI each
 * time the shared LiveData emits, so a new Match replaces the previous one. The exception is
 * result slots that the new Match does not reach, described at the slot loop.
 */
class DetermineDetailFragment : BaseFragment() {
    /**
     * Root of the inflated layout. Every lookup in setUI goes through it, so calling setUI before
     * onCreateView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: View
    /**
     * Latest Match from the shared view model. It is assigned in the observer just before setUI
     * gets the same value.
     */
    private lateinit var data :Match
    private var mContent=""
    /**
     * Assigns mView before subscribing. The observer fires only once the view lifecycle is active,
     * so the view is always there when setUI first runs.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. A view that already has a parent cannot be added again.
        mView = inflater.inflate(R.layout.fragment_news, container, false)

        // The view model is requested from the host activity rather than from this fragment. It is
        // therefore the same ShareViewModel instance that other fragments of that activity get,
        // and this fragment sees the Match they publish. activity!! throws if the fragment is not
        // attached.
        val model = ViewModelProviders.of(activity!!).get(ShareViewModel::class.java)
        // The view is the lifecycle owner, so a view built again in the pager adds no second
        // observer. LiveData delivers the current value when the observer becomes active, and each
        // later Match triggers a full setUI.
        model.data.observe(viewLifecycleOwner,object : Observer<Match> {
            override fun onChanged(it: Match) {
                // Stored first, so the field always matches what is on screen.
                data = it
                setUI(data)

            }

        })
        return mView
    }

   /**
    * Rewrites every section from one Match. It is public and reads mView and context, so a caller
    * outside the observer must wait until the view exists and the fragment is attached; each
    * context!! throws otherwise. The branch is chosen on every call, so a changed ConfigUtils
    * setting takes effect with the next Match without rebuilding the view.
    */
   fun setUI(data:Match)
   {
        // A missing description leaves tvDetails empty. Every '\n' is replaced by the JVM line
        // separator before display.
        val content=data.description.orEmpty().replace("\n",  System.getProperty("line.separator")!!)
       // Without Unicode support the texts are converted to Zawgyi
       if (!ConfigUtils.getInstance().isUniCode()) {
           // tvDetails is always written, even for a null description, so it never keeps text from
           // an earlier Match.
           mView.findViewById<TextView>(R.id.tvDetails).setText(Rabbit.uni2zg(content))
           if (data.home_can_win != null && data.home_can_win!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex())) {
               mView.findViewById<TextView>(R.id.tvHomeWinPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressHomeWin).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvHomeWin).visibility = View.VISIBLE
               // The label shows the converted field with its '%' kept, while the bar gets the
               // stripped number.
               mView.findViewById<TextView>(R.id.tvHomeWinPercent).text = Rabbit.uni2zg(data.home_can_win)
               mView.findViewById<ProgressBar>(R.id.progressHomeWin).progress =
                   data.home_can_win!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               // The label, bar and title are hidden together, so a row never shows one without
               // the others.
               mView.findViewById<TextView>(R.id.tvHomeWinPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressHomeWin).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvHomeWin).visibility = View.GONE
           }
           // Same numeric test, label and progress rule as the home-win row, applied to can_draw.
           if (data.can_draw != null && data.can_draw!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvDrawPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressDraw).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvDraw).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvDrawPercent).text = Rabbit.uni2zg(data.can_draw)
               mView.findViewById<ProgressBar>(R.id.progressDraw).progress =
                   data.can_draw!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvDrawPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressDraw).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvDraw).visibility = View.GONE
           }
           // Same pattern for away_can_win: "45%" shows the label "45%" and progress 45.
           if (data.away_can_win != null && data.away_can_win!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvAwayWinPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressAwayWin).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvAwayWin).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvAwayWinPercent).text =
                   Rabbit.uni2zg(data.away_can_win!!)
               mView.findViewById<ProgressBar>(R.id.progressAwayWin).progress =
                   data.away_can_win!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvAwayWinPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressAwayWin).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvAwayWin).visibility = View.GONE
           }
           // Over and under follow the same test. Only a numeric value shows the label, title and
           // bar; anything else hides all three.
           if (data.over != null && data.over!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvGoalOverPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressGoalOver).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvGoalOver).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvGoalOverPercent).text =
                   Rabbit.uni2zg(data.over!!)
               mView.findViewById<ProgressBar>(R.id.progressGoalOver).progress =
                   data.over!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvGoalOverPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressGoalOver).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvGoalOver).visibility = View.GONE
           }
           // Same rule for the under percentage.
           if (data.under != null && data.under!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvGoalUnderPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressGoalUnder).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvGoalUnder).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvGoalUnderPercent).text =
                   Rabbit.uni2zg(data.under!!)
               mView.findViewById<ProgressBar>(R.id.progressGoalUnder).progress =
                   data.under!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvGoalUnderPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressGoalUnder).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvGoalUnder).visibility = View.GONE
           }
           // The three body texts are only null-checked, so an empty string still shows its row.
           // Each value is inserted into a string resource as a format argument, and in neither
           // branch does it pass through Rabbit.uni2zg.
           if (data.start_body != null) {
               mView.findViewById<TextView>(R.id.tvStartBody).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvStartBody).text =
                   getString(R.string.start_body, data.start_body)
           } else {
               mView.findViewById<TextView>(R.id.tvStartBody).visibility = View.GONE
           }
           if (data.morning_body != null) {
               mView.findViewById<TextView>(R.id.tvMorningBody).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvMorningBody).text =
                   getString(R.string.morning_body, data.morning_body)
           } else {
               mView.findViewById<TextView>(R.id.tvMorningBody).visibility = View.GONE
           }
           if (data.evening_body != null) {
               mView.findViewById<TextView>(R.id.tvEveningBody).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvEveningBody).text =
                   getString(R.string.evening_body, data.evening_body)
           } else {
               mView.findViewById<TextView>(R.id.tvEveningBody).visibility = View.GONE
           }
           // Unlike the percentages, a stand level is shown whenever it is non-null, with no
           // numeric check. The title is built from home_team_name, and the level goes into the
           // separate percent view.
           if (data.home_stand_level != null) {
               mView.findViewById<TextView>(R.id.tvHomeStandPercent).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvHomeStand).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvHomeStand).text =
                   getString(R.string.home_stand, data.home_team_name)
               mView.findViewById<TextView>(R.id.tvHomeStandPercent).text =
                   Rabbit.uni2zg(data.home_stand_level)
           } else {
               mView.findViewById<TextView>(R.id.tvHomeStandPercent).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvHomeStand).visibility = View.GONE
           }
           // Mirrors the home stand row, with away_team_name in the title.
           if (data.away_stand_level != null) {
               mView.findViewById<TextView>(R.id.tvAwayStandPercent).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvAwayStand).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvAwayStand).text =
                   getString(R.string.away_stand, data.away_team_name)
               mView.findViewById<TextView>(R.id.tvAwayStandPercent).text =
                   Rabbit.uni2zg(data.away_stand_level)
           } else {
               mView.findViewById<TextView>(R.id.tvAwayStandPercent).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvAwayStand).visibility = View.GONE
           }
           // tvDescription repeats the description that tvDetails already shows, but here it is
           // set without uni2zg and without the line-separator replacement. It is hidden only on
           // null, so an empty description leaves it visible but blank.
           if (data.description != null) {
               mView.findViewById<TextView>(R.id.tvDescription).setText(data.description!!)
               mView.findViewById<TextView>(R.id.tvDescription).visibility = View.VISIBLE
           } else {
               mView.findViewById<TextView>(R.id.tvDescription).visibility = View.GONE
           }
           // The recent-results row is shown whenever the field is non-null, even if it holds no
           // result characters.
           if (data.home_last_matchs != null) {
               mView.findViewById<TextView>(R.id.tvHomeLastMatch).visibility = View.VISIBLE
               mView.findViewById<LinearLayout>(R.id.llHomeLastMatch).visibility = View.VISIBLE
               // Commas are dropped and each remaining character becomes one result, so
               // "W,D,L,W,W" becomes "WDLWW". Spaces are kept, so "W, D" yields 'W', ' ', 'D', and
               // the space takes a slot with the fallback color.
               val matchList = data.home_last_matchs!!.filterNot { ",".contains(it) }
               // Characters map to the five slots by position, and anything from the sixth on is
               // ignored. With fewer than five, the unused slots are not touched and keep the text
               // and color from the layout or from an earlier Match.
               for ((i, c) in matchList.withIndex()) {
                   when (i) {
                       0 -> {
                           mView.findViewById<TextView>(R.id.tvHomeFirst).text = c.toString()
                           // The first slot gets a rounded drawable. mutate() gives this view its
                           // own drawable state, so tinting it does not recolor other views that
                           // load the same resource. drawable!! throws if the resource cannot be
                           // loaded.
                           val drawable = AppCompatResources.getDrawable(context!!, R.drawable.text_view_rounded_corner)
                           val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
                           // matchList[0] is the same character as c. getColorCode turns it into a
                           // color resource id and getColor resolves it, so 'W' becomes the value
                           // of R.color.win.
                           DrawableCompat.setTint(
                               wrappedDrawable,
                               ContextCompat.getColor(context!!, getColorCode(matchList[0].toString()))
                           )

                           mView.findViewById<TextView>(R.id.tvHomeFirst).background=wrappedDrawable
                       }
                       1 -> {
                           mView.findViewById<TextView>(R.id.tvHomeSecond).text = c.toString()
                           // The middle slots use a plain color background, which replaces any
                           // drawable the view had.
                           mView.findViewById<TextView>(R.id.tvHomeSecond).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[1].toString())))
                       }
                       2 -> {
                           mView.findViewById<TextView>(R.id.tvHomeThird).text = c.toString()
                            mView.findViewById<TextView>(R.id.tvHomeThird).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[2].toString())))
                       }
                       3 -> {
                           mView.findViewById<TextView>(R.id.tvHomeFourth).text = c.toString()
                           mView.findViewById<TextView>(R.id.tvHomeFourth).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[3].toString())))
                       }
                       4 -> {
                           mView.findViewById<TextView>(R.id.tvHomeFifth).text = c.toString()
                           // The fifth slot uses the right-hand rounded drawable, mutated and
                           // tinted the same way as the first.
                           val drawable = AppCompatResources.getDrawable(context!!, R.drawable.text_view_rounded_corner_right)
                           val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
                           DrawableCompat.setTint(
                               wrappedDrawable,
                               ContextCompat.getColor(context!!, getColorCode(matchList[4].toString()))
                           )

                           mView.findViewById<TextView>(R.id.tvHomeFifth).background=wrappedDrawable
                       }
                   }


               }
           } else {
               mView.findViewById<TextView>(R.id.tvHomeLastMatch).visibility = View.GONE
               mView.findViewById<LinearLayout>(R.id.llHomeLastMatch).visibility = View.GONE
           }
           // The away row mirrors the home row but uses the llLastMatch container and the tvLast
           // slot views.
           if (data.away_last_matchs != null) {
               mView.findViewById<TextView>(R.id.tvAwayLastMatch).visibility = View.VISIBLE
               mView.findViewById<LinearLayout>(R.id.llLastMatch).visibility = View.VISIBLE
               // Same comma stripping and slot mapping as for home_last_matchs, with the same
               // effect on short or long strings.
               val matchList = data.away_last_matchs!!.filterNot { ",".contains(it) }
               for ((i, c) in matchList.withIndex()) {
                   when (i) {
                       0 -> {
                           mView.findViewById<TextView>(R.id.tvLastFirst).text = c.toString()
                           val drawable = AppCompatResources.getDrawable(context!!, R.drawable.text_view_rounded_corner)
                           val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
                           DrawableCompat.setTint(
                               wrappedDrawable,
                               ContextCompat.getColor(context!!, getColorCode(matchList[0].toString()))
                           )

                           mView.findViewById<TextView>(R.id.tvLastFirst).background=wrappedDrawable
                       }
                       1 -> {
                           mView.findViewById<TextView>(R.id.tvLastSecond).text = c.toString()
                           mView.findViewById<TextView>(R.id.tvLastSecond).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[1].toString())))
                       }
                       2 -> {
                           mView.findViewById<TextView>(R.id.tvLastThird).text = c.toString()
                            mView.findViewById<TextView>(R.id.tvLastThird).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[2].toString())))
                       }
                       3 -> {
                           mView.findViewById<TextView>(R.id.tvLastFourth).text = c.toString()
                          mView.findViewById<TextView>(R.id.tvLastFourth).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[3].toString())))
                       }
                       4 -> {
                           mView.findViewById<TextView>(R.id.tvLastFifth).text = c.toString()
                           val drawable = AppCompatResources.getDrawable(context!!, R.drawable.text_view_rounded_corner_right)
                           val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
                           DrawableCompat.setTint(
                               wrappedDrawable,
                               ContextCompat.getColor(context!!, getColorCode(matchList[4].toString()))
                           )

                           mView.findViewById<TextView>(R.id.tvLastFifth).background=wrappedDrawable
                       }
                   }


               }
           } else {
               mView.findViewById<TextView>(R.id.tvAwayLastMatch).visibility = View.GONE
               mView.findViewById<LinearLayout>(R.id.llLastMatch).visibility = View.GONE
           }
       }
        else
       {
           // tvDetails gets the description without uni2zg, but the line-separator replacement
           // done above still applies.
           mView.findViewById<TextView>(R.id.tvDetails).setText(content)
           // The numeric test matches the converted branch. The home-win label here still passes
           // through Rabbit.uni2zg, while the draw, away-win, over and under labels below are set
           // from the raw field.
           if (data.home_can_win != null && data.home_can_win!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvHomeWinPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressHomeWin).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvHomeWin).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvHomeWinPercent).text = Rabbit.uni2zg(data.home_can_win)
               mView.findViewById<ProgressBar>(R.id.progressHomeWin).progress =
                   data.home_can_win!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvHomeWinPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressHomeWin).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvHomeWin).visibility = View.GONE
           }
           if (data.can_draw != null && data.can_draw!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvDrawPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressDraw).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvDraw).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvDrawPercent).text = data.can_draw
               // Progress is derived exactly as in the other branch, so "40%" gives 40 and "40.7%"
               // also gives 40.
               mView.findViewById<ProgressBar>(R.id.progressDraw).progress =
                   data.can_draw!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvDrawPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressDraw).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvDraw).visibility = View.GONE
           }
           if (data.away_can_win != null && data.away_can_win!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvAwayWinPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressAwayWin).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvAwayWin).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvAwayWinPercent).text = data.away_can_win!!
               mView.findViewById<ProgressBar>(R.id.progressAwayWin).progress =
                   data.away_can_win!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvAwayWinPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressAwayWin).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvAwayWin).visibility = View.GONE
           }
           if (data.over != null && data.over!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvGoalOverPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressGoalOver).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvGoalOver).visibility = View.VISIBLE
               // Raw text, '%' included; the bar below gets the stripped and truncated number.
               mView.findViewById<TextView>(R.id.tvGoalOverPercent).text = data.over!!
               mView.findViewById<ProgressBar>(R.id.progressGoalOver).progress =
                   data.over!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvGoalOverPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressGoalOver).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvGoalOver).visibility = View.GONE
           }
           if (data.under != null && data.under!!.filterNot { "%".contains(it) }.matches("-?\\d+(\\.\\d+)?".toRegex()
               )
           ) {
               mView.findViewById<TextView>(R.id.tvGoalUnderPercent).visibility = View.VISIBLE
               mView.findViewById<ProgressBar>(R.id.progressGoalUnder).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvGoalUnder).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvGoalUnderPercent).text = data.under!!
               mView.findViewById<ProgressBar>(R.id.progressGoalUnder).progress =
                   data.under!!.filterNot { "%".contains(it) }.toDouble().toInt()
           } else {
               mView.findViewById<TextView>(R.id.tvGoalUnderPercent).visibility = View.GONE
               mView.findViewById<ProgressBar>(R.id.progressGoalUnder).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvGoalUnder).visibility = View.GONE
           }
           // The body rows behave exactly as in the converted branch, since they never pass
           // through uni2zg.
           if (data.start_body != null) {
               mView.findViewById<TextView>(R.id.tvStartBody).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvStartBody).text =
                   getString(R.string.start_body, data.start_body)
           } else {
               mView.findViewById<TextView>(R.id.tvStartBody).visibility = View.GONE
           }
           if (data.morning_body != null) {
               mView.findViewById<TextView>(R.id.tvMorningBody).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvMorningBody).text =
                   getString(R.string.morning_body, data.morning_body)
           } else {
               mView.findViewById<TextView>(R.id.tvMorningBody).visibility = View.GONE
           }
           if (data.evening_body != null) {
               mView.findViewById<TextView>(R.id.tvEveningBody).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvEveningBody).text =
                   getString(R.string.evening_body, data.evening_body)
           } else {
               mView.findViewById<TextView>(R.id.tvEveningBody).visibility = View.GONE
           }
           // Stand levels are shown as stored, without conversion, under the same null-only check
           // and with the team name in the title.
           if (data.home_stand_level != null) {
               mView.findViewById<TextView>(R.id.tvHomeStandPercent).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvHomeStand).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvHomeStand).text =
                   getString(R.string.home_stand, data.home_team_name)
               mView.findViewById<TextView>(R.id.tvHomeStandPercent).text = data.home_stand_level
           } else {
               mView.findViewById<TextView>(R.id.tvHomeStandPercent).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvHomeStand).visibility = View.GONE
           }
           if (data.away_stand_level != null) {
               mView.findViewById<TextView>(R.id.tvAwayStandPercent).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvAwayStand).visibility = View.VISIBLE
               mView.findViewById<TextView>(R.id.tvAwayStand).text =
                   getString(R.string.away_stand, data.away_team_name)
               mView.findViewById<TextView>(R.id.tvAwayStandPercent).text = data.away_stand_level
           } else {
               mView.findViewById<TextView>(R.id.tvAwayStandPercent).visibility = View.GONE
               mView.findViewById<TextView>(R.id.tvAwayStand).visibility = View.GONE
           }
           // Same null-only rule for tvDescription, with the raw description text.
           if (data.description != null) {
               mView.findViewById<TextView>(R.id.tvDescription).text = data.description!!
               mView.findViewById<TextView>(R.id.tvDescription).visibility = View.VISIBLE
           } else {
               mView.findViewById<TextView>(R.id.tvDescription).visibility = View.GONE
           }
           // Result slots are filled exactly as in the converted branch. Each character goes
           // through getColorCode either way, and uni2zg is never applied to them.
           if (data.home_last_matchs != null) {
               mView.findViewById<TextView>(R.id.tvHomeLastMatch).visibility = View.VISIBLE
               mView.findViewById<LinearLayout>(R.id.llHomeLastMatch).visibility = View.VISIBLE
               val matchList = data.home_last_matchs!!.filterNot { ",".contains(it) }
               for ((i, c) in matchList.withIndex()) {
                   when (i) {
                       0 -> {
                           mView.findViewById<TextView>(R.id.tvHomeFirst).text = c.toString()
                           val drawable = AppCompatResources.getDrawable(context!!, R.drawable.text_view_rounded_corner)
                           val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
                           DrawableCompat.setTint(
                               wrappedDrawable,
                               ContextCompat.getColor(context!!, getColorCode(matchList[0].toString()))
                           )

                           mView.findViewById<TextView>(R.id.tvHomeFirst).background=wrappedDrawable
                       }
                       1 -> {
                           mView.findViewById<TextView>(R.id.tvHomeSecond).text = c.toString()
                           mView.findViewById<TextView>(R.id.tvHomeSecond).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[1].toString())))
                       }
                       2 -> {
                           mView.findViewById<TextView>(R.id.tvHomeThird).text = c.toString()
                            mView.findViewById<TextView>(R.id.tvHomeThird).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[2].toString())))
                       }
                       3 -> {
                           mView.findViewById<TextView>(R.id.tvHomeFourth).text = c.toString()
                           mView.findViewById<TextView>(R.id.tvHomeFourth).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[3].toString())))
                       }
                       4 -> {
                           mView.findViewById<TextView>(R.id.tvHomeFifth).text = c.toString()
                           val drawable = AppCompatResources.getDrawable(context!!, R.drawable.text_view_rounded_corner_right)
                           val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
                           DrawableCompat.setTint(
                               wrappedDrawable,
                               ContextCompat.getColor(context!!, getColorCode(matchList[4].toString()))
                           )

                           mView.findViewById<TextView>(R.id.tvHomeFifth).background=wrappedDrawable
                       }
                   }


               }
           } else {
               mView.findViewById<TextView>(R.id.tvHomeLastMatch).visibility = View.GONE
               mView.findViewById<LinearLayout>(R.id.llHomeLastMatch).visibility = View.GONE
           }
           // Away results here match the converted branch, including leaving slots untouched when
           // fewer than five characters remain.
           if (data.away_last_matchs != null) {
               mView.findViewById<TextView>(R.id.tvAwayLastMatch).visibility = View.VISIBLE
               mView.findViewById<LinearLayout>(R.id.llLastMatch).visibility = View.VISIBLE
               val matchList = data.away_last_matchs!!.filterNot { ",".contains(it) }
               for ((i, c) in matchList.withIndex()) {
                   when (i) {
                       0 -> {
                           mView.findViewById<TextView>(R.id.tvLastFirst).text = c.toString()
                           val drawable = AppCompatResources.getDrawable(context!!, R.drawable.text_view_rounded_corner)
                           val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
                           DrawableCompat.setTint(
                               wrappedDrawable,
                               ContextCompat.getColor(context!!, getColorCode(matchList[0].toString()))
                           )

                           mView.findViewById<TextView>(R.id.tvLastFirst).background=wrappedDrawable
                       }
                       1 -> {
                           mView.findViewById<TextView>(R.id.tvLastSecond).text = c.toString()
                           mView.findViewById<TextView>(R.id.tvLastSecond).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[1].toString())))
                       }
                       2 -> {
                           mView.findViewById<TextView>(R.id.tvLastThird).text = c.toString()
                            mView.findViewById<TextView>(R.id.tvLastThird).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[2].toString())))
                       }
                       3 -> {
                           mView.findViewById<TextView>(R.id.tvLastFourth).text = c.toString()
                          mView.findViewById<TextView>(R.id.tvLastFourth).setBackgroundColor(ContextCompat.getColor(context!!,getColorCode(matchList[3].toString())))
                       }
                       4 -> {
                           mView.findViewById<TextView>(R.id.tvLastFifth).text = c.toString()
                           val drawable = AppCompatResources.getDrawable(context!!, R.drawable.text_view_rounded_corner_right)
                           val wrappedDrawable = DrawableCompat.wrap(drawable!!.mutate())
                           DrawableCompat.setTint(
                               wrappedDrawable,
                               ContextCompat.getColor(context!!, getColorCode(matchList[4].toString()))
                           )

                           mView.findViewById<TextView>(R.id.tvLastFifth).background=wrappedDrawable
                       }
                   }


               }
           } else {
               mView.findViewById<TextView>(R.id.tvAwayLastMatch).visibility = View.GONE
               mView.findViewById<LinearLayout>(R.id.llLastMatch).visibility = View.GONE
           }
       }
    }

    // Maps a result letter (w, d, l) to its color resource
    private fun getColorCode(result :String):Int
    {

        // The input is lowercased first, so 'W' and 'w' both give win. Callers pass one-character
        // strings; a longer string such as "win" matches no case.
        return if (result.toLowerCase() == "l") {
            R.color.loose
        } else if (result.toLowerCase() == "d") {
            R.color.draw
        } else if (result.toLowerCase() == "w") {
            R.color.win
        } else {
            // Any other input, such as a space left in the results string or an unexpected letter,
            // gets detailBackgroundColor instead of failing.
            R.color.detailBackgroundColor
        }
    }

}
