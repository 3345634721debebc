package net.lorrelin.mdi;

import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import net.lorrelin.util.Debug;

public class MDIWindowMenuBar extends JMenuBar
{
  /**
   * Read only in constructors, so a change affects only bars created afterwards.
   */
  public static String defaultFontName = "Arial";
  public static int    defaultFontSize = 12;

  /**
   * Maps each MDIWindowActions object to the top-level menu built from it. contains and removeMenu
   * work through this map.
   */
  protected HashMap actionMap = new HashMap( );
  protected Font    font;

  public JMenuItem newMenuItem( JMenu theMenu, MDIAction theAction )
  {
    if( theAction == null ) return null;
    JMenuItem m;
    m = theMenu.add( theAction );
    // A mnemonic of 0 or less means none is set.
    if( theAction.mnemonic > 0 ) m.setMnemonic( theAction.mnemonic );
    if( theAction.accelerator != null ) m.setAccelerator( theAction.accelerator );
    return m;
  } // newMenuItem

  /**
   * Builds up menu from actions, yet sub actions are not taken into consideration.
   * @param theMenu menu object
   * @param theAction type MDIAction object holding struct
   */
  public void build( JMenu theMenu, MDIAction theAction )
  {
    // An action with no children becomes a plain item. Otherwise it becomes a sub menu named by
    // its NAME, and its children are built recursively, with null children as separators.
    if( ( theMenu == null ) || ( theAction == null ) ) return;

    if( theAction.size( ) == 0 )
    { // item isn't any folder to hold sub optional items
      newMenuItem( theMenu, theAction );
      return;
    }

    JMenu subMenu = new JMenu( ( String ) theAction.getValue( MDIAction.NAME ) );
    if( theAction.mnemonic > 0 ) subMenu.setMnemonic( theAction.mnemonic );
    theMenu.add( subMenu );
    ListIterator listIterator = theAction.listIterator( );
    Object o;

    while( listIterator.hasNext( ) )
    {
      o = listIterator.next( );
      if( o != null )
      {
        build( subMenu, ( MDIAction ) o ); // recursively
      }
      else
      {
        subMenu.addSeparator( );
      }
    }
  }

  /**
   * Each group becomes a sub menu captioned with its title. It holds the group's actions and then
   * its own groups, recursively. A null group becomes a separator.
   */
  protected void buildSubActions( JMenu theMenu, MDIWindowActions theActions )
  {
    int subActionsCount = theActions.subActionsSize( );
    MDIWindowActions subActions;
    JMenu subMenu;
    ListIterator listIterator;
    Object o;

    for( int x = 0; x < subActionsCount; x++ )
    {
      subActions = theActions.getSubActions( x );

      if( subActions != null )
      {
        subMenu = new JMenu( subActions.getTitle( ) );
        theMenu.add( subMenu );
        listIterator = subActions.listIterator( );

        while( listIterator.hasNext( ) )
        {
          o = listIterator.next( );
          if( o != null )
          {
            build( subMenu, ( MDIAction ) o );
          }
          else
          {
            subMenu.addSeparator( );
          }
        } // build menu item

        buildSubActions( subMenu, subActions ); // recursively
      } // if sub actions found
      else
      {
        theMenu.addSeparator( );
      }
    } // for each entry in the given action list add a sub menu
  } // buildSubActions

  public JMenu build( JMenu menu, MDIWindowActions actions )
  {
    // If either argument is null, nothing is added and the menu comes back unchanged.
    if( ( menu == null ) || ( actions == null ) ) return menu;
    // Registered before the items are built. Building the same actions object again replaces the
    // entry, and the earlier menu stays in the bar without a map entry. Callers check contains
    // first.
    actionMap.put( actions, menu ); // connect action objects with their appropriate menus
    ListIterator listIterator = actions.listIterator( );
    Object o;

    while( listIterator.hasNext( ) )
    {
      o = listIterator.next( );
      if( o != null )
      { // an action may itself hold sub entries
        build( menu, ( MDIAction ) o );
      }
      else
      {
        menu.addSeparator( );
      }
    } // for each entry in the given action list add a menu item

    buildSubActions( menu, actions );
    // The new menu goes to the end of the bar.
    add( menu );
    // Hiding and showing the bar again makes it lay out and repaint with the changed menus.
    setVisible( false );
    setVisible( true );
    return menu;
  } // build

