package app.logging;

import java.io.Serializable;
import java.util.Iterator;

public interface Marker2 extends Serializable {

	public String getName();

	@Override
	public boolean equals(Object o);

	@Override
	public int hashCode();

	public boolean contains(String name);

	public boolean contains(Marker2 other);

	public Iterator<Marker2> iterator();

	public boolean remove(Marker2 referenceToRemove);

	public boolean hasChildren();

	public boolean hasReferences();

	public void add(Marker2 reference);

	public String ADD_OPERATOR = "+";
	public String WILDCARD = "*";

}
