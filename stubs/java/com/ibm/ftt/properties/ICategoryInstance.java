// Stand-in for the host's property pages: the properties of a category for one resource.
package com.ibm.ftt.properties;

import java.util.List;

public interface ICategoryInstance {
	List<IProperty> getProperties();
}
