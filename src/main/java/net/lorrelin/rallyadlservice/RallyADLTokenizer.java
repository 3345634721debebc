package net.lorrelin.rallyadlservice;

import java.util.ArrayList;

import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;
import net.lorrelin.util.tokenizer.Token;
import net.lorrelin.util.tokenizer.Tokenizer;

/**
* This class uses Tokenizer as the tokenizer engine and provides some functionality,
* similar to the services required during the process of tokenizing Rally Applications Design Languages (ADL).
* @see RallyADL
* @see Tokenizer
*/
public class RallyADLTokenizer extends Tokenizer
{
	protected static final String keyWords[] =
	{
		"ABORTACTION", "ADD_MONTHS", "AND", "ARRAY", "BEGIN", "BREAK",
		"BOX", "CASE", "CALL", "CALL_CMD", "CHAR", "COMMIT", "CONST",
		"CONSTANT", "COPY_FIELD_VALUE", "COPY_RECORD", "DATE",
		"DB_CLOSE", "DB_COMMIT", "DB_DELETE", "DB_END_GROUPS", "DB_EOS",
		"DB_GET_FIRST", "DB_GET_NEXT", "DB_INSERT", "DB_OPEN", "DB_QUERY",
		"DB_RELATED_GROUPS", "DB_RESET", "DB_ROLLBACK", "DB_UPDATE",
		"DEBUG_LOG", "DEBUG_STACK", "DEFINE_LOGICAL", "DELETE_LOGICAL",
		"DELETE_RECORD", "DELREC", "DICTIONARY", "DO", "ELSE", "END",
		"ERROR", "EXECUTE", "EXECUTE_CMD", "EXECUTE_QUERY", "EXITACTION",
		"EXITAPPL", "EXPORT", "EXTEND_QUERY", "EXTENTED_QUERY", "EXTQUERY",
		"FALSE", "FHOME", "FIND", "FINISH_ACTION", "FINISH_APPLICATION",
		"FINSNEXT", "FIRST_FIELD", "FIRST_GROUP", "FIRST_RECORD",
		"FIRST_SCROLL_AREA", "FLAST", "FNEXT", "FPICKVAL", "FPREV",
		"FORCE_OUTPUT", "FORK", "FORM_FIELD", "FRFUNCTION", "GET_CMD",
		"GET_MODE", "GLOBAL", "HELP", "IF", "IGNORE", "IMPORT", "INSAFTER",
		"INSERT", "INSERT_RECORD_AFTER", "INSERT_RECORD_BEFORE",
		"INSERT_RECORD_NEXT_GROUP", "IS_CURRENT_FIELD", "LAST_DAY",
		"LAST_FIELD", "LAST_GROUP", "LAST_PAGE", "LAST_RECORD",
		"LAST_SCROLL_AREA", "LENGTH", "LIST_OF_VALUES", "LOCAL",
		"LOCAL_FUNCTION", "MAKE_NULL", "MONTHS_BETWEEN", "NEXT_DAY",
		"NEXT_FIELD", "NEXT_GROUP", "NEXT_PAGE", "NEXT_RECORD",
		"NEXT_SCROLL_AREA", "NIL", "NOT", "NUMBER", "OR", "PERROR", "PNEXT",
		"PPREV", "PRNEXT", "PRPREV", "PALL", "PREVIOUS_FIELD",
		"PREVIOUS_GROUP", "PREVIOUS_RECORD", "PREVIOUS_SCROLL_AREA",
		"PRINT_PAGE", "PRINT_REPORT", "PRINT_REST_OF_REPORT", "PROCEDURE",
		"QUERY", "QUIT_ACTION", "QUIT_APPLICATION", "RECALL_FIELD_VALUE",
		"RECALL_QUERY", "RECALL_RECORD", "REFRESH", "RESUME", "RETURN",
		"RETURN_TO", "REVERSE_STRING", "RHOME", "RGNEXT", "RGPREV", "RLAST",
		"RNEXT", "ROLLBACK", "ROUND", "RPREV", "SAVE", "SEARCH", "SELECT",
		"SELECT_VALUE", "SET_CACHE_SIZE", "SET_CURRENT_FIELD",	 
		"SET_FAILURE", "SET_NOTRACE", "SET_NOTRACEBACK", "SET_QUERY",	 
		"SET_SUCCESS", "SET_TRACE", "SET_UPDATE", "START", "SUBSTR",
		"THEN", "TO_CHAR", "TO_DATE", "TO_NUMBER", "TRANSLATE_LOGICAL",
		"TRUE", "TRUNC", "UNBOX", "UNDELETE_RECORD_AFTER",
		"UNDELETE_RECORD_BEFORE",  "UNDELETE_RECORD_NEXT_GROUP", "UPCASE",
		"UPDATE", "UPDATE_CALCULATIONS", "VAR",	 "WHILE", "WRITE_PAGE",
		"WRITE_REPORT", "WRITE_REST_OF_REPORT"
	};
	
