package app.api

import android.content.Context
import android.location.Location
import app.location.LocationTracker

/**
 * A location source for LocationTracker (MyBaseApp.provideLocationConfig); LocationTracker falls
 * back to its SystemLocationProvider when the app gives none.
 */
interface LocationConfig {
    fun attach(context: Context)

    fun hasPermission(): Boolean

    fun getLastKnownLocation(): Location?

    /**
     * Starts updates to the listener; false when they could not be started.
     */
    fun requestUpdates(listener: LocationTracker.LocationCallback): Boolean

    fun isAvailable(): Boolean

    fun stop()

    /**
     * Distance in metres between two coordinates.
     */
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double
}
