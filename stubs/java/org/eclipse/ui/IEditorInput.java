// Stand-in for the host's workbench: what an editor edits.
package org.eclipse.ui;

public interface IEditorInput {
}
