/*
 * These extensions expose java.lang.Object monitor methods on Kotlin Any, so the caller must hold
 * that object's monitor.
 */
package com.zallazo.business.webrtcsdk.utils

public fun Any.notify() {
    (this as java.lang.Object).notify()
}

public fun Any.notifyAll() {
    (this as java.lang.Object).notifyAll()
}

@Throws(InterruptedException::class)
public fun Any.wait() {
    (this as java.lang.Object).wait()
}
