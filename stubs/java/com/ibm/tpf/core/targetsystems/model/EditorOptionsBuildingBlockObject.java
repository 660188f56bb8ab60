// Stand-in for the host's TPF project model: a project's editor options, for HLASM and for C/C++.
package com.ibm.tpf.core.targetsystems.model;

import java.util.HashMap;
import java.util.Map;

public class EditorOptionsBuildingBlockObject {
	private final Settings _hlasm = new Settings();
	private final Settings _cpp = new Settings();

	public Settings getHlasmSettingsObject() {
		return _hlasm;
	}

	public Settings getCppSettingsObject() {
		return _cpp;
	}

	/** Values by key. */
	public static class Settings {
		private final Map<String, Object> _values = new HashMap<String, Object>();

		public Object getValue(String key) {
			return _values.get(key);
		}

		public void setValue(String key, Object value) {
			_values.put(key, value);
		}
	}
}
