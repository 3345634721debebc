package net.lorrelin.datamanager;

import net.lorrelin.interfaces.IDataConnection;
import net.lorrelin.util.xml.XMLNode;

/**
 * Keeps a DataStore as XML: its definition with one "row" node for each row, whose attributes
 * f0, f1... are the non-null values by field index.
 */
public class DataStoreAdapterXML extends DataStoreAdapter {
  public static final String ROW = "row";

  public DataStoreAdapterXML (DataStore ds) {
    super (ds);
  }

  public int getType ( ) {
    return 2;
  }

  public XMLNode getXmlDefinition ( ) {
    XMLNode node = dStore.getXmlDefinition ( );
    for (int r = 0; r < dStore.getRowCount ( ); r++) {
      DataStoreRow row = dStore.rows.get (r);
      XMLNode rowNode = node.child (ROW);
      for (int k = 0; k < row.size ( ); k++) {
        if (row.get (k) != null) {
          rowNode.setAttribute ("f" + k, row.get (k));
        }
      }
    }
    return node;
  }

  /**
   * Sets the DataStore's definition and rows from the node.
   */
  public void setDefinition (XMLNode node) {
    dStore.setXmlDefinition (node);
    dStore.rows.clear ( );
    for (int n = 0; n < node.size ( ); n++) {
      XMLNode rowNode = node.get (n);
      if (!ROW.equals (rowNode.getObject ( ))) {
        continue;
      }
      DataStoreRow row = new DataStoreRow (dStore);
      for (int k = 0; k < row.size ( ); k++) {
        DataStoreField field = dStore.fields.get (k);
        if (rowNode.containsAttribute ("f" + k)) {
          row.setOriginal (k, DataStoreDataConversions.getTextValue (rowNode.getStringAttribute ("f" + k), field.dataType));
        }
      }
      dStore.rows.include (row);
    }
  }

  public boolean connect (String connectionInfo) {
    return true;
  }

  public void setConnection (IDataConnection value) {
  }

  /**
   * The rows are those read with the definition.
   */
  public int retrieve ( ) {
    return dStore.getRowCount ( );
  }

  public int update ( ) {
    return 0;
  }

  public int updateRow (DataStoreRow row) {
    return 0;
  }
}
