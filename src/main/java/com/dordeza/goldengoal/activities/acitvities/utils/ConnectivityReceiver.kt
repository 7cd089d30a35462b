/*
 * Reports network availability to one listener whenever the system delivers a broadcast to this
 * receiver. The listener sits in a companion field, so it is set before broadcasts arrive, and
 * broadcasts are ignored while it is null.
 */
package com.dordeza.goldengoal.activities.acitvities.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {
    companion object{
        var connectivityReceiverListener: ConnectivityReceiverListener? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        connectivityReceiverListener?.onNetworkConnectionChanged(isConnectedOrConnecting(context))

    }

    fun isConnectedOrConnecting(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = cm?.activeNetworkInfo
        // A missing ConnectivityManager or no active network both count as not connected.
        return activeNetwork?.isConnected ?: false
    }

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }
}
