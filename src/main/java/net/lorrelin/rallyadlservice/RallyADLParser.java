package net.lorrelin.rallyadlservice;

import java.util.ArrayList;
import java.util.Hashtable;

import net.lorrelin.util.tokenizer.ParseReader;
import net.lorrelin.util.tokenizer.Token;

/** 
 * Parses tokens into a tree of RallyADLItem objects.
*/
public class RallyADLParser
{
	protected RallyADLKey factoryKey;
	protected ParseReader reader;
	protected ArrayList queue;
  protected String[][] closePairs;
  protected Hashtable localVars = null;

	/**
   * RallyADLParser constructor - constructor of this class.
   *
   * @param fKey key factory fot this class.
  */
	public RallyADLParser (RallyADLKey fKey)
	{
		factoryKey = fKey;
		closePairs = fKey.getClosePairs();
		reader = null;
		queue = new ArrayList ();
		localVars = new Hashtable ();
	}
	
	public RallyADLParser (RallyADLKey fKey, ParseReader pReader)
	{
		factoryKey = fKey;
		closePairs = fKey.getClosePairs();
		// queue is still null at this point, which is why setReader checks it. localVars stays
		// null with this constructor; addLocal creates it and isLocal treats null as empty.
		setReader (pReader);
		queue = new ArrayList ();
	}
	
	/**
	 * First in, first out; null when empty.
	 */
	public RallyADLItem dequeue ()
	{
		RallyADLItem item = null;
		
		if (queue.size () == 0)
			return item;
			
		item = (RallyADLItem)queue.get (0);	
		queue.remove (0);
		return item;
	}
	
	public void enqueue (RallyADLItem item)
	{
		queue.add (item);
	}
	
	protected void debugQueue (String title)
	{
		if (queue.size () == 0)
			return;
		
		StringBuffer sb = new StringBuffer ();
		sb.append (title);
		sb.append (" ( ");
		
		for (int k = 0; k < queue.size (); k++)
		{
			sb.append (((RallyADLItem)queue.get (k)).getText());
			sb.append (' ');
		}
		sb.append (")");
		System.out.println (sb);
	}
	
	public ParseReader getReader ()
	{
		return reader;
	}
	
	public void setReader (ParseReader pReader)
	{
		reader = pReader;
		if (queue != null)
			queue.clear();
	}

	/**
	 * The first type recorded for a name is kept; later duplicates are ignored.
	 */
	public void addLocal (String name, String type)
	{
		if (localVars == null)
			localVars = new Hashtable ();
		if (!isLocal (name))
		{
			localVars.put (name, type);
		}
	}
	
	public boolean isLocal (String name)
	{
		if (localVars == null)
			return false;
		
		return localVars.containsKey (name);
	}
	
	public Hashtable getLocals ()
	{
		return localVars;
	}
	
