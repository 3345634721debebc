package net.lorrelin.jdatapanel;

/**
 * Receives the panel events in place of the listeners when a model has one; the queue decides
 * when the listener runs.
 */
public interface JDataPanelEventQueue
{
  void eventFired(JDataPanelListener listener, JDataPanelObject source, String key);
}
