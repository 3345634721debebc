/*
 * Static file helpers that report failure with null or false instead of throwing checked
 * exceptions. Text is decoded and encoded with getCharset, which uses fileEncoding or else the
 * platform default. The loadFile forms read a whole file into memory. saveFile creates missing
 * parent directories before writing. getFileReader and getFileWriter open streams that the caller
 * must close, and log the outcome to System.out. setReadOnly makes a file writable again by
 * rewriting it.
 */
package net.lorrelin.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class FileService
{
  /**Charset of the text files read and written here; null = the platform default*/
  public static String fileEncoding = null;
/////////////////////////////////////////////////////
  /**Load byte data from file*/
  public static byte[] loadFileBytes(File iFile)
  {
    if (iFile == null)
    {
      return null;
    }
    // Sized from File.length before opening; a missing file has length 0, so this returns an empty
    // array, not null.
    byte[] buffer = new byte[(int)iFile.length()];
    FileInputStream fs = null;
    try
    {
      fs = new FileInputStream( iFile );
      fs.read( buffer );
      fs.close();
    }
    catch (IOException ie)
    {
      ;
    }
    finally
    {
      // Closes the stream on the path where read throws; after the normal close, this second close
      // has no effect.
      closeQuietly(fs);
    }
    return buffer;
  }
/////////////////////////////////////////////////////
  /**Load byte data from file*/
  public static byte[] loadFileBytes(String iPath)
  {
    // Null or empty path gives null, unlike an existing empty file, which gives an empty array.
    if (iPath == null || iPath.length() == 0)
    {
      return null;
    }
    return loadFileBytes(new File(iPath));
  }
/////////////////////////////////////////////////////
  /**Load data from file*/
  public static String loadFile(File iFile)
  {
    if (iFile == null)
    {
      return null;
    }
    BufferedReader br = null;
    StringBuffer buffer = new StringBuffer();
    int ch;
    try
    {
      // Reads char by char; on an IOException, such as a missing file, whatever was read so far is
      // returned, so a missing file yields "".
      br = new BufferedReader( new InputStreamReader( new FileInputStream( iFile ), getCharset() ) );
      while ((ch = br.read()) >= 0)
      {
        buffer.append( (char) ch );
      }
      br.close();
    }
    catch (IOException ie)
    {
      ;
    }
    finally
    {
      closeQuietly(br);
    }
    return buffer.toString();
  }
/////////////////////////////////////////////////////
  /**Load data from file*/
  public static String loadFile(FileReader fileReader)
  {
    if (fileReader == null)
    {
      return null;
    }
    BufferedReader br = null;
    StringBuffer buffer = new StringBuffer();
    int ch;
    try
    {
      // Wraps the caller's reader, so closing br closes it as well.
      br = new BufferedReader( fileReader );
      while ((ch = br.read()) >= 0)
      {
        buffer.append( (char) ch );
      }
      br.close();
    }
    catch (IOException ie)
    {
      ;
    }
    finally
    {
      closeQuietly(br);
    }
    return buffer.toString();
  }
/////////////////////////////////////////////////////
  /**Load data from file*/
  public static String loadFile(String iPath)
  {
    if (iPath == null || iPath.length() == 0)
    {
      return null;
    }
    return loadFile(new File(iPath));
  }
/////////////////////////////////////////////////////
  public static Charset getCharset()
  {
    // Charset.forName throws for an unknown or illegal encoding name.
    return fileEncoding == null ? Charset.defaultCharset() : Charset.forName(fileEncoding);
  }
/////////////////////////////////////////////////////
  private static void closeQuietly(Closeable c)
  {
    if (c != null)
    {
      try
      {
        c.close();
      }
      catch (IOException ie)
      {
      }
    }
  }
/////////////////////////////////////////////////////
  /**Names of the files in a directory; null if it is no directory*/
  public static String[] listDirectory(String dir)
  {
    // A null dir throws NullPointerException from the File constructor.
    return new File(dir).list();
  }
/////////////////////////////////////////////////////
  /**Get file as binary stream */
  public static FileInputStream getInputStream(String iPath)
  {
    FileInputStream ret = null;
    if (iPath == null || iPath.length() == 0)
    {
      return ret;
    }
    try
    {
      // Any failure to open returns null.
      ret = new FileInputStream(new File(iPath));
    }
    catch (Exception e0)
    {
    }
    return ret;
  }
/////////////////////////////////////////////////////
  /**Save byte data to file*/
  public static boolean saveFile(File iFile, byte iData[])
  {
   // A null iFile leads to a NullPointerException below, which is caught and reported as false.
   if (iData == null)
   {
     return false;
    }
    try
    {
      File iPath = iFile.getParentFile();
      if (iPath != null)
      {
        // The mkdirs result is not checked; if the folders could not be made, opening the stream
        // fails and false is returned.
        iPath.mkdirs();
      }
      FileOutputStream fos = new FileOutputStream(iFile);
      try
      {
        fos.write(iData);
        fos.close();
      }
      finally
      {
        closeQuietly(fos);
      }
      return true;
    }
    catch (FileNotFoundException fnfe)
    {
    }
    catch (IOException | NullPointerException ex)
    {
    }
    return false;
  }
/////////////////////////////////////////////////////
  /**Save text to file*/
  public static boolean saveFile(File iFile, String iText)
  {
    if (iText == null)
    {
      return false;
    }
    // The text is encoded with getCharset before the byte form writes it.
    return saveFile(iFile, iText.getBytes(getCharset()));
  }
/////////////////////////////////////////////////////
  /**Save text to file*/
  public static boolean saveFile(String iPath, String iText)
  {
    return saveFile(new File(iPath), iText);
  }
/////////////////////////////////////////////////////
  /**Save byte data to file*/
  public static boolean saveFile(String iPath, byte[] iData)
  {
    return saveFile(new File(iPath), iData);
  }
/////////////////////////////////////////////////////
  /**Get file reader for given path*/
  public static FileReader getFileReader(String iPath)
  {
    FileReader ins = null;
    try
    {
      // Prints the path on success; on failure prints an error line and returns null.
      ins = new FileReader(iPath, getCharset());
      System.out.println("Open for reading: '"+iPath+'\'');
    }
    catch (IOException fnfe)
    {
      System.out.println("Error creating file reader for file '"+iPath+'\'');
    }
    return ins;

  }
/////////////////////////////////////////////////////
  /**Get file writer for given path*/
  public static FileWriter getFileWriter(String iPath)
  {
    FileWriter outs = null;
    try
    {
      // FileWriter truncates an existing file; failures return null without a message.
      outs = new FileWriter(iPath, getCharset());
      System.out.println("Open for writing: '"+iPath+'\'');
    }
    catch (FileNotFoundException fnfe)
    {
    }
    catch (IOException ex)
    {
    }
    return outs;
  }
/////////////////////////////////////////////////////
  /**Set/reset file attribute "read only"*/
  public static boolean setReadOnly(File iFile, boolean reaOnly)
  {
    if (iFile == null)
    {
      return false;
    }
    if (!iFile.exists() || iFile.isDirectory())
    {
      return false;
    }
    // A file that is already not writable counts as success.
    if (reaOnly)
    {
      if (iFile.canWrite())
      {
        return iFile.setReadOnly();
      }
      else
      {
        return true;
      }
    }
    else
    {
      if (iFile.canWrite())
      {
        return true;
      }
      else
      {
        // Have to change file content to get out of Read Only perspective
        try
        {
          // The data is read, the file deleted and then written again, because a newly created
          // file is writable.
          FileInputStream fis = new FileInputStream(iFile);
          byte[] data = ResourceUtil.readSource(fis);
          if (data == null)
          {
            // A null result from the reader is treated as failure before anything is deleted.
            return false;
          }
          if (!iFile.delete())
          {
            return false;
          }
          return saveFile(iFile, data);
        }
        catch (Exception e0)
        {
        }
        return false;
      }
    }
  }
}
