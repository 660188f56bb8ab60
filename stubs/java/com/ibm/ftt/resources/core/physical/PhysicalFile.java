// Stand-in for the host's resource model: a file of this machine, as a workspace file and a physical resource.
package com.ibm.ftt.resources.core.physical;

import java.io.File;
import java.net.URI;

import org.eclipse.core.resources.IFile;

public class PhysicalFile implements IFile, IPhysicalResource {
	private final File _file;

	public PhysicalFile(File file) {
		_file = file.getAbsoluteFile();
	}

	@Override
	public String getName() {
		return _file.getName();
	}

	@Override
	public URI getLocationURI() {
		return _file.toURI();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PhysicalFile && ((PhysicalFile) other)._file.equals(_file);
	}

	@Override
	public int hashCode() {
		return _file.hashCode();
	}
}
