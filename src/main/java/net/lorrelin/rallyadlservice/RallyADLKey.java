/*
 * RallyADLKey turns ADL keyword text and tokens into key objects and gives its subclasses the
 * helpers that turn a parsed RallyADLItem tree into Java source. factory upper-cases a keyword and
 * returns a new key for it. nonKeyFactory sorts other tokens first by token type, then by lookup
 * in a static dictionary shared by every key. The build helpers walk an item's sub items in order,
 * call generateSyntax on each and append the results to a StringBuffer; several fetch Java text
 * from ADLConfiguration by category and this key's keyWord. The dictionary and the DSD name list
 * are static, so setDictionary must run before nonKeyFactory, getJavaType or buildDeclaration.
 */
package net.lorrelin.rallyadlservice;

import java.util.ArrayList;

import net.lorrelin.rallysyntax.RallySyntaxRecognizer;
import net.lorrelin.util.Log;
import net.lorrelin.util.StringService;
import net.lorrelin.util.tokenizer.ParseKey;
import net.lorrelin.util.tokenizer.Token;

/**
 * Base key for the ADL grammar; keyWord, which configBuilder, matches and equalsIgnoreCase read,
 * is inherited from ParseKey.
 */
public class RallyADLKey extends ParseKey
{
    /**
     * a pair combination of closing parantheses
     */
    static public String closePairs[][]
    	= {{")", "("},
           {"]", "["},
           {"END", "BEGIN"},
           };
    
    /**
     * Static list of DSD names shared by all keys; addDSD and containsDsd create it on first use,
     * and addDSD keeps it free of duplicates.
     */
    protected static ArrayList dsdTranslator;

    /**
     * Static, so a setDictionary call on any instance changes it for all keys; nonKeyFactory,
     * getJavaType and buildDeclaration read it without a null check.
     */
    protected static RallyDictionary rallyDictionary; // dictionary of Rally SyntaxRecognizers
    /**
     * Java expression that generated code uses for the data manager; buildDataManagerCall and
     * dataStore put it in front of their calls.
     */
    protected static String DataManagerName = "this.dm";

	public int level = 0;	//level of code block
	
	/**
	 * These three arrays stay null unless a subclass assigns them; matches returns false for a
	 * null array.
	 */
	protected String[] outChildKeys	= null;
	protected String[] beforeException = null;
	protected String[] afterException = null;

	public RallyADLKey() {
		super();
	}
	public RallyADLKey(String key) {
		super(key);
	}
    
    public RallyDictionary getDictionary() {
        return rallyDictionary;
    }
    /**
     * Writes the static field, not a per-instance value, so every existing key sees the new
     * dictionary.
     */
    public void setDictionary(RallyDictionary value) {
        rallyDictionary = value;
    }

