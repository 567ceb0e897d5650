package app.context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides a context and manages context listeners.
 */
public interface ContextProvider {

    /**
     * Gets the context.
     *
     * @return The context, or null if not available
     */
    @Nullable
    android.content.Context getContext();

    /**
     * Adds a listener.
     *
     * @param listener The listener to add
     */
    void addListener(@NotNull ContextListener listener);

    /**
     * Removes a previously added listener.
     *
     * @param listener The listener to remove
     */
    void removeListener(@NotNull ContextListener listener);
}
