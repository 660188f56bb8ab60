// Stand-in for the host's TPF project model: which TPF project a file belongs to.
package com.ibm.tpf.core.ui;

import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.core.model.TPFProject;

import java.util.HashMap;
import java.util.Map;

public class FileProjectAssicationManager {
	private static final Map<ConnectionPath, TPFProject> ASSOCIATIONS = new HashMap<ConnectionPath, TPFProject>();

	public static void persistAssociation(ConnectionPath file, TPFProject project) {
		if (project == null) {
			ASSOCIATIONS.remove(file);
		} else {
			ASSOCIATIONS.put(file, project);
		}
	}

	public static TPFProject getPersistedAssociation(ConnectionPath file) {
		return ASSOCIATIONS.get(file);
	}

	/** The project of another file in the same folder, if any. */
	public static TPFProject guessProjectForFile(ConnectionPath file) {
		for (Map.Entry<ConnectionPath, TPFProject> entry : ASSOCIATIONS.entrySet()) {
			if (entry.getKey().getParentPath().equals(file.getParentPath())) {
				return entry.getValue();
			}
		}
		return null;
	}
}
