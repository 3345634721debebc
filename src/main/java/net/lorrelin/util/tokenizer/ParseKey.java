package net.lorrelin.util.tokenizer;

/**
 * Base class that defines
 * a token parsing structure where
 * a defined keyword enables the parser
 * to know how to interpret the following
 * token stream.
 * This base class implements all common
 * structures for the
 * majority of derived uses
 */

public class ParseKey {

public static final String BRACE = "{";
public static final String CLOSEBRACE = "}";

public static final String PARANTHESE = "(";
public static final String CLOSEPARANTHESE = ")";

public static final String SQPARANTHESE = "[";
public static final String CLOSESQPARANTHESE = "]";

/**
 * Each pair is closing token, then opening token. parse climbs up to the item whose text exactly
 * equals the opener.
 */
public static String closePairs[][] = {
	{ CLOSEBRACE,BRACE },
	{ CLOSEPARANTHESE,PARANTHESE },
	{ CLOSESQPARANTHESE,SQPARANTHESE },
	};

public boolean oneKeyAfter;	// key has a count after keyword
							// 1 entry is stored in parent
public boolean lonelyKey;		// key triggers new ParseItem
							// and exits
public boolean goneKey;	// Does not get children but passes control
																	// of key and completion to the
																	// parent
protected String[] outKeys;	// Keys that will exit
protected String[] childKeys;	// Keys to trigger new ParseItems
								// that cannot be matched
protected String keyWord;
protected int beforeCount;
protected int afterCount;

  /** Get Pairs of Keys used to close nested token
   * sequences like braces, paranthesis etc
   *
   * @return ( String[][] )
   */public String[][] getClosePairs(){
	return closePairs;
	}

  /** Get the specific keyWord for this keyStructure
   *
   * @return ( String )
   */public String getKeyWord(){
	return keyWord;
	}

  /** get any other keys that will cause the
   * parser to exit from this structure.
   *
   * @return ( String[] )
   */public String[] getOutKeys(){
	return outKeys;
	}

  /** gets the array of keys that the parser will
   *	wrap in a new ParseItem
   *	if hit.
   * @return ( String[] )
   */public String[] getChildKeys(){
	return childKeys;
	}

  /** if needed the number of
   * tokens to look before the location of this key.
   *
   * @return ( int )
   */public int getBeforeCount(){
	return beforeCount;
	}

  /** if needed the number of
   * tokens to look beyond the location of this key.
   *
   * @return ( int )
   */public int getAfterCount(){
	return afterCount;
	}

  /** parse the specific keyWord. The parser will
   *  position the TokenIterator at the next Token
   *
   * @param item (ParseItem) the parent
   * @return (void)
   *
   */public void parseToken(ParseReader reader, Token token, ParseItem item){

	// The new item is made by the parent item's factory, and its key by this key's factory. With a
	// key, the parse recursively consumes the following tokens under the new item.
	if ((reader==null) || (token==null) || (item==null)) return;
	ParseItem newItem = item.factory(token);
	ParseKey key = factory(token.getText());
	item.add(newItem);
	if (key != null){
		newItem.setKey(key);
		key.parse(reader,newItem);
		}
	return;
	}

  /** parse the specific keyWord. The parser will
   *  position the TokenIterator at the next Token
   *
   * @param item (ParseItem)
   * @return (void)
   *
   */public void parse(ParseReader reader, ParseItem item){


	Token token;
	String key;

	while (reader.hasNext()){
		token = reader.next();
		// Out keys match ignoring case. The token goes to the parent's key, or is added to the
		// parent, and this level stops.
		if (token.matches(outKeys)){
			// At the top level the out-key token is consumed and dropped.
			if (item.parent == null) return;
			if (item.parent.key != null){
				item.parent.key.parseToken(reader,token,item.parent);
				}
			else {	// Still handle it
				item.parent.add(token);
				}
			return;
			}

		for (int i = 0; i<closePairs.length; i++){
			if (!token.equals(closePairs[i][0])) continue;
			key = closePairs[i][1];
			// If no opener is found, the climb reaches the top and the closing token is dropped.
			while ((!item.equals(key)) && (item.parent != null)){
				item = item.parent;
				}
			if (item.parent == null) return;
			// The closing token becomes a sibling of its opener, and parsing resumes at the
			// opener's parent level.
			item.parent.add(token);
			if (item.parent.key != null){
				item.parent.key.parse(reader,item.parent);
				}
			return;
			}


		// Any other token becomes a child of the current item.
		parseToken(reader,token,item);
		}

	return;
	}

  /** Factory method
   * The derived class creates the ParseKey
   * that handles the given keyWord.
   * @param keyWord (String)
   * @return (ParseKey) the key or null if none
   */public ParseKey factory(String keyWord){
	// The base class returns null, so no token opens a nested structure unless a subclass
	// overrides this.
	return null;
	}



protected void build(ParseItem item, StringBuffer buffer){
	return;
	}

public String toString(){
	StringBuffer buffer = new StringBuffer("<ParseKey:");
	buffer.append(keyWord).append('>');
	return buffer.toString();
	}

private final void initDefaults() {
	oneKeyAfter = false;
	lonelyKey = false;
	goneKey = false;
	outKeys = null;
	childKeys = null;
	keyWord = null;
	beforeCount = 0;
	afterCount = 0;
	}

public ParseKey() {
	super();
	initDefaults();
	// The no-argument form uses "" rather than the null set by initDefaults.
	keyWord = "";
	}

public ParseKey(String keyWord) {
	super();
	initDefaults();
	this.keyWord = keyWord;
	}


}
