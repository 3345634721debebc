package net.lorrelin.util.tokenizer;

import java.util.ArrayList;

import net.lorrelin.util.NameValueCollection;

/**
 * Generate a stream of Tokens representing a string for a parser.
 * Supports number, quote, string, keyword, separator, operator and comment typed Tokens.
 * Token types: 0=null, 1=keyword, 2=string, 3=separator, 4=operator, 5=quote, 6=number, 7=comment.
 */
public class Tokenizer {
	
	public final static int MAXCHAR=255;



	// A class that represents a tokenizable character
	protected class TokenizerCharacter {

		public char cValue;
		public boolean isWhiteSpace;
		public boolean isAlphabetic;
		public boolean isNumeric;
		public boolean startsNumber;
		public boolean isQuote;
		public boolean uniteDoubleQuotes;

		public TokenizerCharacter(char c) {
			cValue=c;
			isWhiteSpace=false;
		        isAlphabetic=false;
		        isNumeric=false;
			startsNumber=false;
			isQuote=false;
			uniteDoubleQuotes=false;
		}
	}


	// A class that represents a collection of token patterns and type [opers, seps, kwords]
	// Creates a collection of NVPs with the matchable tokens [substring [n] value [Tokens]].
	// Assists with substring and startsWith matching
	protected class MatchCollection {
		protected NameValueCollection patterns;
		protected boolean useValues;
		protected boolean allowed;
		protected boolean caseSensitive;
		protected int tokenType;

		public void setCaseSensitive(boolean value) {
		    caseSensitive=value;
		}
		
		public int getTokenType() {
			return tokenType;
		}

		public void setTokenType(int tok) {
			tokenType=tok;
		}

		public boolean isAllowed() {
			return allowed;
		}

		public void setAllowed(boolean value) {
			allowed=value;
		}

		public boolean hasValues() {
			return useValues;
		}

		public NameValueCollection getPatterns() {
			return new NameValueCollection(patterns);
		}

		// returns true if s is an exact match to an item in the collection
		// (used by Tokenizer::isKeyword)
		public boolean isMatch(String s) {
			String key=null;
			if (s==null) return false;
			// Null or empty text never matches.
			if (s.length()==0) return false;
			int n=patterns.size();
			for (int i=0; i<n; i++) {
				key=patterns.getKey(i);
				if (caseSensitive) {
				    if (s.equals(key)) return true;
				}
				else {
				    if (s.equalsIgnoreCase(key)) return true;
				}
			}
			return false;
		}

		// returns true if c matches the start of any item as a key
		// (used by Tokenizer::start* methods)
		public boolean startsMatch(char c) {
			String key=null;
			int n=patterns.size();
			for (int i=0; i<n; i++) {
				key=patterns.getKey(i);
				char c2=key.charAt(0);
				char c3=c;
				// Case-insensitive tables compare first characters in lower case.
				if (!caseSensitive) {
				    c3=Character.toLowerCase(c);
				    c2=Character.toLowerCase(c2);
				}
				if (c2==c3) return true;
			}
			return false;
		}

		// passes through the collection parameter (a copy from getPatterns) looking for matches to the StringBuffer
		// if a match is found to the full length of the StringBuffer content returns the value or key
		// otherwise returns null
		public Object getMatches(NameValueCollection collection, StringBuffer buffer) {
			Object returnValue=null;
			String s=null;
			String key=null;
			String t=buffer.toString();
			if (!caseSensitive) t=t.toLowerCase();
			int i=0;
			while (i<collection.size()) {
			    key=collection.getKey(i);
			    s=key;
			    if (!caseSensitive) s=s.toLowerCase();
				if (s.startsWith(t)) {
					// if s==t we have a direct hit
					if (s.equals(t)) {
						// With values (the comment table), an exact hit returns the paired end
						// marker, and a start whose value is null returns null here, so it counts
						// as no match. Without values the key is returned, lowercased when the
						// table is case-insensitive.
						if (useValues) return collection.get(key);
						return s;
					}
					else i++;
				}
				else {
					// Removal acts on the collection passed in, so over repeated calls on the same
					// actives the candidates only shrink. nextToken fetches actives from
					// getPatterns once per match attempt and then narrows it one character at a
					// time.
					collection.remove(i);  // removes further checking of current item (presuming 1st match equivalency)
					key=null;
				}
			}
			// test for minority test case where one element of the table matches it's key
			// and the last OR ONLY table item is returned when t fully matched
			if ((collection.size()==1) && (key!=null)) {
				if (s.equals(t)) {
					if (useValues) returnValue=collection.get(key);
					else returnValue=key;
				}
			}
			return returnValue;
		}