	/**
	 * Regroups the children first, then this item if its key's level equals level. Returns how
	 * many earlier siblings were moved into parentItem, so the caller can step its index back.
	 */
	public int parseLevel (RallyADLItem parentItem, int level)
	{	
		int removeItems = 0;
		
		// Is the parent item null?
		if (parentItem == null)
			return 0;
			
		// Is the parent item Key null?
		if (parentItem.key == null)
			return 0;
			
		RallyADLKey parentKey = (RallyADLKey)parentItem.key;
		ArrayList children = parentItem.getSubItems ();

		// Go through all children.
		if (children != null)
		{
			for (int i = 0; i < children.size (); i++)
			{
				RallyADLItem childItem = (RallyADLItem)children.get (i);
				// A child that absorbs items before it shifts down. Example: a child at 3 that
				// takes one before-item is now at 2, so i drops by 1 and the loop goes on with the
				// old index 4 item, now at 3.
				i -= parseLevel (childItem, level);
			}
		}

		// Is the parent KEY item at the level required?
		if (parentKey.level != level)
			return removeItems;
		
		// Take the parent item and try to add items in front or behind it.
		RallyADLItem grandKey = (RallyADLItem)parentItem.parent;
		RallyADLItem childItem = null;
		int indexIt = 0;
		
		/**
		 * Get all the possible before items if in range.
		 */
		for (int i = 0; i < parentKey.getBeforeCount (); i++)
		{
			// Each pass takes the sibling just before parentItem, unless its key is on the
			// before-exception list.
			if (grandKey != null && grandKey.getSubItems () != null)
				indexIt = grandKey.indexOf (parentItem);
			else
				return 0;
				
			childItem = (RallyADLItem)grandKey.getSubItem (indexIt - 1);

			if (childItem != null)
			{
				RallyADLKey childKey = (RallyADLKey)childItem.key;

				// Is this item on the exception list for this key?
				if (childKey == null || !childKey.matches (parentKey.getBeforeExceptions ()))
				{
					grandKey.remove (childItem);
					parentItem.add (childItem);
					removeItems++;
				}
			}
		}

		/**
		 * Get all the possible after items if in range.
		 */
		for (int i = 0; i < parentKey.getAfterCount (); i++)
		{
			if (grandKey != null && grandKey.getSubItems () != null)
				indexIt = grandKey.indexOf (parentItem);
			else
				return removeItems;
				
			// After-items do not shift earlier indexes, so they are not counted; each is regrouped
			// at this level before it is moved.
			childItem = (RallyADLItem)grandKey.getSubItem (indexIt + 1);

			if (childItem != null)
			{
				RallyADLKey childKey = (RallyADLKey)childItem.key;

				// Is this item on the exception list for this key?
				if (childKey == null || !childKey.matches (parentKey.getAfterExceptions ()))
				{
					parseLevel (childItem, level);
					grandKey.remove (childItem);
					parentItem.add (childItem);
				}
			}
		}

		/**
		 * Get the first item after it if it matches the key's child keys.
		 */
		if (parentKey.getChildKeys() != null)
		{
			// Takes only the next sibling, and only if it has a key listed among the child keys.
			indexIt = grandKey.indexOf (parentItem);
			
			if (grandKey.subItems.size () <= indexIt + 1)
				return removeItems;
			
			childItem = (RallyADLItem)grandKey.getSubItem (indexIt + 1);
			
			if (childItem != null)
			{
				RallyADLKey childKey = (RallyADLKey)childItem.key;
	
				/**
				 * Only a known key listed among the child keys is taken.
				 */
				if (childKey == null)
					return removeItems;
				
				if (!childKey.matches (parentKey.getChildKeys ()))
					return removeItems;
				
				parseLevel (childItem, level);
				grandKey.remove (childItem);
				parentItem.add (childItem);
			}
		}
		
		return removeItems;
	}

	public void parseBefore (RallyADLItem parentItem)
	{
		RallyADLItem grandItem =(RallyADLItem)parentItem.parent;
		RallyADLKey parentKey = (RallyADLKey)parentItem.key;
		RallyADLItem childItem = null;
		
		if (grandItem == null || grandItem.getSubItems () == null)
			return;

		int indexIt = grandItem.indexOf (parentItem);
		childItem = (RallyADLItem)grandItem.getSubItem (indexIt - 1);
		
		if (childItem != null)
		{
			RallyADLKey childKey = (RallyADLKey)childItem.key;

			/**
			 * Is this item on the exception list for this key?
			 */
			if (childKey != null && childKey.matches (parentKey.getBeforeExceptions ()))
				return;
			
			grandItem.remove (childItem);
			parentItem.add (childItem);
		}
		return;
	}
	
	public void parseAfter (RallyADLItem parentItem)
	{
		Token token = null;
		while (reader.hasNext())
		{
			token = reader.next();
			if (token.getType() == Token.Comment)
				parentItem.addRemark (token);
			else
				break;
		}
		if (token == null)
			return;
		// Type 7 tokens above were attached as remarks. The item gets its key before parse so it
		// can descend; parse ignores a null key, and only then is a non-key assigned.
		RallyADLItem item = (RallyADLItem)parentItem.factory (token);		
		RallyADLKey pKey = (RallyADLKey)factoryKey.factory (token.getText());
		item.key = pKey;
		parentItem.add (item);
		parse (item);
		if (item.key == null)
			item.key = factoryKey.nonKeyFactory (token);		
	}
	
	public boolean parseKeyAfter (RallyADLItem parentItem)
	{
		Token token = null;
		while (reader.hasNext())
		{
			token = reader.next();
			if (token.getType() == Token.Comment)
				parentItem.addRemark (token);
			else
				break;
		}
		if (token == null)
			return false;
		RallyADLItem item = (RallyADLItem)parentItem.factory (token);		
		RallyADLKey pKey = (RallyADLKey)factoryKey.factory (token.getText());
		item.key = pKey;
		
		if (pKey != null)
		{
			parentItem.add (item);
			parse (item);
			return true;
		}
		
		// The next token is not a key, so it is pushed back for the caller; remarks read on the
		// way stay attached.
		reader.back();
		return false;
	}
	
