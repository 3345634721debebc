package net.lorrelin.rallyadlservice;

import java.util.ArrayList;

import net.lorrelin.util.tokenizer.ParseReader;

/** 
 * Reads tokens for a token Parser object.
*/
public class RallyADLReader extends ParseReader
{
	/**
   * RallyADLReader constructor - contructor of this class.
   *
   * @param tokens tokens to be parsered.
  */
	public RallyADLReader (ArrayList tokens)
	{
		// ParseReader supplies the next, hasNext and back calls the parser uses on this list.
		super (tokens);
	}
}
