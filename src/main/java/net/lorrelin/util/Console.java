/*
 * Redirects System.out and System.err into either a Swing text window or a log file. The static
 * captureOutput methods create the single instance, save the previous System.out and install the
 * new stream. stopCaptureOutput puts System.out back and disposes the window. Every print reaches
 * one of the write overrides, which append to the text area or the file stream depending on
 * isTargetFile. A background thread named "Console" asks the event thread to refresh every 500 ms,
 * and keeps looping only while consoleThread still names it, so clearing that field stops it.
 */
package net.lorrelin.util;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The superclass wraps System.out as it stood at construction, but both write overloads are
 * overridden, so print and println output goes to the window or file rather than to that stream.
 */
class Console extends PrintStream implements Runnable
{
  /**Hold one and only instance of Console (if created)*/
  protected static Console output = null;
  /**Hold original System.out*/
  protected static PrintStream oldOut = null;
  /**Hold output log file name*/
  protected static String logFileName = "";
  /**Output window*/
  protected JFrame outFrame;
  /**Text area*/
  protected JTextArea text;
  /**Text buffer*/
  protected StringBuffer buffer;
  /**Text area scrolling*/
  protected JScrollPane scroll;
/////////////////////////////////////////////////////
  /**Log file*/
  protected File logFile;
  /**Target is file*/
  protected boolean isTargetFile;
  /**Log file stream*/
  protected FileOutputStream fileStream;
/////////////////////////////////////////////////////
  private volatile Thread consoleThread;
  protected Timer timer;
/////////////////////////////////////////////////////
  public void run()
  {
    // Compared on each pass so the loop ends once closeWindow sets consoleThread to null or the
    // field names another thread.
    Thread thisThread = Thread.currentThread();

    while (consoleThread == thisThread)
    {
      try
      {
        // invokeAndWait runs refresh on the Swing event thread and blocks until it finishes; any
        // failure or interruption is swallowed so the polling continues.
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public final void run()
          {
            refresh();
          }
        });
      }
      catch (Exception iobe)
      {
      }
      try
      {
        // Scrolling and repaint happen at most twice a second, however much is written.
        Thread.sleep(500);
      }
      catch (InterruptedException ie)
      {
      }
    }
  }
/////////////////////////////////////////////////////
  /**Capture Console to debug window*/
  public static void captureOutput()
  {
    // Only the first call installs a console; later calls do nothing until stopCaptureOutput
    // clears output.
    if (output == null)
    {
      // Saved before setOut replaces it, so stopCaptureOutput has the real stream to restore.
      oldOut = System.out;
      // The constructor runs before setOut, so its super(System.out) wraps the original stream
      // rather than this console.
      output = new Console();
      System.setOut( output );
      System.setErr( output );
    }
  }
/////////////////////////////////////////////////////
  /**Capture Console to debug log file*/
  public static void captureOutput(String fileName)
  {
    if (output == null)
    {
      logFileName = fileName;
      oldOut = System.out;
      output = new Console(fileName);
      System.setOut( output );
      System.setErr( output );
    }
  }
/////////////////////////////////////////////////////
  /**Stop capture Console*/
  public static void stopCaptureOutput()
  {
    if (oldOut != null)
    {
      System.setOut(oldOut);
    }
    // Does nothing without an earlier capture. output is cleared, so a later captureOutput call
    // installs a new console.
    if (output != null)
    {
      // Clearing consoleThread inside closeWindow ends the refresh loop at its next check, then
      // the frame is disposed.
      output.closeWindow();
      output = null;
    }
  }
/////////////////////////////////////////////////////
  public void finalize()
  {
    if (timer != null)
    {
      timer.stop();
      timer = null;
    }
    if (fileStream != null)
    {
      println("Closing: "+Calendar.getInstance().getTime());
      try
      {
        println("Closing: "+Calendar.getInstance().getTime());
        // A close failure is printed and flagged with setError, so checkError reports true
        // afterwards.
        fileStream.close();
      }
      catch (IOException e0)
      {
        e0.printStackTrace();
        setError();
      }
    }
  }
