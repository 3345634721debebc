package net.lorrelin.util.tokenizer;

/**
 * Class which defines a single token which may include:
 * NAME    - a name
 * KEYWORD - some keyword OTHER than a NAME to the language
 * QUOTED  - a quoted string
 * NUMBER  - a numerical constant
 * LOCAL_VAR - a name defined in the program
 *
 * This class defines a single token
 * and handles all concatenation and
 * management of gross token strings
 */
public class Token {
	
/**
 * Invalid has no entry in getTypeName, so it shows as "Undefined".
 */
public static final int Invalid 			= -1;
public static final int Unknown 			= 0;
public static final int KeyWord 			= 1;
public static final int Name 				= 2;
public static final int Separator 			= 3;
public static final int Operator 			= 4;
public static final int Quoted 				= 5;
public static final int Number 				= 6;
public static final int Comment 			= 7;
public static final int Variable 	        = 8;
public static final int Local               = 9;
public static final int Argument    		= 10;
public static final int Constant            = 11;

public String text;
public int type;
/**
 * Zero means unquoted. It is used only when the type is Quoted.
 */
public char quote;

public boolean equals(Token token){
	// The argument must not be null. Text, type and quote must all match.
	if ((text == null) || (token.text == null)) return false;
	if (!text.equals(token.text)) return false;
	if (type != token.type) return false;
	if (quote != token.quote) return false;
	return true;
	}

public boolean equals(String str){
	
	if ((text == null) || (str == null)) return false;
	if (!text.equals(str)) return false;
	return true;
	}

public boolean equalsIgnoreCase(String str){
	
	if ((text == null) || (str == null)) return false;
	if (!text.equalsIgnoreCase(str)) return false;
	return true;
	}

/**
 * Case-insensitive. Null entries are skipped, and a null array matches nothing.
 */
public boolean matches(String[] strs){
	if ((text == null) || (strs == null)) return false;
	int i;
	int n = strs.length;
	for(i=0;i<n;i++){
		if (strs[i] == null) continue;
		if (equalsIgnoreCase(strs[i])) return true;
		}
	return false;
	}

public String getText() {
	// Example: Quoted text abc with quote '"' returns "abc" wrapped in quotes, and it's with quote
	// '\'' returns 'it''s' (a quote inside is doubled again). getOriginalText returns the text.
	if ( (type == Quoted) && (quote > 0) ){
		String q = String.valueOf(quote);
		return new StringBuffer()
			.append(quote ).append(this.text.replace(q, q + q)).append(quote).toString();
		}
	return text;
	}

public String getOriginalText(){
	return text;
	}

/**
 * Null is ignored, so the text never becomes null through this setter.
 */
public void setText(String text){
	if (text != null){
		this.text = text;
		}
	}


public int getType() {
	return type;
	}

public void setType(int type) {
	this.type = type;
	}

public String getTypeName() {
	String ret;
	switch (type){
		case Unknown 	: ret = "Unknown"; break;
		case KeyWord 	: ret = "KeyWord"; break;
		case Name 		: ret = "Name"; break;
		case Quoted 	: ret = "Quoted"; break;
		case Separator 	: ret = "Separator"; break;
		case Operator 	: ret = "Operator"; break;
		case Number 	: ret = "Number"; break;
		case Comment 	: ret = "Comment"; break;
        case Variable   : ret = "Variable"; break;
        case Local      : ret = "Local"; break;
        case Argument   : ret = "Argument"; break;
        case Constant   : ret = "Constant"; break;
		default			: ret = "Undefined"; break;
		}
	return ret;
	}

public String toString(){
	String typeName = getTypeName();;
	// Example: a Name token "x" with no quote prints "<Name><x><>".
	if (quote <= 0){
		return new StringBuffer()
		.append("<").append(typeName).append("><")
		.append(text).append("><>").toString();
		}
	return new StringBuffer()
		.append("<").append(typeName).append("><")
		.append(text).append("><").append(quote).append('>').toString();
	}

public Token(String text, int type){
	// Null text is stored as "", so the comparisons above do not see null from construction.
	if (text == null) this.text = "";
	else this.text = text;
	this.type = type;
	}


}
