/*
 * Gates debug printing to System.out. The user-name forms print only when the name equals the
 * configured "VCSUser", which is read once and cached. The int-level forms print when the message
 * level does not exceed level, which init loads from "Debug.Level". Each gated print returns
 * whether it printed. The capture setters forward to Console so the output can appear in a window
 * or a log file.
 */
package net.lorrelin.util;

public class Debug
{
/////////////////////////////////////////////////////
  protected static String currentUser = null;
  /**Capture Console output*/
  protected static boolean captureOutput = false;
  /**Logging file*/
  protected static String  logingFile = "";
  /**Highest level that the (int level, ...) forms print; set by init() from "Debug.Level"*/
  protected static int level = 1;
/////////////////////////////////////////////////////
  protected static boolean isNotValid(String userName)
  {
    // A null name is rejected before configuration is read.
    if (userName == null)
    {
      return true;
    }
    if (currentUser == null)
    {
      // If the configuration yields null here, every later name fails the equals test and nothing
      // prints.
      currentUser = Configuration.getInstance().get("VCSUser");
    }
    return !userName.equals(currentUser );
  }
/////////////////////////////////////////////////////
  /**Set/stop capture Console to debug window*/
  public static void setCaptureOutput(boolean useCapture)
  {
    // false restores System.out and disposes the console window.
    captureOutput = useCapture;
    if (captureOutput)
    {
      Console.captureOutput();
    }
    else
    {
      Console.stopCaptureOutput();
    }
  }
/////////////////////////////////////////////////////
  /**Set/stop capture Console to debug log file*/
  public static void setCaptureOutputToFile(boolean useCapture, String logingFileName)
  {
    captureOutput = useCapture;
    // The file name is stored even when capture is being stopped.
    logingFile = logingFileName;
    if (captureOutput)
    {
      Console.captureOutput(logingFile);
    }
    else
    {
      Console.stopCaptureOutput();
    }
  }
/////////////////////////////////////////////////////
  public static boolean print(String userName, long value)
  {
    if (isNotValid(userName))
    {
      return false;
    }
    System.out.print(value);
    return true;
  }
/////////////////////////////////////////////////////
  public static boolean print(String userName, double value)
  {
    if (isNotValid(userName))
    {
      return false;
    }
    System.out.print(value);
    return true;
  }
/////////////////////////////////////////////////////
  public static boolean print(String userName, String value)
  {
    if (isNotValid(userName))
    {
      return false;
    }
    System.out.print(value);
    return true;
  }
/////////////////////////////////////////////////////
  public static boolean print(String userName, Object obj)
  {
    if (isNotValid(userName))
    {
      return false;
    }
    System.out.print(obj);
    return true;
  }
/////////////////////////////////////////////////////
  protected static void userInfo()
  {
  }
/////////////////////////////////////////////////////
  public static boolean println(String userName, long value)
  {
    if (isNotValid(userName))
    {
      return false;
    }
    userInfo();
    System.out.println(value);
    return true;
  }
/////////////////////////////////////////////////////
  public static boolean println(String userName, double value)
  {
    if (isNotValid(userName))
    {
      return false;
    }
    userInfo();
    System.out.println(value);
    return true;
  }
/////////////////////////////////////////////////////
  public static boolean println(String userName, String value)
  {
    if (isNotValid(userName))
    {
      return false;
    }
    userInfo();
    System.out.println(value);
    return true;
  }
/////////////////////////////////////////////////////
  public static boolean println(String userName)
  {
    // Goes through print, so it needs the same user match and skips userInfo.
    return print(userName,"\r\n");
  }
/////////////////////////////////////////////////////
  public static boolean println(String userName, Object obj)
  {
    if (isNotValid(userName))
    {
      return false;
    }
    userInfo();
    System.out.println(obj);
    return true;
  }
/////////////////////////////////////////////////////
  public static void init()
  {
    // A non-numeric value throws NumberFormatException; until this runs, level stays 1.
    level = Integer.parseInt(Configuration.getInstance().get("Debug.Level", "1"));
  }
/////////////////////////////////////////////////////
  public static boolean println(int msgLevel, String value)
  {
    // With level 1, messages at level 0 or 1 print and level 2 does not.
    if (msgLevel > level)
    {
      return false;
    }
    System.out.println(value);
    return true;
  }
/////////////////////////////////////////////////////
  public static boolean println(int msgLevel, Object source, String value)
  {
    // source must be non-null; the text is prefixed with its fully qualified class name, as in
    // "java.lang.String - text".
    return println(msgLevel, source.getClass().getName() + " - " + value);
  }
/////////////////////////////////////////////////////
  public static void printStackTrace(Throwable t)
  {
    // Prints whatever the user or level.
    t.printStackTrace();
  }
/////////////////////////////////////////////////////
  public static void printStackTrace(int msgLevel, Throwable t)
  {
    // Same threshold rule as the level-gated println.
    if (msgLevel <= level)
    {
      t.printStackTrace();
    }
  }
}
