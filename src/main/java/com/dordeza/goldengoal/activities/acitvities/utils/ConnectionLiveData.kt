/*
 * LiveData that registers ConnectivityReceiver only while it has active observers and passes the
 * receiver's callbacks on as its value.
 */
package com.dordeza.goldengoal.activities.acitvities.utils

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.lifecycle.LiveData

/**
 * Emits the connection state while observed: the current one first, then each change that
 * ConnectivityReceiver reports.
 */
class ConnectionLiveData(private val context: Context) : LiveData<Boolean>(),
    ConnectivityReceiver.ConnectivityReceiverListener {

    private val mReceiver = ConnectivityReceiver()

    override fun onActive() {
        // Set synchronously so a new observer gets the current state at once, before any broadcast
        // arrives.
        value = mReceiver.isConnectedOrConnecting(context)
        // The listener is a single static slot, so the instance that became active last is the one
        // that receives the callbacks.
        ConnectivityReceiver.connectivityReceiverListener = this
        context.registerReceiver(mReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        context.unregisterReceiver(mReceiver)
        ConnectivityReceiver.connectivityReceiverListener = null
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        postValue(isConnected)
    }
}
