/*
 * Holds one node of the parsed script tree and turns it into text in two ways. build hands the
 * node to its key's buildJava to emit Java, while buildTree and toString render an XML-like
 * outline of tokens and remarks. Nodes inherit token, key, parent, level and subItems from
 * ParseItem and add a Java indent depth and a remark list. A static locals table and static
 * counters are shared by every node, so a generation pass must reset them first, as
 * RallyADLKey_ROOT.buildJava does. fixUnreachables rewrites the tree before generation by wrapping
 * the statements after a return or execute in a comment.
 */
package net.lorrelin.rallyadlservice;

import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.tokenizer.ParseItem;
import net.lorrelin.util.tokenizer.Token;

/** 
 * Item in a parser tree.
*/
public class RallyADLItem extends ParseItem
{
	/**
	 * One indent step, used both by the tree outline (per inherited parse level) and by the
	 * generated Java (per indentLevel).
	 */
	public static final String INDENT = "  ";
	
	// Used to manage local variables created during the parsing.
	protected static NameValueCollection locals = null;
	/**
	 * Static and shared by all items; RallyADLKey_ROOT.buildJava sets both counters to zero before
	 * each generation.
	 */
	protected static int counter = 0;
	protected static int callbackCounter = 0;
	// Used to manage REMARK directives.
  protected ArrayList remarks = null;

	/**
	 * Java indentation depth used by the indent methods, separate from the inherited parse level
	 * that buildTree uses. RallyADLKey_ROOT adds 2 to each top-level item, and setSubItemsLevel
	 * assigns it to direct children.
	 */
	public int indentLevel = 0;
	
	/**
   * RallyADLItem constructor - contructor of this class.
  */
  public RallyADLItem ()
  {		
  	super();
  }

	/**
   * RallyADLItem constructor - contructor of this class.
   *
   * @param pToken token associated with this ParseItem.
  */
  public RallyADLItem (Token pToken)
  {
  	super (pToken);		
  }
  
	/**
   * Creates a new RallyADLItem for the given token.
   *
   * @param pToken token associated with this ParseItem.
  */
  public ParseItem factory (Token pToken)
  {		
  	return new RallyADLItem (pToken);
  }

  /**
   * Converts the parse tree into a string buffer.
   *
   * @param sb string buffer objetc to convert to.
   *
   */
  public void build (StringBuffer sb)
  {
  	// An item with no key is given a Non_Key permanently, so later builds of the same item reuse
  	// it.
  	if (key == null)
  	{
  		key = new RallyADLKey_Non_Key();
  	}

  	RallyADLKey rKey = (RallyADLKey)key;
  	rKey.buildJava (this, sb);
  }

  /**
   * Converts the parse tree into a string buffer.
   *
   * @param sb string buffer objetc to convert to.
   *
   */
  public void buildTree (StringBuffer sb)
  {
  	if (token != null)
  	{
	  	sb.append("\r\n");
	  	indentLevel (sb);
  		sb.append ("<"); sb.append (token.getText());
  			String rText = getRemarks ();
  			if (rText != null && rText.length() > 0)
  			{
		  		sb.append ("  "); sb.append (getRemarks());
  			}
  	}
  
  	// A leaf closes itself with "/>"; an item without a token, such as the root, prints only its
  	// children and no tags of its own.
  	if (subItems == null || subItems.size() == 0)
  	{
  		if (token != null)
  			sb.append ("/>");
  		return;
  	}

  	if (token != null)
  		sb.append (">");
  	
  	ListIterator iter = subItems.listIterator();
  	while (iter.hasNext())
  	{
  		RallyADLItem item = (RallyADLItem)iter.next();
			item.buildTree (sb);
  	}
  	
  	if (token != null)
  	{
	  	sb.append("\r\n");
	  	indentLevel (sb);
  		sb.append ("</"); sb.append (token.getText()); sb.append (">");
  	}
  }
  
  public void addRemark (Token item)
  {
  	if (remarks == null)
  		remarks = new ArrayList ();
  	
  	remarks.add (item);
  }
  
  public String getRemarks ()
  {
  	if (remarks == null)
  		return "";
  	
  	// Remark texts are joined with no separator after a "remarks: " prefix; with no remarks the
  	// empty string is returned, which buildTree treats as nothing to print.
  	StringBuffer remarksText = new StringBuffer ("remarks: ");
  	
  	for (int i = 0; i < remarks.size(); i++)
  		remarksText.append (((Token)remarks.get(i)).getText());
  	
  	return remarksText.toString();
  }
  
 public void indentLevel (StringBuffer sb)
 {
  	// The count starts at 1, so a level-1 item gets no indent and a level-3 item gets two INDENT
  	// steps.
  	for (int i = 1; i < level; i++)
  	{
  		sb.append (INDENT);
  	}
 }

