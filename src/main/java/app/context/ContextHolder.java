package app.context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a context and notifies registered listeners when it is set.
 */
public final class ContextHolder {

    /**
     * Copy-on-write set, so the loop in setContext walks a snapshot. Listeners can add or remove
     * themselves during notification without ConcurrentModificationException. Duplicate listeners
     * are stored once.
     */
    @NotNull
    public final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

    @Nullable
    public volatile android.content.Context context;

    /**
     * Sets the context and notifies all listeners.
     *
     * @param context The context to set
     */
    public final void setContext(@NotNull android.content.Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Stored before any listener runs, so a listener that calls getContext sees the new value.
        this.context = context;

        // Notify all listeners
        for (ContextListener listener : listeners) {
            listener.onContextAvailable(context);
        }
    }


    @Nullable
    public final android.content.Context getContext() {
        return this.context;
    }


    /**
     * A listener added after a context is set is called at once with it. Adding the same listener
     * again calls it again, although the set still holds it only once.
     */
    public final void addListener(@NotNull ContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        // If context is already available, notify immediately
        android.content.Context currentContext = this.context;
        if (currentContext != null) {
            listener.onContextAvailable(currentContext);
        }

        listeners.add(listener);
    }


    public final void removeListener(@NotNull ContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.remove(listener);
    }


    /**
     * Listeners are not told when the context is cleared.
     */
    public final void clearContext() {
        this.context = null;
    }
}
