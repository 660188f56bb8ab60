// Stand-in for the host's resource properties: the properties of one resource.
package com.ibm.ftt.common.team.integration;

public interface IResourceProperties {
	String getProperty(String key);

	void setProperty(String key, String value);
}
