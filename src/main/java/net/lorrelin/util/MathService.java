/*
 * Turns field values into numbers: a Number converts directly, any other object is parsed from its
 * trimmed toString text, and getFloat and getInt narrow that double.
 */
package net.lorrelin.util;

/**
 * Numeric values of field values: null and text that is no number give 0.
 */
public class MathService
{
/////////////////////////////////////////////////////
  public static double getDouble(Object v)
  {
    if (v == null)
    {
      return 0;
    }
    if (v instanceof Number)
    {
      return ((Number) v).doubleValue();
    }
    try
    {
      return Double.parseDouble(v.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }
/////////////////////////////////////////////////////
  public static float getFloat(Object v)
  {
    return (float) getDouble(v);
  }
/////////////////////////////////////////////////////
  public static int getInt(Object v)
  {
    // The cast truncates toward zero, so "7.9" gives 7 and "-2.5" gives -2.
    return (int) getDouble(v);
  }
}
