// Stand-in for the host's connection manager: maps workspace files to connection paths.
package com.ibm.tpf.connectionmgr.core;

import org.eclipse.core.resources.IFile;

public class RSETempProjectManager {
	public static ConnectionPath getConnectionPathRepresentation(IFile file) {
		return new ConnectionPath(file.getLocationURI().getPath());
	}
}
