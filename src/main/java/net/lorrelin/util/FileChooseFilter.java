/*
 * Swing file-chooser filter built from a comma-separated extension list: it shows every directory
 * and each file whose lower-cased path ends with one of the extensions. It also builds a
 * description from the list and offers the first extension, with a dot, for appending to names.
 */
package net.lorrelin.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class FileChooseFilter extends FileFilter
{
/////////////////////////////////////////////////////
  protected String[] extensions;
/////////////////////////////////////////////////////
  public String getDescription()
  {
    String desc = "";
    for (int i = 0; i < extensions.length; i ++)
    {
      if (desc.length() > 0)
      {
        desc += ", ";
      }
      // "csv,txt" gives "( *.csv ), ( *.txt )".
      desc += "( *." + extensions[i]+" )";
    }
    return desc;
  }
/////////////////////////////////////////////////////
  public String getFirstExtension()
  {
    if ((extensions != null) && (extensions.length > 0 ))
    {
      // Returns "" when the list was null or empty.
      return "." + extensions[0];
    }
    return "";
  }
/////////////////////////////////////////////////////
  public boolean accept(File f)
  {
    if (f == null)
    {
      return false;
    }
    if (f.isDirectory())
    {
      return true;
    }
    String fullName = f.getPath();
    if (fullName == null || fullName.length() == 0)
    {
      return false;
    }
    for (int i = 0; i < extensions.length; i ++)
    {
      // A plain suffix test with no dot required, so "csv" also accepts a file named "report_csv".
      if (fullName.toLowerCase().endsWith(extensions[i]))
      {
        return true;
      }
    }
    return false;
  }
/////////////////////////////////////////////////////
  private final void resetFields()
  {
    extensions = null;
  }
/////////////////////////////////////////////////////
  public FileChooseFilter(String extensionList)
  {
    resetFields();
    // A null list leaves extensions null.
    if (extensionList == null)
    {
      return;
    }
    extensions = StringService.split(extensionList, ',');
    for (int i = 0; i < extensions.length; i ++)
    {
      // Lower-cased so that the lower-case comparison in accept matches whatever case the list
      // used.
      extensions[i] = extensions[i].toLowerCase();
    }
  }
}
