/*
 * Builds a tree of Swing actions in which each node keeps an ordered list of child actions, with
 * null entries standing for separators. Each node shares one IExecutable with its descendants:
 * setExecutor pushes it down the whole subtree, and every add hands the current executor to the
 * new child. The add overloads that take strings create anonymous actions whose click is forwarded
 * to that executor as the action's NAME plus the event. Display data (title, tooltip, mnemonic,
 * accelerator, toolbar visibility) is kept in public fields.
 */
package net.lorrelin.mdi;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.util.ResourceUtil;
import net.lorrelin.util.StringService;

public abstract class MDIAction extends AbstractAction 
{
  /**
   * Resets every field to its default; each constructor calls it right after super and then
   * overwrites the fields it was given, so toolBarVisible stays true unless changed later.
   */
  private final void initFields()
  {
    toolBarVisible = true;
    mnemonic = 0;
    accelerator = null;
    tooltip = null;
    title = null;
    subActions = null;  
  }
   
  /**
   * The name passes through StringService.toUnicode both for the Action.NAME value and for title,
   * and the tooltip defaults to that same converted title.
   */
  public MDIAction( String name )
  {
    super( StringService.toUnicode( name ));
    initFields();
    String Title = StringService.toUnicode( name );
    this.title = Title;
    this.tooltip = Title;
    this.subActions = new ArrayList();
  }

  public MDIAction( String name, String iconPath)
  {
    super( StringService.toUnicode( name ), ResourceUtil.getResourceIcon( iconPath )) ;
    initFields();
    String Title = StringService.toUnicode( name );
    this.title = Title;
    this.tooltip = Title;
    this.subActions = new ArrayList();
  }

  public MDIAction( String name, String iconPath, int mnemonic )
  {
    super( StringService.toUnicode( name ), ResourceUtil.getResourceIcon( iconPath )) ;
    initFields();
    String Title = StringService.toUnicode( name );
    this.title = Title;
    this.mnemonic = mnemonic;
    this.tooltip = Title;
    this.subActions = new ArrayList();
  }

  public MDIAction( String name, String iconPath, int mnemonic, KeyStroke accelerator )
  {
    super( StringService.toUnicode( name ), ResourceUtil.getResourceIcon( iconPath )) ;
    initFields();
    String Title = StringService.toUnicode( name );
    this.title = Title;
    this.mnemonic = mnemonic;
    this.accelerator = accelerator;
    this.tooltip = Title;
    this.subActions = new ArrayList();
  }

  /**
   * Unlike the other constructors, the tooltip is stored exactly as passed, without the toUnicode
   * conversion.
   */
  public MDIAction( String name, String iconPath, int mnemonic, KeyStroke accelerator, String tooltip )
  {
    super( StringService.toUnicode( name ), ResourceUtil.getResourceIcon( iconPath )) ;
    initFields();
    this.title = StringService.toUnicode( name );
    this.mnemonic = mnemonic;
    this.accelerator = accelerator;
    this.tooltip = tooltip;
    this.subActions = new ArrayList();
  }

  public boolean toolBarVisible;
  public int mnemonic;
  public KeyStroke accelerator;
  public String tooltip;
  public String title;

  /**
   * Child actions in insertion order; a null entry marks a separator, so readers must null-check.
   */
  protected ArrayList subActions;
  protected IExecutable executor;

  public IExecutable getExecutor() 
  {
    return executor;
  }

  /**
   * Recurses through the whole subtree, so setting the executor on a root reaches every nested
   * action, skipping separators.
   */
  public void setExecutor(IExecutable executor) 
  {
    this.executor = executor;
    ListIterator i = listIterator();
    while ( i.hasNext() ) 
    {
      MDIAction act = (MDIAction)(i.next());
      // separators are stored as null entries
      if ( act != null )
        act.setExecutor(executor);
    }
  }


  public String getTitle() 
  {
    return title;
  }

  public int size() 
  {
    return subActions.size();
  }

  /**
   * Returns null when index i holds a separator.
   */
  public MDIAction get( int i ) 
  {
    return (MDIAction)subActions.get(i);
  }

  public ListIterator listIterator() 
  {
    return subActions.listIterator();
  }

  /**
   * The child takes this node's current executor; a later setExecutor on this node replaces it
   * again.
   */
  public MDIAction add(MDIAction theAction)
  {
    subActions.add(theAction);
    theAction.setExecutor(executor);
    return theAction;
  }

  public MDIAction add(String title, String iconName, int mnemonic, KeyStroke acc, String tooltip)
  {
    // The anonymous subclass reads its own inherited executor at click time, so it follows later
    // setExecutor calls; with no executor the click does nothing.
    MDIAction actn = new MDIAction(title, iconName, mnemonic, acc, tooltip){ 
      public final void actionPerformed( ActionEvent ev )
      {
        if ( executor != null ) 
        {
          String name = (String) getValue( Action.NAME);
          executor.performAction( name, ev );
        }
      }
    };
    subActions.add( actn );
    actn.setExecutor(executor);
    return actn;
  }


  public MDIAction add(String title, String iconName, int mnemonic, KeyStroke acc)
  {
    // The tooltip defaults to the title.
    return this.add(title, iconName, mnemonic, acc, title);
  }

  public MDIAction add(String title)
  {
    // No icon path, mnemonic or accelerator, and the tooltip equals the title.
    return this.add(title, "", 0, null, title);
  }

  /**
   * Stores null as the separator marker and returns it, so callers get null back rather than an
   * action.
   */
  public  MDIAction addSeparator()
  {
    MDIAction action = null;
    if ( subActions == null )
      subActions = new ArrayList();
    subActions.add(action);
    return action;
  }
                                   


};
