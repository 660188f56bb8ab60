// Stand-in for the host's resource properties: keeps each resource's properties in memory.
package com.ibm.ftt.common.team.integration;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ResourcePropertiesManager {
	public static final ResourcePropertiesManager INSTANCE = new ResourcePropertiesManager();
	private final Map<Object, IResourceProperties> _properties = new HashMap<Object, IResourceProperties>();

	public IResourceProperties getResourceProperties(Object resource) {
		return _properties.computeIfAbsent(resource, r -> new IResourceProperties() {
			private final Properties _values = new Properties();

			@Override
			public String getProperty(String key) {
				return _values.getProperty(key);
			}

			@Override
			public void setProperty(String key, String value) {
				if (value == null) {
					_values.remove(key);
				} else {
					_values.setProperty(key, value);
				}
			}
		});
	}
}