		public MatchCollection(String[] items, Object[] values) {
			patterns=new NameValueCollection();
			useValues=(values!=null);
			allowed=true;
			caseSensitive=true;
			tokenType=Token.Unknown;
			int nItems=items.length;
			int nValues=0;
			if (useValues) nValues=values.length;
			String key=null;
			Object value=null;
			for (int i=0; i<nItems; i++) {
				key=items[i];
				// Null or empty keys are skipped because startsMatch reads key.charAt(0). Values
				// stay paired by index, so a skipped item still uses up its value slot, and items
				// past the end of values get null.
				if ((key!=null) && (key.length()>0)) {
					value=null;
					if (i<nValues) value=values[i];
					patterns.put(key,value);
				}
			}
		}

		public MatchCollection(String[] items) {
			this(items,null);
		}
	}


	// A class that represents a pair of Tokens. If concatString is non-null will concatenate into the 1st token with
	// concatString.
	protected class TokenPair {
		public String prev;
		public String next;
		public String concatString;
		public boolean ignoreCase;

		public boolean matches(Token temp, Token current) {
			if ((temp==null) || (current==null) ||
			    (prev==null) || (next==null)) return false;
			// Compares the current text, so after a merge the next check sees the joined text. A
			// pair with a null side never matches.
			if (ignoreCase) {
			    if ((temp.text.equalsIgnoreCase(prev)) && 
				(current.text.equalsIgnoreCase(next))) return true;
			}
                        else {                        
			    if ((temp.text.equals(prev)) && (current.text.equals(next))) return true;
			}
			return false;
		}

		public void concatenate(Token temp, Token current, char concatChar) {
			if ((temp==null) || (current==null)) return;
			// concatString takes precedence over concatChar, and a zero concatChar joins directly.
			// With the default ' ', "end" and "if" give "end if"; with (char)0 they give "endif".
			if (concatString!=null) temp.text=temp.text+concatString+current.text;
			else if (concatChar>0) temp.text=temp.text+concatChar+current.text;
			else temp.text=temp.text+current.text;
		}

		private void initialize() {
			prev=null;
			next=null;
			concatString=null;
		}

		public TokenPair(String p, String n) {
			initialize();
			prev=p;
			next=n;
			ignoreCase=false;
			concatString=null;
		}

		public TokenPair(String p, String n, boolean ic) {
			initialize();
			prev=p;
			next=n;
			ignoreCase=ic;
			concatString=null;
		}

		public TokenPair(String p, String n, boolean ic, String s) {
			initialize();
			prev=p;
			next=n;
			ignoreCase=ic;
			concatString=s;
		}
	}


	// source text for tokenization
	protected String source;

	// 0-based pointer to current text character
	protected int pos;

	// Character table of whitespaces, alphas, numerics, and double quotes
	protected TokenizerCharacter[] chars;

	// Returns a TokenizerCharacter representing the input
	protected TokenizerCharacter getChar(int value) {
		TokenizerCharacter c=null;
		// Characters above MAXCHAR have no entry, so every is* test is false for them and the set*
		// methods ignore them. Such characters fall into string tokens unless they start a
		// pattern.
		if ((value>=0) && (value<=MAXCHAR)) {
			TokenizerCharacter temp;
			// Entries are created on first use, so an untouched character has every flag false.
			if (chars[value]==null) {
			    temp=new TokenizerCharacter((char)value);
                    chars[value]=temp;			    
			}
			else temp=chars[value];
			c=temp;
		}
		return c;
	}

	// A true value indicates numbers are enabled for parsing
	protected boolean parseNumbers;
	public void setNumberParsing(boolean value) {
		this.parseNumbers=value;
	}

	// Declare character separators (outside quote strings or not adjoining an operator)
	public void setWhiteSpaces(int start, int end) {
		// Bounds are clamped to 0..MAXCHAR. (-5,-1) marks only char 0, and a start beyond MAXCHAR
		// marks nothing.
		if (start < 0) start=0;
		if (end < 0) end=0;
		if (start > end) return;
		if (end > MAXCHAR) end=MAXCHAR;
		for (int i=start; i<=end; i++) {
		    TokenizerCharacter temp=getChar(i);
		    if (temp!=null) temp.isWhiteSpace=true;
		}		
	}

