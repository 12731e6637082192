/*
 * Yields the three columns of a ToggleColumnModel in index order (toggle, names, values) for
 * getColumns; index starts at 0 and each nextElement advances it until hasMoreElements turns false
 * at 3, after which nextElement returns null.
 */
package app.treetable;

import java.util.Enumeration;

class ColumnEnumeration implements Enumeration {
    private final ToggleTable.ToggleColumnModel model;
    
    int index;
    
    ColumnEnumeration(ToggleTable.ToggleColumnModel model) {
        this.model = model;
        index = 0;
    }
    
    public boolean hasMoreElements() {
        return index < 3;
    }
    
    public Object nextElement() {
        switch (index) {
            case 0:
                index++;
                return model.toggleColumn;
            case 1:
                index++;
                return model.namesColumn;
            case 2:
                index++;
                return model.valuesColumn;
            default:
                return null;
        }
    }
}
