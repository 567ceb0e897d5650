package com.zallazo.business.webrtcsdk.utils;

/**
 * Empty final class: it declares no fields, constructors or methods.
 */
public final class ShortcutHelper {
}
