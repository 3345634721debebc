package net.lorrelin.datamanager;

/**
 * One condition on a field, given by name or by index (index -1 when given by name).
 */
public class DataStoreCondition {
  public String name = null;
  public int index = -1;
  public String operation;
  public Object value;

  public DataStoreCondition (String name, String operation, Object value) {
    this.name = name;
    this.operation = operation;
    this.value = value;
  }

  public DataStoreCondition (int index, String operation, Object value) {
    this.index = index;
    this.operation = operation;
    this.value = value;
  }
}