	protected static final String[] operators =
	{
		"**", "<>", ">=", "<=", ":=", "||", "=", ">", "<", "+", "-", "/", "*"
	};
	
	protected static final String[] separators =
	{
		"(", ")", "[", "]", ";", ":", ","
	};
	
	protected static final String[] comStarts =
	{
		"{"
	};
	
	protected static final String[] comEnds =
	{
		"}"
	};
	
	/**
	 * While this is null, joinSplitNames returns at once and no tokens are joined.
	 */
	protected RallyDictionary objDictionary = null;
	
	/**
	 * Applied in getTokens; null means no substitutions.
	 */
	protected NameValueCollection charObjectList = null;
	
	/**
	 * Constructs a Rally ADL tokenizer engine.
	 */
	public RallyADLTokenizer()
	{
		// insert standard definitions
		useDefaults();
		setQuote('\'', true);
		setKeyWords(keyWords);
		setOperators(operators);
		setSeparators(separators);
		setComments(comStarts, comEnds);
		setNumberParsing(true);
		// insert additonal definitions
		setTokenPair(":", "=", true, "");
		setTokenPair("|", "|", true, "");
		setTokenPair("<", "=", true, "");
		setTokenPair("<", ">", true, "");
		setTokenPair(">", "=", true, "");
		setTokenPair("ELSE", "IF", true, " ");
		// Joined pairs get a space between their parts, for example ":" "=" becomes ": =".
		// implementReplacements turns these back into ":=", "<>", "<=", ">=" and "||".
		setPairConcatenationChar(' ');
	}
	
	/**
	 * Constructs a Rally ADL tokenizer engine and specifies a dictionary object.
	 * @param dict the dictionary object associated with the tokenizer
	 */
	public RallyADLTokenizer(RallyDictionary dict)
	{
		// Runs the default setup first, so the dictionary is only added on top of a fully
		// configured engine.
		this();
		objDictionary = dict;
	}
	
	/**
	 * Specifies a list of token replacements.
	 * Use it to build name-value collection
	 * representing a user-defined values pair assignments, of the type:
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;
	 * <code>name=value_to_replace_name_with</code>
	 * @param value name-value collection of substitutions
	 */
	public void setReplacements(NameValueCollection value)
	{
		charObjectList = value;
	}
	
