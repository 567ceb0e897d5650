/*
 * Keeps one process-wide last location and passes position changes to registered listeners, backed
 * by a LocationConfig provider that defaults to the platform network provider. init must run
 * first: it stores the context, attaches the provider and, once the app config is ready, calls
 * start, which loads the last known fix and registers a one-shot no-op listener so updates begin.
 * Provider fixes go through updateLocation, which decides whether the position moved.
 * notifyListeners then copies the listener list, drops one-shot entries and stops updates when
 * none remain. formatDistance treats distances as meters.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import cn.torvorio.library_framework.app.MyBaseApp

import app.api.LocationConfig

import androidx.core.content.ContextCompat

import java.text.DecimalFormat

@SuppressLint("StaticFieldLeak")
class LocationTracker private constructor() {

    /**
     * The location, provider and listener list live in the companion, so they outlast the tracker
     * object and are shared through the single instance from getOrCreate.
     */
    companion object {
        private const val debug = false
        
        /**
         * These codes are passed as the type argument of PositionListener.onUpdate; addListener
         * passes 0 when it rejects a listener.
         */
        const val TYPE_LAST_KNOWN = 1
        const val TYPE_UPDATE = 2
        const val TYPE_MAP = 3

        /**
         * updateLocation changes this object in place, so a Location already handed to a listener
         * can change after it was delivered.
         */
        private var lastLocation: Location? = null
        @SuppressLint("StaticFieldLeak")
        private var instance: LocationTracker? = null
        private var provider: LocationConfig? = null
        /**
         * notifyListeners, addListener and removeListener lock the tracker instance while changing
         * this list.
         */
        private val listeners = ArrayList<Entry>()

        @SuppressLint("StaticFieldLeak")
        fun getOrCreate(): LocationTracker {
            // Double-checked creation locked on the companion; the local copy keeps both reads and
            // the return on one reference.
            var i = instance
            if (i == null) {
                synchronized(this) {
                    i = instance
                    if (i == null) {
                        i = LocationTracker()
                        instance = i
                    }
                }
            }
            return i!!
        }
    }

    interface PositionListener {
        fun onUpdate(type: Int, location: Location?)
    }

    /**
     * startUpdates registers one of these only so that the list is not empty and the provider
     * starts requesting fixes.
     */
    private class NoopListener : PositionListener {
        override fun onUpdate(type: Int, location: Location?) {}
    }

    interface LocationCallback {
        fun onLocation(location: Location?)
    }

    private class SystemLocationProvider : LocationConfig {
        private var context: Context? = null
        private var locationManager: LocationManager? = null
        private var listener: LocationListener? = null

        /**
         * Must be called before the other methods; until then hasPermission and isAvailable return
         * false and the location calls return null or false.
         */
        override fun attach(context: Context) {
            this.context = context
            this.locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        override fun hasPermission(): Boolean {
            val context = this.context ?: return false
            // Either the coarse or the fine location permission is enough.
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
        }

        @SuppressLint("MissingPermission")
        override fun getLastKnownLocation(): Location? {
            return try {
                val lm = this.locationManager
                // Gives null when the manager is missing, permission is absent or the network
                // provider is disabled; an exception from the platform is also turned into null.
                if (lm != null && hasPermission() && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.apply {
                        extras = Bundle().apply {
                            putString("province", "")
                            putString("city", "")
                            putString("address", "")
                        }
                    }
                } else null
            } catch (ignored: Exception) {
                null
            }
        }

        @SuppressLint("MissingPermission")
        override fun requestUpdates(listener: LocationCallback): Boolean {
            val manager = locationManager
            if (manager != null && hasPermission()) {
                // Any earlier platform listener is unregistered before a new one is made, so at
                // most one stays registered.
                listener?.let { this.listener?.apply { manager.removeUpdates(this) } }
                val newListener = NetworkListener(listener)
                this.listener = newListener
                if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    // Asks for fixes at least 5000 ms and 5 meters apart. If the network provider
                    // is disabled the method returns false, but the new listener has already
                    // replaced the old one.
                    manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000L, 5.0f, newListener)
                    return true
                }
            }
            return false
        }

        override fun isAvailable(): Boolean {
            return hasPermission() && locationManager != null
        }

        @SuppressLint("MissingPermission")
        override fun stop() {
            val lm = locationManager
            if (lm != null) {
                 val l = listener
                 if (l != null) {
                     lm.removeUpdates(l)
                 }
            }
        }

        override fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val result = floatArrayOf(0f)
            Location.distanceBetween(lat1, lon1, lat2, lon2, result)
            return result[0].toDouble()
        }

        /**
         * Passes each fix to the callback; status and provider changes are ignored.
         */
        private class NetworkListener(private val listener: LocationCallback) : LocationListener {
            override fun onLocationChanged(location: Location) {
                listener.onLocation(location)
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}
        }
    }

    /**
     * Given to the provider in updateListening; every platform fix enters updateLocation as
     * TYPE_UPDATE without force.
     */
    private val callback = object : LocationCallback {
        override fun onLocation(location: Location?) {
            updateLocation(TYPE_UPDATE, location, false)
        }
    }

    /**
     * Set by init to the application context when one exists.
     */
    var context: Context? = null
    var handler: Handler? = null
    /**
     * Set when a new listener is added, so the next updateLocation notifies even if the position
     * did not change.
     */
    var needsNotify: Boolean = false

    fun getCoords(): DoubleArray? = getLatLng()

    fun getLatLng(): DoubleArray? {
        val loc = lastLocation ?: return null
        return doubleArrayOf(loc.latitude, loc.longitude)
    }

    /**
     * Without a provider, falls back to Location.distanceBetween, which gives meters.
     */
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        return provider?.distance(lat1, lon1, lat2, lon2)
                ?: run {
                    val result = floatArrayOf(0f)
                    Location.distanceBetween(lat1, lon1, lat2, lon2, result)
                    result[0].toDouble()
                }
    }

    /**
     * Returns 0.0 when no location is stored yet, the same value as a true zero distance.
     */
    fun distanceFromLast(lat: Double, lon: Double): Double {
        return lastLocation?.let { loc ->
            provider?.distance(loc.latitude, loc.longitude, lat, lon)
                    ?: run {
                        val result = floatArrayOf(0f)
                        Location.distanceBetween(loc.latitude, loc.longitude, lat, lon, result)
                        result[0].toDouble()
                    }
        } ?: 0.0
    }

    /**
     * A coordinate string that cannot be parsed gives 0.0 and prints the stack trace.
     */
    fun distanceFromStrings(targetLatitude: String, targetLongitude: String): Double {
        return try {
            distanceFromLast(targetLatitude.toDouble(), targetLongitude.toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    fun formatDistance(targetLatitude: String, targetLongitude: String): String {
        val distance = distanceFromStrings(targetLatitude, targetLongitude)
        return buildString {
            // Only values above 1000 switch to kilometers: 2500 gives "2.50km", while 1000 exactly
            // gives "1000m".
            if (distance > 1000.0) {
                val df = DecimalFormat("#0.00")
                val km = distance / 1000
                append(df.format(km))
                append("km")
            } else {
                val df = DecimalFormat("#0")
                append(df.format(distance))
                append('m')
            }
        }
    }

    /**
     * A null location is sent to the listeners as is and leaves the stored location unchanged.
     */
    fun updateLocation(type: Int, location: Location?, force: Boolean) {
        if (location == null) {
            notifyListeners(type, null)
            return
        }
        var cur = lastLocation
        var isMove = force
        // On the first fix the caller's object itself becomes lastLocation and always counts as a
        // move.
        if (cur == null) {
            cur = location
            lastLocation = cur
            isMove = true
        }
        // Coordinates are compared for exact equality, so any tiny change counts as a move.
        if (cur!!.latitude != location.latitude || cur.longitude != location.longitude || cur.altitude != location.altitude) {
            isMove = true
        }
        if (!isMove) {
            // same position: only a change of the extras counts as a move
            try {
                // Extras are compared by their string form. If the comparison throws, the fix is
                // treated as a move.
                if (cur.extras.toString() != location.extras.toString()) isMove = true
            } catch (e: Exception) {
                e.printStackTrace()
                isMove = true
            }
        }
        // Only latitude, longitude, altitude and extras are copied into the stored object; the
        // object itself is kept, not replaced.
        cur.latitude = location.latitude
        cur.longitude = location.longitude
        cur.altitude = location.altitude
        cur.extras = location.extras
        // needsNotify is cleared only when a notification is actually sent.
        if (isMove || needsNotify) {
            needsNotify = false
            notifyListeners(type, lastLocation)
        }
    }

    /**
     * Removes every entry, then stops the provider; any exception is ignored.
     */
    fun clearListeners() {
        try {
            val it = listeners.iterator()
            while (it.hasNext()) {
                it.next()
                it.remove()
            }
            provider?.stop()
        } catch (ignored: Exception) {}
    }

    private fun notifyListeners(type: Int, location: Location?) {
        // Listeners are called from a copy made under the lock, so a listener can add or remove
        // entries without changing the list being looped over.
        val notify = ArrayList<Entry>()
        val listSize: Int
        synchronized(this) {
            val it = listeners.iterator()
            while (it.hasNext()) {
                val e = it.next()
                notify.add(e)
                // A one-shot entry is removed before it is called, so it gets exactly this one
                // notification.
                if (e.oneShot) it.remove()
            }
            listSize = listeners.size
        }
        for (e in notify) {
            try {
                // An exception from one listener is swallowed, so the rest still receive the
                // update.
                e.listener?.onUpdate(type, location)
            } catch (ignored: Exception) {}
        }
        // Example: after start only the no-op one-shot entry exists; the first notification
        // removes it, the size becomes 0 and updates stop.
        if (listSize <= 0) stopUpdates()
    }

    /**
     * Goes around updateLocation: lastLocation is not changed and the built Location is sent as
     * TYPE_MAP.
     */
    fun notifyMapLocation(lat: Double, lon: Double, alt: Double, extras: Bundle?) {
        val location = Location("map")
        location.latitude = lat
        location.longitude = lon
        location.altitude = alt
        location.extras = extras
        notifyListeners(TYPE_MAP, location)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : LocationConfig> getProvider(clazz: Class<T>?): T? {
        // Returns the current provider cast to T, or null before init.
        return provider as T?
    }

    /**
     * A fresh fix replaces the stored object rather than being copied into it. Without a provider
     * or fix, the previous location is returned unchanged.
     */
    fun refreshLocation(): Location? {
        val p = provider
        if (p != null && p.isAvailable()) {
            val pos = p.getLastKnownLocation()
            if (pos != null) {
                lastLocation = pos
                notifyListeners(TYPE_LAST_KNOWN, pos)
            }
        }
        return lastLocation
    }

    fun init(context: Context, locationProvider: LocationConfig?): LocationTracker {
        // Keeping the application context stops an activity from being held by this long-lived
        // object.
        this.context = context.applicationContext ?: context
        provider = locationProvider ?: SystemLocationProvider()
        this.handler = Handler(Looper.getMainLooper())
        provider?.attach(this.context ?: context)
        // When the config is not ready yet, start has to be called later for updates to begin.
        if (MyBaseApp.myBaseInstance.isConfigReady()) {
            start()
        }
        return this
    }

    /**
     * Reports the provider's permission check; false before init.
     */
    fun hasProvider(): Boolean = provider?.hasPermission() ?: false

    fun start() {
        refreshLocation()
        startUpdates()
    }

    fun startUpdates() {
        addListener(true, NoopListener())
    }

    fun stopUpdates() {
        provider?.let { if (it.isAvailable()) it.stop() }
    }

    fun addListener(oneShot: Boolean, listener: PositionListener?): Boolean {
        // A rejected listener is still called once with type 0 and a null location, so the caller
        // learns that nothing was registered.
        if (listener == null || provider == null || !provider!!.isAvailable()) {
            listener?.onUpdate(0, null)
            return false
        }
        var exists = false
        // A listener already present only has its oneShot flag changed. It does not set
        // needsNotify.
        listeners.forEach { if (it.listener == listener) { it.oneShot = oneShot; exists = true } }
        if (!exists) {
            synchronized(this@LocationTracker) {
                listeners.add(Entry(listener, oneShot))
            }
            needsNotify = true
        }
        // Runs even when the listener was already present, so the provider request is restarted on
        // each call.
        updateListening()
        return true
    }

    fun removeListener(listener: PositionListener) {
        val size: Int
        synchronized(this@LocationTracker) {
            val it = listeners.iterator()
            // Every entry holding an equal listener is removed, not only the first.
            while (it.hasNext()) if (it.next().listener == listener) it.remove()
            size = listeners.size
        }
        // The provider is stopped as soon as no entries remain.
        if (size <= 0) provider?.stop()
    }

    private fun updateListening() {
        provider?.let { p ->
            if (p.isAvailable()) {
                if (listeners.isNotEmpty()) {
                    // Stopping before requesting again keeps a single platform registration
                    // active.
                    p.stop()
                    p.requestUpdates(callback)
                } else {
                    stopUpdates()
                }
            }
        }
    }

    // a oneShot entry is dropped after its first notification
    private class Entry(var listener: PositionListener?, var oneShot: Boolean)

}
