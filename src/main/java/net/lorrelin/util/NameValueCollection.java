/*
 * Keeps an ordered map from string keys to values in three parallel lists. The key, its value and
 * its change flag all sit at the same index. Most key methods find the first matching key with
 * indexOf and pass that index to their index version. set flags an existing entry only when its
 * value really changes, so acceptChanges, isChanged and setChanged can carry edits from another
 * collection and then reset the flags. Methods that add, remove or reorder entries touch all three
 * lists together, which keeps the indexes aligned.
 */
package net.lorrelin.util;

import java.util.ArrayList;

public class NameValueCollection
{
   /**
    * A flag is set when its slot holds this shared object and clear when it holds null, so tests
    * compare against null instead of reading a boolean.
    */
   protected static final Boolean OK = new Boolean(true);
   protected ArrayList keys;
   protected ArrayList values;
   /**
    * Holds one slot per key, and new entries start with a clear flag.
    */
   protected ArrayList changes;

   public void clear() 
   {
     keys.clear();
     values.clear();
     changes.clear();
   }
	
   public int size()  
   {
     // The size comes from keys alone, which assumes values and changes have the same length.
     return keys.size();
   }
   public boolean isEmpty() 
   {
      boolean result = false;
      if (size() == 0) result = true;
      return result;
   }

   public ArrayList getKeys() 
   {
     // Returns the live list, not a copy, so any edit made through it must also be made to values
     // and changes to keep the indexes aligned.
     return keys;
   }
   public ArrayList getValues() 
   {
     return values;
   }

   public boolean containsKey(String key) 
   {
     return keys.contains(key);
   }
   public boolean containsValue(Object value) 
   {
     return values.contains(value);
   }
   public String getKey(int index)
   {
     return (String)keys.get(index);
   }
   public int indexOf(String key)
   {
     return keys.indexOf(key);
   }
   
   /**
    * An index out of range, including the -1 that indexOf gives for a missing key, returns null
    * instead of throwing. That is what lets the key overloads pass indexOf results straight
    * through.
    */
   public Object get(int index)
   {
     Object result = null;
     if (index >= 0 && index < size())
     {
       result = values.get(index);
     }
     return result;
   }
   /**
    * A null value and a missing entry both come back as an empty string, so callers cannot tell
    * them apart here.
    */
   public String getStringValue(int index)
   {
     String result = "";
     Object value = get(index);
     if (value != null)
     {
       result = value.toString();
     }
     return result;
   }
   public Object get(String key)
   {
     return get(indexOf(key));
   }
   /**
    * Searches values from the front, so when several keys hold equal values the first one is
    * returned. Gives null when nothing matches.
    */
   public String getKeyByValue(Object value)
   {
     String result = null;
     int index = values.indexOf(value);
     if (index >= 0) 
     {
       result = getKey(index);
     }
     return result;
   }
   public String getStringValue(String key)
   {
     return getStringValue(indexOf(key));
   }
   /**
    * Returns the index used for the key. An existing value is replaced and flagged only when it
    * differs: null replaces a non-null value, and a non-null value replaces anything it is not
    * equals() to. Setting the same value again leaves the flag as it was. A new key is appended
    * with a clear flag, so a first insert does not count as a change.
    */
   public int set(String key, Object value)
   {
     int result = -1;
     int index = keys.indexOf(key);
     if (index >= 0) 
     {
       if (value == null)
       {
         if (values.get(index) != null)
         {
           values.set(index, value);
           changes.set(index, OK);
         }
       }
       else
       {
         if (!value.equals(values.get(index)))
         {
           values.set(index, value);
           changes.set(index, OK);
         }
       }
       result = index;
     }
     else
     {
       keys.add(key);
       values.add(value);
       changes.add(null);
       result = keys.size()-1;
     }
     return result;
   }
   /**
    * Works like set, but a new key goes in at index 0 and every existing entry shifts up by one.
    * An existing key stays where it is.
    */
   public int setFirst(String key, Object value)
   {
     int index = keys.indexOf(key);
     if (index >= 0) 
     {
       return set(key, value);
     }
     else
     {
       keys.add(0, key);
       values.add(0, value);
       changes.add(0, null);
       return 0;
     }
   }

   public void put(String key, Object value)
   {
     set(key, value);
   }

   /**
    * A bad index makes the keys list throw IndexOutOfBoundsException. The size check on changes
    * only decides whether a flag is removed.
    */
   public void remove(int index)
   {
     keys.remove(index);
     values.remove(index);
     if (index < changes.size())
     {
       changes.remove(index);
     }
   }

   public void remove(String key)
   {
     int index = indexOf(key);
     if (index >= 0)
     {
       remove(index);
     }
   }

   /**
    * Indexes outside the flag list, such as the -1 for a missing key, are ignored.
    */
   public void setChanged(int number, boolean isChanged)
   {
     if (number >= 0 && number < changes.size())  
     {
       if (isChanged)
       {
         changes.set(number, OK);
       }
       else
       {
         changes.set(number, null);
       }
     }
   } 
   
