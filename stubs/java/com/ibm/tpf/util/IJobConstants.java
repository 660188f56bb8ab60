// Stand-in for the host's TPF tools: names of the host's background jobs.
package com.ibm.tpf.util;

public interface IJobConstants {
	String INIT_TPFCORE_JOB = "com.ibm.tpf.core.init";
}
