/*
 * Process-wide in-memory log kept as a singleton created by the first getInstance call; the path
 * passed on any later call is ignored. logIt appends numbered lines, logUnique collects distinct
 * strings, and saveLog appends the unique entries and writes the whole buffer through FileService.
 */
package net.lorrelin.util;

import java.util.ArrayList;

public class Log
{
  protected static Log instance = null;

  protected String path;
  protected StringBuffer log;
  protected ArrayList uniqueLog;
  protected long count;

  public static Log getInstance(String iPath)
  {
    if (instance == null)
    {
      instance = new Log(iPath);
    }
    return instance;
  }

  public static Log getInstance()
  {
    if (instance == null)
    {
      instance = new Log();
    }
    return instance;
  }

  protected void logCount()
  {
    count ++;
    // Numbers are right-aligned in six columns: 7 gives "     7 >>> " and 123 gives "   123 >>> ";
    // from 100000 up there is no padding.
    if (count < 10)
    {
      log.append("     ");
    }
    else if (count < 100)
    {
      log.append("    ");
    }
    else if (count < 1000)
    {
      log.append("   ");
    }
    else if (count < 10000)
    {
      log.append("  ");
    }
    else if (count < 100000)
    {
      log.append(" ");
    }
    log.append(count);
    log.append(" >>> ");
  }

  public synchronized void logIt(String logRec)
  {
    logCount();
    log.append(logRec);
    log.append("\r\n");
  }

  public synchronized void logUnique(String logRec)
  {
    if (logRec != null && !uniqueLog.contains(logRec))
    {
      uniqueLog.add(logRec);
    }
  }

  public synchronized void saveLog(String iPath)
  {
    if ((iPath == null) || (iPath.length() <= 0))
    {
      return;
    }
    StringCollection temp = new StringCollection(uniqueLog);
    temp.sort();
    int size = uniqueLog.size();
    for (int i = 0; i < size; i++)
    {
      // The log is not cleared, so each save appends the unique entries again and a second save
      // writes them twice.
      log.append("U >>> ");
      log.append((String)uniqueLog.get(i));
      log.append("\r\n");
    }
    // Whether the write succeeded is not reported.
    FileService.saveFile(iPath, log.toString());
  }

  public void saveLog()
  {
    // An instance made by the no-argument getInstance has a null path, so this returns without
    // writing.
    saveLog(path);
  }

  private Log()
  {
    path = null;
    log = new StringBuffer();
    uniqueLog = new ArrayList();
    count = 0;
  }

  private Log(String iPath)
  {
    path = iPath;
    log = new StringBuffer();
    uniqueLog = new ArrayList();
    count = 0;
  }
}