	/**
	 * this method retrieves the key matching the upper-cased keyString
	 * @param key the keyword
	 * @return the key as a POJO, or null if the keyword is unknown
	 */
    @Override
	public ParseKey factory (String key) {
		// Stays null, so a keyword with no matching entry below yields null.
		RallyADLKey rKey = null;
		// Upper-casing makes the lookup case-insensitive, so "begin" and "Begin" both give the
		// BEGIN key; a null key throws NullPointerException here.
		key = key.toUpperCase();
		// Exact whole-string comparisons tried in order; each hit returns a new object, so no key
		// is shared between items. Two-character operators such as "<=" and ":=" have their own
		// entries, so the tokenizer must hand them over whole: "<=" never matches "<".
		if (key.equals ("("))
			return new RallyADLKey_Paranthese ();
		if (key.equals (")"))
			return new RallyADLKey_CloseParanthese ();
		if (key.equals ("["))
			return new RallyADLKey_SquareParanthese ();
		if (key.equals ("]"))
			return new RallyADLKey_CloseSquareParanthese ();
		if (key.equals ("-"))
			return new RallyADLKey_Minus ();
		if (key.equals ("*"))
			return new RallyADLKey_Star ();
		if (key.equals ("**"))
			return new RallyADLKey_StarStar ();
		if (key.equals (","))
			return new RallyADLKey_Comma ();
		if (key.equals ("/"))
			return new RallyADLKey_Divide ();
		if (key.equals (":"))
			return new RallyADLKey_DotDot ();
		if (key.equals (":="))
			return new RallyADLKey_Assign ();
		if (key.equals (";"))
			return new RallyADLKey_DotComma ();
		if (key.equals ("||"))
			return new RallyADLKey_Concat ();
		if (key.equals ("+"))
			return new RallyADLKey_Plus ();
		if (key.equals ("<"))
			return new RallyADLKey_LT ();
		if (key.equals ("<="))
			return new RallyADLKey_LE ();
		if (key.equals ("<>"))
			return new RallyADLKey_NE ();
		if (key.equals ("="))
			return new RallyADLKey_EQ ();
		if (key.equals (">"))
			return new RallyADLKey_GT ();
		if (key.equals (">="))
			return new RallyADLKey_GE ();
		if (key.equals ("ABORTACTION"))
			return new RallyADLKey_ABORTACTION ();
		if (key.equals ("ABORTAPPL"))
			return new RallyADLKey_ABORTAPPL ();
		if (key.equals ("ABORTTASK"))
			return new RallyADLKey_ABORTTASK ();
		if (key.equals ("ADD_MONTHS"))
			return new RallyADLKey_ADD_MONTHS ();
		if (key.equals ("AND"))
			return new RallyADLKey_AND ();
		if (key.equals ("ARRAY"))
			return new RallyADLKey_ARRAY ();
		if (key.equals ("BEGIN"))
			return new RallyADLKey_BEGIN ();
		if (key.equals ("BOX"))
			return new RallyADLKey_BOX ();
		if (key.equals ("BREAK"))
			return new RallyADLKey_BREAK ();
		if (key.equals ("BUDMODE"))
			return new RallyADLKey_BUDMODE ();
		if (key.equals ("CALL"))
			return new RallyADLKey_CALL ();
		if (key.equals ("CALL_CMD"))
			return new RallyADLKey_CALL_CMD ();
		if (key.equals ("CASE"))
			return new RallyADLKey_CASE ();
		if (key.equals ("CHAR"))
			return new RallyADLKey_CHAR ();
		if (key.equals ("COMMIT"))
			return new RallyADLKey_COMMIT ();
		if (key.equals ("CONST"))
			return new RallyADLKey_CONST ();
		if (key.equals ("CONSTANT"))
			return new RallyADLKey_CONSTANT ();
		if (key.equals ("COPY_FIELD_VALUE"))
			return new RallyADLKey_COPY_FIELD_VALUE ();
		if (key.equals ("COPY_RECORD"))
			return new RallyADLKey_COPY_RECORD ();
		if (key.equals ("DATE"))
			return new RallyADLKey_DATE ();
		if (key.equals ("DB_CLOSE"))
			return new RallyADLKey_DB_CLOSE ();
		if (key.equals ("DB_COMMIT"))
			return new RallyADLKey_DB_COMMIT ();
		if (key.equals ("DB_DELETE"))
			return new RallyADLKey_DB_DELETE ();
		if (key.equals ("DB_END_GROUPS"))
			return new RallyADLKey_DB_END_GROUPS ();
		if (key.equals ("DB_EOS"))
			return new RallyADLKey_DB_EOS ();
		if (key.equals ("DB_GET_FIRST"))
			return new RallyADLKey_DB_GET_FIRST ();
		if (key.equals ("DB_GET_NEXT"))
			return new RallyADLKey_DB_GET_NEXT ();
		if (key.equals ("DB_INSERT"))
			return new RallyADLKey_DB_INSERT ();
		if (key.equals ("DB_OPEN"))
			return new RallyADLKey_DB_OPEN ();
		if (key.equals ("DB_QUERY"))
			return new RallyADLKey_DB_QUERY ();
		if (key.equals ("DB_RELATED_GROUPS"))
			return new RallyADLKey_DB_RELATED_GROUPS ();
		if (key.equals ("DB_RESET"))
			return new RallyADLKey_DB_RESET ();
		if (key.equals ("DB_ROLLBACK"))
			return new RallyADLKey_DB_ROLLBACK ();
		if (key.equals ("DB_UPDATE"))
			return new RallyADLKey_DB_UPDATE ();
		if (key.equals ("DEBUG_LOG"))
			return new RallyADLKey_DEBUG_LOG ();
		if (key.equals ("DEBUG_STACK"))
			return new RallyADLKey_DEBUG_STACK ();
		if (key.equals ("DEFINE_LOGICAL"))
			return new RallyADLKey_DEFINE_LOGICAL ();
		if (key.equals ("DELETE_LOGICAL"))
			return new RallyADLKey_DELETE_LOGICAL ();
		if (key.equals ("DELETE_RECORD"))
			return new RallyADLKey_DELETE_RECORD ();
		if (key.equals ("DELREC"))
			return new RallyADLKey_DELREC ();
		if (key.equals ("DICTIONARY"))
			return new RallyADLKey_DICTIONARY ();
		if (key.equals ("DO"))
			return new RallyADLKey_DO ();
		// The entry contains a space, so it matches only when "ELSE IF" reaches factory as a
		// single key string.
		if (key.equals ("ELSE IF"))
			return new RallyADLKey_ELSE_IF ();
		if (key.equals ("ELSE"))
			return new RallyADLKey_ELSE ();
		if (key.equals ("END"))
			return new RallyADLKey_END ();
		if (key.equals ("ERROR"))
			return new RallyADLKey_ERROR ();
		if (key.equals ("EXECUTE"))
			return new RallyADLKey_EXECUTE ();
		if (key.equals ("EXECUTE_CMD"))
			return new RallyADLKey_EXECUTE_CMD ();
		if (key.equals ("EXECUTE_QUERY"))
			return new RallyADLKey_EXECUTE_QUERY ();
		if (key.equals ("EXITACTION"))
			return new RallyADLKey_EXITACTION ();
		if (key.equals ("EXITAPPL"))
			return new RallyADLKey_EXITAPPL ();
		if (key.equals ("EXITTASK"))
			return new RallyADLKey_EXITTASK ();
		if (key.equals ("EXPORT"))
			return new RallyADLKey_EXPORT ();
		if (key.equals ("EXTEND_QUERY"))
			return new RallyADLKey_EXTEND_QUERY ();
		if (key.equals ("EXTENTED_QUERY"))
			return new RallyADLKey_EXTENTED_QUERY ();
		if (key.equals ("EXTQUERY"))
			return new RallyADLKey_EXTQUERY ();
		if (key.equals ("FALSE"))
			return new RallyADLKey_FALSE ();
		if (key.equals ("FHOME"))
			return new RallyADLKey_FHOME ();
		if (key.equals ("FIND"))
			return new RallyADLKey_FIND ();
		if (key.equals ("FINISH_ACTION"))
			return new RallyADLKey_FINISH_ACTION ();
		if (key.equals ("FINISH_APPLICATION"))
			return new RallyADLKey_FINISH_APPLICATION ();
		if (key.equals ("FINSNEXT"))
			return new RallyADLKey_FINSNEXT ();
		if (key.equals ("FIRST_FIELD"))
			return new RallyADLKey_FIRST_FIELD ();
		if (key.equals ("FIRST_GROUP"))
			return new RallyADLKey_FIRST_GROUP ();
		if (key.equals ("FIRST_RECORD"))
			return new RallyADLKey_FIRST_RECORD ();
		if (key.equals ("FIRST_SCROLL_AREA"))
			return new RallyADLKey_FIRST_SCROLL_AREA ();
		if (key.equals ("FLAST"))
			return new RallyADLKey_FLAST ();
		if (key.equals ("FLISTVAL"))
			return new RallyADLKey_FLISTVAL ();
		if (key.equals ("FNEXT"))
			return new RallyADLKey_FNEXT ();
		if (key.equals ("FORCE_OUTPUT"))
			return new RallyADLKey_FORCE_OUTPUT ();
		if (key.equals ("FORK"))
			return new RallyADLKey_FORK ();
		if (key.equals ("FORM_FIELD"))
			return new RallyADLKey_FORM_FIELD ();
		if (key.equals ("FPICKVAL"))
			return new RallyADLKey_FPICKVAL ();
		if (key.equals ("FPREV"))
			return new RallyADLKey_FPREV ();
		if (key.equals ("FRFUNCTION"))
			return new RallyADLKey_FRFUNCTION ();
		if (key.equals ("GET_CMD"))
			return new RallyADLKey_GET_CMD ();
		if (key.equals ("GET_MODE"))
			return new RallyADLKey_GET_MODE ();
		if (key.equals ("GLOBAL"))
			return new RallyADLKey_GLOBAL ();
		if (key.equals ("HELP"))
			return new RallyADLKey_HELP ();
		if (key.equals ("IF"))
			return new RallyADLKey_IF ();
		if (key.equals ("IGNORE"))
			return new RallyADLKey_IGNORE ();
		if (key.equals ("IMPORT"))
			return new RallyADLKey_IMPORT ();
		if (key.equals ("INSAFTER"))
			return new RallyADLKey_INSAFTER ();
		if (key.equals ("INSBEFORE"))
			return new RallyADLKey_INSBEFORE ();
		if (key.equals ("INSERT"))
			return new RallyADLKey_INSERT ();
		if (key.equals ("INSERT_RECORD_AFTER"))
			return new RallyADLKey_INSERT_RECORD_AFTER ();
		if (key.equals ("INSERT_RECORD_BEFORE"))
			return new RallyADLKey_INSERT_RECORD_BEFORE ();
		if (key.equals ("INSERT_RECORD_NEXT_GROUP"))
			return new RallyADLKey_INSERT_RECORD_NEXT_GROUP ();
		if (key.equals ("INSERTLINE"))
			return new RallyADLKey_INSERTLINE ();
		if (key.equals ("IS_CURRENT_FIELD"))
			return new RallyADLKey_IS_CURRENT_FIELD ();
		if (key.equals ("LAST_DAY"))
			return new RallyADLKey_LAST_DAY ();
		if (key.equals ("LAST_FIELD"))
			return new RallyADLKey_LAST_FIELD ();
		if (key.equals ("LAST_GROUP"))
			return new RallyADLKey_LAST_GROUP ();
		if (key.equals ("LAST_PAGE"))
			return new RallyADLKey_LAST_PAGE ();
		if (key.equals ("LAST_RECORD"))
			return new RallyADLKey_LAST_RECORD ();
		if (key.equals ("LAST_SCROLL_AREA"))
			return new RallyADLKey_LAST_SCROLL_AREA ();
		if (key.equals ("LENGTH"))
			return new RallyADLKey_LENGTH ();
		if (key.equals ("LIST_OF_VALUES"))
			return new RallyADLKey_LIST_OF_VALUES ();
		if (key.equals ("LOCAL"))
			return new RallyADLKey_LOCAL ();
		if (key.equals ("LOCAL_FUNCTION"))
			return new RallyADLKey_LOCAL_FUNCTION ();
		if (key.equals ("MAKE_NULL"))
			return new RallyADLKey_MAKE_NULL ();
		if (key.equals ("MONTHS_BETWEEN"))
			return new RallyADLKey_MONTHS_BETWEEN ();
		if (key.equals ("NEXT_DAY"))
			return new RallyADLKey_NEXT_DAY ();
		if (key.equals ("NEXT_FIELD"))
			return new RallyADLKey_NEXT_FIELD ();
		if (key.equals ("NEXT_GROUP"))
			return new RallyADLKey_NEXT_GROUP ();
		if (key.equals ("NEXT_PAGE"))
			return new RallyADLKey_NEXT_PAGE ();
		if (key.equals ("NEXT_RECORD"))
			return new RallyADLKey_NEXT_RECORD ();
		if (key.equals ("NEXT_SCROLL_AREA"))
			return new RallyADLKey_NEXT_SCROLL_AREA ();
		if (key.equals ("NIL"))
			return new RallyADLKey_NIL ();
		if (key.equals ("NOT"))
			return new RallyADLKey_NOT ();
		if (key.equals ("NUMBER"))
			return new RallyADLKey_NUMBER ();
		if (key.equals ("OR"))
			return new RallyADLKey_OR ();
		if (key.equals ("PALL"))
			return new RallyADLKey_PALL ();
		if (key.equals ("PERROR"))
			return new RallyADLKey_PERROR ();
		if (key.equals ("PNEXT"))
			return new RallyADLKey_PNEXT ();
		if (key.equals ("PPREV"))
			return new RallyADLKey_PPREV ();
		if (key.equals ("PREVIOUS_FIELD"))
			return new RallyADLKey_PREVIOUS_FIELD ();
		if (key.equals ("PREVIOUS_GROUP"))
			return new RallyADLKey_PREVIOUS_GROUP ();
		if (key.equals ("PREVIOUS_RECORD"))
			return new RallyADLKey_PREVIOUS_RECORD ();
		if (key.equals ("PREVIOUS_SCROLL_AREA"))
			return new RallyADLKey_PREVIOUS_SCROLL_AREA ();
		if (key.equals ("PRINT_PAGE"))
			return new RallyADLKey_PRINT_PAGE ();
		if (key.equals ("PRINT_REPORT"))
			return new RallyADLKey_PRINT_REPORT ();
		if (key.equals ("PRINT_REST_OF_REPORT"))
			return new RallyADLKey_PRINT_REST_OF_REPORT ();
		if (key.equals ("PRNEXT"))
			return new RallyADLKey_PRNEXT ();
		if (key.equals ("PROCEDURE"))
			return new RallyADLKey_PROCEDURE ();
		if (key.equals ("PRPREV"))
			return new RallyADLKey_PRPREV ();
		if (key.equals ("QBE"))
			return new RallyADLKey_QBE ();
		if (key.equals ("QUERY"))
			return new RallyADLKey_QUERY ();
		if (key.equals ("QUIT_ACTION"))
			return new RallyADLKey_QUIT_ACTION ();
		if (key.equals ("QUIT_APPLICATION"))
			return new RallyADLKey_QUIT_APPLICATION ();
		if (key.equals ("RECALL_FIELD_VALUE"))
			return new RallyADLKey_RECALL_FIELD_VALUE ();
		if (key.equals ("RECALL_QUERY"))
			return new RallyADLKey_RECALL_QUERY ();
		if (key.equals ("RECALL_RECORD"))
			return new RallyADLKey_RECALL_RECORD ();
		if (key.equals ("REFRESH"))
			return new RallyADLKey_REFRESH ();
		if (key.equals ("RESUME"))
			return new RallyADLKey_RESUME ();
		if (key.equals ("RETURN"))
			return new RallyADLKey_RETURN ();
		if (key.equals ("RETURN_TO"))
			return new RallyADLKey_RETURN_TO ();
		if (key.equals ("REVERSE_STRING"))
			return new RallyADLKey_REVERSE_STRING ();
		if (key.equals ("RGHOME"))
			return new RallyADLKey_RGHOME ();
		if (key.equals ("RGLAST"))
			return new RallyADLKey_RGLAST ();
		if (key.equals ("RGNEXT"))
			return new RallyADLKey_RGNEXT ();
		if (key.equals ("RGPREV"))
			return new RallyADLKey_RGPREV ();
		if (key.equals ("RHOME"))
			return new RallyADLKey_RHOME ();
		if (key.equals ("RLAST"))
			return new RallyADLKey_RLAST ();
		if (key.equals ("RNEXT"))
			return new RallyADLKey_RNEXT ();
		if (key.equals ("ROLLBACK"))
			return new RallyADLKey_ROLLBACK ();
		if (key.equals ("ROUND"))
			return new RallyADLKey_ROUND ();
		if (key.equals ("RPREV"))
			return new RallyADLKey_RPREV ();
		if (key.equals ("SAVE"))
			return new RallyADLKey_SAVE ();
		if (key.equals ("SEARCH"))
			return new RallyADLKey_SEARCH ();
		if (key.equals ("SELECT"))
			return new RallyADLKey_SELECT ();
		if (key.equals ("SELECT_VALUE"))
			return new RallyADLKey_SELECT_VALUE ();
		if (key.equals ("SET_CACHE_SIZE"))
			return new RallyADLKey_SET_CACHE_SIZE ();
		if (key.equals ("SET_CURRENT_FIELD"))
			return new RallyADLKey_SET_CURRENT_FIELD ();
		if (key.equals ("SET_FAILURE"))
			return new RallyADLKey_SET_FAILURE ();
		if (key.equals ("SET_NOTRACE"))
			return new RallyADLKey_SET_NOTRACE ();
		if (key.equals ("SET_NOTRACEBACK"))
			return new RallyADLKey_SET_NOTRACEBACK ();
		if (key.equals ("SET_QUERY"))
			return new RallyADLKey_SET_QUERY ();
		if (key.equals ("SET_SUCCESS"))
			return new RallyADLKey_SET_SUCCESS ();
		if (key.equals ("SET_TRACE"))
			return new RallyADLKey_SET_TRACE ();
		if (key.equals ("SET_UPDATE"))
			return new RallyADLKey_SET_UPDATE ();
		if (key.equals ("START"))
			return new RallyADLKey_START ();
		if (key.equals ("SUBSTR"))
			return new RallyADLKey_SUBSTR ();
		if (key.equals ("THEN"))
			return new RallyADLKey_THEN ();
		if (key.equals ("TO_CHAR"))
			return new RallyADLKey_TO_CHAR ();
		if (key.equals ("TO_DATE"))
			return new RallyADLKey_TO_DATE ();
		if (key.equals ("TO_NUMBER"))
			return new RallyADLKey_TO_NUMBER ();
		if (key.equals ("TRANSLATE_LOGICAL"))
			return new RallyADLKey_TRANSLATE_LOGICAL ();
		if (key.equals ("TRUE"))
			return new RallyADLKey_TRUE ();
		if (key.equals ("TRUNC"))
			return new RallyADLKey_TRUNC ();
		if (key.equals ("UNBOX"))
			return new RallyADLKey_UNBOX ();
		if (key.equals ("UNDELETE_RECORD_AFTER"))
			return new RallyADLKey_UNDELETE_RECORD_AFTER ();
		if (key.equals ("UNDELETE_RECORD_BEFORE"))
			return new RallyADLKey_UNDELETE_RECORD_BEFORE ();
		if (key.equals ("UNDELETE_RECORD_NEXT_GROUP"))
			return new RallyADLKey_UNDELETE_RECORD_NEXT_GROUP ();
		if (key.equals ("UPCASE"))
			return new RallyADLKey_UPCASE ();
		if (key.equals ("UPDATE"))
			return new RallyADLKey_UPDATE ();
		if (key.equals ("UPDATE_CALCULATIONS"))
			return new RallyADLKey_UPDATE_CALCULATIONS ();
		if (key.equals ("VAR"))
			return new RallyADLKey_VAR ();
		if (key.equals ("WHILE"))
			return new RallyADLKey_WHILE ();
		if (key.equals ("WRITE_PAGE"))
			return new RallyADLKey_WRITE_PAGE ();
		if (key.equals ("WRITE_REPORT"))
			return new RallyADLKey_WRITE_REPORT ();
		if (key.equals ("WRITE_REST_OF_REPORT"))
			return new RallyADLKey_WRITE_REST_OF_REPORT ();
		// Reached only when no entry above matched.
		return rKey;
	}

