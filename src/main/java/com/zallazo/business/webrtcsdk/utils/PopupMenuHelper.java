/*
 * Declares an empty final class with no members.
 */
package com.zallazo.business.webrtcsdk.utils;

public final class PopupMenuHelper {
}
