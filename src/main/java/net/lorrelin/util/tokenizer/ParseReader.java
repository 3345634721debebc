/*
 * A cursor over a token list, where current is the index of the next token and -1 marks a missing
 * or empty list. next and prev return the token at the cursor and then move it; back and forward
 * only move it.
 */
package net.lorrelin.util.tokenizer;

import java.util.ArrayList;

/***************************************************************************
 *  A TokenReader class that enables a sequential iteration
 *  through the tokens
 *
***************************************************************************/
public class ParseReader {
	
protected ArrayList tokens;
protected int current;

public void reset(){
	current = -1;
	if (tokens == null) return;
	if (tokens.size() > 0)	current = 0;
	return;
	}

public void goLast(){
	current = -1;
	if (tokens == null) return;
	if (tokens.size() > 0) current = tokens.size()-1;
	return;
	}
	
public boolean hasNext(){
	if (tokens == null) return false; 
	if (tokens.size() == 0) return false;
	if ((current < 0) || (current >= tokens.size())) return false;
	return true;
	}

public boolean hasPrev(){
	if (tokens == null) return false; 
	if (tokens.size() == 0) return false;
	if ((current <= 0) || (current >= tokens.size())) return false;
	return true;
	}
	
public Token next(){
	// Callers check hasNext first. After the last token, current equals size, so hasNext becomes
	// false.
	Token token = (Token)tokens.get(current);
	if (current < tokens.size()) current++;
	return token;
	}

public Token prev(){
	Token token = (Token)tokens.get(current);
	// The cursor stops at 0, so hasPrev turns false once the first token has been returned.
	if (current > 0) current--;
	return token;
	}

	// Allow back tracking
public void back (){
	if (current > 0) current--;
	}

public void forward (){
	if (tokens == null) return;
	// Unlike next, forward stops at the last index.
	if (current < tokens.size()-1) current++; 
	return;
	}
	

public ParseReader(ArrayList tokens){
	super();
	this.tokens = tokens;
	reset();
	}


}
