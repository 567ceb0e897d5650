package app.context;

import org.jetbrains.annotations.NotNull;

/**
 * Listener interface for context availability events.
 */
public interface ContextListener {

    /**
     * Called when the context becomes available.
     *
     * @param context The available context
     */
    void onContextAvailable(@NotNull android.content.Context context);
}
