/*
 * Holds a user's name, password, numeric user id and group id. The group id setters accept only
 * positive values, and the user id can be set only while it is still 0. Each numeric overload
 * converts its input and then applies the same kind of check.
 */
package net.lorrelin.appmanager;

//===================================================================
public class UserManager {

  //============================================================================
  //Fields
  //============================================================================
  protected int userId;
  protected int groupId;
  protected String user;
  protected String password;

  //============================================================================
  //Constructors
  //============================================================================
  public UserManager() {

  }

  //------------------------------------------------------------
  public UserManager(String userName, String userPassword) throws Exception {
    userId = 0;
    groupId = 0;
    user = userName;
    password = userPassword;
  }

  //------------------------------------------------------------
  public int getGroupId() {
    return groupId;
  }

  //------------------------------------------------------------
  public void setGroupId(int value) {
    // Zero or negative values are ignored and the previous group id is kept.
    if (value > 0) {
      groupId = value;
    }
  }

  //------------------------------------------------------------
  public void setGroupId(double value) {
    // 3.7 sets 3. 0.5 passes the positive check, so it sets the group id to 0.
    if ( (value > 0) && !Double.isNaN(value)) {
      groupId = new Double(value).intValue();
    }
  }

  //------------------------------------------------------------
  public void setGroupId(Double value) {
    // This overload checks the truncated value, so Double 0.5 is ignored here; it does not set 0
    // as the primitive overload does.
    if ( (value != null) && (value.intValue() > 0) && ! (value.isNaN())) {
      groupId = value.intValue();
    }
  }

  //------------------------------------------------------------
  public int getUserId() {
    return userId;
  }

  //------------------------------------------------------------
  public void setUserId(int value) {
    // While the id is 0, any value is accepted, negatives included. Once it is nonzero, later
    // calls are ignored, and setting 0 leaves it open.
    if (userId == 0) {
      userId = value;
    }
  }

  //------------------------------------------------------------
  public void setUserId(double value) {
    // The cast truncates toward zero, so 2.9 becomes 2 and NaN becomes 0.
    setUserId( (int) value);
  }

  //------------------------------------------------------------
  public void setUserId(Double value) {
    if ( (value != null) && (value.intValue() > 0) && ! (value.isNaN())) {
      setUserId(value.intValue());
    }
  }

  //------------------------------------------------------------
  public void setUserId(Object value) {
    // values that cannot be parsed as an integer are ignored
    try {
      // "12" sets 12. "12.5" fails to parse, and a null value throws inside the try; both are
      // swallowed and change nothing.
      setUserId(Integer.parseInt(value.toString()));
    } catch (Exception e) {
    }
  }

  //------------------------------------------------------------
  public String getUser() {
    return user;
  }

  //------------------------------------------------------------
  public void setUser(String value) {
    user = value;
  }

  //------------------------------------------------------------
  public String getPassword() {
    return password;
  }

  //------------------------------------------------------------
  public void setPassword(String value) {
    password = value;
  }

}
