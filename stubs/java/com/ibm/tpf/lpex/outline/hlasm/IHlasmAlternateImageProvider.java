// Stand-in for the host's TPF editor: an outline entry that brings its own image.
package com.ibm.tpf.lpex.outline.hlasm;

import org.eclipse.swt.graphics.Image;

public interface IHlasmAlternateImageProvider {
	Image getImageObject();
}
