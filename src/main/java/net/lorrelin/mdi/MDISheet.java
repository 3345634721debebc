package net.lorrelin.mdi;

import java.awt.event.ActionEvent;

import net.lorrelin.util.Log;

/**
 * A window that may run on its own or as a sheet of a parent frame.
 * Without a parent frame, closing it saves the log and leaves the VM, as configured.
 */
public class MDISheet extends MDIWindow
{
  /**
   * Decides whether close ends the VM. Closing leaves the VM only when this is null.
   */
  protected MDIFrame parentFrame;
  protected boolean  exitOnClose;
  protected boolean  saveLogOnExit;

  /**
   * "Close" reaches the close override below, so it disposes the window and may end the VM.
   */
  public boolean performAction( String theActionCommand, ActionEvent actionEvent )
  {
    return super.performAction( theActionCommand, actionEvent );
  }

  public void setParent( MDIFrame parent )
  {
    parentFrame = parent;
  } // setParent

  public void setExitOnClose( boolean theVal )
  {
    exitOnClose = theVal;
  } // setExitOnClose

  public void setSaveLogOnExit( boolean theVal )
  {
    saveLogOnExit = theVal;
  } // setSaveLogOnExit

  /**
   * The superclass hook runs first. A standalone sheet then saves the log and exits according to
   * the two flags. The dispose below is reached only when no exit happened.
   */
  public void close( )
  {
    super.close( );

    if( parentFrame == null )
    {
      if( saveLogOnExit ) Log.getInstance( ).saveLog( );
      if( exitOnClose ) System.exit( 0 );
    } // if no parent, so we can leave the VM

    dispose( );
  }

  private final void resetFields( )
  {
    // Both default to true, so a sheet without a parent ends the VM when closed.
    exitOnClose = true;
    saveLogOnExit = true;
  } // resetFields

  public MDISheet( )
  {
    super( );
    // Runs after the superclass constructor has already called createComponents. During
    // createComponents both flags are still false.
    resetFields( );
    setDefaultCloseOperation( javax.swing.JFrame.DISPOSE_ON_CLOSE );
  } // MDISheet

  public MDISheet( String title )
  {
    super( title );
    resetFields( );
    setDefaultCloseOperation( javax.swing.JFrame.DISPOSE_ON_CLOSE );
  } // MDISheet

  public MDISheet( String title, MDIFrame parent )
  {
    super( title );
    resetFields( );
    setDefaultCloseOperation( javax.swing.JFrame.DISPOSE_ON_CLOSE );
    setParent( parent );
  } // MDISheet
} // MDISheet class
