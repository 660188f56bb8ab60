/*
 * Adds CICS statements to the HLASM model when the language is "CICS", compared without regard to
 * case. One category object lasts as long as the extension. Each getModelObject call creates an
 * item and registers it there, and resetModel and updateModel pass through to the category's
 * two-phase rebuild.
 */
package com.ibm.tpf.lpex.editor.cics.outline;

import com.ibm.lpex.hlasm.model.CategoryList;
import com.ibm.lpex.hlasm.model.IHLAsmItem;
import com.ibm.lpex.hlasm.model.IHLAsmModelExtension;

import java.util.List;
import java.util.Vector;

public class HLAsmCicsModelExtension implements IHLAsmModelExtension {

    private HLAsmCicsCategory _cicsCategory = new HLAsmCicsCategory();
    
    @Override
    public List<CategoryList> getCategories() {

        // A new list on each call, but it always holds the same category object.
        final List<CategoryList> result = new Vector<CategoryList>();
        result.add(_cicsCategory);
        return result;
    }

    @Override
    public IHLAsmItem getModelObject(final String name) {        
        final IHLAsmItem item = new HLAsmCicsItem(name);
        // Every name requested gets a new item, even a repeated one; reuse happens later in
        // updateModel.
        _cicsCategory.addItem(item);
        return item;
    }

    @Override
    public boolean isApplicableLanguage(String language) {
        return language.equalsIgnoreCase("CICS");
    }

    @Override
    public void resetModel() {
        _cicsCategory.resetModel();
    }

    @Override
    public void updateModel(Vector<IHLAsmItem> updatedItems) {
        _cicsCategory.updateModel(updatedItems);
    }
}
