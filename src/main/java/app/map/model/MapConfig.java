/*
 * Build constants: an application identifier string, a release build-type label and a debug flag
 * set to false.
 */
package app.map.model;

public final class MapConfig {
    public static final String APPLICATION_ID = "com.weltario.library_map";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
