/*
 * Defines a class whose two constructors both do nothing and keep no state.
 */
package net.lorrelin.appmanager;

public class Error {

  public Error() {
  }

  public Error (Exception excp) {
  }

}
