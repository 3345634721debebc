/*
 * Integer row states with helpers that check a state and name it. DataStoreRow.setRowState accepts
 * only states that isValidState passes.
 */
package net.lorrelin.datamanager;

public class DataStoreRowState 
{
    public static final int Undefined = -1;
    public static final int NotModified = 0;
    /**
     * Zeile neu hinzugefügt - noch keine Änderungen
     */
    public static final int New = 1;
    /**
     * Zeile neu hinzugefügt - mit Veränderungen
     */
    public static final int NewModified = 2;
    /**
     * Daten verändert
     */
    public static final int DataModified = 3;
    /**
     * Löschung in Datenbank vorgesehen
     */
    public static final int Deleted = 4;
    /**
     * Abfragezustand
     */
    public static final int Query = 5;
    
    
    /**
     * Undefined and Query return false, so DataStoreRow.setRowState ignores them.
     */
    public static boolean isValidState(int state){
        if (state==NotModified) return true;
     else if (state==New) return true;
     else if (state==NewModified) return true;
     else if (state==DataModified) return true;
     else if (state==Deleted) return true;
     return false;
    }

    /**
     * Any int outside the seven constants, such as 6, yields "Unknown".
     */
    public static String getStateText(int state){
        if (state==Undefined) return "Undefined";
     else if (state==NotModified) return "NotModified";
     else if (state==New) return "New";
     else if (state==NewModified) return "NewModified";
     else if (state==DataModified) return "DataModified";
     else if (state==Deleted) return "Deleted";
     else if (state==Query) return "Query";
     return "Unknown"; 
    }
    
}
