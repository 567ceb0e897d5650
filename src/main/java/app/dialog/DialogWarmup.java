/*
 * Holds an empty static warmUp method; calling it only loads this class.
 */
package app.dialog;

public final class DialogWarmup {
    public static void warmUp() {
    }
}
