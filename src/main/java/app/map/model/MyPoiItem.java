/*
 * Record of one point of interest made of six non-null strings (adName, cityName, provinceName,
 * adCode, title, snippet) plus a coordinate held as a MyLatLngAlt. Every constructor path checks
 * that each argument is non-null, so the getters never return null. copyWithDefaults chooses field
 * by field between its arguments and the source, then goes through copy, which repeats the checks
 * and calls the constructor. equals, hashCode and toString cover all seven fields, and the
 * coordinate is compared and hashed through MyLatLngAlt's own methods.
 */
package app.map.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MyPoiItem {

    @NotNull
    public final String adName;

    @NotNull
    public final String cityName;

    @NotNull
    public final String provinceName;

    @NotNull
    public final String adCode;

    @NotNull
    public final String title;

    @NotNull
    public final String snippet;

    @NotNull
    public final MyLatLngAlt latLng;

    /**
     * Each check throws before any field is assigned and names the null parameter, so construction
     * fails as a whole rather than leaving fields unset.
     */
    public MyPoiItem(@NotNull String adName, @NotNull String cityName, @NotNull String provinceName, @NotNull String adCode, @NotNull String title, @NotNull String snippet, @NotNull MyLatLngAlt latLng) {
        Intrinsics.checkNotNullParameter(adName, "adName");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        Intrinsics.checkNotNullParameter(provinceName, "provinceName");
        Intrinsics.checkNotNullParameter(adCode, "adCode");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        Intrinsics.checkNotNullParameter(latLng, "latLng");

        this.adName = adName;
        this.cityName = cityName;
        this.provinceName = provinceName;
        this.adCode = adCode;
        this.title = title;
        this.snippet = snippet;
        this.latLng = latLng;
    }

    @NotNull
    public final String getAdName() {
        return this.adName;
    }

    @NotNull
    public final String getCityName() {
        return this.cityName;
    }

    @NotNull
    public final String getProvinceName() {
        return this.provinceName;
    }

    @NotNull
    public final String getAdCode() {
        return this.adCode;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getSnippet() {
        return this.snippet;
    }

    @NotNull
    public final MyLatLngAlt getLatLng() {
        return this.latLng;
    }

    @NotNull
    public final MyPoiItem copy(@NotNull String adName, @NotNull String cityName, @NotNull String provinceName, @NotNull String adCode, @NotNull String title, @NotNull String snippet, @NotNull MyLatLngAlt latLng) {
        // The same checks run here, so copy rejects a null argument even when the call comes from
        // copyWithDefaults with that field's mask bit clear.
        Intrinsics.checkNotNullParameter(adName, "adName");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        Intrinsics.checkNotNullParameter(provinceName, "provinceName");
        Intrinsics.checkNotNullParameter(adCode, "adCode");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        Intrinsics.checkNotNullParameter(latLng, "latLng");

        return new MyPoiItem(adName, cityName, provinceName, adCode, title, snippet, latLng);
    }

    // Each set bit in mask keeps the source's value instead of the argument.
    public static MyPoiItem copyWithDefaults(MyPoiItem source, String adName, String cityName, String provinceName, String adCode, String title, String snippet, MyLatLngAlt latLng, int mask, Object marker) {
        // Bits map in declaration order: 1 adName, 2 cityName, 4 provinceName, 8 adCode, 16 title,
        // 32 snippet, 64 latLng. Example: mask 48 keeps the source title and snippet and takes the
        // other five from the arguments. Mask 127 returns an item equal to the source.
        String newAdName = adName;
        if ((mask & 1) != 0) {
            newAdName = source.adName;
        }

        String newCityName = cityName;
        if ((mask & 2) != 0) {
            newCityName = source.cityName;
        }

        String newProvinceName = provinceName;
        if ((mask & 4) != 0) {
            newProvinceName = source.provinceName;
        }

        String newAdCode = adCode;
        if ((mask & 8) != 0) {
            newAdCode = source.adCode;
        }

        String newTitle = title;
        if ((mask & 16) != 0) {
            newTitle = source.title;
        }

        String newSnippet = snippet;
        if ((mask & 32) != 0) {
            newSnippet = source.snippet;
        }

        MyLatLngAlt newLatLng = latLng;
        if ((mask & 64) != 0) {
            newLatLng = source.latLng;
        }

        // The coordinate object is passed by reference, so source and result share one
        // MyLatLngAlt, and a setter call on it is seen through both.
        return source.copy(newAdName, newCityName, newProvinceName, newAdCode, newTitle, newSnippet, newLatLng);
    }

    /**
     * These String- and Value-suffixed getters return the same fields as the plain getters above.
     */
    @NotNull
    public final String getAdCodeString() {
        return this.adCode;
    }

    @NotNull
    public final String getAdNameString() {
        return this.adName;
    }

    @NotNull
    public final String getCityNameString() {
        return this.cityName;
    }

    @NotNull
    public final MyLatLngAlt getLatLngValue() {
        return this.latLng;
    }

    @NotNull
    public final String getProvinceNameString() {
        return this.provinceName;
    }

    @NotNull
    public final String getLocationLabel() {
        // Province name, one space, then city name. With province "P" and city "C" the label is "P
        // C", and an empty province yields a leading space.
        StringBuilder label = new StringBuilder();
        label.append(this.provinceName);
        label.append(" ");
        label.append(this.cityName);
        return label.toString();
    }

    @NotNull
    public final String getSnippetString() {
        return this.snippet;
    }

    @NotNull
    public final String getTitleString() {
        return this.title;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyPoiItem)) {
            return false;
        }
        MyPoiItem other = (MyPoiItem)obj;
        // For these strings Intrinsics.areEqual ends in String.equals, so matching is exact and
        // case-sensitive.
        if (!Intrinsics.areEqual(this.adName, other.adName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cityName, other.cityName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.provinceName, other.provinceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adCode, other.adCode)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.snippet, other.snippet)) {
            return false;
        }

        // Coordinates compare through MyLatLngAlt.equals, field by field, not by identity.
        if (!Intrinsics.areEqual(this.latLng, other.latLng)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // No null guards are needed because every constructor path rejected nulls. Fields fold
        // left to right with multiplier 31, and the result follows the shared coordinate's current
        // values.
        return (((((this.adName.hashCode() * 31
                + this.cityName.hashCode()) * 31
                + this.provinceName.hashCode()) * 31
                + this.adCode.hashCode()) * 31
                + this.title.hashCode()) * 31
                + this.snippet.hashCode()) * 31
                + this.latLng.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // The coordinate appears nested in its own MyLatLngAlt(...) form.
        return "MyPoiItem(adName=" + this.adName + ", cityName=" + this.cityName + ", provinceName=" + this.provinceName + ", adCode=" + this.adCode + ", title=" + this.title + ", snippet=" + this.snippet + ", latLng=" + this.latLng + ")";
    }
}
