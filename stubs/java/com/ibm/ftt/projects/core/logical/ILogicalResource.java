// Stand-in for the host's resource model: a resource of a logical (z/OS) project.
package com.ibm.ftt.projects.core.logical;

public interface ILogicalResource {
}
