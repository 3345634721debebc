/*
 * BigDecimal subclass that adds a nullState flag for "no value". The shared NULL constant and the
 * no-argument constructor hold -1. The no-argument constructor starts in the null state, and the
 * numeric and text constructors start not null. set and setNull change the flag; compareTo
 * compares numbers only and ignores it.
 */
package net.lorrelin.util;

import java.math.BigDecimal;

public class MathObject
  extends BigDecimal
{
/////////////////////////////////////////////////////
  public static final MathObject NULL = new MathObject((double)-1);

  private boolean nullState;
/////////////////////////////////////////////////////
  public int compareTo(BigDecimal arg0)
  {
    // Values compare numerically, as in BigDecimal.
    return super.compareTo(arg0);
  }
/////////////////////////////////////////////////////
  public void set(MathObject obj)
  {
///////////////
// Empty or NULL object - reset to "null"
///////////////
    if ((obj == null) || (obj == NULL))
    {
      // Matched by identity, so a different MathObject that also holds -1 is not treated as null
      // here.
      nullState = true;
    }
    else
    {
      subtract(this);
      add(obj);
    }
  }
/////////////////////////////////////////////////////
  public void  set(double val)
  {
    // The flag is cleared before delegating, and the new object passed along is never NULL.
    nullState = false;
    set(new MathObject(val));
  }
/////////////////////////////////////////////////////
  public void  set(String valText)
  {
    if( valText == null)
    {
      // Null text marks null; other text is parsed by the BigDecimal constructor, which throws
      // NumberFormatException if it is not a number.
      nullState = true;
    }
    else
    {
      nullState = false;
      set(new MathObject(valText));
    }
  }
/////////////////////////////////////////////////////
  public void add(double diff)
  {
      add(new MathObject(diff));
  }
/////////////////////////////////////////////////////
  public boolean isNull()
  {
    return nullState;
  }
/////////////////////////////////////////////////////
  public void setNull()
  {
    nullState = true;
  }
/////////////////////////////////////////////////////
  private final void resetFields()
  {
    nullState = true;
  }
/////////////////////////////////////////////////////
  public MathObject()
  {
    // -1 is a placeholder; resetFields marks the object null.
    super((double) -1);
    resetFields();
  }
/////////////////////////////////////////////////////
  public MathObject(double val)
  {
    // BigDecimal(double) keeps the exact binary value, so 0.1 is held as
    // 0.1000000000000000055511151231257827...
    super(val);
    resetFields();
    // Overrides the null state that resetFields just set.
    nullState = false;
  }
/////////////////////////////////////////////////////
  public MathObject(String val)
  {
    super(val);
    resetFields();
    nullState = false;
  }
}
