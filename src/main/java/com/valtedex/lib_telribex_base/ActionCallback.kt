package com.valtedex.lib_telribex_base

/**
 * A callback with no argument and no result, as BaseLoadingActivity's loading dialog takes them:
 * its dismiss callback, and the dismiss action it hands to the interrupt callback.
 */
typealias ActionCallback = () -> Unit
