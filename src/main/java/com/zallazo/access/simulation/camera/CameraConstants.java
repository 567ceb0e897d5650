/*
 * Declares an empty final class with no fields, constants or methods.
 */
package com.zallazo.access.simulation.camera;

public final class CameraConstants {
}