  public JMenu build( String theTitle, MDIWindowActions actions )
  {
    JMenu menu = new JMenu( theTitle );
    return build( menu, actions );
  } // build

  public void removeMenu( JMenu menu )
  {
    Set entrySet = actionMap.entrySet( );
    Map.Entry entry;

    for( Iterator iterator = entrySet.iterator( ); iterator.hasNext( ); )
    {
      entry = ( Map.Entry ) iterator.next( );

      // Breaking right after the removal is required. Advancing the iterator after the map changed
      // would throw ConcurrentModificationException.
      if( entry.getValue( ).equals( menu ) )
      {
        actionMap.remove( entry.getKey( ) );
        break;
      }
    } // get action object associated to its menu object

    // Removed from the bar even when no map entry pointed to it.
    super.remove( menu );
    setVisible( false );
    setVisible( true );
  } // removeMenu

  public void removeMenu( MDIWindowActions theMDIWindowActions )
  {
    Object o = actionMap.get( theMDIWindowActions );

    // Does nothing for actions that were never built here or were already removed.
    if( o != null )
    {
      removeMenu( ( JMenu ) o );
      actionMap.remove( theMDIWindowActions );
    }
  } // removeMenu

  public boolean contains( String theMenuName )
  {
    int menuCount = getMenuCount( );
    JMenu menu;

    for( int x = 0; x < menuCount; x++ )
    {
      menu = getMenu( x );
      // Compares the visible menu text.
      if( menu.getText( ).equals( theMenuName ) ) return true;
    } // search given menu by name

    return false;
  } // contains, searching for a menu by name

  public boolean contains( JMenu theMenu )
  {
    int menuCount = getMenuCount( );

    for( int x = 0; x < menuCount; x++ )
    {
      if( getMenu( x ).equals( theMenu ) ) return true;
    }

    return false;
  } // contains, searching for a menu by menu object

  public boolean contains( MDIWindowActions theActions )
  {
    // Checks by actions object, so two objects with the same title count as different.
    return actionMap.containsKey( theActions );
  } // contains, returns true if map may provide us with the menu associated with the given action object

  protected MDIWindowMenuBar( )
  {
    font = new Font( defaultFontName, Font.PLAIN, defaultFontSize );
  } // MDIWindowMenuBar

  public MDIWindowMenuBar( MDIWindowActions theActions )
  {
    // Uses size 10 here instead of defaultFontSize.
    font = new Font( defaultFontName, Font.PLAIN, 10 );

    if( theActions != null )
    {
      JMenu theMenu = new JMenu( "" );
      build( theMenu, theActions );
    }
    else
    {
      Debug.println( "devuser", "Couldn't create WindowMenuBar" );
    }
  } // MDIWindowMenuBar

  public MDIWindowMenuBar( JMenu theMenu, MDIWindowActions theActions )
  {
    font = new Font( defaultFontName, Font.PLAIN, 10 );

    // Builds when at least one argument is given. build itself returns early if either is null, so
    // nothing is added then and no message is printed.
    if( ( theMenu == null ) && ( theActions == null ) )
    {
      Debug.println( "devuser", "Couldn't create WindowMenuBar" );
    }
    else
    {
      build( theMenu, theActions );
    } // if given parms aren't null
  } // MDIWindowMenuBar constructor

  public MDIWindowMenuBar( String theName, int theMnemonic, MDIWindowActions theActions )
  {
    font = new Font( defaultFontName, Font.PLAIN, 10 );

    if( theActions != null )
    {
      JMenu theMenu = new JMenu( theName );
      // The mnemonic is set only on the top menu.
      theMenu.setMnemonic( theMnemonic );
      build( theMenu, theActions );
    }
    else
    {
      Debug.println( "devuser", "Couldn't create WindowMenuBar" );
    }
  } // MDIWindowMenuBar constructor
} // MDIWindowMenuBar