	// Same purpose as the other setWhiteSpaces method - this flavor fits a calling mechanism that is closer
	// to the other set*s in this class.
	public void setWhiteSpaces(char[] whiteSpaces) {
		for (int i=0; i<whiteSpaces.length; i++) {
		    TokenizerCharacter temp=getChar(whiteSpaces[i]);
		    if (temp!=null) temp.isWhiteSpace=true;
		}
	}

	// Declare character alphabetics
	public void setAlphabetics(int start, int end) {
		if (start < 0) start=0;
		if (end < 0) end=0;
		if (start > end) return;
		if (end > MAXCHAR) end=MAXCHAR;
		for (int i=start; i<=end; i++) {
		    TokenizerCharacter temp=getChar(i);
		    if (temp!=null) temp.isAlphabetic=true;
		}		
	}

	// Same purpose as the other setAlphabetics method - this flavor fits a calling mechanism that is closer
	// to the other set*s in this class.
	public void setAlphabetics(char[] alphas) {
		for (int i=0; i<alphas.length; i++) {
		    TokenizerCharacter temp=getChar(alphas[i]);
		    if (temp!=null) temp.isAlphabetic=true;
		}
	}

	// Declare character numerics (valid in numbers)
	public void setNumerics(int start, int end) {
		if (start < 0) start=0;
		if (end < 0) end=0;
		if (start > end) return;
		if (end > MAXCHAR) end=MAXCHAR;
		for (int i=start; i<=end; i++) {
		    TokenizerCharacter temp=getChar(i);
		    if (temp!=null) temp.isNumeric=true;
		}		
	}

	// Same purpose as the other setNumerics method - this flavor fits a calling mechanism that is closer
	// to the other set*s in this class.
	public void setNumerics(char[] nums) {
		for (int i=0; i<nums.length; i++) {
		    TokenizerCharacter temp=getChar(nums[i]);
		    if (temp!=null) temp.isNumeric=true;
		}
	}

	// Declare character numeric starts
	public void setNumericStarts(int start, int end) {
		if (start < 0) start=0;
		if (end < 0) end=0;
		if (start > end) return;
		if (end > MAXCHAR) end=MAXCHAR;
		for (int i=start; i<=end; i++) {
		    TokenizerCharacter temp=getChar(i);
		    if (temp!=null) temp.startsNumber=true;
		}		
	}

	// Same purpose as the other setNumericStarts method - this flavor fits a calling mechanism that is closer
	// to the other set*s in this class.
	public void setNumericStarts(char[] nums) {
		for (int i=0; i<nums.length; i++) {
		    TokenizerCharacter temp=getChar(nums[i]);
		    if (temp!=null) temp.startsNumber=true;
		}
	}

	// Declare quote (both leading and trailing) and whether it's a double series that
	// unites adjoining quotes (escaped, but still)
	public void setQuote(char quote, boolean quadQuote) {
		TokenizerCharacter temp=getChar(quote);
		if (temp!=null) {
		    temp.isQuote=true;
		    temp.uniteDoubleQuotes=quadQuote;
		}
	}

	// Declare quote
	public void setQuote(char q) {
		setQuote(q,false);
	}

	// Specifies tokens that separate operations in the stream, such as
	// newlines or semicolons
	protected MatchCollection separators;
	public void setSeparators(String[] sList, boolean caseSensitive) {
		// A null or empty list leaves the previous separators in place; otherwise the whole set is
		// replaced.
		if ((sList==null) || (sList.length==0)) {
			return;
		}
		separators=new MatchCollection(sList);
		separators.setTokenType(Token.Separator);
		separators.setCaseSensitive(caseSensitive);		
	}
	/**
	 * This overload compares case-insensitively, as do the one-argument operator, keyword and
	 * comment setters.
	 */
	public void setSeparators(String sList[]) {
		setSeparators(sList,false);
	}
	
	
	// Specifies tokens that operate on one or two operands
	protected MatchCollection operators;
	public void setOperators(String[] opList, boolean caseSensitive) {
		if ((opList==null) || (opList.length==0)) {
			return;
		}
		operators=new MatchCollection(opList);
		operators.setTokenType(Token.Operator);
		operators.setCaseSensitive(caseSensitive);
	}
	public void setOperators(String[] opList) {
		setOperators(opList,false);
	}

