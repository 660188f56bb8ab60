// Stand-in for the host's property pages: a named property value.
package com.ibm.ftt.properties;

public interface IProperty {
	String getName();

	String getValue();

	void setValue(String value);
}