	/**
	 * This method is called, when the provided KeyString is no specified Key, 
	 * but maybe a predefined .adl type
	 */
	public RallyADLKey nonKeyFactory(Token key) {
    	// A null token gives no key rather than an exception.
    	if (key == null) return null;
    	int keyType = key.getType();
    	// Token types are checked before the dictionary, so a quoted string or a number whose text
    	// equals a dictionary name still becomes a literal key.
    	if (keyType == Token.Local || keyType == Token.Constant) return new RallyADLKey_Variable();
		if (keyType == Token.Quoted) return new RallyADLKey_QUOTED();
    	if (keyType == Token.Number) return new RallyADLKey_NUMBERED();
    	RallyADLKey rKey = null;
    	// Uses the token text as it is, without the upper-casing that factory applies.
    	if (rallyDictionary.containsKey(key.getText())) {
    		RallySyntaxRecognizer sRec = rallyDictionary.get(key.getText());
			// map the recognizer type of the dictionary entry to its key
			switch (sRec.getType()) {
				case RallySyntaxRecognizer.TypeADL: 	return new RallyADLKey_ADL();
				case RallySyntaxRecognizer.TypeDSD:		return new RallyADLKey_DSD();
				case RallySyntaxRecognizer.TypeDSDField:		return new RallyADLKey_DSD_FIELD();
				case RallySyntaxRecognizer.TypeFormField: return new RallyADLKey_FORM_FIELD();
				case RallySyntaxRecognizer.TypeFormPacket: return new RallyADLKey_FORM_PACKET();
				case RallySyntaxRecognizer.TypeGlobalVariable: return new RallyADLKey_GLOBALVARIABLE();
				case RallySyntaxRecognizer.TypeTask: return new RallyADLKey_TASK();
			}
    	}
    	String text = key.getText();
    	// indexOf > 0 requires a dot after the first character: "A.B" qualifies, while ".B" (index
    	// 0) and "AB" do not.
    	if (text != null && text.indexOf('.')>0) {
    		String strs[] = StringService.split(text,'.');
        	// Only the first piece of the split is looked up, so for "A.B" the dictionary entry
        	// for A decides the result.
        	if (rallyDictionary.containsKey(strs[0])) {
        		RallySyntaxRecognizer sRec = rallyDictionary.get(strs[0]);
				// Only an ADL-type prefix gives an ADL field key; any other type falls through to
				// null.
				switch (sRec.getType()) {
					case RallySyntaxRecognizer.TypeADL: return new RallyADLKey_ADL_FIELD();
					}
        	}
    	} 
    	// rKey is never assigned, so every unmatched token returns null.
    	return rKey;
	}

