/*
 * Supplies an ExpandableListView with rows. Each entry of titleList is a group, and that group's
 * children are the strings stored under the same title in dataList. Group and child rows both
 * inflate list_item and write their text into its listView TextView, and group titles are drawn in
 * bold. Every lookup reads titleList first and then dataList, so each title must be a key in
 * dataList or the !! dereferences throw. ExpandableListData builds a sample map of three titles
 * that can be passed in as dataList.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.TextView

import com.dordeza.goldengoal.R

class CustomExpandableListAdapter(private val context: Context, private val titleList: List<String>,
                                  private val dataList: HashMap<String, List<String>>) : BaseExpandableListAdapter() {



    /**
     * Finds the group title by its position, then indexes that title's list. A title missing from
     * dataList throws on !!, and an out-of-range child position throws from the list.
     */
    override  fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        return this.dataList[this.titleList[listPosition]]!![expandedListPosition]
    }

    /**
     * Child ids are only the position inside the group, so the same ids repeat across groups;
     * hasStableIds returning false tells the list not to rely on them.
     */
    override  fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override  fun getChildView(listPosition: Int, expandedListPosition: Int, isLastChild: Boolean,
                                convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val expandedListText = getChild(listPosition, expandedListPosition) as String
        // Inflates only when the list offers no recycled view; otherwise the recycled row is
        // reused and only its text is replaced.
        if (convertView == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.list_item, null)
        }
        val expandedListTextView = convertView!!.findViewById(R.id.listView) as TextView
        expandedListTextView.text = expandedListText

        return convertView
    }

    /**
     * Sets how many child rows the group shows; an empty list for a title gives a group that
     * expands to nothing.
     */
    override  fun getChildrenCount(listPosition: Int): Int {
        return this.dataList[this.titleList[listPosition]]!!.size
    }

    override  fun getGroup(listPosition: Int): Any {
        return this.titleList[listPosition]
    }

    override  fun getGroupCount(): Int {
        return this.titleList.size
    }

    override  fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override  fun getGroupView(listPosition: Int, isExpanded: Boolean,
                                convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val listTitle = getGroup(listPosition) as String
        if (convertView == null) {
            val layoutInflater = this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.list_item, null)
        }
        val listTitleTextView = convertView!!.findViewById(R.id.listView) as TextView
        val btnPhone = convertView.findViewById(R.id.btnCallPhone) as Button
        listTitleTextView.setTypeface(null, Typeface.BOLD)
        listTitleTextView.text = listTitle
        btnPhone.text


        return convertView
    }

    override  fun hasStableIds(): Boolean {
        return false
    }

    override  fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }



    /**
     * Each read of data builds a new map, so every caller gets a separate copy, and HashMap gives
     * no fixed order for its three keys.
     */
    object ExpandableListData {

        val data: HashMap<String, List<String>>
            get() {

                val expandableListDetail = HashMap<String, List<String>>()

                val myFavCricketPlayers = ArrayList<String>()
                myFavCricketPlayers.add("MS.Dhoni")


                val myFavFootballPlayers = ArrayList<String>()
                myFavFootballPlayers.add("Cristiano Ronaldo")
                myFavFootballPlayers.add("David de Gea")

                val myFavTennisPlayers = ArrayList<String>()
                myFavTennisPlayers.add("Roger Federer")


                expandableListDetail["KBZ Mobile Banking"] = myFavCricketPlayers
                expandableListDetail["Wave Money"] = myFavFootballPlayers
                expandableListDetail["Mobile Banking"] = myFavTennisPlayers

                return expandableListDetail
            }
    }




}
