/*
 * Builds a new, stateless Comparison for a two-letter code matched ignoring case. An unknown or
 * null code gives null, so callers must check the result before using it.
 */
package net.lorrelin.jdatapanel;

import net.lorrelin.util.Compare;

/**
 * Comparisons by code: EQ, LT, LE, GT, GE test the value against the check value through Compare;
 * UN (unconditional) always holds. Other codes give null.
 */
public final class ComparisonType
{
  public static final Comparison factory(String code) {
    if ("EQ".equalsIgnoreCase(code))
      return new Comparison() {
        public boolean compare(String checkValue, Object value) {
          // Equality is ge and not gt, so Compare's ordering decides it: a value of 5 against a
          // check of 5 passes ge, fails gt, and gives true.
          return Compare.ge(value, checkValue) && !Compare.gt(value, checkValue);
        }
      };
    if ("LT".equalsIgnoreCase(code))
      return new Comparison() {
        // Compare receives the value first and the check second, so LT holds when the field value
        // is below the check value.
        public boolean compare(String checkValue, Object value) { return Compare.lt(value, checkValue); }
      };
    if ("LE".equalsIgnoreCase(code))
      return new Comparison() {
        public boolean compare(String checkValue, Object value) { return Compare.le(value, checkValue); }
      };
    if ("GT".equalsIgnoreCase(code))
      return new Comparison() {
        public boolean compare(String checkValue, Object value) { return Compare.gt(value, checkValue); }
      };
    if ("GE".equalsIgnoreCase(code))
      return new Comparison() {
        public boolean compare(String checkValue, Object value) { return Compare.ge(value, checkValue); }
      };
    if ("UN".equalsIgnoreCase(code))
      return new Comparison() {
        public boolean compare(String checkValue, Object value) { return true; }
      };
    return null;
  }
}
