package com.valtedex.lib_telribex_base

import android.os.Parcel
import android.os.Parcelable
import com.valtedex.phone.repository.bean.DeviceState
import util.TimeUtils
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds

/**
 * A cloud phone of the user, as the server lists it (PhoneApi.listPhones, listUserDevices,
 * getSharePhone, acquireFreePhone) and as the screens and providers pass it on (Parcelable, extras
 * "deviceItem" / "device"). It holds all of com.valtedex.phone.repository.bean.DeviceItem, a
 * smaller model, and adds what the other callers read. Gson fills it without
 * running the constructor, so a field the server leaves out is null, 0 or false, not the default
 * written here (state must be sent).
 */
data class DeviceItem(
    val id: Int,
    val uid: Int = 0,
    val telriBexId: String? = null,
    val createTime: String? = null,
    val endTime: String? = null,
    var name: String? = null,
    val h5Address: String? = null,
    val snapshotUrl: String? = null,
    val state: DeviceState = DeviceState.PENDING,
    val type: Int,
    val useStart: String? = null,
    val useEnd: String? = null,
    val leaveSeconds: Int? = 0,
    /** The phone type (an AcquirePhoneDTO.vid). */
    val phoneType: String? = null,
    /** Provider: "ws" Wangsu, "ys" Smart, "yd" Yidong (TelriBexManager2). */
    val cloudType: String? = null,
    val deviceType: String? = null,
    val deviceCpu: String? = null,
    val deviceMemory: String? = null,
    val deviceStorage: String? = null,
    val deviceOs: String? = null,
    val token: String? = null,
    val target: String? = null,
    val webSocketUrl: String? = null,
    /** 1 when root is on. */
    val ifRoot: Int = 0,
    var isLocationSet: Boolean = false,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var altitude: Double? = null,
    /** The Smart provider's credentials and ids. */
    val accessKey: String? = null,
    val accessSecretKey: String? = null,
    val userId: String? = null,
    val instanceNo: String? = null,
    val vipType: String? = null,
    val changeCountLeft: Int? = null,
    val isFreeTrial: Boolean = false,
    val isProDevice: Boolean = false
) : Parcelable {
    /**
     * An id of -1 marks the add-button entry rather than a real device.
     */
    val isAddButton: Boolean get() = id == -1
    val isSharedDevice: Boolean get() = type == 1
    val isSharedDeviceAcquireSuccess: Boolean get() = !h5Address.isNullOrEmpty()
    val isSharedDeviceInUse: Boolean get() = !useStart.isNullOrEmpty()

    val isRooted: Boolean get() = ifRoot == 1

    /**
     * Stopping or starting again: the lists show "rebooting" instead of the phone.
     */
    val isRebooting: Boolean get() = state == DeviceState.STOPPING || state == DeviceState.STARTING

    /**
     * Still changing state, so the lists load again until it settles.
     */
    val isShouldReload: Boolean get() = state != DeviceState.RUNNING && state != DeviceState.STOPPED

    // Expires within three days.
    val isTimeoutSoon: Boolean get() = TimeUtils.toMillis(endTime) - System.currentTimeMillis() < 259200000L

    val showTimeLeft: String
        get() {
            val endTimeMs = TimeUtils.toMillis(endTime)
            val currentTimeMs = System.currentTimeMillis()
            // The gap is taken as a magnitude, so the expired check below must come first or past
            // times would read as time left.
            val timeout = abs(endTimeMs - currentTimeMs)
            val days = timeout.milliseconds.inWholeDays.toInt()
            val hours =
                (timeout.milliseconds.inWholeHours % TimeUnit.DAYS.toHours(1)).toInt()
            val minutes =
                (timeout.milliseconds.inWholeMinutes % TimeUnit.HOURS.toMinutes(1)).toInt()

            return when {
                currentTimeMs > endTimeMs -> "已于 $endTime 过期"
                days > 0 -> "剩余${days}天"
                // For example, 2h05m left gives "剩余2小时5分"; under one hour nothing is shown.
                hours > 0 -> "剩余${hours}小时${minutes}分"
                else -> ""
            }
        }

    /**
     * (expired, text): the end time once it has passed, otherwise the time left, e.g. "2天3小时".
     */
    val timeLeftString: Pair<Boolean, String>
        get() {
            val left = TimeUtils.toMillis(endTime) - System.currentTimeMillis()
            if (left <= 0) return Pair(true, endTime ?: "")
            val days = left.milliseconds.inWholeDays
            val hours = left.milliseconds.inWholeHours % TimeUnit.DAYS.toHours(1)
            val minutes = left.milliseconds.inWholeMinutes % TimeUnit.HOURS.toMinutes(1)
            return Pair(false, if (days > 0) "${days}天${hours}小时" else "${hours}小时${minutes}分")
        }

    /**
     * Aims one second past useEnd and goes negative once that moment passes.
     */
    val sharedDeviceTargetTime: Long get() = TimeUtils.toMillis(useEnd) + 1000 - System.currentTimeMillis()

    val phoneScreenSnapshotUrl: String get() = snapshotUrl ?: ""

    /**
     * The H5 page the Wangsu provider shows the phone in.
     */
    val phoneUrl: String? get() = h5Address

    val showTitle: String get() = name ?: ""

    /**
     * The instance id the Smart provider connects to and the info page shows.
     */
    val showInstanceId: String get() = instanceNo ?: telriBexId ?: ""

    val showVipType: String get() = vipType ?: ""

    val showChangeCountLeft: String get() = changeCountLeft?.toString() ?: ""

    /**
     * The hardware line of a list row: CPU, memory and storage that the server gives.
     */
    val showDeviceConfig: String
        get() = listOfNotNull(deviceCpu, deviceMemory, deviceStorage).filter { it.isNotEmpty() }.joinToString(" / ")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(uid)
        parcel.writeString(telriBexId)
        parcel.writeString(createTime)
        parcel.writeString(endTime)
        parcel.writeString(name)
        parcel.writeString(h5Address)
        parcel.writeString(snapshotUrl)
        parcel.writeString(state.name)
        parcel.writeInt(type)
        parcel.writeString(useStart)
        parcel.writeString(useEnd)
        parcel.writeValue(leaveSeconds)
        parcel.writeString(phoneType)
        parcel.writeString(cloudType)
        parcel.writeString(deviceType)
        parcel.writeString(deviceCpu)
        parcel.writeString(deviceMemory)
        parcel.writeString(deviceStorage)
        parcel.writeString(deviceOs)
        parcel.writeString(token)
        parcel.writeString(target)
        parcel.writeString(webSocketUrl)
        parcel.writeInt(ifRoot)
        parcel.writeInt(if (isLocationSet) 1 else 0)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeValue(altitude)
        parcel.writeString(accessKey)
        parcel.writeString(accessSecretKey)
        parcel.writeString(userId)
        parcel.writeString(instanceNo)
        parcel.writeString(vipType)
        parcel.writeValue(changeCountLeft)
        parcel.writeInt(if (isFreeTrial) 1 else 0)
        parcel.writeInt(if (isProDevice) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeviceItem> {
        override fun createFromParcel(parcel: Parcel): DeviceItem {
            // Arguments are read in exactly the order writeToParcel writes them, so adding or
            // reordering a field means changing both.
            val loader = DeviceItem::class.java.classLoader
            return DeviceItem(
                id = parcel.readInt(),
                uid = parcel.readInt(),
                telriBexId = parcel.readString(),
                createTime = parcel.readString(),
                endTime = parcel.readString(),
                name = parcel.readString(),
                h5Address = parcel.readString(),
                snapshotUrl = parcel.readString(),
                state = DeviceState.valueOf(parcel.readString()!!),
                type = parcel.readInt(),
                useStart = parcel.readString(),
                useEnd = parcel.readString(),
                leaveSeconds = parcel.readValue(loader) as Int?,
                phoneType = parcel.readString(),
                cloudType = parcel.readString(),
                deviceType = parcel.readString(),
                deviceCpu = parcel.readString(),
                deviceMemory = parcel.readString(),
                deviceStorage = parcel.readString(),
                deviceOs = parcel.readString(),
                token = parcel.readString(),
                target = parcel.readString(),
                webSocketUrl = parcel.readString(),
                ifRoot = parcel.readInt(),
                isLocationSet = parcel.readInt() == 1,
                latitude = parcel.readValue(loader) as Double?,
                longitude = parcel.readValue(loader) as Double?,
                altitude = parcel.readValue(loader) as Double?,
                accessKey = parcel.readString(),
                accessSecretKey = parcel.readString(),
                userId = parcel.readString(),
                instanceNo = parcel.readString(),
                vipType = parcel.readString(),
                changeCountLeft = parcel.readValue(loader) as Int?,
                isFreeTrial = parcel.readInt() == 1,
                isProDevice = parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<DeviceItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceItem> = Creator()

        /** The add-button entry at the end of the home list (id -1). */
        @JvmStatic
        fun createAddButton(): DeviceItem = DeviceItem(id = -1, type = 0)
    }
}
