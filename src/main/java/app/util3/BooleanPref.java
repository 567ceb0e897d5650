/*
 * Supplies PrefLiveData with a Boolean reader: readValue unboxes the default and passes it to
 * readBoolean, which returns the stored value for the key or the default when none is stored.
 */
package app.util3;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BooleanPref extends PrefLiveData<Boolean> {

    public BooleanPref(@NotNull SharedPreferences sharedPrefs, @NotNull String key, boolean defValue) {
        super(sharedPrefs, key, defValue);
        Intrinsics.checkNotNullParameter(sharedPrefs, "sharedPrefs");
        Intrinsics.checkNotNullParameter(key, "key");
    }

    @Override
    public Boolean readValue(String key, Boolean defValue) {
        // A null defValue throws here while being unboxed for readBoolean's boolean parameter.
        return readBoolean(key, defValue);
    }

    @NotNull
    public Boolean readBoolean(@NotNull String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return prefs.getBoolean(key, defValue);
    }

}