	// Specifies tokens that represent language terms comparing as alphanumeric and returning as Keyword types
	protected MatchCollection keyWords;
	public void setKeyWords(String[] kwList, boolean caseSensitive) {
		if ((kwList==null) || (kwList.length==0)) {
			return;
		}
		keyWords=new MatchCollection(kwList);
		keyWords.setTokenType(Token.KeyWord);
		keyWords.setCaseSensitive(caseSensitive);
	}
	public void setKeyWords(String[] kwList) {
		setKeyWords(kwList,false);
	}	

	// Specifies tokens that represent comment starts and ends if present
	protected MatchCollection comments;
	public void setComments(String[] commentStarts, String[] commentEnds, boolean caseSensitive) {
		// Starts and ends pair by index, and a start with no end never matches as a comment.
		if ((commentStarts==null) || (commentStarts.length==0) ||
		    (commentEnds==null) || (commentEnds.length==0)) {
			return;
		}
		comments=new MatchCollection(commentStarts,commentEnds);
		comments.setTokenType(Token.Comment);
		comments.setCaseSensitive(caseSensitive);		
	}
	public void setComments(String[] commentStarts, String[] commentEnds) {
		setComments(commentStarts,commentEnds,false);
	}	

        // Used to specify token pairs and their concatenation
	protected ArrayList pairs;
	public void setTokenPair(String s1, String s2) {
		if (pairs==null) pairs=new ArrayList();
		TokenPair temp=new TokenPair(s1,s2);
		pairs.add(temp);
	}
	public void setTokenPair(String s1, String s2, boolean ic) {
		if (pairs==null) pairs=new ArrayList();
		TokenPair temp=new TokenPair(s1,s2,ic);
		pairs.add(temp);
	}
	public void setTokenPair(String s1, String s2, boolean ic, String s) {
		if (pairs==null) pairs=new ArrayList();
		TokenPair temp=new TokenPair(s1,s2,ic,s);
		pairs.add(temp);
	}

	// By default both SeperatorPairs and Operators join via a space
	protected char concatenationChar;
	public void setPairConcatenationChar(char c) {
                concatenationChar=c;
	}

	// escape character for quotations (unused)
	protected char escapeChar;

	// Token stream through which user scrolls to parse the source
	protected ArrayList tokens;
	public ArrayList getTokens() {
		return tokens;
	}

	// Default values for Tokenizer
	// Be sure to use setSource after this method!
	public void useDefaults() {
		// Numbers still need setNumberParsing(true). The range 0..32 covers the ASCII control
		// characters and space.
		setWhiteSpaces(0,32);
		setNumericStarts(48,57);  // 0-9
		setNumerics(new char[]{46,48,49,50,51,52,53,54,55,56,57});  // '.' 0-9 are defined as numerics (allowed)
		setAlphabetics(65,122);
	}

	// Declare the source parsed and parse it.
	// setSourceWithoutParsing enables later parsing through nextToken
	public void setSourceWithoutParsing(String src) {
		// tokens stays null, so size() is 0 and get() returns null until parsing.
		tokens=null;
		source=src;
		pos=0;
	}
	public void setSource(String src) {
		tokens=null;
		source=src;
		pos=0;
		parse();
	}

	// parses source and returns resulting token collection
	public ArrayList parse(String src) {
		setSource(src);
		return getTokens();
	}

	// How many tokens in the stream?
	public int size() {
		if (tokens==null) return 0;
		return tokens.size();
	}

	// Returns a specific token
	public Token get(int index) {
		Token t=null;
		int sz=size();
		// An out-of-range index, or no tokens at all, gives null rather than an exception.
		if ((sz>0) && (index>=0) && (index<sz)) t=(Token)(tokens.get(index));
		return t;
	}

	// To make testing easier	
	public String debug() {
		StringBuffer buffer=new StringBuffer();
		int sz=size();
		for (int i=0; i<sz; i++) {
			buffer.append(get(i).toString());
			buffer.append("\r\n");
		}
		return buffer.toString();
	}

	public boolean isWhiteSpace(char c) {
	    TokenizerCharacter temp=getChar(c);
	    if (temp!=null) return temp.isWhiteSpace;
	    return false;
	}