	/**
	 * Method to build JAVA code from ADL text 
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb) {
		// A null item leaves sb unchanged.
		if (item == null) return;
		// The item's own text plus one space comes first; the sub items follow with no separator
		// added, so any spacing between them comes from their generateSyntax.
		sb.append(item.getText());
		sb.append(" ");
		//from this point on, the item might have subitmes ...
		if (item.subItems == null) return;
		RallyADLItem subItem = null;
		for (int i=0;i<item.subItems.size();i++) {
			// Every sub item must be a RallyADLItem, or the cast throws ClassCastException.
			subItem = (RallyADLItem)item.getSubItem(i);
			sb.append (subItem.generateSyntax());
		}
	}
	
	/**
	 * The Java of the sub items from index from up to index to, not included.
	 */
	protected String buildSubItems (RallyADLItem item, int from, int to) {
		// Both bounds are clipped to item.size(), so an end past the last sub item is allowed:
		// from 1 to 10 on three sub items builds items 1 and 2, and from >= to gives "".
		StringBuffer sb = new StringBuffer ();
		for (int i = from; i < to && i < item.size (); i++)
			sb.append (((RallyADLItem) item.getSubItem (i)).generateSyntax ());
		return sb.toString ();
	}

	/**
	 * The index of the first sub item whose text is one of texts, or the number of sub items.
	 */
	protected int indexOfSubItem (RallyADLItem item, String[] texts) {
		// Scans sub items in order with case-sensitive equals and returns the first hit;
		// item.size() means "not found", which callers use directly as an exclusive end index.
		for (int i = 0; i < item.size (); i++)
			for (int k = 0; k < texts.length; k++)
				if (texts[k].equals (item.getSubItem (i).getText ()))
					return i;
		return item.size ();
	}

