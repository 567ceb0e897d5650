/*
 * Empty final class with no members, state or behaviour.
 */
package com.zallazo.business.webrtcsdk.model;

public final class ModelPlaceholder {
}