	public boolean isAlphabetic(char c) {
	    TokenizerCharacter temp=getChar(c);
	    if (temp!=null) return temp.isAlphabetic;
	    return false;
	}

	public boolean isNumeric(char c) {
		if (!parseNumbers) return false;
		TokenizerCharacter temp=getChar(c);
	    if (temp!=null) return temp.isNumeric;
	    return false;
	}

	public boolean startsNumber(char c) {
		if (!parseNumbers) return false;
		TokenizerCharacter temp=getChar(c);
	    if (temp!=null) return temp.startsNumber;
	    return false;
	}
	public boolean startsComment(char c) {
		if (comments==null) return false;
		return comments.startsMatch(c);
	}
	public boolean startsSeparator(char c) {
		if (separators==null) return false;
		return separators.startsMatch(c);
	}
	public boolean startsOperator(char c) {
		if (operators==null) return false;
		return operators.startsMatch(c);
	}
	public boolean startsKeyWord(char c) {
		if (keyWords==null) return false;
		return keyWords.startsMatch(c);
	}
	public boolean isQuote(char c) {
	    TokenizerCharacter temp=getChar(c);
	    if (temp!=null) return temp.isQuote;
	    return false;
	}

	// returns a single char from the current text position
	protected char nextChar() {
		char c=0;
		if ((source!=null) && (pos<source.length())) {
			if (pos<0) pos=0;
			c=source.charAt(pos);
			pos++;
		}
		return c;
	}
	// backs up parsing position by one - logic revisits whitespace, etc.
	protected boolean backChar() {
		if (pos>0) {
			pos--;
			return true;
		}
		return false;
	}
	// backs up parsing position by the length of the buffer - logic revisits tokens
	protected void backBuffer(StringBuffer buffer) {
		if (buffer==null) return;
		int sz=buffer.length();
		for (int i=0; i<sz; i++) {
		    // Never moves before the start of the source.
		    if (pos > 0) pos--;
		}
	}

	// returns true if the input is contained in the token collection of keywords.
	// Case sensitivity as declared through setKeyWords
	public boolean isKeyword(String s) {
		if ((keyWords==null) || (!keyWords.isMatch(s))) return false;
		return true;
	}

