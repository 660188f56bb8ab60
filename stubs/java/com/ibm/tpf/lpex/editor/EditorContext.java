// Stand-in for the host's editors: the resource an editor was opened on.
package com.ibm.tpf.lpex.editor;

public class EditorContext {
	private final Object _resource;

	public EditorContext(Object resource) {
		_resource = resource;
	}

	public Object getContextResource() {
		return _resource;
	}
}
