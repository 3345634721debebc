package net.lorrelin.mdi;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.util.Log;

/**
 * Base frame of MDI applications, holding their menu bar and tool bar.
 */
public class MDIWindow extends JFrame implements IExecutable
{
  protected MDIWindowMenuBar menuBar;
  protected MDIWindowToolBar toolBar;

  public MDIWindowMenuBar getMDIMenuBar( )
  {
    return menuBar;
  }

  public MDIWindowToolBar getMDIToolBar( )
  {
    return toolBar;
  }

  /**
   * pack before showing, so the window opens at its preferred size.
   */
  public void open( )
  {
    pack( );
    setVisible( true );
  } // open

  public void postOpen( )
  {}

  public void close( )
  { // what to do before closing the current application instance
  }

  /**
   * Saves the log, then ends the VM; never returns.
   */
  public void exit( )
  { // what to do before quitting the VM
    Log.getInstance( ).saveLog( );
    System.exit( 0 );
  } // exit

  /**
   * Keeps the field and the JFrame menu bar the same. Sheets reach this bar through getMBar.
   */
  public void setMBar( MDIWindowMenuBar menuBar )
  {
    this.menuBar = menuBar;
    setJMenuBar( menuBar );
  } // setMBar

  public MDIWindowMenuBar getMBar( )
  {
    return menuBar;
  }

  protected void createComponents( )
  {}

  /**
   * Returns true for every known command, even the ones that do nothing here. Unknown commands
   * return false. theActionCommand must not be null.
   */
  public boolean performAction( String theActionCommand, ActionEvent actionEvent )
  {
    boolean result = true;

    if( theActionCommand.equals( "Open" ) || theActionCommand.equals( "View" ) )
    {
    }
    else if( theActionCommand.equals( "Save" ) || theActionCommand.equals( "Print" ) )
    {
    }
    else if( theActionCommand.equals( "Close" ) )
    {
      close( );
    }
    else if( theActionCommand.equals( "Exit" ) )
    {
      exit( );
    }
    else
    {
      result = false;
    }

    return result;
  } // performAction

  public MDIWindow( )
  {
    super( );
    setDefaultCloseOperation( javax.swing.JFrame.DISPOSE_ON_CLOSE );
    addWindowListener( new WindowCloseAdapter( ) );
    // Called from the constructor, before subclass field initialisers run. An override sees its
    // own fields at their default values.
    createComponents( ); // that's being left to subclass
  } // MDIWindow

  public MDIWindow( String title )
  {
    super( title );
    setDefaultCloseOperation( javax.swing.JFrame.DISPOSE_ON_CLOSE );
    addWindowListener( new WindowCloseAdapter( ) );
    createComponents( ); // that's being left to subclass
  } // MDIWindow

  /**
   * Runs close when the user closes the window. Listeners run before the DISPOSE_ON_CLOSE default,
   * so close happens before the window is disposed.
   */
  public class WindowCloseAdapter extends WindowAdapter
  {
    final MDIWindow window;

    public void windowClosing( WindowEvent event )
    {
      window.close( );
    } // windowClosing

    public WindowCloseAdapter( )
    {
      super( );
      window = MDIWindow.this;
    } // WindowCloseAdapter
  } // WindowCloseAdapter class
} // MDIWindow class
