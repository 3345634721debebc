package net.lorrelin.jdatapanel;

/**
 * Compares a field value with the check value of a condition.
 */
public interface Comparison
{
  boolean compare(String checkValue, Object value);
}