	public void parseChild (RallyADLItem parentItem)
	{
		Token token = null;
		RallyADLKey parentKey = (RallyADLKey)parentItem.key;
		
		while (reader.hasNext())
		{
			token = reader.next();
			if (token.getType() == Token.Comment)
			{
				parentItem.addRemark (token);
				continue;
			}
			RallyADLItem item = (RallyADLItem)parentItem.factory (token);		
			RallyADLKey pKey = (RallyADLKey)factoryKey.factory (token.getText());
			item.key = pKey;
			
			/**
			 * keep parsing until you find a non label
			 * remove anything not matching.
			 */
			if (pKey != null && pKey.goneKey)
				continue;
			
			// goneKey tokens are dropped above without being parsed. The first token outside the
			// child keys is pushed back and ends the list; a token in the out-child keys is kept
			// and ends it. Non-key children keep a null key, which build later replaces.
			if (!token.matches (parentKey.getChildKeys ()))
			{
				reader.back();
				break;
			}
			else
				parentItem.add (item);
				
			if (pKey != null)
				parse (item);
				
			if (token.matches (parentKey.getOutChildKeys ()))
				break;
				
		}	
	}
	
	public void parseToken (RallyADLItem parentItem)
	{
		Token token = null;
		RallyADLKey parentKey = (RallyADLKey)parentItem.key;
		while (reader.hasNext())
		{
			token = reader.next();
			if (token.getType() == Token.Comment)
			{
				parentItem.addRemark (token);
				continue;
			}
			RallyADLItem item = (RallyADLItem)parentItem.factory (token);
			RallyADLKey pKey = (RallyADLKey)factoryKey.factory (token.getText());
			item.key = pKey;

			/**
			 * If a key was found here, then make a 
			 * sub item so it can build.
			 */
			if (pKey !=null)
			{
				// goneKey items are parsed, consuming their tokens, but are not attached.
				if (!pKey.goneKey)
					parentItem.add (item);
				parse (item);
			}
			else
			{
				/**
				 * Add the Non_Key to the subItems if there is
				 * no parser module associated with it.
				 */
				item.key = factoryKey.nonKeyFactory (token);
				parentItem.add (item);
			}

			// The out key itself is kept as the last child.
			if (token.matches (parentKey.getOutKeys ()))
				break;
			// A statement key that took its own ";" (THEN RETURN;) ends this statement there too.
			reader.back ();
			Token last = reader.next ();
			if (";".equals (last.getText ()) && last.matches (parentKey.getOutKeys ()))
				break;
		}	
	}
	
	public void parse (RallyADLItem parentItem)
	{
		if (reader == null)
			return;
		
		if (factoryKey == null)
			return;
		
		if (parentItem == null)
			return;
		
		if (parentItem.key == null)
			return;

		// Keys above level 0 read nothing from the reader here; parseLevel groups them instead.
		RallyADLKey parentKey = (RallyADLKey)parentItem.key;
		
		// Only Get rooted KEY items.
		if (parentKey.level > 0)
			return;
		
		boolean exit = false;
		
		/**
		 * Get all the possible before items if in range.
		 */
		for (int i = 0; i < parentKey.getBeforeCount (); i++)
		{
			parseBefore (parentItem);
			exit = true;
		}
		
		for (int i = 0; i < parentKey.getAfterCount (); i++)
		{
			parseAfter (parentItem);
			exit = true;
		}

		// Keys that take before or after items take only those and their child keys; the key-after
		// and token scans are skipped.
		if (exit)
		{
			if (parentKey.getChildKeys() != null)
				parseChild (parentItem);
				
			return;
		}
			
		/**
		 * Get the one item after it if it is a known key.
		 */
		if (parentKey.oneKeyAfter)
		{
			// A key found right after ends parsing here, with no token or child scan.
			if (parseKeyAfter (parentItem))
				return;
		}
			
		/**
		 * Keep getting any tokens after it unless the key stands alone.
		 */
		if (!parentKey.lonelyKey)
			parseToken (parentItem);

		// lonelyKey keys skip the token scan above but may still take child keys.
		if (parentKey.getChildKeys() != null)
			parseChild (parentItem);
	}

	/**
   * Prints the path from an item up to the root of the tree.
   *
   * @param key item to start from.
  */
	protected void debugRoot (RallyADLItem key)
	{		
		int i = 0;
		
		while (key != null)
		{
			// Prints i dashes, each on its own line, before each ancestor's text.
			for (int j = 0; j < i; j++)
				System.out.println ("-");
			i++;
			System.out.println (key.getText());
			System.out.println ("\n");
			key = (RallyADLItem)key.parent;
		}
	}	



}