/////////////////////////////////////////////////////
  protected void openFile(String fileName)
  {
    try
    {
      logFile = new File(fileName);
      // FileOutputStream truncates an existing file of that name.
      fileStream = new FileOutputStream(logFile);
      // Set only after the stream opened, so if opening fails, writes keep going to the window.
      isTargetFile = true;
      println("R2J Output Log: "+Calendar.getInstance().getTime());
    }
    catch (IOException ie)
    {
      // On failure the stream is flagged, a window is built, and the message below lands in that
      // window because isTargetFile is still false.
      setError();
      init();
      println("Cannot open log file: "+fileName+" ("+ie.getMessage()+")");
    }
  }
/////////////////////////////////////////////////////
  protected void init()
  {
    // A 500 by 200 frame at (10, 10) whose centre is the text area inside a scroll pane.
    outFrame = new JFrame("Output");
    outFrame.setSize(500, 200);
    outFrame.setLocation(10, 10);
    text = new JTextArea();
    outFrame.getContentPane().setLayout(new BorderLayout());
    scroll = new JScrollPane(text);
    outFrame.getContentPane().add(scroll, BorderLayout.CENTER);
    buffer = new StringBuffer();
    outFrame.show();
  }
/////////////////////////////////////////////////////
  public void close()
  {
    println("Closing: "+Calendar.getInstance().getTime());
    super.close();
    // In window mode closing just disposes the window and stops the refresh thread.
    if (!isTargetFile)
    {
      closeWindow();
      return;
    }
    if (fileStream != null)
    {
      try
      {
        println("Closing: "+Calendar.getInstance().getTime());
        fileStream.close();
      }
      catch (IOException e0)
      {
        e0.printStackTrace();
        setError();
      }
    }
  }
/////////////////////////////////////////////////////
  protected void closeWindow()
  {
    // The run loop sees this change on its next pass and exits.
    consoleThread = null;
    if (outFrame != null)
    {
      outFrame.dispose();
    }
  }
/////////////////////////////////////////////////////
  public void refresh()
  {
    // Reopens the window if the user closed it while capture is still active.
    if (consoleThread != null && !outFrame.isVisible())
    {
      outFrame.setVisible(true);
    }
    // Moving the caret to the end scrolls the view to the newest text.
    text.setCaretPosition(text.getText().length());
    text.repaint();
  }
/////////////////////////////////////////////////////
  public void write(int aByte)
  {
    if (isTargetFile)
    {
      try
      {
        fileStream.write(aByte);
      }
      catch (IOException e0)
      {
        e0.printStackTrace();
        setError();
      }
    }
    else
    {
      try
      {
        // Each byte becomes one char by a plain cast, so bytes above 127 show as Latin-1
        // characters and multi-byte sequences are not decoded.
        text.append(String.valueOf((char) aByte));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        setError();
      }
    }
  }
/////////////////////////////////////////////////////
  public void write(byte buf[], int off, int len)
  {
    if (isTargetFile)
    {
      try
      {
        fileStream.write(buf, off, len);
      }
      catch (IOException e0)
      {
        e0.printStackTrace();
        setError();
      }
    }
    else
    {
      try
      {
        // Decodes the bytes with the platform default charset.
        text.append(new String(buf, off, len));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        setError();
      }
    }
  }
/////////////////////////////////////////////////////
  private final void resetFields()
  {
    logFile = null;
    isTargetFile = false;
    fileStream = null;
    consoleThread = null;
    timer = null;
  }
/////////////////////////////////////////////////////
  protected Console()
  {
    super(System.out);
    resetFields();
    // The thread is created before the window but started only after init, so refresh finds
    // outFrame and text built.
    consoleThread = new Thread(this, "Console");
    init();
    consoleThread.start();
  }
/////////////////////////////////////////////////////
  protected Console(String logFileName)
  {
    super(System.out);
    resetFields();
    consoleThread = new Thread(this, "Console");
    // File mode builds no window unless openFile fails.
    openFile(logFileName);
    // File mode builds a window only if the log file cannot be opened.
    consoleThread.start();
  }
}
