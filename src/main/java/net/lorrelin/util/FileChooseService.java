package net.lorrelin.util;

import java.awt.Component;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JFileChooser;

/**
 * Static helpers that show Swing file dialogs. The path variants return "" on cancel; the reader
 * and writer variants return null.
 */
public class FileChooseService
{
/////////////////////////////////////////////////////
  /**Get path to file reader */
  public static String getFileReaderPath(String defaultPath, String fileFilter, Component fParent)
  {
    if( defaultPath == null)
    {
      // null becomes "" so the chooser can be created with a start directory.
      defaultPath = "";
    }
    JFileChooser fc = new JFileChooser(defaultPath);
    if( fileFilter != null)
    {
      fc.setFileFilter(new FileChooseFilter(fileFilter));
    }
    // Hidden files are listed in the dialog.
    fc.setFileHidingEnabled(false);
    if (fc.showOpenDialog(fParent) == JFileChooser.APPROVE_OPTION)
    {
      File selectedFile = fc.getSelectedFile();
      return selectedFile.getPath();
    }
    return "";
  }
/////////////////////////////////////////////////////
  /**Get path to file reader (no filter)*/
  public static String getFileReaderPath(String defaultPath, Component fParent)
  {
    return getFileReaderPath(defaultPath, null, fParent);
  }
/////////////////////////////////////////////////////
  /**Get path to file reader (no filter, no default path)*/
  public static String getFileReaderPath(Component fParent)
  {
    return getFileReaderPath("", null, fParent);
  }
/////////////////////////////////////////////////////
  /**Get file reader*/
  public static FileReader getFileReader(String defaultPath, String fileFilter, Component fParent)
  {
    defaultPath = getFileReaderPath(defaultPath, fileFilter, fParent);
    // A cancelled dialog gives "", which returns null without touching the file system.
    if (defaultPath == null || defaultPath.length() == 0)
    {
      return null;
    }
    return FileService.getFileReader(defaultPath);
  }
/////////////////////////////////////////////////////
  /**Get file reader (no filter)*/
  public static FileReader getFileReader(String defaultPath, Component fParent)
  {
    return getFileReader(defaultPath, null, fParent);
  }
/////////////////////////////////////////////////////
  /**Get file reader (no filter, no default path)*/
  public static FileReader getFileReader(Component fParent)
  {
    return getFileReader("", null, fParent);
  }
/////////////////////////////////////////////////////
  /**Get path to file writer */
  public static String getFileWriterPath(String defaultPath, String fileFilter, Component fParent)
  {
    FileChooseFilter chooser = null;
    // defaultPath is passed as is, so null is not replaced here as it is in the reader variant.
    JFileChooser fc = new JFileChooser(defaultPath);
    if( fileFilter != null)
    {
      chooser = new FileChooseFilter(fileFilter);
      fc.setFileFilter(chooser);
    }
    fc.setFileHidingEnabled(false);
    if (fc.showSaveDialog(fParent) == JFileChooser.APPROVE_OPTION)
    {
      File selectedFile = fc.getSelectedFile();
      return selectedFile.getPath();
    }
    return "";
  }
/////////////////////////////////////////////////////
  /**Get path to file writer (no filter)*/
  public static String getFileWriterPath(String defaultPath, Component fParent)
  {
    return getFileWriterPath(defaultPath, null, fParent);
  }
/////////////////////////////////////////////////////
  /**Get path file writer (no filter, no default path)*/
  public static String getFileWriterPath(Component fParent)
  {
    return getFileWriterPath("", null, fParent);
  }
/////////////////////////////////////////////////////
  /**Get file writer*/
  public static FileWriter getFileWriter(String defaultPath, String fileFilter, Component fParent)
  {
    FileChooseFilter chooser = null;
    JFileChooser fc = new JFileChooser(defaultPath);
    if( fileFilter != null)
    {
      chooser = new FileChooseFilter(fileFilter);
      fc.setFileFilter(chooser);
    }

    // No setFileHidingEnabled call is made here, so hidden-file display follows the chooser
    // default.
    if (fc.showSaveDialog(fParent) == JFileChooser.APPROVE_OPTION)
    {
      File selectedFile = fc.getSelectedFile();
      defaultPath = selectedFile.getPath();
      if (chooser != null)
      {
        // Only the file name is scanned for a dot, so directory names do not affect this. With
        // "csv,txt", "out" becomes "out.csv".
        if (selectedFile.getName().indexOf('.') < 0)
        {
          defaultPath += chooser.getFirstExtension();
        }
      }
      // The file is created or truncated as soon as the dialog is approved. The result is null if
      // the file cannot be opened.
      return FileService.getFileWriter(defaultPath);
    }
    else
    {
      return null;
    }
  }
/////////////////////////////////////////////////////
  /**Get file writer (no filter)*/
  public static FileWriter getFileWriter(String defaultPath, Component fParent)
  {
    return getFileWriter(defaultPath, null, fParent);
  }
/////////////////////////////////////////////////////
  /**Get file writer (no filter, no default path)*/
  public static FileWriter getFileWriter(Component fParent)
  {
    return getFileWriter("", null, fParent);
  }
}
