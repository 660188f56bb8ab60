// Stand-in for the host's remote C/C++ editor: a C/C++ editor whose document is partitioned for secondary languages.
package org.eclipse.ptp.internal.rdt.editor;

import com.ibm.cdz.remote.core.editor.contentassist.SecondaryLanguageUtils;
import com.ibm.cdz.remote.core.editor.rdt.RemoteCEditorInfoProvider;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.tpf.lpex.editor.EditorContext;

import org.eclipse.cdt.internal.ui.editor.CEditor;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.Document;
import org.eclipse.swt.widgets.Composite;

public class RemoteCEditor extends CEditor implements IRemoteEditor {
	private final IFile _file;

	public RemoteCEditor(IFile file, String text, Composite parent) {
		super(file, new Document(text), parent);
		_file = file;
		SecondaryLanguageUtils.connect(getViewer().getDocument());
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == RemoteCEditorInfoProvider.class) {
			return adapter.cast(new RemoteCEditorInfoProvider(new EditorContext(_file)));
		}
		return super.getAdapter(adapter);
	}
}
