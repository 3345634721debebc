/*
 * Holds a stack of key-value pairs in two parallel lists, with the top of the stack at the end of
 * the lists. Key lookups use lastIndexOf, so they find the newest entry with that key, while
 * indexOf finds the oldest. The peek and pop methods read the last index and return null on an
 * empty stack instead of throwing. A keyed push goes through set, so it can update an existing
 * entry in place instead of adding a new top.
 */
package net.lorrelin.util;

import java.util.ArrayList;

public class NameValueStack
{
   protected static final Boolean OK = new Boolean(true);
   protected ArrayList keys;
   protected ArrayList values;

   public void clear() 
   {
     keys.clear();
     values.clear();
   }
	
   public int size()  
   {
     return keys.size();
   }
   public boolean empty() 
   {
      boolean result = false;
      if (size() == 0) result = true;
      return result;
   }

   public ArrayList getKeys() 
   {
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
   
   public Object getValue(int index)
   {
     return values.get(index);
   }
   
   public int indexOf(String key)
   {
     return keys.indexOf(key);
   }
   public int lastIndexOf(String key)
   {
     return keys.lastIndexOf(key);
   }
   
   public int indexOfValue(Object value)
   {
     return values.indexOf(value);
   }
   public Object peekValue()
   {
     Object result = null;
     if (!empty())
     {
       result = this.values.get(this.values.size()-1);
     }
     return result;
   }

   public Object peekKey()
   {
     Object result = null;
     if (!empty())
     {
       // Indexes keys by the size of values, which relies on both lists having the same length.
       result = this.keys.get(this.values.size()-1);
     }
     return result;
   }
   public Object peek()
   {
     return (peekValue());
   }
   
   public Object popValue()
   {
     Object result = null;
     if (!empty())
     {
       int index = this.values.size()-1;
       result = this.values.get(index);
       // remove(int) drops both the key and the value, so the lists stay aligned.
       remove(index);
     }
     return result;
   }

   public Object popKey()
   {
     Object result = null;
     if (!empty())
     {
       int index = this.values.size()-1;
       result = this.keys.get(index);
       remove(index);
     }
     return result;
   }
   public Object pop()
   {
     return (popValue());
   }
   
   /**
    * Always adds a new top entry, even when the object is already on the stack.
    */
   public Object push(Object obj)
   {
     keys.add("");
     values.add(obj);
     return obj;
   }
   /**
    * Goes through set, so a key that is already present updates its newest entry where it sits and
    * nothing is pushed. For example, with ("a",1),("b",2) on the stack, push("a",3) keeps the size
    * at 2, sets the bottom entry to 3, and peek still returns 2.
    */
   public Object push(String key, Object obj)
   {
     put(key, obj);
     return obj;
   }
   
   /**
    * Returns the 0-based index from the bottom of the newest entry equal to obj, or -1 when
    * nothing matches.
    */
   public int search(Object obj)
   {
     return values.lastIndexOf(obj);
   }

   public Object get(int index)
   {
     Object result = null;
     if (index >= 0 && index < size())
     {
       result = values.get(index);
     }
     return result;
   }
   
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
     return get(lastIndexOf(key));
   }
   public String getKeyByValue(Object value)
   {
     String result = null;
     int index = values.lastIndexOf(value);
     if (index >= 0) 
     {
       result = getKey(index);
     }
     return result;
   }

   public String getStringValue(String key)
   {
     return getStringValue(lastIndexOf(key));
   }
   
   /**
    * Updates the newest entry with this key only when the value differs, and otherwise appends a
    * new top entry. Returns the index it used.
    */
   public int set(String key, Object value)
   {
     int result = -1;
     int index = lastIndexOf(key);
     if (index >= 0) 
     {
       if (value == null)
       {
         if (values.get(index) != null)
         {
           values.set(index, value);
         }
       }
       else
       {
         if (!value.equals(values.get(index)))
         {
           values.set(index, value);
         }
       }
       result = index;
     }
     else
     {
       keys.add(key);
       values.add(value);
       result = keys.size()-1;
     }
     return result;
   }
   
   /**
    * Both branches give the same result as set would.
    */
   public int setLast(String key, Object value)
   {
     int index = lastIndexOf(key);
     if (index >= 0) 
     {
       return set(key, value);
     }
     else
     {
       keys.add(key);
       values.add(value);
       return size()-1;
     }
   }

   public void put(String key, Object value)
   {
     set(key, value);
   }

   public void remove(int index)
   {
     keys.remove(index);
     values.remove(index);
   }

   public void remove(String key)
   {
     int index = lastIndexOf(key);
     if (index >= 0)
     {
       remove(index);
     }
   }

   /**
    * Java picks remove(String) for a String argument, so removing a String by value needs a cast
    * to Object.
    */
   public void remove(Object value)
   {
     int index = search(value);
     if (index >= 0)
     {
       remove(index);
     }
   }

	public NameValueStack() 
	{
     this.keys = new ArrayList();
     this.values = new ArrayList();
	}

	public NameValueStack(ArrayList keys) 
	{
     if (keys != null)
     {
       this.keys = new ArrayList(keys);
       this.values = new ArrayList();
       int size = keys.size();
       for (int i = 0; i < size; i++)
       {
         values.add(null);
       }
     }
     else
     {
       this.keys = new ArrayList();
       this.values = new ArrayList();
     }
	}

	/**
	 * Copies both lists, but the elements are shared with nvs.
	 */
	public NameValueStack(NameValueStack nvs) 
	{
     if (nvs == null)
     {
       this.keys = new ArrayList();
       this.values = new ArrayList();
		 return;
     }
     this.keys = new ArrayList(nvs.getKeys());
     this.values = new ArrayList(nvs.getValues());
	}
}
