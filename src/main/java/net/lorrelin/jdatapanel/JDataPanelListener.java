/*
 * Serves as the base class for panel event listeners and names the runtime events as string
 * constants. The two-argument eventFired drops the object and forwards only the event name, and
 * the one-argument form does nothing. A subclass can override either form, and any event it does
 * not handle is ignored.
 */
package net.lorrelin.jdatapanel;

import java.util.EventListener;

public abstract class JDataPanelListener implements EventListener
{

	/* names of runtime events */
  public static final String AFTERCOMMIT          ="AfterCommit";
  public static final String AFTERDELETE          ="AfterDelete";
  public static final String AFTERENTER           ="AfterEnter";
  public static final String AFTEREXIT            ="AfterExit";
  public static final String AFTERINSERT          ="AfterInsert";
  public static final String AFTERLEAVE           ="AfterLeave";
  public static final String AFTERLOAD            ="AfterLoad";
  public static final String AFTERQUERY           ="AfterQuery";
  public static final String AFTERQUERYMODE       ="AfterQueryMode";
  public static final String AFTERROLLBACK        ="AfterRollBack";
  public static final String AFTERUPDATE          ="AfterUpdate";
  public static final String AFTERVALUECHANGE     ="AfterValueChange";
  public static final String BEFORECOMMIT         ="BeforeCommit";
  public static final String BEFOREDELETE         ="BeforeDelete";
  public static final String BEFOREENTER          ="BeforeEnter";
  public static final String BEFOREINSERT         ="BeforeInsert";
  public static final String BEFORELEAVE          ="BeforeLeave";
  public static final String BEFORELOAD           ="BeforeLoad";
  public static final String BEFOREQUERY          ="BeforeQuery";
  public static final String BEFOREQUERYMODE      ="BeforeQueryMode";
  public static final String BEFOREQUIT           ="BeforeQuit";
  public static final String BEFOREROLLBACK       ="BeforeRollBack";
  public static final String BEFOREUPDATE         ="BeforeUpdate";
  public static final String BEFOREVALUECHANGE    ="BeforeValueChange";
  public static final String CONDITIONALDISPLAY   ="ConditionalDisplay";
  public static final String DELETE               ="Delete";
  public static final String ENTER                ="Enter";
  public static final String HOTKEYPRESS          ="HotKeyPress";
  public static final String INSERT               ="Insert";
  public static final String SELECTED             ="ObjectSelected";
  public static final String UPDATE               ="Update";
  public static final String VALIDATION           ="Validation";

  
  public JDataPanelListener()
	{
		super();
	}

  /**
   * The default drops the object, so a subclass that needs only the event name can override
   * eventFired(String) alone.
   */
  public void eventFired(JDataPanelObject dpObject, String type)
  {
    eventFired(type);
  }
  
  public void eventFired(String type)
  {
    // Events are ignored unless a subclass overrides this.
    return;
  }
}
