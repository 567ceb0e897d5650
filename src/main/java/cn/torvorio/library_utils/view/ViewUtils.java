/*
 * Final class with no members.
 */
package cn.torvorio.library_utils.view;

public final class ViewUtils {
}