   public void setChanged(boolean isChanged)
   {
     int size = changes.size();
     for (int i = 0; i < size; i++)  
     {
       if (isChanged)
       {
         changes.set(i, OK);
       }
       else
       {
         changes.set(i, null);
       }
     }
   } 
   public void setChanged(String key, boolean isChanged)	
   {
     int number = indexOf(key);
     setChanged(number, isChanged);
   }
   public boolean isChanged(int number) 
   {
     boolean result = false;
     if (number >= 0 && number < changes.size()) result = (changes.get(number) != null);
     return result;
   }
   public boolean isChanged(String key) 
   {
     boolean result = false;
     int index = indexOf(key);
     if (index >= 0) result = (changes.get(index) != null);

     return result;
   }
   
   /**
    * Copies values flagged in nvc, but only for keys this collection already has, so new keys in
    * nvc are skipped. Values arrive through getStringValue, which means they are stored as strings
    * and a null arrives as an empty string. For example, if both sides hold "a" -> Integer 5 and
    * the entry is flagged in nvc, the incoming "5" is not equal to Integer 5, so it replaces the
    * value and flags "a" here too.
    */
   public void acceptChanges(NameValueCollection nvc)
   {
     if (nvc == null)  return;
     int size = nvc.size();
     for (int i = 0; i < size; i++)
     {
       if (nvc.isChanged(i))
       {
         String key = nvc.getKey(i);
         if (containsKey(key))  
         {
           set(key, nvc.getStringValue(i));
         }
       }
     }
   }

   /**
    * Sorts in place with an exchange sort. For each position i it swaps in any later key that is
    * shorter (ascending) or longer (descending), carrying the value and flag with it. For example,
    * ascending sorting turns "abc","a","ab" into "a","abc","ab" at i=0 and into "a","ab","abc" at
    * i=1.
    */
   public void sortByKeyLength(boolean ascending)
   {
     int size = size();
     for (int i = 0; i < size-1; i++)
     {
       String key = getKey(i);
       int keyLength = key.length();
       for (int j = i+1; j < size; j++)
       {
         String key1 = getKey(j);
         int keyLength1 = key1.length();
         if (ascending && keyLength1 < keyLength || !ascending && keyLength1 > keyLength)
         {
           Object value = get(i);
           Object value1 = get(j);
           boolean changed = isChanged(i);
           boolean changed1 = isChanged(j);
           setChanged(i, changed1);
           setChanged(j, changed);
           keys.set(i,key1);
           keys.set(j,key);
           values.set(i,value1);
           values.set(j,value);
           // key and keyLength must follow the entry now at i, or later comparisons would use the
           // key that was just swapped away.
           key = key1;
           keyLength = keyLength1;
         }
       }
     }
   }
   
   public String debug()
   {
     StringBuffer sb = new StringBuffer();
     sb.append("____________________________\r\n");
     sb.append("size        = " + size() + "\r\n");
     sb.append("size keys   = " + keys.size() + "\r\n");
     sb.append("size values = " + values.size() + "\r\n");
     sb.append("\r\n");
     int size = size();
     for (int i = 0; i < size; i++)
     {
       // Values are printed through getStringValue, so null values appear empty.
       sb.append("[ " + i + " ] " + getKey(i) + ", " + getStringValue(i) + "\r\n" );
     }
     sb.append("____________________________\r\n");
     return (sb.toString());
   }
   
	public NameValueCollection() 
	{
     this.keys = new ArrayList();
     this.values = new ArrayList();
     this.changes = new ArrayList();
	}

	/**
	 * Copies the key list and gives each key a null value and a clear flag. A null list gives an
	 * empty collection.
	 */
	public NameValueCollection(ArrayList keys) 
	{
     if (keys != null)
     {
       this.keys = new ArrayList(keys);
       this.values = new ArrayList();
       this.changes = new ArrayList();
       int size = keys.size();
       for (int i = 0; i < size; i++)
       {
         values.add(null);
         changes.add(null);
       }
     }
     else
     {
       this.keys = new ArrayList();
       this.values = new ArrayList();
       this.changes = new ArrayList();
     }
	}

	/**
	 * Copies the key and value lists, but the elements are shared with nvc. Change flags are not
	 * copied, so every entry starts clear.
	 */
	public NameValueCollection(NameValueCollection nvc) 
	{
     if (nvc == null)
     {
       this.keys = new ArrayList();
       this.values = new ArrayList();
       this.changes = new ArrayList();
		 return;
     }
     this.keys = new ArrayList(nvc.getKeys());
     this.values = new ArrayList(nvc.getValues());
     this.changes = new ArrayList();
     int size = this.keys.size();
     for (int i = 0; i < size; i++)
     {
       changes.add(null);
     }
	}
}