	// next token in the text from pos; skips whitespace
	public Token nextToken() {
		char c=0;
 		char quotecharacter=0;
		boolean useDoubleQuote=false;
		String toktxt=null;
		StringBuffer buffer=new StringBuffer();
		int state=0;  // 0=starting, 1=in alpha followup, 2000=match table, 2500=table quoted value,
		              // 3=number, 5=quote, 5010=quoted escape
		int toktyp=Token.Unknown;
		MatchCollection table=null;
		NameValueCollection actives=null;
		boolean canAnnul=false;
		String matchText=null;
		StringBuffer tempBuffer=null;

		 // all the dynamic tables
		ArrayList defaultTables=new ArrayList();
		if (comments!=null) defaultTables.add(comments);
		if (operators!=null) defaultTables.add(operators);
		if (separators!=null) defaultTables.add(separators);
		int nTables=defaultTables.size();
		// Reset so that a table disabled while building the previous token is not skipped for this
		// one.
		for (int i=0; i<nTables; i++) {
			table=(MatchCollection)(defaultTables.get(i));
			table.setAllowed(true);
		}

		// nextChar returns 0 at the end of the source, so a NUL character inside the source also
		// stops tokenizing.
		while ((toktyp==Token.Unknown) && ((c=nextChar())>0)) {
			switch (state) {

			    // starting
			    case 0: quotecharacter=0;
				    if (isWhiteSpace(c)) continue;
				    // If char starts a pattern go to pattern processing
				    boolean tableChecked=false;			    
				    // The order is comments, operators, separators. The first table with a pattern
				    // starting with c takes the character, so a comment start shadows an operator
				    // with the same first character until that match fails.
				    for (int i=0; i<nTables; i++) {
					    tableChecked=false;
					    table=(MatchCollection)(defaultTables.get(i));
					    // A table disabled by a failed match in state 2000 is skipped once here
					    // and re-enabled, so it is tried again from the next character on.
					    if (!table.isAllowed()) {
						   table.setAllowed(true);
						   continue;
					    }
					    if (table.startsMatch(c)) {
						    tableChecked=true;			    																	
						    buffer.append(c);
						    actives=table.getPatterns();
						    Object temp=table.getMatches(actives,buffer);
						    if (temp!=null) {
							    if (table.hasValues()) {
								    matchText=(String)(temp);
								    tempBuffer=new StringBuffer();
								    state=2500;
							    }
							    else {
								    // An exact hit with no longer candidate left ends the token at
								    // once. Otherwise state 2000 keeps reading in case a longer
								    // pattern completes.
								    if (actives.size()==1) {
									    toktyp=table.getTokenType();
								    }
								    else {
									    canAnnul=true;
									    state=2000;
								    }
							    }
						    }
						    else {  // input no match
							    matchText=null;
							    state=2000;
						    }
						    break;
					    }
				    }
				    if (tableChecked) continue;
				    // startsNumber is false unless setNumberParsing(true) was called, so by
				    // default digits begin string tokens.
				    if (startsNumber(c)) {
					    buffer.append(c);
				        state=3;
				    }
				    else if (isQuote(c)) {
				    	quotecharacter=c;
					TokenizerCharacter temp=getChar(c);
					if (temp!=null) useDoubleQuote=temp.uniteDoubleQuotes;
					state=5;
				    } else {
					    buffer.append(c);
					    state=1;
				    }
				    break;
			    // partial alpha - decide if initial alpha is all alpha
			    case 1: if (isWhiteSpace(c)) {
					    toktyp=Token.Name;  // string
					    continue;
				    }
				    if (isQuote(c)) {
					    toktyp=Token.Name;  // string
					    backChar();
					    continue;
				    }
				    boolean tableMatched=false;
				    for (int i=0; i<defaultTables.size(); i++) {
					    table=(MatchCollection)(defaultTables.get(i));
				        if ((table!=keyWords) && table.startsMatch(c)) {
					        toktyp=Token.Name;  // string
						    backChar();
						    tableMatched=true;
						    break;						    
					    }
				    }
				    if (tableMatched) continue;
				    buffer.append(c);
				    break;
			    // quoted string processing
			    case 5: if (c==quotecharacter) {
					// When doubled quotes unite, a quote may be the first of a pair, and state
					// 5010 decides. The buffer must be non-empty, so a quote directly after the
					// opening one closes an empty token. With ' united, 'it''s' gives it's.
					if (useDoubleQuote && (buffer.length()>0)) state=5010;
				    else toktyp=Token.Quoted;  // quote
				} else {
					buffer.append(c);
				}
				break;
			    // quoted escaped uniting character
			    case 5010: if (c==quotecharacter) {
						state=5;
						buffer.append(c);
				} else {
					// Any other character means the previous quote closed the token, so it is
					// pushed back for the next token.
					backChar();
					toktyp=Token.Quoted;  // quote
				}
				break;
			    // number processing (does NOT differentiate Ints)
			    case 3: if (isNumeric(c)) {
					    buffer.append(c);
					} else if (isWhiteSpace(c)) {
						toktyp=Token.Number;  // number
				} else if (isQuote(c)) {
						toktyp=Token.Number;  // number
					backChar();
				} else {
					tableMatched=false;
					for (int i=0; i<defaultTables.size(); i++) {
						table=(MatchCollection)(defaultTables.get(i));
						if ((table!=keyWords) && table.startsMatch(c)) {
							toktyp=Token.Number;  // number
							backChar();
							tableMatched=true;
							break;
						}
				}
						if (tableMatched) continue;
					    // error case - appended to the token text
						buffer.append(c);						
				}				
				break;
			    // table matching states
			    case 2000: buffer.append(c);  // 2000 and 2500 = assemble to value and return value
			               Object temp=table.getMatches(actives,buffer);
			    	   if (temp!=null) {
					       if (table.hasValues()) {
						       matchText=(String)(temp);
									tempBuffer=new StringBuffer();
						       state=2500;
							   }
					       else toktyp=table.getTokenType();
			           }
					   else if (canAnnul) {  // fail with annul suggested - we failed with suggestion
						   
							// Only reached after a one-character exact hit in state 0. Unless this
							// next character completes an exact pattern, it is pushed back and the
							// token is that first character. Example with operators "<" and "<=":
							// "<x" gives "<", and "<=" gives "<=".
							backChar();
						   buffer.delete(buffer.length()-1,buffer.length());  // toss the last character
							   canAnnul=false;
							   toktyp=table.getTokenType();  // return now, no sugar on top
						   }
					   else if (actives.size()==0) {  // fail - no more actives - back and
						   backBuffer(buffer);         // flush the buffer
						   buffer.delete(0,buffer.length());
					    table.setAllowed(false);
							state=0;
						   // fail threshold reached, dig back in text for new partial match
					   }
				       break;
				case 2500: buffer.append(c);
				           tempBuffer.append(c);
				           if (tempBuffer.length()==matchText.length()) {
								if (matchText.equals(tempBuffer.toString())) {
									toktyp=table.getTokenType();
							} else tempBuffer.deleteCharAt(0);
				       
				           }
				       break;
			}
		}
		// Input that ends mid-token arrives here. A pending table match or an unterminated quote
		// or comment comes back as a string, except in state 5010, where the quote had already
		// closed.
		if ((toktyp==Token.Unknown) && (buffer.length()>0)) {
			if (state==5010) toktyp=Token.Quoted;  // quote
			else if (state==4500) toktyp=Token.Comment;  // comment
			else toktyp=Token.Name;  // string
		}
			toktxt=buffer.toString();
		// Only unquoted string tokens can become keywords, with case sensitivity as set through
		// setKeyWords.
		if ((toktyp==Token.Name) && (keyWords!=null) && (keyWords.isMatch(toktxt))) {
				   toktyp=Token.KeyWord;  // keyword
		       }
		// When the source is exhausted with nothing buffered this is a type-0 token, which parse
		// treats as the end.
		Token t=new Token(toktxt,toktyp);
	    if (toktyp==Token.Quoted) t.quote=quotecharacter;
		return t;
	}

