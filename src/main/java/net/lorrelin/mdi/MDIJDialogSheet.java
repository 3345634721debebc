package net.lorrelin.mdi;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.util.Log;

/**
 * Modal dialog counterpart of MDIInternalSheet. It uses the same action, parameter and micro help
 * handling, but has no activation tracking.
 */
public class MDIJDialogSheet extends JDialog implements IExecutable
{
  protected MDIFrame parentFrame;
  protected Map      parameters;
  protected Map      actions;
  protected boolean  isActive;
  protected boolean  toBeClosed;
  protected int      windowPosition;

  /**
   * The actions map is created before createComponents so subclasses can call setActions there.
   * The dialog becomes modal only after its components exist.
   */
  protected void init( )
  {
    setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
    setBackground( Color.lightGray );
    getContentPane( ).setBackground( Color.lightGray ); // same background for the added panel
    actions = new HashMap( );
    createComponents( ); // overridden by the subclass(es)
    setModal( true );
  } // MDIJDialogSheet init method

  public void createComponents( )
  {}

  public boolean getToBeClosed( )
  {
    return toBeClosed;
  }

  public void setToBeClosed( boolean toBeClosed )
  {
    this.toBeClosed = toBeClosed;
  }

  public void setWindowPosition( int windowPosition )
  {
    this.windowPosition = windowPosition;
  }

  public int getWindowPosition( )
  {
    return windowPosition;
  }

  /**
   * theActionCommand must not be null. Only "Close" returns true. "Exit" saves the log and ends
   * the VM.
   */
  public boolean performAction( String theActionCommand, ActionEvent actionEvent )
  {
    boolean result = false;

    if( theActionCommand.equals( "Open" ) )
    {
    }
    else if( theActionCommand.equals( "Save" ) )
    {
    }
    else if( theActionCommand.equals( "Close" ) )
    {
      close( );
      dispose( );
      result = true;
    }
    else if( theActionCommand.equals( "Exit" ) )
    {
      Log.getInstance( ).saveLog( );
      System.exit( 0 );
    }

    return result;
  }

  public void setParent( MDIFrame frame )
  {
    parentFrame = frame;
  } // setParent

  public void setParameters( Map parameters )
  {
    this.parameters = parameters;
  } // setParameters

  /**
   * Menus go into the parent's menu bar and are recorded only when built. Nothing in this class
   * removes them again.
   */
  public void setActions( String title, MDIWindowActions actions )
  {
    if( parentFrame != null )
    {
      MDIWindowMenuBar mBar = parentFrame.getMBar( );

      if( mBar != null )
      {
        if( ! mBar.contains( actions ) )
        {
          mBar.build( title, actions );
          this.actions.put( title, actions );
        }
      }
    }
  } // setActions, which are installed as a menu into the parent frame's menu bar

  public MDIWindowActions getActions( String name )
  {
    Object o = actions.get( name );

    if( o != null )
    {
      return ( MDIWindowActions ) o;
    }

    return null;
  } // getActions

  public void open( ) // what to do to open this sheet
  {}

  public void close( ) // what to do to close this sheet
  {}

  public void setMicroHelp( String str )
  {
    if( parentFrame != null ) parentFrame.setMicroHelp( str );
  } // setMicroHelp

  private final void resetFields( )
  {
    parameters = null; // will usually keep starting parms provided by the caller
    actions = null; // keeping references to action objects
    isActive = false;
    toBeClosed = false;
    windowPosition = 0;
  } // resetFields

  public MDIJDialogSheet( )
  {
    resetFields( );
    init( );
  } // MDIJDialogSheet constructor

  public MDIJDialogSheet( String theTitle )
  {
    resetFields( );
    setTitle( theTitle );
    init( );
  } // MDIJDialogSheet constructor

  public MDIJDialogSheet( String theTitle, MDIFrame parent )
  {
    // This is the only constructor that gives the dialog an owner and a parent frame. Without a
    // parent, setActions and setMicroHelp do nothing.
    super( parent );
    resetFields( );
    setParent( parent );
    setTitle( theTitle );
    init( );
  } // MDIJDialogSheet constructor

  public MDIJDialogSheet( String theTitle, Map theParameters )
  {
    resetFields( );
    setTitle( theTitle );
    init( );
    // Assigned after init, so createComponents sees parameters as null.
    parameters = theParameters;
  } // MDIJDialogSheet constructor
} // MDIJDialogSheet class
