/*
 * Preference-backed LiveData for a float key, reading through getFloat so that a missing key
 * yields the given default.
 */
package app.util3;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

final public class FloatPrefLiveData extends PrefLiveData<Float> {

    public FloatPrefLiveData(@NotNull SharedPreferences sharedPrefs, @NotNull String key, float defaultValue) {
        super(sharedPrefs, key, defaultValue);
    }

    @Override
    public Float readValue(String key, Float defaultValue) {
        // A null defaultValue would throw here when unboxed to float.
        return readFloat(key, defaultValue);
    }

    @NotNull
    public Float readFloat(@NotNull String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

}
