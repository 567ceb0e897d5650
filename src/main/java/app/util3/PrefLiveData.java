/*
 * LiveData that mirrors one SharedPreferences key. When it gains active observers it pushes the
 * stored value, read through the subclass's readValue, and registers a change listener; each later
 * change to its key is read again the same way and set as the new value. When inactive it
 * unregisters, so changes made meanwhile are picked up by the fresh read at the next activation.
 */
package app.util3;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

abstract public class PrefLiveData<T> extends androidx.lifecycle.LiveData<T> {
    final public @NotNull SharedPreferences prefs;
    final public @NotNull String key;
    final public T defaultValue;
    /**
     * Built once and kept so the very same instance can be passed to unregister.
     */
    final public @NotNull SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PrefLiveData(@NotNull SharedPreferences sharedPrefs, @NotNull String key, T defaultValue) {
        super();

        prefs = sharedPrefs;
        this.key = key;
        this.defaultValue = defaultValue;

        PrefLiveData<T> self = this;
        listener = (preferences, changedKey) -> onPreferenceChanged(self, preferences, changedKey);
    }

    final static public void onPreferenceChanged(PrefLiveData liveData, SharedPreferences prefs, String preferenceKey) {
        // Changes to other keys are ignored; Objects.equals also copes with a null changed key.
        if(Objects.equals(preferenceKey, liveData.key)) {
            liveData.setValue(liveData.readValue(preferenceKey, liveData.defaultValue));
        }
    }

    @Override
    public void onActive() {
        // Reading before registering gives new observers the current value at once, even if it
        // changed while inactive.
        setValue(readValue(key, defaultValue));

        prefs.registerOnSharedPreferenceChangeListener(listener);
    }


    @Override
    public void onInactive() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    final public T getDefaultValue() {
        return defaultValue;
    }

    final public @NotNull String getKey() {
        return key;
    }

    final public @NotNull SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Subclasses pick the typed getter; it must return defaultValue when the key is absent.
     */
    public abstract T readValue(@NotNull String key, T defaultValue);

}
