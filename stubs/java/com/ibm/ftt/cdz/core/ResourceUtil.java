// Stand-in for the host's resource model: finds the resource model object of a workspace file.
package com.ibm.ftt.cdz.core;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.resources.IFile;

public class ResourceUtil {
	/** The file's physical resource, or null for a file outside the resource model. */
	public static Object getResource(IFile file) {
		return file instanceof IPhysicalResource ? file : null;
	}
}
