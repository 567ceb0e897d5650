package app.map.model;

import annotations.l_2;
import annotations.m_2;

import zh.l0_2;

/**
 * Fields are final, but latLng refers to a mutable MyLatLngAlt, so its coordinates and this
 * object's hash can still change after construction.
 */
public final class MyPoiItem {

    @l_2
    public final String adName;

    @l_2
    public final String cityName;

    @l_2
    public final String provinceName;

    @l_2
    public final String adCode;

    @l_2
    public final String title;

    @l_2
    public final String snippet;

    @l_2
    public final MyLatLngAlt latLng;

    public MyPoiItem(@l_2 String adName, @l_2 String cityName, @l_2 String provinceName, @l_2 String adCode, @l_2 String title, @l_2 String snippet, @l_2 MyLatLngAlt latLng) {
        // All seven checks run before any field is set; a new field needs a check here and in
        // copy.
        l0_2.p(adName, "adName");
        l0_2.p(cityName, "cityName");
        l0_2.p(provinceName, "provinceName");
        l0_2.p(adCode, "adCode");
        l0_2.p(title, "title");
        l0_2.p(snippet, "snippet");
        l0_2.p(latLng, "latLng");

        this.adName = adName;
        this.cityName = cityName;
        this.provinceName = provinceName;
        this.adCode = adCode;
        this.title = title;
        this.snippet = snippet;
        this.latLng = latLng;
    }

    @l_2
    public final String getAdName() {
        return this.adName;
    }

    @l_2
    public final String getCityName() {
        return this.cityName;
    }

    @l_2
    public final String getProvinceName() {
        return this.provinceName;
    }

    @l_2
    public final String getAdCode() {
        return this.adCode;
    }

    @l_2
    public final String getTitle() {
        return this.title;
    }

    @l_2
    public final String getSnippet() {
        return this.snippet;
    }

    @l_2
    public final MyLatLngAlt getLatLng() {
        return this.latLng;
    }

    @l_2
    public final MyPoiItem copy(@l_2 String adName, @l_2 String cityName, @l_2 String provinceName, @l_2 String adCode, @l_2 String title, @l_2 String snippet, @l_2 MyLatLngAlt latLng) {
        // The constructor repeats these same checks on the arguments.
        l0_2.p(adName, "adName");
        l0_2.p(cityName, "cityName");
        l0_2.p(provinceName, "provinceName");
        l0_2.p(adCode, "adCode");
        l0_2.p(title, "title");
        l0_2.p(snippet, "snippet");
        l0_2.p(latLng, "latLng");

        return new MyPoiItem(adName, cityName, provinceName, adCode, title, snippet, latLng);
    }

    // Each set bit in mask keeps the source's value instead of the argument.
    public static MyPoiItem copyWithDefaults(MyPoiItem source, String adName, String cityName, String provinceName, String adCode, String title, String snippet, MyLatLngAlt latLng, int mask, Object marker) {
        // Bits 1 to 64 follow field order: adName, cityName, provinceName, adCode, title, snippet,
        // latLng. Mask 127 copies source unchanged; mask 0 takes every argument.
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

        return source.copy(newAdName, newCityName, newProvinceName, newAdCode, newTitle, newSnippet, newLatLng);
    }

    /**
     * The String getters return the same fields as the plain getters.
     */
    @l_2
    public final String getAdCodeString() {
        return this.adCode;
    }

    @l_2
    public final String getAdNameString() {
        return this.adName;
    }

    @l_2
    public final String getCityNameString() {
        return this.cityName;
    }

    @l_2
    public final MyLatLngAlt getLatLngValue() {
        return this.latLng;
    }

    @l_2
    public final String getProvinceNameString() {
        return this.provinceName;
    }

    @l_2
    public final String getLocationLabel() {
        // Province first, then city, joined by one space: province "A" and city "B" give "A B".
        StringBuilder label = new StringBuilder();
        label.append(this.provinceName);
        label.append(" ");
        label.append(this.cityName);
        return label.toString();
    }

    @l_2
    public final String getSnippetString() {
        return this.snippet;
    }

    @l_2
    public final String getTitleString() {
        return this.title;
    }

    @Override
    public boolean equals(@m_2 Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyPoiItem)) {
            return false;
        }
        MyPoiItem other = (MyPoiItem)obj;
        // Fields are compared in declaration order; the first mismatch returns false.
        if (!l0_2.g(this.adName, other.adName)) {
            return false;
        }
        if (!l0_2.g(this.cityName, other.cityName)) {
            return false;
        }
        if (!l0_2.g(this.provinceName, other.provinceName)) {
            return false;
        }
        if (!l0_2.g(this.adCode, other.adCode)) {
            return false;
        }

        if (!l0_2.g(this.title, other.title)) {
            return false;
        }
        if (!l0_2.g(this.snippet, other.snippet)) {
            return false;
        }

        if (!l0_2.g(this.latLng, other.latLng)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hashCode is called directly, with no null branch as in MyLatLngAlt, so a
        // null field throws NullPointerException here.
        return (((((this.adName.hashCode() * 31
                + this.cityName.hashCode()) * 31
                + this.provinceName.hashCode()) * 31
                + this.adCode.hashCode()) * 31
                + this.title.hashCode()) * 31
                + this.snippet.hashCode()) * 31
                + this.latLng.hashCode();
    }

    @Override
    @l_2
    public String toString() {
        // latLng is printed through MyLatLngAlt.toString.
        return "MyPoiItem(adName=" + this.adName + ", cityName=" + this.cityName + ", provinceName=" + this.provinceName + ", adCode=" + this.adCode + ", title=" + this.title + ", snippet=" + this.snippet + ", latLng=" + this.latLng + ")";
    }
}
