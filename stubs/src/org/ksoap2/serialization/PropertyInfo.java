// Stand-in for the ksoap2 client (not served): one named value of a request.
package org.ksoap2.serialization;

public class PropertyInfo {
	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** This client writes no type attributes, so the type is not kept. */
	public void setType(Object type) {
	}
}
