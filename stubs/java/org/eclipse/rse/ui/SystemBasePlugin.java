// Stand-in for the host's remote system explorer: its error log.
package org.eclipse.rse.ui;

public class SystemBasePlugin {
	/** Writes the error to the standard error stream. */
	public static void logError(String message, Throwable error) {
		System.err.println("ERROR " + message + ": " + error);
	}
}
