/*
 * Holds one shared IMarkerFactory, bound once in a static initializer from SLF4J's
 * StaticMarkerBinder. PopupMenuHelper is the fallback when binder classes are absent. The static
 * getters then route marker creation and lookup through that single public field.
 */
package app.logging;

import il.ErrorReporter;

import org.slf4j.IMarkerFactory;
import org.slf4j.impl.StaticMarkerBinder;

import il.PopupMenuHelper;

public class MarkerFactoryBinder {

	public static IMarkerFactory markerFactory;

	static {
		try {
			markerFactory = bindMarkerFactory();
		} catch (NoClassDefFoundError e) {
			// NoClassDefFoundError is an Error, not an Exception, so only this clause catches a
			// missing binder class.
			markerFactory = new PopupMenuHelper();
		} catch (Exception e) {
			// After reporting, markerFactory stays null.
			ErrorReporter.report("Unexpected failure while binding MarkerFactory", e);
		}
	}

	public static IMarkerFactory bindMarkerFactory() throws NoClassDefFoundError {
		try {
			// The NoClassDefFoundError declared in the signature propagates to the static
			// initializer, which handles it.
			return StaticMarkerBinder.getSingleton().getMarkerFactory();
		} catch (NoSuchMethodError e) {
			// older binders only expose the SINGLETON field
			return StaticMarkerBinder.SINGLETON.getMarkerFactory();
		}
	}

	public static Marker getMarker(String name) {
		return markerFactory.b(name);
	}

	public static IMarkerFactory getMarkerFactory2() {
		return markerFactory;
	}

	public static Marker createMarker(String name) {
		return markerFactory.a(name);
	}

}
