// Stand-in for the host's property pages: sets the properties of a category instance.
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;

public class InstanceHelper {
	private final ICategoryInstance _instance;

	public InstanceHelper(ICategoryInstance instance) {
		_instance = instance;
	}

	/** Sets the property of that name, adding it when the instance has none. */
	public void setValue(String name, String value) {
		for (IProperty property : _instance.getProperties()) {
			if (property.getName().equals(name)) {
				property.setValue(value);
				return;
			}
		}
		_instance.getProperties().add(new Property(name, value));
	}

	/** A property held in memory. */
	public static class Property implements IProperty {
		private final String _name;
		private String _value;

		public Property(String name, String value) {
			_name = name;
			_value = value;
		}

		@Override
		public String getName() {
			return _name;
		}

		@Override
		public String getValue() {
			return _value;
		}

		@Override
		public void setValue(String value) {
			_value = value;
		}
	}
}
