/*
 * Shows two lists of tips, each read from its own Firebase node, under captions read from two
 * other nodes. onCreateView inflates the layout and swaps fonts when MDetect reports Unicode. It
 * then attaches one caption listener per description node and gives each RecyclerView an adapter
 * from setupFirebaseAdapter. Caption listeners are kept in mCaptionListeners and detached in
 * onDestroyView, while the adapters follow the view lifecycle. Each adapter's onDataChanged shows
 * or hides its own card, hides the shared progress bar and reveals both captions.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.DVo
import com.dordeza.goldengoal.activities.acitvities.utils.FontConverter
import com.dordeza.goldengoal.activities.acitvities.viewholders.ImageViewHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

import me.zalvivan.mdetect.MDetect
import me.zalvivan.mdetect.Rabbit

class TipFragment : BaseFragment() {

    /**
     * Written on every setupFirebaseAdapter call, so after onCreateView it holds the adapter built
     * for "d"; each RecyclerView keeps its own adapter from the return value.
     */
    private var mCAdapter: FirebaseRecyclerAdapter<DVo, ImageViewHolder>? = null
    private var mDAdapter: FirebaseRecyclerAdapter<DVo, ImageViewHolder>? = null
    /**
     * Set in onAttach, which runs before onCreateView, so font conversion and colour lookups can
     * use it.
     */
    private lateinit var mContext: Context
    /**
     * Reassigned for the second list, so after onCreateView it holds the manager of rvD.
     */
    private lateinit var mLayoutManager: LinearLayoutManager
    // The caption listeners write to the view, so they are removed with it.
    private val mCaptionListeners = HashMap<Query, ValueEventListener>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val mView = inflater.inflate(R.layout.fragment_cd, container, false)

        // The twelve static labels, six per list, are refitted only on Unicode devices; otherwise
        // the layout's fonts stay as inflated.
        if (MDetect.isUnicode()) {
            FontConverter.changeTextFont(mView.findViewById(R.id.tvCTime), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvCPweSin), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvCOdds), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvCResult), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvCWin), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvCChoice), mContext)

            FontConverter.changeTextFont(mView.findViewById(R.id.tvdTime), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvDPweSin), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvDOdds), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvDResult), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvDWinorLose), mContext)
            FontConverter.changeTextFont(mView.findViewById(R.id.tvDChoice), mContext)
        }


        //get Description
        val mDatabase = FirebaseDatabase.getInstance().getReference("DetermineDec")

        val cDescriptionRef = mDatabase.child("description")
        // The map keeps the query paired with its listener so onDestroyView can remove exactly
        // this registration; addValueEventListener hands back the listener it was given.
        mCaptionListeners[cDescriptionRef] = cDescriptionRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Every child overwrites the same TextView, so the last child's value is what
                // stays; with no children the caption keeps its previous text.
                for (captionSnapshot in dataSnapshot.children) {
                    val desc = captionSnapshot.getValue<String>(String::class.java)

                    // Only the C caption is made visible here; the D caption becomes visible
                    // through onDataChanged.
                    mView.findViewById<TextView>(R.id.tvCCaption).visibility = View.VISIBLE
                    // Stored text is passed through Rabbit.zg2uni on Unicode devices and shown as
                    // stored otherwise, matching the font choice made above.
                    if (MDetect.isUnicode())
                        mView.findViewById<TextView>(R.id.tvCCaption).text =
                            Rabbit.zg2uni(desc)
                    else
                        mView.findViewById<TextView>(R.id.tvCCaption).text = desc


                }

            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        })

        //get Description
        val mDatabaseDec = FirebaseDatabase.getInstance().getReference("DetermineDec2")

        val dDescriptionRef = mDatabaseDec.child("description")
        // Same pattern as the C caption, on the node DetermineDec2/description.
        mCaptionListeners[dDescriptionRef] = dDescriptionRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                for (captionSnapshot in dataSnapshot.children) {
                    val desc = captionSnapshot.getValue<String>(String::class.java)

                    if (MDetect.isUnicode())
                        mView.findViewById<TextView>(R.id.tvDCaption).text =
                            Rabbit.zg2uni(desc)
                    else
                        mView.findViewById<TextView>(R.id.tvDCaption).text = desc
                }

            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        })
        //RecyclerView Adapter
        mView.findViewById<RecyclerView>(R.id.rvC).adapter = setupFirebaseAdapter("c")
        // With reverseLayout true, items are placed in reverse query order; stackFromEnd together
        // with it anchors the content at the top, so the query's last item shows first.
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true)
        mLayoutManager.stackFromEnd = true
        mView.findViewById<RecyclerView>(R.id.rvC).layoutManager = mLayoutManager

        // Each list needs its own LinearLayoutManager, since a manager can be attached to only one
        // RecyclerView; that is why a new one is built here.
        mView.findViewById<RecyclerView>(R.id.rvD).adapter = setupFirebaseAdapter("d")
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true)
        mLayoutManager.stackFromEnd = true
        mView.findViewById<RecyclerView>(R.id.rvD).layoutManager = mLayoutManager


        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches each caption listener so later database updates no longer write into a
        // destroyed view; clearing the map lets the next onCreateView start empty.
        for ((query, listener) in mCaptionListeners) query.removeEventListener(listener)
        mCaptionListeners.clear()
    }

    private fun setupFirebaseAdapter(path: String): FirebaseRecyclerAdapter<DVo, ImageViewHolder> {
        // The path is used as a root node name, so "c" and "d" are top-level children of the
        // database.
        val query = FirebaseDatabase.getInstance().getReference(path)

        val options = FirebaseRecyclerOptions.Builder<DVo>()
            .setQuery(query, DVo::class.java)
            // The adapters listen while the view lives, so a view built again drops the old ones.
            .setLifecycleOwner(viewLifecycleOwner)
            .build()
        // A fresh anonymous adapter is built per call; path is captured by it, so onDataChanged
        // knows which card it controls.
        mCAdapter = object : FirebaseRecyclerAdapter<DVo, ImageViewHolder>(options) {


            private var mHolder: ImageViewHolder? = null
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_c, parent, false)
                return ImageViewHolder(view)
            }


            // Every bind sets all six fields and the result colour, so a recycled holder never
            // keeps text or colour from an earlier row.
            override fun onBindViewHolder(holder: ImageViewHolder, position: Int, model: DVo) {
                mHolder = holder
                //data model
                if (MDetect.isUnicode()) {
                    // On Unicode devices each field of the model goes through Rabbit.zg2uni, the
                    // same conversion used for the captions.
                    holder.itemView.findViewById<TextView>(R.id.tvPTime).text =
                        Rabbit.zg2uni(model.time)
                    holder.itemView.findViewById<TextView>(R.id.tvfirstTeam).text =
                        Rabbit.zg2uni(model.pweSin)
                    holder.itemView.findViewById<TextView>(R.id.tvOdds).text =
                        Rabbit.zg2uni(model.odds)
                    holder.itemView.findViewById<TextView>(R.id.tvResult).text =
                        Rabbit.zg2uni(model.result)
                    holder.itemView.findViewById<TextView>(R.id.tvWin).text =
                        Rabbit.zg2uni(model.winLose)
                    holder.itemView.findViewById<TextView>(R.id.tvChoice).text =
                        Rabbit.zg2uni(model.choice)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvPTime).text = model.time
                    holder.itemView.findViewById<TextView>(R.id.tvfirstTeam).text = model.pweSin
                    holder.itemView.findViewById<TextView>(R.id.tvOdds).text = model.odds
                    holder.itemView.findViewById<TextView>(R.id.tvResult).text = model.result
                    holder.itemView.findViewById<TextView>(R.id.tvWin).text = model.winLose
                    holder.itemView.findViewById<TextView>(R.id.tvChoice).text = model.choice
                }
                // The check uses the stored value, not the converted one, and ignores case. Values
                // other than "win" or "lose" get the row's plain text colour back.
                if (model.winLose.toLowerCase() == "win")
                    // Example: a stored "Win" is lowered to "win" and turns the text light green;
                    // "LOSE" becomes "lose" and turns it dark red.
                    holder.itemView.findViewById<TextView>(R.id.tvWin).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            android.R.color.holo_green_light
                        )
                    )
                else if (model.winLose.toLowerCase() == "lose")
                    holder.itemView.findViewById<TextView>(R.id.tvWin).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            android.R.color.holo_red_dark
                        )
                    )
                else
                    holder.itemView.findViewById<TextView>(R.id.tvWin).setTextColor(
                        ContextCompat.getColor(mContext, R.color.list_text)
                    )
            }

            // Called once the adapter has applied its data; itemCount is the number of rows
            // currently loaded for this path.
            override fun onDataChanged() {
                // Only the branch for this adapter's own path runs, so the "c" adapter never
                // touches cardD and vice versa; an empty result hides the card.
                if (path == "c" && itemCount != 0) {
                    requireView().findViewById<CardView>(R.id.cardC).visibility = View.VISIBLE
                } else if (path == "c" && itemCount == 0) {
                    requireView().findViewById<CardView>(R.id.cardC).visibility = View.GONE
                }


                if (path == "d" && itemCount != 0) {
                    requireView().findViewById<CardView>(R.id.cardD).visibility = View.VISIBLE
                } else if (path == "d" && itemCount == 0) {
                    requireView().findViewById<CardView>(R.id.cardD).visibility = View.GONE
                }
                // The progress bar is shared, so whichever adapter reports first hides it for both
                // lists.
                requireView().findViewById<ProgressBar>(R.id.progressBarCD).visibility =
                    View.GONE
                // Both captions are revealed here even if their description listeners have not
                // delivered text yet.
                requireView().findViewById<TextView>(R.id.tvCCaption).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvDCaption).visibility = View.VISIBLE
            }


        }
        // Returns the adapter just built, which the caller attaches to the matching RecyclerView.
        return mCAdapter!!
    }


}
