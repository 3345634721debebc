/*
 * Collects distinct argument names in insertion order: setArgName ignores names already present,
 * getArgName returns null for an out-of-range index, and getArgValue returns null for every name.
 */
package net.lorrelin.jdatapanel;

import java.util.ArrayList;

public class JDataPanelGroupArguments {
    protected ArrayList argNames = new ArrayList();
    
    public void clear() {
        argNames.clear();
    }
    
    public int size() {
        return argNames.size();
    }
    
    public void setArgName(String name) {
        if (!argNames.contains(name))
            argNames.add(name);
    }
    
    public String getArgName(int index) {
        if ((index >= 0) && (index < size()))
            return (String) argNames.get(index);
        else
            return null;
    }
    
    public Object getArgValue(String name) {
        return null;
    }
}