	/**
	 * Implements a list of token replacements.
	 * Construct it build a name-value collection
	 * representing a user-defined values pair assignments, of the type:
	 * <br>&nbsp;&nbsp;&nbsp;&nbsp;
	 * <code>name=value_to_replace_name</code>
	 * @param charObjectList the name-value collection of substitutions
	 */
	public void implementReplacements(NameValueCollection charObjectList)
	{
		// replace all tokens found in charObjectList; clean up | and : sequences
		Token tok;
		String s;
		String txt;
		int etc;
		int tCount = size();
		// Runs after joinSplitNames in getTokens, so the spaced pairs left by the tokenizer are
		// collapsed here. A null charObjectList only skips the substitution step.
		for (int i = 0; i < tCount; i++)
		{
			tok = get(i);
			// The lookup always uses upper-cased text, so replacement keys only match if they are
			// upper case.
			s = tok.getText().toUpperCase();
			// replace tokens from charObjectList
			if (charObjectList != null)
				if (charObjectList.containsKey(s))
				{
					// the replacement is made upper case
					s = charObjectList.getStringValue(s).toUpperCase();
					tok.setText(s);
				}
			// The spaced forms come from setPairConcatenationChar(' '); they are collapsed back
			// into operator text. s holds the replacement text if one was made.
			if (s.equals(": ="))
				tok.setText(":=");
			else if (s.equals("< >"))
				tok.setText("<>");
			else if (s.equals("< ="))
				tok.setText("<=");
			else if (s.equals("> ="))
				tok.setText(">=");
			else if (s.equals("| |"))
				tok.setText("||");
			// in tokens of type 2, map one special character to 'A' and shift other high characters down by 128
			if (tok.getType() == Token.Name)
			{
				// The remap works on s, which is already upper case, so a changed type 2 token
				// also ends up upper-cased. A type 2 token with nothing to remap keeps the case it
				// had.
				txt = s;
				char[] text = txt.toCharArray();
				etc = text.length;
				boolean change = false;
				for (int m = 0; m < etc; m++)
				{
					// This character is always mapped to 'A' before the range check below.
					if (text[m] == 0x05B1)
					{
						text[m] = 'A';
						change = true;
					}
					else if (text[m] > 0x0080)
					{
						// Only values strictly above 0x0080 are shifted, for example 0x00C1 -
						// 0x0080 = 0x0041 ('A'). 0x0080 itself stays as it is.
						text[m] -= 0x0080;
						change = true;
					}
				}
				if (change)
					tok.text = new String(text);
			}
		}
	}
	
	/**
	* Guesses the names of the constants.
	* After the keyword CONST, every token placed right before an "=" token
	* is taken as a constant name, until a token of type 1 is met.
	* For example:
	* - CONST MAX_SGAS = 100
	* - SLQGAS = 100
	* SLQGAS is not a constant here.
	* @return the array list of the found constants' names
	*/	
	public ArrayList estimateConstants()
	{
		final int LOOK_FOR_CONST = 0;
		final int LOOK_FOR_ASSIGN = 1;
		ArrayList constants = new ArrayList();
		int i, tMax;
		Token tok;
		String txt;
		
		int status = LOOK_FOR_CONST;
		// The last token is never examined. An empty list gives -1, so the loop does not run.
		tMax = size() - 1;
		for (i = 0; i < tMax; i++)
		{
			tok = get(i);
			txt = tok.getText();
			switch (status)
			{
				case LOOK_FOR_CONST:
					// if keyword "const" is found, the constant names
					// are placed in the following tokens
					if ("CONST".equalsIgnoreCase(txt))
						status = LOOK_FOR_ASSIGN;
					break;
				case LOOK_FOR_ASSIGN:
					if (txt.equals("="))
					{
						// i is at least 1 here, because the status only changes after a CONST
						// token has been read at an earlier index.
						txt = get(i - 1).getText();
						constants.add(txt);
					}
					// Checked after the "=" test. A type 1 token ends the constant section, and
					// the CONST token itself never does, because it is read in the other state.
					// Names are not de-duplicated.
					if (tok.getType() == Token.KeyWord)
						status = LOOK_FOR_CONST;
					break;
			}
		}	
		return constants;
	}
	
	/**
	* Guesses the names of the local data members.
	* Analyses the tokens to try guess which of them are the names of the local data members.
	* For example:<br>
	* XXXXX_local: VALUE;<br>
	* XXXXX_local is a member by that definition.<br>
	* The method supports any declaration, that is a token followed by
	* a colon.
	* @return the array list of the found local data members names
	*/	
	public ArrayList estimateLocals()
	{
		ArrayList locals = new ArrayList();
		int i, tMax;
		String txt;
		
		// find all tokens ':', the token before it will be a local data member;
		// the last token is not examined
		tMax = size() - 1;
		// Starting at 1 keeps get(i - 1) in range.
		for (i = 1; i < tMax; i++)
		{
			txt = get(i).getText();
			if (txt.equals(":"))
			{
				txt = get(i - 1).getText();
				locals.add(txt);
			}
		}
		return locals;
	}
	
