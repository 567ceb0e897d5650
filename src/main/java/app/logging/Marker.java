/*
 * Declares a named, serializable marker that can hold references to other markers. Callers add,
 * remove and iterate those references and test containment by name or by marker.
 */
package app.logging;

import java.io.Serializable;
import java.util.Iterator;

public interface Marker extends Serializable {

	public String getName();

	@Override
	public boolean equals(Object o);

	@Override
	public int hashCode();

	public boolean contains(String name);

	public boolean contains(Marker other);

	public Iterator<Marker> iterator();

	public boolean remove(Marker referenceToRemove);

	public boolean hasChildren();

	public boolean hasReferences();

	public void add(Marker reference);

	/**
	 * Both constants are implicitly static and final, as all interface fields are.
	 */
	public String ADD_OPERATOR = "+";
	public String WILDCARD = "*";

}
