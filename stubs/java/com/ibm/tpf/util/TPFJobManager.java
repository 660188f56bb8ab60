// Stand-in for the host's TPF tools: which of the host's background jobs have finished.
package com.ibm.tpf.util;

import java.util.HashSet;
import java.util.Set;

public class TPFJobManager {
	private static final TPFJobManager INSTANCE = new TPFJobManager();
	private final Set<String> _finished = new HashSet<String>();

	public static TPFJobManager getInstance() {
		return INSTANCE;
	}

	public void jobFinished(String job) {
		_finished.add(job);
	}

	public boolean isJobFinished(String job) {
		return _finished.contains(job);
	}
}
