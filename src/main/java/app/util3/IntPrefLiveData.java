/*
 * Preference-backed LiveData for an int key, reading through getInt so that a missing key yields
 * the given default.
 */
package app.util3;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

final public class IntPrefLiveData extends PrefLiveData<Integer> {

    public IntPrefLiveData(@NotNull SharedPreferences sharedPrefs, @NotNull String key, int defaultValue) {
        super(sharedPrefs, key, defaultValue);
    }

    @Override
    public Integer readValue(String key, Integer defaultValue) {
        // A null defaultValue would throw here when unboxed to int.
        return readInt(key, defaultValue);
    }

    @NotNull
    public Integer readInt(@NotNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

}
