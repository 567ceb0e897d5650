/*
 * Empty interface carrying the @Marker annotation; it declares no members.
 */
package app.gson;

import meta.Marker;

@Marker
public interface JsonMarker {
}