	/**
	 * Starts a statement on a line of its own, indented by the item's level.
	 */
	protected void newLine (RallyADLItem item, StringBuffer sb) {
		// CRLF line break, then the indent written by the item itself.
		sb.append ("\r\n");
		item.indent (sb);
	}

	/**
	 * The sub items from .. to as statements, each at the given indent level.
	 */
	protected void buildStatements (RallyADLItem item, StringBuffer sb, int from, int to, int indentLevel) {
		for (int i = from; i < to && i < item.size (); i++) {
			RallyADLItem subItem = (RallyADLItem) item.getSubItem (i);
			// Each sub item's indentLevel is set before its syntax is generated, so its own
			// newLine calls indent at the block depth.
			subItem.indentLevel = indentLevel;
			sb.append (subItem.generateSyntax ());
		}
	}

	/**
	 * A block: the sub items from .. to as statements one level deeper than item, in braces.
	 */
	protected void buildBlock (RallyADLItem item, StringBuffer sb, int from, int to) {
		// Braces go on their own lines at the item's indent, while the body is built one level
		// deeper by the call between them.
		newLine (item, sb);
		sb.append ("{");
		buildStatements (item, sb, from, to, item.indentLevel + 1);
		newLine (item, sb);
		sb.append ("}");
	}

	/**
	 * A control statement, as "if ( condition )" with its block: the condition runs up to the sub
	 * item separator, the block from there up to the first sub item of stops. Returns where the
	 * block ends.
	 */
	protected int buildControl (RallyADLItem item, StringBuffer sb, String java, String separator, String[] stops) {
		// If separator is absent, sep equals the sub item count, so the condition takes every sub
		// item and the block, starting at sep + 1, is empty.
		int sep = indexOfSubItem (item, new String[] {separator});
		// Stops are searched from index 0, not from after the separator. Example: sub items [a, =,
		// b, THEN, x, y, ELSE, ...] with separator THEN and stops {ELSE} give sep 3 and end 6, so
		// the condition is items 0 to 2 and the block items 4 and 5.
		int end = indexOfSubItem (item, stops);
		newLine (item, sb);
		// trim strips the spacing that generateSyntax adds, so the condition sits neatly between
		// "( " and " )".
		sb.append (java).append (" ( ").append (buildSubItems (item, 0, sep).trim ()).append (" )");
		buildBlock (item, sb, sep + 1, end);
		// The caller continues from this index, for example with an ELSE sub item that starts
		// there.
		return end;
	}

