package app.map;

/**
 * Process-wide on/off switch of the map module. MapFragment turns it off in onCreate, right after
 * AMap's privacy calls; nothing reads it back yet.
 */
public final class MapManager {
    private static volatile boolean enabled = true;

    private MapManager() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
