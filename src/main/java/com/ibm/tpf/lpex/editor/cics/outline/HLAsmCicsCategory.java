/*
 * Collects every CICS outline item in one category, where the same list serves as both its
 * children and its outline view items. A model rebuild has two phases: resetModel sets the current
 * list aside and starts an empty one, and addItem fills it during parsing. updateModel then passes
 * the old and new lists to HLAsmModel.updateModel and keeps the old list as the result. So each
 * updateModel must follow a resetModel.
 */
package com.ibm.tpf.lpex.editor.cics.outline;

import com.ibm.lpex.hlasm.model.CategoryList;
import com.ibm.lpex.hlasm.model.HLAsmModel;
import com.ibm.lpex.hlasm.model.IHLAsmItem;
import com.ibm.tpf.lpex.editor.cics.CicsResources;
import com.ibm.tpf.lpex.editor.cics.EditorCICSPlugin;
import com.ibm.tpf.lpex.outline.hlasm.IHlasmAlternateImageProvider;

import java.util.Vector;

import org.eclipse.swt.graphics.Image;

public class HLAsmCicsCategory extends CategoryList implements  IHlasmAlternateImageProvider {

    Vector<IHLAsmItem> _children = new Vector<IHLAsmItem>();
    /**
     * Previous list, held only between resetModel and updateModel; it is null before the first
     * reset and after each update.
     */
    private Vector<IHLAsmItem> _oldChildren;
    
    public Vector<IHLAsmItem> getChildren() {
        return _children;
    }

    public String getName() {
        return CicsResources.CICS_STATEMENTS;
    }

    public Vector<IHLAsmItem> getOutlineViewItems() {
        return _children;
    }
    
    public void addItem(IHLAsmItem item) {
        _children.add(item);
    }

    public String getIcon() {
        // The simple class name is the image key, and getImageObject uses it to look up the plugin
        // image.
        return HLAsmCicsCategory.class.getSimpleName();
    }

    public Image getImageObject() {
        return EditorCICSPlugin.getDefault().getImage(getIcon());
    }

    public void resetModel() {
        // No copy is made: the old vector object itself is kept so that updateModel can merge into
        // it.
        _oldChildren = _children;
       _children = new Vector<IHLAsmItem>();      
    }

    public void updateModel(Vector<IHLAsmItem> updatedItems) {
        HLAsmModel.updateModel(_oldChildren, _children, updatedItems);  // update _oldchildren -> reuse old items, _children -> use new items
        _children = _oldChildren; // set back the updated list
        _oldChildren = null;  // cleanup
    }    
}
