package net.lorrelin.mdi;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.util.Log;

/**
 * Base class for sheets shown as internal frames of an MDI frame.
 *
 * When a sheet gets activated it installs its menus into the parent frame's menu bar,
 * and removes them again when it gets deactivated.
 * <tt>parameters</tt> keeps the parameters provided by the caller
 * <tt>actions</tt> keeps the action objects by their menu title
 */
public class MDIInternalSheet extends JInternalFrame implements InternalFrameListener,
    FocusListener, IExecutable
{
  /**
   * Shared by every sheet. It is created once in the static block at the end of the class and
   * applied to each sheet in init.
   */
  protected static Border defaultBorder;

  protected MDIFrame parentFrame;
  protected Map      parameters;
  protected Map      actions;
  protected boolean  isActive;
  protected boolean  isModal;
  protected boolean  toBeClosed;
  protected int      windowPosition;

  /**
   * Order matters here. The actions map must exist before createComponents, so a subclass can call
   * setActions from it. Constructors run resetFields first, which nulls actions, and then run this
   * method. setActions during createComponents only installs menus if the parent was set before
   * init.
   */
  protected void init( )
  {
    setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
    addFocusListener( this );
    addInternalFrameListener( this );
    setBorder( defaultBorder );
    setBackground( Color.lightGray );
    // Needed so the lightGray background is actually painted.
    setOpaque( true ); // doesn't get a transparent background
    getContentPane( ).setBackground( Color.lightGray ); // same background for the added panel
    actions = new HashMap( );
    createComponents( ); // overridden by the subclass(es)
  } // MDIInternalSheet init method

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

  public void internalFrameClosing( InternalFrameEvent e )
  {}

  /**
   * Deactivate first, while parentFrame is still known, so this sheet's menus leave the parent's
   * menu bar. Then the parent is told, and the close hook runs last.
   */
  public void internalFrameClosed( InternalFrameEvent e )
  {
    deactivate( );

    if( parentFrame != null )
    {
      parentFrame.internalFrameClosed( this );
    }

    close( );
  }

  public void internalFrameOpened( InternalFrameEvent e )
  {
    if( parentFrame != null )
    {
      parentFrame.internalFrameOpened( this );
    }
  }

  public void internalFrameIconified( InternalFrameEvent e )
  {
    deactivate( );
  }

  public void internalFrameDeiconified( InternalFrameEvent e )
  {
    activate( );
  }

  public void internalFrameActivated( InternalFrameEvent e )
  {
    activate( );
  }

  public void internalFrameDeactivated( InternalFrameEvent e )
  {
    deactivate( );
  }

  public void focusGained( FocusEvent e )
  {
    activate( );
  }

  public void focusLost( FocusEvent e )
  {
    deactivate( );
  }

  /**
   * The parent is told on every call, even when the sheet is already active. The isActive guard
   * below stops focus events and frame activation from building the same menus twice.
   */
  protected void activate( )
  {
    if( parentFrame != null ) parentFrame.internalSheetActivated( this );
    if( isActive ) return;
    isActive = true;

    // Menus removed by deactivate are rebuilt from the recorded actions. setActions skips any that
    // the menu bar still contains. Its put only replaces values under keys already in the map,
    // which is not a structural change, so this iteration stays valid.
    Set entrySet = actions.entrySet( ); // set up menu that is associated with this sheet

    Map.Entry entry;

    for( Iterator iterator = entrySet.iterator( ); iterator.hasNext( ); )
    {
      entry = ( Map.Entry ) iterator.next( );
      setActions( ( String ) entry.getKey( ), ( MDIWindowActions ) ( entry.getValue( ) ) );
    } // build menu from actions

    // title is the inherited frame title, so a sheet titled "Orders" shows "Orders ready.".
    setMicroHelp( new StringBuffer( ).append( title ).append( " ready." ).toString( ) );
  } // activate active internal sheet

  /**
   * The recorded actions are kept, so the next activate can put the same menus back. The parent is
   * told only when the sheet was active.
   */
  protected void deactivate( )
  {
    if( ! isActive ) return;

    isActive = false; // detach internal sheet object from menu bar

    if( parentFrame != null )
    {
      MDIWindowMenuBar mBar = parentFrame.getMBar( );

      if( mBar != null )
      {
        Set entrySet = actions.entrySet( );

        Map.Entry entry;

        // This local shadows the actions field for the rest of the loop.
        MDIWindowActions actions;

        for( Iterator iterator = entrySet.iterator( ); iterator.hasNext( ); )
        {
          entry = ( Map.Entry ) iterator.next( );
          actions = ( MDIWindowActions ) ( entry.getValue( ) );
          mBar.removeMenu( actions );
        }
      } // remove menus from menu bar

      parentFrame.internalSheetDeactivated( this );
    } // if there exists any parent frame

    setMicroHelp( "" );
  } // deactivate

  /**
   * theActionCommand must not be null. Only "Close" returns true. "Open" and "Save" are recognised
   * but do nothing and return false. "Exit" saves the log and ends the VM without returning.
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
      dispose( ); // the closed event runs the close hook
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
   * The actions are recorded only when a menu is really built. With no parent or no menu bar the
   * call does nothing. Actions the bar already holds are neither rebuilt nor recorded under this
   * title.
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

  /**
   * Returns null for an unknown title.
   */
  public MDIWindowActions getActions( String name )
  {
    Object o = actions.get( name );

    if( o != null )
    {
      return ( MDIWindowActions ) o;
    }

    return null;
  }

  public void open( ) // what to do to open this sheet
  {}

  public void postOpen( ) // what to do after open this sheet
  {}

  public void close( ) // what to do to close this sheet
  {}

  public void setMicroHelp( String str )
  {
    if( parentFrame != null ) parentFrame.setMicroHelp( str );
  }

  /**
   * actions is nulled here and only re-created by init. Any method that uses actions between the
   * two calls would throw.
   */
  private final void resetFields( )
  {
    parameters = null; // will usually keep starting parms provided by the caller
    actions = null; // keeping references to action objects
    isActive = false;
    isModal = false;
    toBeClosed = false;
    windowPosition = 0;
  } // resetFields

  public MDIInternalSheet( )
  {
    super( "MDIInternalSheet", true, true, true, true );
    resetFields( );
    init( );
  } // MDIInternalSheet

  public MDIInternalSheet( String theTitle )
  {
    super( theTitle, true, true, true, true );
    resetFields( );
    init( );
  } // MDIInternalSheet

  public MDIInternalSheet( String theTitle, MDIFrame parent )
  {
    super( theTitle, true, true, true, true );
    resetFields( );
    // The parent is set before init, so menus set up in createComponents reach the parent's menu
    // bar.
    setParent( parent );
    init( );
  } // MDIInternalSheet

  public MDIInternalSheet( String theTitle, boolean theResize, boolean theClose, boolean theMaximize, boolean theIcon )
  { // last two parms of type boolean indicate whether maximize/ minimize is needed
    super( theTitle, theResize, theClose, theMaximize, theIcon );
    resetFields( );
    // This constructor always attaches the sheet to the application frame that
    // MDIFrame.getAppFrame returns.
    setParent( MDIFrame.getAppFrame( ) );
    init( );
  } // MDIInternalSheet

  public MDIInternalSheet( String theTitle, Map theParameters )
  {
    super( theTitle, true, true, true, true );
    resetFields( );
    init( );
    // Assigned after init, so createComponents still sees parameters as null.
    parameters = theParameters;
  } // MDIInternalSheet

  static
  {
    defaultBorder = BorderFactory.createEtchedBorder( );
  } // static block, executed automatically upon class loading
} // MDIInternalSheet class
