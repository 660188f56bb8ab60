// Stand-in for the host's connection manager: the location of a file on a system.
package com.ibm.tpf.connectionmgr.core;

public class ConnectionPath {
	private final String _path;

	public ConnectionPath(String path) {
		_path = path;
	}

	public String getParentPath() {
		return _path.substring(0, Math.max(0, _path.lastIndexOf('/')));
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ConnectionPath && ((ConnectionPath) other)._path.equals(_path);
	}

	@Override
	public int hashCode() {
		return _path.hashCode();
	}
}
