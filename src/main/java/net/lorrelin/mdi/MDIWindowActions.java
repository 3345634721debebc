package net.lorrelin.mdi;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.KeyStroke;

import net.lorrelin.interfaces.IExecutable;

/**
 * Ordered menu content. Each entry is an MDIAction, or null for a separator. The sub action groups
 * become nested sub menus.
 */
public class MDIWindowActions
{
  protected IExecutable executor;
  protected String      title; // equals caption to be displayed in menu bar
  protected ArrayList   actions; // keeping MDIAction objects
  protected ArrayList   subActions; // keeping MDIWindowActions objects

  public IExecutable getExecutor( )
  {
    return executor;
  }

  public void setExecutor( IExecutable theExecutor )
  {
    executor = theExecutor;
  }

  public String getTitle( )
  {
    return title;
  }

  public void setTitle( String theTitle )
  {
    title = theTitle;
  } // setTitle

  public int size( )
  {
    return actions.size( );
  } // size

  public MDIAction get( int idx )
  {
    return ( MDIAction ) actions.get( idx );
  } // get, via its index

  /**
   * Matches on the action's title, not its NAME, and returns the first match. A null name returns
   * null. Separators are skipped.
   */
  public MDIAction get( String name )
  {
    if( name == null ) return null;
    int size = size( );

    for( int x = 0; x < size; x++ )
    {
      MDIAction action = get( x );

      if( action != null )
      {
        if( name.equals( action.getTitle( ) ) )
        {
          return action;
        }
      }
    } // find given action item by its name

    return null;
  } // get, an action by its name

  public ListIterator listIterator( )
  {
    return actions.listIterator( ); // by using Java Collections
  } // listIterator

  /**
   * The action must not be null; use addSeparator for that. The action gets this list's current
   * executor.
   */
  public MDIAction add( MDIAction theMDIAction )
  {
    actions.add( theMDIAction );
    theMDIAction.setExecutor( executor );
    return theMDIAction;
  } // add

  public MDIAction add( String theName, String theTitle, int theMnemonic, KeyStroke theKeyStroke, String theTip )
  {
    MDIAction mdiAction;
    // Dispatches to the executor with the NAME value, not the title. Without an executor a click
    // does nothing.
    mdiAction = new MDIAction( theName, theTitle, theMnemonic, theKeyStroke, theTip )
    {
      public final void actionPerformed( ActionEvent e )
      {
        if( executor != null )
        {
          String actionName = ( String ) getValue( MDIAction.NAME );
          executor.performAction( actionName, e );
        }
      }
    };

    actions.add( mdiAction );
    mdiAction.setExecutor( executor );
    return mdiAction;
  } // add, an action item into the actions container

  public MDIAction add( String theName, String theTitle, int theMnemonic, KeyStroke theKeyStroke )
  {
    // The tip defaults to the name.
    return add( theName, theTitle, theMnemonic, theKeyStroke, theName );
  }

  public MDIAction add( String theName )
  {
    // Empty title, no mnemonic, no accelerator, and the tip equals the name.
    return add( theName, "", 0, null, theName );
  }

  /**
   * A null entry is what builders turn into a separator.
   */
  public MDIAction addSeparator( )
  {
    MDIAction mdiAction = null;
    actions.add( mdiAction );
    return mdiAction;
  }

  /**
   * Changes only the first action whose title matches.
   */
  public void enable( String theName, boolean theVal )
  {
    if( theName == null ) return;
    int size = size( );

    for( int x = 0; x < size; x++ )
    {
      MDIAction action = get( x );

      if( action != null )
      {
        if( theName.equals( action.getTitle( ) ) )
        {
          action.setEnabled( theVal );
          break;
        }
      }
    } // find given action item by its name
  } // enable an action item via its name

  /**
   * Removes the first entry equal to the given action.
   */
  public void remove( MDIAction theMDIAction )
  {
    actions.remove( theMDIAction );
  } // remove

  public void remove( String theName )
  { // by name
    if( theName == null ) return;
    int size = size( );

    // Searches from the end, so the last action with that title is removed. remove(x) takes an
    // int, so it removes by index.
    for( int x = size - 1; x >= 0; x-- )
    {
      MDIAction action = get( x );

      if( action != null )
      {
        if( theName.equals( action.getTitle( ) ) )
        {
          actions.remove( x );
          break;
        }
      }
    }
  } // remove

  /**
   * A null group is ignored. The group's title is overwritten with theTitle, which becomes its sub
   * menu caption.
   */
  public void addSubActions( String theTitle, MDIWindowActions theSubActions )
  {
    if( theSubActions == null ) return;
    subActions.add( theSubActions );
    theSubActions.setTitle( theTitle );
  }

  /**
   * subActionsSize, returning array list size
   *
   * @return int value indicating array list size
   */
  public int subActionsSize( )
  {
    return subActions.size( );
  } // subActionsSize

  /**
   * getSubActions (int idx), retrieving sub actions from list object via its index
   *
   * @param idx int index of sub actions
   * @return subActions sub actions of type MDIWindowActions
   */
  public MDIWindowActions getSubActions( int idx )
  {
    MDIWindowActions subActions = null;
    int subActionsSize = subActionsSize( );

    // An index out of range returns null instead of throwing.
    if( ( idx >= 0 ) && ( idx < subActionsSize ) )
    {
      subActions = ( MDIWindowActions ) this.subActions.get( idx );
    }

    return subActions;
  } // getSubActions

  /**
   * execute command by its name
   * @param theCommand String value holding the name of the action
   * @param actionEvent java.awt.event.ActionEvent object representing the necessary action event (may be 'null')
   */
  public void execute( String theCommand, ActionEvent actionEvent )
  {
    // Looks up by title, but the action dispatches by NAME. An unknown command does nothing.
    // actionEvent may be null.
    MDIAction mdiAction = get( theCommand );

    if( mdiAction != null )
    {
      mdiAction.actionPerformed( actionEvent );
    }
  } // execute

  public void execute( String theCommand )
  {
    execute( theCommand, null );
  }

  public MDIWindowActions( )
  {
    executor = null;
    actions = new ArrayList( );
    subActions = new ArrayList( );
  } // MDIWindowActions

  public MDIWindowActions( IExecutable theExecutor )
  {
    executor = theExecutor;
    actions = new ArrayList( );
    subActions = new ArrayList( );
  } // MDIWindowActions
} // MDIWindowActions class
