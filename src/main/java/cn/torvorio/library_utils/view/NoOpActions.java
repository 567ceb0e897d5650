/*
 * Static method with an empty body that does nothing.
 */
package cn.torvorio.library_utils.view;

public final class NoOpActions {
    public static void doNothing() {}
}
