/*
 * Turns connectivity broadcasts into a single connected flag and hands it to a listener list
 * shared across the whole process. Listeners are managed through companion methods that take Any?,
 * silently rejecting objects that are not a NetworkChangeListener as well as duplicates. On each
 * broadcast the receiver reads the active network once, takes the list size, then calls every
 * listener in insertion order.
 */
package cn.torvorio.library_framework.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class MyNetworkChangeReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Held in the companion, so every receiver instance notifies the same listeners.
         */
        private val listeners = ArrayList<NetworkChangeListener>()

        @Suppress("unused")
        fun addListener(networkChangeListener: Any?): Boolean {
            try {
                if (networkChangeListener is NetworkChangeListener && !listeners.contains(networkChangeListener)) {
                    return listeners.add(networkChangeListener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        @Suppress("unused")
        fun clearListeners() {
            try {
                listeners.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Suppress("unused")
        fun removeListener(networkChangeListener: Any?): Boolean {
            try {
                if (networkChangeListener is NetworkChangeListener && listeners.contains(networkChangeListener)) {
                    return listeners.remove(networkChangeListener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        val isConnected: Boolean
        val count: Int
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null active network counts as disconnected.
            isConnected = networkInfo != null && networkInfo.isConnected
            // The size is read once here, so the loop below runs over this count.
            count = listeners.size
        } catch (e: Exception) {
            e.printStackTrace();
            return;
        }
        for (i in 0 until count) {
            try {
                // Exceptions from one listener are dropped so the remaining listeners are still
                // called.
                listeners[i].onConnectivityChanged(isConnected)
            } catch (_: Exception) {
            }
        }
    }

    interface NetworkChangeListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }
}
