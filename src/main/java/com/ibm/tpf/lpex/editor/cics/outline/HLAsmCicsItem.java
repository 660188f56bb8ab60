/*
 * A leaf outline entry for one named CICS statement, holding its statement references and, when
 * needed, its operand references, plus the parent set by the outline. updateItem decides whether
 * an item from a fresh parse stands for this one and, if so, takes over its references. That lets
 * the existing object survive a reparse.
 */
package com.ibm.tpf.lpex.editor.cics.outline;

import com.ibm.lpex.hlasm.model.IHLAsmItem;
import com.ibm.lpex.hlasm.model.IReference;
import com.ibm.tpf.lpex.editor.cics.EditorCICSPlugin;
import com.ibm.tpf.lpex.outline.hlasm.IHlasmAlternateImageProvider;

import java.util.Vector;

import org.eclipse.swt.graphics.Image;

public class HLAsmCicsItem implements IHLAsmItem, IHlasmAlternateImageProvider {

    private Vector<IReference> _references = new Vector<IReference>();

    private IHLAsmItem _parent;

    /**
     * Null until the first addOperandReference, so getOperandReferences can return null.
     */
    private Vector<IReference> _opRef;

    private String _name;

    public HLAsmCicsItem(String name) {
        _name = name;
    }

    public void addOperandReference(IReference reference) {
        // operand references are created on first use
        if (_opRef == null) {
            _opRef = new Vector<IReference>();
        }
        _opRef.add(reference);
    }

    public void addReference(IReference reference) {
        _references.add(reference);
    }

    /**
     * Leaf item: it returns null, not an empty vector, for both children and outline view items.
     */
    public Vector<IHLAsmItem> getChildren() {
        return null;
    }

    public String getIcon() {
        return HLAsmCicsItem.class.getSimpleName();
    }

    public String getName() {
        return _name;
    }

    public Vector<IReference> getOperandReferences() {
        return _opRef;
    }

    public Vector<IHLAsmItem> getOutlineViewItems() {
        return null;
    }

    public IHLAsmItem getOutlineViewParent() {
        return _parent;
    }

    public Vector<IReference> getReferences() {
        return _references;
    }

    public void setOutlineViewParent(IHLAsmItem parent) {
        _parent = parent;
    }

    @Override
    public boolean updateItem(IHLAsmItem item, Vector<IHLAsmItem> updatedItems) {

        if (item instanceof HLAsmCicsItem) {
            HLAsmCicsItem cics = (HLAsmCicsItem) item;
            boolean found = false;
            if (getName().equalsIgnoreCase(cics.getName())) {
                found = true;
            } else {
                Vector<IReference> references = cics.getReferences();
                // The !found checks in both loop conditions stop the scan at the first shared
                // line.
                for (int i = 0; !found && i < _references.size(); i++) {
                    IReference ref1 = _references.elementAt(i);
                    for (int j = 0; !found && j < references.size(); j++) {
                        IReference ref2 = references.elementAt(j);
                        if (ref1.getLocation().line == ref2.getLocation().line) {
                            found = true;
                        }
                    }
                }
                if (found) {
                    // Renaming happens only on a line match; on a name match this item keeps its
                    // own casing.
                    _name = item.getName();
                }
            }                     
            
            if (found) {
                _references = cics.getReferences();
                // Operand references are replaced as well, even with null when the new item has
                // none.
                _opRef = cics.getOperandReferences();
                return true;
            }
        }
        return false;
    }

    @Override
    public Image getImageObject() {
        return EditorCICSPlugin.getDefault().getImage(getIcon());
    }
}
