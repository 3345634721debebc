/*
 * Sorts ArrayLists of XMLNode in place with Comparators over String.valueOf of each key, so a null
 * object or name sorts as the text "null".
 */
package net.lorrelin.util.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sorts lists of XMLNode by object name and by the "name" attribute.
 */
public class XMLUtil {

  public static void sortByObjectAndName(ArrayList nodes, boolean descendingOrder) {
    sort(nodes, Comparator.comparing((XMLNode n) -> String.valueOf(n.getObject()))
        .thenComparing(n -> String.valueOf(n.getName())), descendingOrder);
  }

  public static void sortByName(ArrayList nodes, boolean descendingOrder) {
    sort(nodes, Comparator.comparing((XMLNode n) -> String.valueOf(n.getName())), descendingOrder);
  }

  protected static void sort(ArrayList nodes, Comparator<XMLNode> c, boolean descendingOrder) {
    // Collections.sort is stable, so equal nodes keep their order; reversed flips the whole
    // comparator, tie-break included.
    Collections.sort(nodes, descendingOrder ? c.reversed() : c);
  }
}
