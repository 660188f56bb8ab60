// Stand-in for the host's resource model: a resource of a file system.
package com.ibm.ftt.resources.core.physical;

public interface IPhysicalResource {
}
