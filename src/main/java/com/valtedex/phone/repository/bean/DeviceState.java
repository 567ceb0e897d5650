/*
 * Lists the five states a device can be in and exposes them as a Kotlin EnumEntries list built
 * once from values().
 */
package com.valtedex.phone.repository.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceState {
    RUNNING,
    PENDING,
    STOPPED,
    STOPPING,
    STARTING;

    private static final EnumEntries<DeviceState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DeviceState> getEntries() {
        return $ENTRIES;
    }
}
