// Stand-in for the host's workspace: a file.
package org.eclipse.core.resources;

import java.net.URI;

public interface IFile {
	String getName();

	URI getLocationURI();
}
