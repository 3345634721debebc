/*
 * Tags a node as a number character set; its generated Java is only a fixed line saying the
 * feature is not supported.
 */
package net.lorrelin.rallysyntax;

public class RallyNumberCharacterSet extends RallySyntaxRecognizer
{
	public String generateJava()
	{
		return "RallyNumberCharacterText - the 'generateJava' feature is not supported yet\r\n";
	}

	public RallyNumberCharacterSet()
	{
		type = TypeNumberCharacterSet;
	}

	public RallyNumberCharacterSet(String aname)
	{
		super(aname);
		type = TypeNumberCharacterSet;
	}
}