	/**
	* Marks the names of the local data members by setting their types to 9,
	* and the names of the constants by setting their types to 11.
	*/
	public void markLocals()
	{
		ArrayList constants = estimateConstants();
		ArrayList locals = estimateLocals();
		Token tok;
		String txt;
		int tCount = size();
		for (int i = 0; i < tCount; i++)
		{
			tok = get(i);
			txt = tok.getText();
			// Matching is by exact text, so every occurrence of a name is marked, not only its
			// declaration. When a name is both a local and a constant, local (9) takes precedence.
			if (locals.contains(txt))
				tok.setType(Token.Local);
			else if (constants.contains(txt))
				tok.setType(Token.Constant);
		}
	}
	
	/**
	 * Force fixing specific tokens in the list of tokens.
	 * The following fixes are implemented:
	 * <ol>
	 * <li>Tokens of type 7 are left as they are.</li>
	 * <li>Removes "\n" and "\r" from the original text of tokens of type 5.</li>
	 * <li>Makes the original text of all other tokens upper case.</li>
	 * <li>Sets type 4 for AND, NOT and OR tokens of type 1.</li>
	 * </ol>
	 */
	public void fixTokens()
	{
		int i;
		Token token;
		String text;
		int tokType;
		int tCount = size();
		for (i = 0; i < tCount; i++)
		{
			token = get(i);
			tokType = token.getType();
			if (tokType != Token.Comment)
			{
				// The text is rebuilt from the original text each time, so earlier changes to the
				// text are overwritten.
				text = token.getOriginalText();
				if (tokType == Token.Quoted)
				{
					// remove "\n" and "\r" characters from the token text
					text = StringService.replace(text, "\r", "");
					text = StringService.replace(text, "\n", "");
					token.setText(text);
				}
				else
				{
					token.setText(text.toUpperCase());
					if (tokType == Token.KeyWord)
						if (text.equalsIgnoreCase("AND") || text.equalsIgnoreCase("NOT") || text.equalsIgnoreCase("OR"))
							token.setType(Token.Operator);
				}
			}
		} 
	}
	
