package com.valtedex.phone.repository.bean

import androidx.annotation.Keep

/**
 * Body of PhoneApi.saveDeviceGps: the device's virtual location, or none when [isLocationSet] is
 * false.
 */
@Keep
data class DeviceLocationUpdateRequest(
    val id: Int,
    val isLocationSet: Boolean,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?
)