	/**
	 * The arguments of a statement or function: the items inside its first ( sub item, or its
	 * other sub items when it has none, up to the closing ) or ;.
	 */
	protected RallyADLItem[] getArguments (RallyADLItem item) {
		RallyADLItem args = item;
		// Arguments come from inside the first sub item only when its text is "("; otherwise the
		// item's own sub items are used.
		if (item.size () > 0 && "(".equals (item.getSubItem (0).getText ()))
			args = (RallyADLItem) item.getSubItem (0);
		ArrayList list = new ArrayList ();
		for (int i = 0; i < args.size (); i++) {
			String text = args.getSubItem (i).getText ();
			// Separators and terminators are dropped: an argument list with sub items [a, ",", b,
			// ")"] yields [a, b].
			if (!text.equals (",") && !text.equals (")") && !text.equals (";"))
				list.add (args.getSubItem (i));
		}
		return (RallyADLItem[]) list.toArray (new RallyADLItem[list.size ()]);
	}

	/**
	 * The Java of the arguments, separated by commas.
	 */
	protected String buildArguments (RallyADLItem item) {
		RallyADLItem[] args = getArguments (item);
		StringBuffer sb = new StringBuffer ();
		for (int i = 0; i < args.length; i++)
			sb.append (i > 0 ? ", " : "").append (args[i].generateSyntax ().trim ());
		return sb.toString ();
	}

