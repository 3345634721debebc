/*
 * Undoable command that deletes the selected design objects from their containers and from the
 * definition tree. The constructor records each object's index in its container and sorts the
 * objects by that index. execute removes them from the highest index down. undo puts them back
 * from the lowest index up, both in the container and under the matching tree parent. The
 * selection stays shared, so execute also removes each object from it.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.jdatapanel.IJDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.commands.JDPAbstractCommand;
import net.lorrelin.util.swing.TreeViewNode;

public class DesignCommandRemove extends JDPAbstractCommand
{
  protected DesignObject[] objects;
  protected DesignSelection selection;
  /**
   * Index of each panel object in its container, kept in step with objects after sorting.
   */
  protected int[] locations; //To store insert position in container
  protected int count = 0;
  //------------------------------------------------------
  public DesignCommandRemove (DesignSelection aSelection)
  {
    if (aSelection == null) return;
    selection = aSelection;
    count = aSelection.size();
    if (count == 0) return;
    locations = new int[count];
    objects = new DesignObject[count];
    DesignObject  ds;
    JDataPanelObject jdo;
    IJDataPanelGroup container;
    for (int i = 0; i < count; i++)
    {
      ds = aSelection.get(i);
      objects[i] = ds;
      if (ds != null)
      {
        jdo = ds.getPanelObject();
        // When the design object has no panel object, it stays in the list with location 0.
        if (jdo != null)
        {
          container = jdo.getContainer();
          // Objects with no container are set to null and skipped by execute and undo.
          if (container != null)
            locations[i] = container.indexOf(jdo);
          else
            objects[i] = null;
        }
      }
    }
    // Orders objects by their index in the container, so removal runs from the highest index
    // down and undo reinserts from the lowest index up.
    for (int i = 1; i < count; i++)
    {
      int loc = locations[i];
      DesignObject obj = objects[i];
      int j = i - 1;
      while (j >= 0 && locations[j] > loc)
      {
        locations[j + 1] = locations[j];
        objects[j + 1] = objects[j];
        j--;
      }
      locations[j + 1] = loc;
      objects[j + 1] = obj;
    }
  }
  //------------------------------------------------------
  public void execute()
  {
    DesignObject  ds;
    JDataPanelObject jdo;
    IJDataPanelGroup container;
    // Working from the highest index down means earlier removals never shift the index of an
    // object still waiting to be removed.
    for (int i = count - 1; i >= 0; i--)
    {
      ds = objects[i];
      if (ds != null)
      {
        jdo = ds.getPanelObject();
        if (jdo != null)
        {
          container = jdo.getContainer();
          if (container != null)
            container.remove(jdo);
        }
        // The tree node is removed even when the panel object has no container.
        selection.getDefTree().removeNode(ds.getTreeNode());
        // jdo may be null here when the design object had no panel object.
        selection.remove(jdo);
      }
    }
  }
  //------------------------------------------------------
  public void undo()
  {
    DesignObject  ds;
    JDataPanelObject jdo;
    IJDataPanelGroup container;
    TreeViewNode parent;
    TreeViewNode node;
    // Reinserting from the lowest index up lets each object land at its recorded index, because
    // every lower slot is already back in place.
    for (int i = 0; i < count; i++)
    {
      ds = objects[i];
      if (ds != null)
      {
        container = null;
        jdo = ds.getPanelObject();
        if (jdo != null)
        {
          container = jdo.getContainer();
          if (container != null)
            if (container.add(locations[i], jdo) == null)
              container.add(jdo);
        }
        node = ds.getTreeNode();
        if (node != null)
        {
          // The tree parent is the node the builder matches to the container, so the tree and the
          // panel stay in the same shape. insertNode clamps the index and selects the restored
          // node.
          parent = selection.getBuilder().getTreeMatch( (JDataPanelObject) container);
          if (parent != null)
            selection.getDefTree().insertNode(node, parent, locations[i]);
          else if (jdo != null)
            System.out.println("Parent node is null for " + jdo.getName());
        }
      }
    }
  }
  //------------------------------------------------------
}