	/**
	* Joins neighbouring tokens which belong to one name, such as names split
	* at a dot, SYSTEM_DATE, or names whose joined text is known to the dictionary.
	* A joined token gets type 1 if it is a keyword, or type 8 if it is in the dictionary.
	* Does nothing if no dictionary was given.
	 */
	public void joinSplitNames()
	{
		if (objDictionary == null)
			return;
		Token prevTok, nextTok, nextNextTok;
		int prevType, nextType;
		int nextNextType;
		String prevText, nextText, nextNextText, nextConcat;
		String concat;
		int i;
		// i + 1 must be a valid index. An empty list gives -1, so the loop does not run.
		int tMax = size() - 1;
		// i < tMax1 means a token exists at i + 2.
		int tMax1 = tMax - 1;
		boolean fix;
		boolean containsPrev;
		boolean containsNext;
		boolean containsConcat;
		boolean keyWordPrev;
		boolean keyWordNext;
		boolean keyWordConcat;
		for (i = 0; i < tMax; i++)
		{
			prevTok = get(i);
			prevType = prevTok.getType();
			// tokens of these types are never joined
			switch (prevType)
			{
				case Token.Comment:
				case Token.Quoted:
				case Token.Operator:
				case Token.Separator:
					continue;
			}
			nextTok = get(i + 1);
			nextType = nextTok.getType();
			// tokens of these types are never joined
			switch (nextType)
			{
				case Token.Comment:
				case Token.Quoted:
				case Token.Operator:
				case Token.Separator:
					continue;
			}
			prevText = prevTok.getText();
			nextText = nextTok.getText();
			concat = prevText + nextText;
			if (i < tMax1) // not last 2 tokens
			{
				nextNextTok = get(i + 2);
				nextNextType = nextNextTok.getType();
				nextNextText = nextNextTok.getText();
				nextConcat = nextText + nextNextText;
			}
			else
			{
				nextNextTok = null;
				// -1 matches no token type, so rules that need a third token fail at the end of
				// the list.
				nextNextType = -1;
				nextConcat = "";
			}
			fix = false;
			
			// a dictionary name next to a keyword is left as it is
			containsPrev = objDictionary.containsKey(prevText);
			containsNext = objDictionary.containsKey(nextText);
			containsConcat = objDictionary.containsKey(concat);
			keyWordPrev = isKeyword(prevText);
			keyWordNext = isKeyword(nextText);
			keyWordConcat = isKeyword(concat);
	
			// Keyword adjacency is tested first and blocks every join rule below it.
			if ((containsPrev && keyWordNext) ||
				(keyWordPrev && containsNext) ||
				(keyWordPrev && nextType == Token.Number))
				{;}
			else if ("SYSTEM_DATE".equals(concat))
				fix = true;
			else if ((prevType == Token.Name) && nextText.startsWith("."))
				fix = true;
			else if ((prevType == Token.Name) &&
				(nextType == Token.KeyWord) &&
				(nextNextType == Token.Separator))
				fix = true;
			else if ((prevType == Token.Number) && (nextType == Token.Number))
				fix = true;
			else if ((prevType == Token.Name) && (nextType == Token.Number))
				fix = true;
			else if ((prevType == Token.Unknown) && (nextType == Token.Unknown))
				fix = true;
			else if ((prevType == Token.Unknown) && (nextType == Token.Name))
				fix = true;
			else if (prevType == Token.Name && nextType == Token.Name && !containsPrev)
			{
				// keep apart when the next token and the one after it form a keyword
				if ((nextNextType == Token.Name) && isKeyword(nextConcat))
				;
				else
					fix = true;
			}
			else if (prevType == Token.Name && nextType == Token.Name && containsConcat)
				fix = true;
			else if (prevType == Token.Number && nextType == Token.Name && nextText.startsWith("."))
				fix = true;
			else if (	containsPrev && nextType == Token.Number && containsConcat)
				fix = true;
			if (fix)
			{
				prevTok.setText(concat);
				// Later tokens shift one place down, so the bound is recalculated.
				tokens.remove(i + 1);
				tMax = tokens.size() - 1;
				tMax1 = tMax - 1;
				// If the joined text is neither a keyword nor in the dictionary, the token keeps
				// its previous type.
				if (keyWordConcat)
					prevTok.setType(Token.KeyWord);
				else if (objDictionary.containsKey(concat))
					prevTok.setType(Token.Variable);
			}
		}
	}
	
	/**
	 * Returns prepared list of tokens.
	 * Performs Rally ADL - specific special processing over the token list.
	 * @return the prepared list of the tokens
	 * @see fixTokens 
	 * @see joinSplitNames
	 * @see markLocals
	 * @see implementReplacements	 
	 */
	@Override
	public ArrayList getTokens()
	{
		// A null token list is returned as is, without processing.
		if (tokens == null)
			return tokens;
		// Order matters: fixTokens resets each text from its original, so it must run before the
		// joins and replacements, or it would undo them. Locals and constants are collected from
		// the final texts.
		fixTokens();
		joinSplitNames();
		implementReplacements(charObjectList);
		markLocals();
		return tokens;
	}
	
	/**
	 * Tokenizes the given source and produces the list of the corresponding tokens.
	 * @param src source, which is to be tokenized
	 * @return the prepared array of the initialized Token objects corresponding to the given source
	 * @see Token
	 */
	@Override
	public ArrayList parse(String src)
	{
		// Raw tokenizing only; ADL processing happens in getTokens.
		return super.parse(src);
	}
}
