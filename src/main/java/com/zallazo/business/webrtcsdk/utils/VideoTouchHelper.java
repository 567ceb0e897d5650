package com.zallazo.business.webrtcsdk.utils;

/**
 * Empty final class with no declared fields, constructors or methods.
 */
public final class VideoTouchHelper {
}
