/*
 * Holds an optional latitude, longitude and altitude as nullable Doubles that stay publicly
 * readable and writable after construction. equals, hashCode and toString each cover all three
 * fields and accept nulls, which gives the type value semantics. Instances come from one of four
 * sources: the full constructor, the mask constructor that blanks chosen arguments, copy, or the
 * static mask-driven variant of copy, which fills chosen fields from an existing instance before
 * calling copy.
 */
package app.map.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyLatLngAlt {

    @Nullable
    public Double latitude;

    @Nullable
    public Double longitude;

    @Nullable
    public Double altitude;

    public MyLatLngAlt(@Nullable Double latitude, @Nullable Double longitude, @Nullable Double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    // Each set bit in mask replaces the matching argument with null.
    public MyLatLngAlt(Double latitude, Double longitude, Double altitude, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : latitude,
                (mask & 2) != 0 ? null : longitude,
                (mask & 4) != 0 ? null : altitude);
    }

    /**
     * Mask 7 is bits 1, 2 and 4 together, so all three coordinates start null whatever arguments
     * are passed.
     */
    public MyLatLngAlt() {
        this(null, null, null, 7, null);
    }

    @Nullable
    public final Double getAltitude() {
        return this.altitude;
    }

    @Nullable
    public final Double getLatitude() {
        return this.latitude;
    }

    @Nullable
    public final Double getLongitude() {
        return this.longitude;
    }

    public final void setAltitude(@Nullable Double value) {
        this.altitude = value;
    }

    public final void setLatitude(@Nullable Double value) {
        this.latitude = value;
    }

    public final void setLongitude(@Nullable Double value) {
        this.longitude = value;
    }

    /**
     * Builds a new instance from exactly the given values; nothing is taken from this one.
     */
    @NotNull
    public final MyLatLngAlt copy(@Nullable Double latitude, @Nullable Double longitude, @Nullable Double altitude) {
        return new MyLatLngAlt(latitude, longitude, altitude);
    }

    // Each set bit in mask keeps the source's value instead of the argument.
    public static MyLatLngAlt copyWithDefaults(MyLatLngAlt source, Double latitude, Double longitude, Double altitude, int mask, Object marker) {
        // Example: mask 5 sets bits 1 and 4, so the result keeps the source latitude and altitude
        // and takes only the longitude argument. Mask 0 uses all three arguments.
        Double newLatitude = latitude;
        if ((mask & 1) != 0) {
            newLatitude = source.latitude;
        }

        Double newLongitude = longitude;
        if ((mask & 2) != 0) {
            newLongitude = source.longitude;
        }

        Double newAltitude = altitude;
        if ((mask & 4) != 0) {
            newAltitude = source.altitude;
        }

        return source.copy(newLatitude, newLongitude, newAltitude);
    }

    @Nullable
    public final Double getAltitudeValue() {
        return this.altitude;
    }

    @Nullable
    public final Double getLatitudeValue() {
        return this.latitude;
    }

    @Nullable
    public final Double getLongitudeValue() {
        return this.longitude;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal and otherwise uses Double.equals, which
     * compares bit patterns. So 0.0 and -0.0 differ, and NaN equals NaN.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MyLatLngAlt)) {
            return false;
        }

        MyLatLngAlt other = (MyLatLngAlt)obj;
        if (!Intrinsics.areEqual(this.latitude, other.latitude)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.longitude, other.longitude)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.altitude, other.altitude)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, and the rest fold as (latitude hash times 31 plus longitude
        // hash) times 31 plus altitude hash, which keeps it consistent with equals. Since the
        // fields are public and settable, the hash changes whenever a coordinate does.
        return (
                (
                        ((this.latitude == null ? 0 : this.latitude.hashCode()) * 31)
                                + (this.longitude == null ? 0 : this.longitude.hashCode())
                )

                        * 31) + (this.altitude == null ? 0 : this.altitude.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "MyLatLngAlt(latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ")";
    }
}
