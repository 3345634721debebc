/*
 * Holds no state; both constructors ignore their arguments.
 */
package net.lorrelin.appmanager;

public class Error {
  public Error() {}
  
  public Error(Exception e) {}

}
