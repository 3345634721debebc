package net.lorrelin.jdatapanel;

import java.util.ArrayList;

import net.lorrelin.interfaces.IDataStoreRow;

/**
 * A free-standing data row of a group instance that has no data store row (no data store, or a
 * query template). Values are kept by name in the order they are first set.
 */
public class JDPDataRow implements IDataStoreRow
{
  protected ArrayList names = new ArrayList();
  protected ArrayList values = new ArrayList();
  protected int rowState = 0;

  public JDPDataRow(JDataPanelGroup group) {
  }

  public int size() {
    return names.size();
  }

  public int getRowState() {
    return rowState;
  }

  public void setRowState(int rowState) {
    this.rowState = rowState;
  }

  public String getFieldName(int index) {
    return (index < 0 || index >= names.size()) ? null : (String)names.get(index);
  }

  public Object get(int column) {
    return (column < 0 || column >= values.size()) ? null : values.get(column);
  }

  public Object get(String columnName) {
    return get(names.indexOf(columnName));
  }

  public boolean set(String columnName, Object value) {
    if (columnName == null)
      return false;
    int i = names.indexOf(columnName);
    if (i < 0) {
      names.add(columnName);
      values.add(value);
    }
    else
      values.set(i, value);
    return true;
  }
}