	/**
	 * An operator on the sub items: "( a op b )", or "( op a )" for a sign.
	 */
	protected void buildOperator (RallyADLItem item, StringBuffer sb, String op) {
		sb.append ("( ");
		// With two or more sub items the first is the left operand and all the rest form the right
		// side: [x, y] with "+" gives "( x + y ) ". A single sub item gives the sign form "( - x )
		// ".
		if (item.size () > 1)
			sb.append (buildSubItems (item, 0, 1).trim ()).append (' ');
		sb.append (op).append (' ').append (buildSubItems (item, item.size () > 1 ? 1 : 0, item.size ()).trim ()).append (" ) ");
	}

	/**
	 * The Java of the data store of a DSD.
	 */
	protected static String dataStore (String dsdName) {
		// For dsdName ORDERS this yields ( ( DataStore ) this.dm.getDataStore ( "ORDERS", true )
		// ); the name is inserted between the quotes as it is.
		return "( ( DataStore ) " + DataManagerName + ".getDataStore ( \"" + dsdName + "\", true ) )";
	}

	/**
	 * The Java type of a dictionary name: String, double or Date.
	 */
	protected String getJavaType (String name) {
		// Only "Double" and "Date" are recognized; any other answer, null included, maps to
		// String.
		String type = rallyDictionary.getVarType (name);
		if ("Double".equals (type))
			return "double";
		return "Date".equals (type) ? type : "String";
	}

	/**
	 * A call whose Java method adl.properties holds under category and this keyword, on the
	 * arguments.
	 */
	protected void buildCall (RallyADLItem item, StringBuffer sb, String category) {
		// Appends the configured text, then the arguments in parentheses, for example text T and
		// arguments a, b give "T ( a, b ) ".
		configBuilder (sb, category, " ( " + buildArguments (item) + " ) ");
	}

	/**
	 * A statement whose Java text adl.properties holds under category and this keyword.
	 */
	protected void buildCommand (RallyADLItem item, StringBuffer sb, String category) {
		// The statement starts on its own indented line and ends with ';' after the configured
		// text.
		newLine (item, sb);
		configBuilder (sb, category, ';');
	}

	/**
	 * The data manager's call of this keyword (adl.properties, category DataManager) on its DSD.
	 */
	protected void buildDataManagerCall (RallyADLItem item, StringBuffer sb) {
		// Only the first argument is passed: with configured text M and arguments [ORDERS] the
		// output is "this.dm.M ( ORDERS );", and with no arguments it is "this.dm.M (  );".
		RallyADLItem[] args = getArguments (item);
		newLine (item, sb);
		sb.append (DataManagerName).append ('.');
		configBuilder (sb, "DataManager", " ( " + (args.length > 0 ? args[0].generateSyntax ().trim () : "") + " );");
	}

