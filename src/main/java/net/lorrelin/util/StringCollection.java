/*
 * Collects strings in a list, skipping nulls and duplicates on add, in insertion order until sort
 * reorders them in place using StringService.compare.
 */
package net.lorrelin.util;

import java.util.ArrayList;
import java.util.ListIterator;

public class StringCollection
{
  protected ArrayList strings;

  public int size()
  {
    return strings.size();
  }

  public ListIterator listIterator()
  {
    return strings.listIterator();
  }

  public ListIterator listIterator(int index)
  {
    return strings.listIterator(index);
  }

  public String get(int pos)
  {
    return (String)strings.get(pos);
  }

  public boolean contains(String s)
  {
    // A null argument never matches, and other strings are compared with equals.
    if (s == null) return false;
    int size = size();
    for (int i = 0; i < size; i++)
    {
      if (s.equals(get(i))) return true;
    }
    return false;
  }

  public String add(String s)
  {
    // A null or a string already present is not added, and the argument is returned either way.
    if (s == null)    return s;
    if (!strings.contains(s))
    strings.add(s);
    return s;
  }

  /**
   * Sorts in place with an exchange sort: for each position it swaps in any later string against
   * which the current one compares above zero.
   */
  public void sort()
  {
    int size = strings.size();
    if (size <= 1) return;
    for (int i = 0; i < size-1; i++)
    {
      String key = (String)strings.get(i);
      for (int j = i+1; j < size; j++)
      {
        String key1 = (String)strings.get(j);
        if (StringService.compare(key, key1) > 0)
        {
          strings.set(j, key);
          strings.set(i, key1);
          key = key1;
        }
      }
    }
  }

  public StringCollection()
  {
    strings = new ArrayList();
  }

  /**
   * Uses the given list itself, not a copy, so outside changes show up here and any duplicates in
   * it are kept.
   */
  public StringCollection(ArrayList list)
  {
    strings = list;
  }

}
