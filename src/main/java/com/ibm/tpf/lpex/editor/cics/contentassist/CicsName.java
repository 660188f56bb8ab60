/*
 * Immutable holder for one proposal's name, icon and extra HTML-ready description text, used as a
 * declared-name entry for CICS proposals.
 */
package com.ibm.tpf.lpex.editor.cics.contentassist;

import org.eclipse.jface.resource.ImageDescriptor;

public class CicsName {
	private String _name;
	private ImageDescriptor _imageDescriptor;
	private String _additional;
	public CicsName(String name, ImageDescriptor imageDescriptor, String additionalInfo) {
		_name = name;
		_imageDescriptor = imageDescriptor;
		// A null description is stored as an empty string, so getAdditionalProposalInfo never
		// returns null.
		if (additionalInfo != null)
			_additional = additionalInfo;
		else 
			_additional = "";
	}
	
	public String getString() {
		return _name;
	}
	
	public ImageDescriptor getImageDescriptor() {
		return _imageDescriptor;
	}
	
	public String getAdditionalProposalInfo() {
		return _additional;
	}
}
