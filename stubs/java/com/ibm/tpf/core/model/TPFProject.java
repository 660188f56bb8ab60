// Stand-in for the host's TPF project model: a TPF project and its editor options.
package com.ibm.tpf.core.model;

import com.ibm.tpf.core.targetsystems.model.EditorOptionsBuildingBlockObject;

public class TPFProject {
	private final EditorOptionsBuildingBlockObject _editorOptions = new EditorOptionsBuildingBlockObject();

	public EditorOptionsBuildingBlockObject getCurrentEditorOptions() {
		return _editorOptions;
	}
}
