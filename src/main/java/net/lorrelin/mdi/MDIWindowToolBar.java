/*
 * Builds a tool bar from an actions list: build walks the list in order, newButton turns each
 * action flagged toolBarVisible into a button capped at 24 by 24 pixels, and each null entry
 * becomes a separator.
 */
package net.lorrelin.mdi;

import java.awt.Dimension;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JToolBar;

import net.lorrelin.util.Debug;

public class MDIWindowToolBar extends JToolBar
{
  protected Dimension buttonDim = new Dimension( 24, 24 );

  public JButton newButton( MDIAction theAction )
  {
    if( theAction == null ) return null;
    JButton b;
    b = add( theAction );
    b.setMaximumSize( buttonDim );
    // A mnemonic of zero or less is treated as none.
    if( theAction.mnemonic > 0 ) b.setMnemonic( theAction.mnemonic );
    if( theAction.tooltip != null ) b.setToolTipText( theAction.tooltip );
    return b;
  } // newButton

  public void build( MDIWindowActions theActions )
  {
    Object o;
    ListIterator listIterator = theActions.listIterator( );

    while( listIterator.hasNext( ) )
    {
      o = listIterator.next( );
      if( o != null )
      {
        // Hidden actions are skipped, yet null entries still add separators, so two separators can
        // end up adjacent.
        if( ( ( MDIAction ) o ).toolBarVisible )
        {
          newButton( ( MDIAction ) o );
        } // if visible property is given
      }
      else
      {
        addSeparator( );
      }
    }
  }

  protected MDIWindowToolBar( )
  {
    setPreferredSize( buttonDim );
  }

  public MDIWindowToolBar( MDIWindowActions theActions )
  {
    setPreferredSize( buttonDim );

    if( theActions != null )
    {
      build( theActions );
    }
    else
    {
      Debug.println( "devuser", "Couldn't create WindowToolBar\r\n" +
          "Actions objects is not valid yet!" );
    }
  }
}