	/**
	 * Declares the names of a statement, with the type after ":", as fields of the ADL; global
	 * variables stay fields of GlobalVariables.
	 */
	protected void buildDeclaration (RallyADLItem item) {
		// The walk runs from the last argument back to the first, so each type word after ":" is
		// seen before the names it covers. [A, :, DATE, B, :, CHAR] gives B as String, then A as
		// Date; a name with no type after it defaults to String.
		RallyADLItem[] args = getArguments (item);
		String type = "String";
		for (int i = args.length - 1; i >= 0; i--) {
			String text = args[i].getText ();
			if (text.equals ("NUMBER"))
				type = "double";
			else if (text.equals ("DATE"))
				type = "Date";
			else if (text.equals ("CHAR"))
				type = "String";
			else if (!text.equals (":") && !(args[i].key instanceof RallyADLKey_GLOBALVARIABLE))
				getRootKey (item).addExportField (text, type);
		}
	}

	//This method asks for adl.properties configuration information
	public void configBuilder(StringBuffer sb, String category) {		
		// Form commands are reported to the log each time they are built; other categories are not
		// logged.
		if("FormCommands".equals(category)){
			Log.getInstance().logUnique("Information - "+category+": "+this.keyWord);
		}
		// Appends whatever ADLConfiguration holds for this category and this key's keyWord.
		sb.append(ADLConfiguration.getInstance().getByCategory(category, this.keyWord));
	}
	
	//This method asks for adl.properties configuration information
	public void configBuilder(StringBuffer sb, String category, String rest) {
		// Same as the two-argument form, followed by the given text.
		this.configBuilder(sb,category);
		sb.append (rest);
	}	
	
	//This method asks for adl.properties configuration information
	public void configBuilder(StringBuffer sb, String category, char rest) {
		// Same as the two-argument form, followed by a single character such as ';'.
		this.configBuilder(sb,category);
		sb.append (rest);
	}	
	
	//This method deterimnes, which keys might be the first child
	//of the actual key under control. This method must be overwritten ...
	public String[] getOutChildKeys() {
		return this.outChildKeys;
	}

	//returns an array of Strings, which have to occur before type to generate a match
	public String[] getBeforeExceptions() {
		return this.beforeException;
	}

	//returns an array of Strings, which have to occur after type to generate a match
	public String[] getAfterExceptions() {
		return this.afterException;
	}

	//this method compares keyWord with the passed array of String
	//this is especially interesting for the beforeException and afterException
	public boolean matches(String[] s) {
		// A null keyWord or null array gives false; null entries are skipped. The comparison
		// ignores case, so keyWord "Begin" matches {"BEGIN"}.
		if (this.keyWord == null) return false;
		if (s == null) return false;
		for (int i=0;i<s.length;i++) {
			if (s[i] == null) continue;
			if (this.equalsIgnoreCase(s[i]))
				return true;
		}
		return false;
	}

	// compares keyWord with the passed String, ignoring case
	public boolean equalsIgnoreCase(String s) {
		// Both values must be non-null; then the result follows String.equalsIgnoreCase.
		if (this.keyWord == null) return false;
		if (s == null) return false;
		return this.keyWord.equalsIgnoreCase(s);
	}
	
	// add RallyDSD to static table
	public static void addDSD(String key){
		// Lazy creation lets addDSD run before any resetDsd call.
		if(dsdTranslator==null)
			resetDsd(); 
		// Duplicates are ignored: adding "X" twice leaves one entry. The check uses equals, so "X"
		// and "x" are kept as two entries.
		if(!containsDsd(key))
			dsdTranslator.add(key);
	}
	
	//reset all DSDs
	public static void resetDsd(){
		// Replaces the list with an empty one, which clears the DSD names for every key because
		// the field is static.
		dsdTranslator = new ArrayList();
	}
	
	//check if DSD exists
	public static boolean containsDsd(String key){		
		// Also creates the empty list, so after a containsDsd call getDsdValues no longer returns
		// null.
		if(dsdTranslator==null)
			resetDsd();
		return dsdTranslator.contains(key);
	}	
	
	//list of DSDs
	public static ArrayList getDsdValues(){
		// Returns the static list itself, so changes through it affect every key. It is null until
		// addDSD, resetDsd or containsDsd has run.
		return dsdTranslator;
	}
	 
	//navigate to the root element
	public RallyADLKey_ROOT getRootKey(RallyADLItem item) {
		// The root item's key decides the result; if that key is not a RallyADLKey_ROOT, the
		// method returns null.
		RallyADLItem rootItem =(RallyADLItem) item.getRootItem();
		RallyADLKey adlKey = (RallyADLKey)rootItem.key;
		RallyADLKey_ROOT rootKey = null;
		if (adlKey instanceof RallyADLKey_ROOT) 
			rootKey = (RallyADLKey_ROOT)adlKey;
		return rootKey;
	}
}
