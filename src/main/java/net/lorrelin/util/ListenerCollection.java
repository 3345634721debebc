package net.lorrelin.util;

import java.util.ArrayList;

/* Maintains the listeners of one given listener Class */
public class ListenerCollection
{
  protected Class listenerClass;
  protected ArrayList listeners;

  public void add(Object listener)
  {
    if (listener == null)
    {
      return;
    }
    // a/ Listener that is not right type of Class is ignored
    if (!listenerClass.isInstance(listener))
    {
      return;
    }
    // b/ Listener is established just once
    if (listeners == null)
    {
      // The list is only created on the first accepted add.
      listeners = new ArrayList();
    }
    // contains uses equals, so a listener equal to one already held is not added again.
    if (!listeners.contains(listener))
    {
      listeners.add(listener);
    }
  }

  // Remove listener
  public void remove(Object listener)
  {
    if (listener == null)
    {
      return;
    }
    // a/ Listener that should be removed is ignored if no listeners are defined
    if (listeners == null)
    {
      return;
    }
    // b/ Listener that should be removed is ignored if not in listeners collection
    if (listeners.contains(listener))
    {
      listeners.remove(listener);
    }
  }

  /**
   * Does nothing here.
   */
  public void notifyListeners(int action, String path, String name)
  {
  }

  public ListenerCollection(Class listenerClass)
  {
    this.listenerClass = listenerClass;
    listeners = null;
  }

}