	// Parse the source text
	protected void parse() {
		if (tokens==null) tokens=new ArrayList();
		else tokens.clear();
       	Token tok;
       		// Stops at the first type-0 token, which an opening quote as the last character also
       		// produces.
       		while (((tok=nextToken())!=null) && (tok.type!=Token.Unknown))
   				tokens.add(tok);
		// Pairs are merged only after the whole stream has been tokenized.
		processPairs();
	}

	protected TokenPair pairMatches(Token t0, Token t1) {
        TokenPair result=null;
	    if (pairs==null) return result;
	    // The first pair in insertion order that matches wins.
	    for (int i=0; i<pairs.size(); i++) {
			TokenPair pair=(TokenPair)(pairs.get(i));
			if (pair.matches(t0,t1)) return pair;
		}
		return null;
	}
	protected void processPairs() {
		// Assumes that any token pair is ordered
		// Also assumes that tokens is already rough-parsed

		if (pairs==null) return;
		if (tokens==null) return;
		Token temp;
		Token current;
		TokenPair match;

		int i=0;
		while (i<(tokens.size()-1)) {
			temp=(Token)(tokens.get(i));  // temp is the text adjacent to the candidate
			int nextTokenIndex=i+1;
			int j=nextTokenIndex;
			while (j<tokens.size()) {
			    current=(Token)(tokens.get(j));  // current is the current candidate
			    match=pairMatches(temp,current);
			    if (match==null) break;
				match.concatenate(temp,current,concatenationChar);
				tokens.remove(current);
				// The merged token is checked against separators, operators and then keywords, and
				// the first table that matches sets its type; otherwise the type is kept.
				String s=temp.getOriginalText();
				// temp is the text adjacent to the candidate
				if ((temp!=null) && (separators!=null) && (separators.isMatch(s))) {
				    temp.setType(Token.Separator);
				} else if ((temp!=null) && (operators!=null) && (operators.isMatch(s))) {
				    temp.setType(Token.Operator);
				} else if ((temp!=null) && (keyWords!=null) && (keyWords.isMatch(s))) {
				    temp.setType(Token.KeyWord);
				}
				j=nextTokenIndex;  // the following token has shifted into this index
			}
			i=nextTokenIndex;
		}
	}

	private final void initialize() {
		concatenationChar=' ';
		escapeChar=0;
	}

	public Tokenizer() {
		initialize();
		tokens=null;
		separators=null;
		operators=null;
		keyWords=null;
		comments=null;
	    // indices 0..MAXCHAR inclusive
	    chars=new TokenizerCharacter[MAXCHAR+1];
	}

}
