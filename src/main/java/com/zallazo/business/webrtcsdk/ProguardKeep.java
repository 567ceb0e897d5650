/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.zallazo.business.webrtcsdk;

public interface ProguardKeep {
}