  	public String indent ()
  	{
    	StringBuffer sb = new StringBuffer ();
    	
  	for (int i = 0; i < indentLevel; i++)
     	{
   		sb.append (INDENT);
   	}	
   	return sb.toString();
  	}

  	public void indent (StringBuffer sb)
  	{
    	for (int i = 0; i < indentLevel; i++)
    	{
  		sb.append (INDENT);
  	}	
  	}
  	
  	public void indent (StringBuffer sb, String syntex)
  	{
    	for (int i = 0; i < indentLevel; i++)
    	{
  		sb.append (INDENT);
  	}	
    sb.append (syntex);
  	}
  	
  	public RallyADLItem getSubItem (String text)
  	{
  		// Returns the first direct subitem whose text equals text exactly (case-sensitive), or
  		// null when none matches.
  		RallyADLItem subItem = null;
  		int size = subItems.size();

  		for (int i = 0; i < size; i++)
  		{
  			subItem = (RallyADLItem)getSubItem (i);
  			if (subItem.getText().equals (text))
  				return subItem;
  		}
  		return null;
  	}
  	
  	public void setSubItemsLevel (int sLevel)
  	{
  		if (subItems == null)
  			return;
  			
  		int size = subItems.size();
  		RallyADLItem subItem = null;

  		// Sets indentLevel on direct children only; grandchildren keep their own values.
  		for (int i = 0; i < size; i++)
  		{
  			subItem = (RallyADLItem)subItems.get (i);
  			subItem.indentLevel = sLevel;
  		}
  		
  	}
  	
  	public int getSubItemIndex (RallyADLItem item)
  	{
  		int index = -1;
  		
  		if (subItems == null)
  			return index;
  			
  		if (item == null)
  			return index;
  	
  		index = subItems.indexOf (item);
  		return index;
  	}
  	
  	public int getType ()
  	{
  		if (token != null)
  			return token.getType();
  		// Items without a token report type 0.
  		return 0;
  	}
  	
  	public String toString ()
  	{
  		StringBuffer sb = new StringBuffer ();
  		buildTree (sb);
  		return sb.toString();
  	}

  	  	public String generateSyntax ()
  	  	{
  	  		StringBuffer sb = new StringBuffer ();
  	  		build (sb);
  	  		return sb.toString();
  	  	}

  	protected static void addLocal (String key, String value)
  	{
  		// Every accessor creates the shared table lazily, so these static helpers work even before
  		// any reset.
  		if (locals == null)
  			resetLocals ();
  		locals.put (key, value);
  	}
  	
  	protected static void resetLocals ()
  	{
  		if (locals == null)
  			locals = new NameValueCollection ();
  		
  		else
  			locals.clear ();
  	}
  	
  	protected static boolean containsLocal (String key)
  	{
  		if (locals == null)
  			resetLocals ();

  		return locals.containsKey (key);
  	}

  	protected static String getLocalValue (String key)
  	{
  		if (locals == null)
  			resetLocals ();

  		return locals.getStringValue (key);
  	}

  	protected static ArrayList getLocals ()
  	{
  		if (locals == null)
  			resetLocals ();

  		return locals.getKeys();
  	}

  	public void fixUnreachables ()
  	{
  		int count = size();
  		int returnPos = -1;
  		RallyADLItem item = null;
  		
  		// Children before the first return, execute or execute_cmd (case-insensitive) are
  		// processed recursively; the stopping item and everything after it are not.
  		for (int k = 0; k < count; k++)
  		{
  			item = (RallyADLItem)getSubItem (k);
  			String iText = item.getText ();
  		
  			if (iText.equalsIgnoreCase ("return")
  				|| iText.equalsIgnoreCase ("execute")
  				|| iText.equalsIgnoreCase ("execute_cmd"))
  			{
  				returnPos = k;
  				break;
  			}
  			item.fixUnreachables ();
  		}
  		
  		// Comment out everything after the first return/execute statement.
  		if (++returnPos > 0 && returnPos < count)
  		{
  			subItems.add (returnPos, new RallyADLItem (new Token ("/*", 2)));
  			subItems.add (new RallyADLItem (new Token ("*/", 2)));
  		}
  	}
  	
  	/**
  	 * Appends a depth-first listing: each subitem's index and text, then its own subtree, then " /
  	 * " and its key word when it has a key. Nothing is written when sb is null.
  	 */
  	public void debug (StringBuffer sb, RallyADLItem item)
  	{
  		if (sb == null)
  			return;

  		int size = item.size();
  		
  		for (int i = 0; i < size; i++)
  		{
  			RallyADLItem subItem = (RallyADLItem)item.getSubItem (i);
  			
  			if (subItem != null)
  			{
  				sb.append("\r\n");
  				sb.append ("item: " + i + " = ");
  				sb.append (subItem.getText());
  				
  				debug (sb, subItem);
  				
  				sb.append (" / ");
  				if (subItem.key != null)
  					sb.append (subItem.key.getKeyWord());
  			}
  		}
  	}


  	
}
