/*
 * Converts the picture string in a node's NumberFormatPicture attribute into a decimal-format
 * pattern and applies it to a NumberFormatting that is built on first use. translate reads the
 * picture one token at a time: startsWith matches a token and deletes all of it except the last
 * character, and the loop then deletes that last character. The translated pattern gets a ";"
 * negative subpattern that repeats it. generateJava shows the final pattern together with a sample
 * value.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.Log;
import net.lorrelin.util.format.NumberFormatting;

public class RallyNumberFormat extends RallySyntaxRecognizer
{
	
	protected NumberFormatting	formatting;	



	/**
	 * A pattern that applyPattern rejects is logged together with the picture and its translation,
	 * and is printed with its stack trace, but is not thrown to the caller.
	 */
	public void setRallyPattern(NumberFormatting nf, String rallyPicture)
	{
		if(nf == null)
			return;
		
		String picture = translate(rallyPicture);
		
		try
		{
			nf.applyPattern(picture);
		}
		catch(Exception npe)
		{
			String message = new StringBuffer().append("NumberFromat.setRallyPattern ( ..., ").append(rallyPicture).append(" ) -> ").append(picture).toString();
			Log.getInstance().logUnique(message);
			System.out.println(new StringBuffer().append(message).append(" -> ").toString());
			npe.printStackTrace();
		}

		nf.toPattern();

	}



	/**
	 * Only a successful match changes sb; for example sb "*Z99" with test "*Z" leaves "Z99", and
	 * translate's loop then removes the "Z". An empty test returns true without deleting anything.
	 */
	public static boolean startsWith(StringBuffer sb, String test)
	{
		if(sb == null)
			return false;

		if(test == null)
			return false;

		int sbLen = sb.length();
		int testLen = test.length();

		if(testLen == 0)
			return true;

		if(sbLen < testLen)
			return false;
			
		boolean result = true;

		for(int i = 0; i < testLen; i++)
			if(sb.charAt(i) != test.charAt(i))
			{
				result = false;
				break;
			}
			
		// leaves the last matched character for the caller to remove
		if(result)
			sb.delete(0,testLen-1);
		
		return result;
	}



	/**
	 * Tokens are tried in order, so the two-character "*Z" and "bZ" are checked before "Z", "*"
	 * and "b". For example "ZZ9.99" becomes "##0.00" and then "##0.00; ##0.00". An empty picture
	 * gives a default pattern with grouping and two optional decimals.
	 */
	public String translate(String in)
	{
		if(in.length() == 0)
		{
			return "#,##0.##"; 
		}

		final char SLASH = '\\';

		// changes from COBOL picture to DecimalFormat "picture"
		StringBuffer out = new StringBuffer();
	
		StringBuffer inClone = new StringBuffer(in);

		for(; inClone.length() > 0; inClone.deleteCharAt(0))
		{
			if (startsWith(inClone, "*Z"))
			{
				out.append("#");
				continue;
			}


			if (startsWith(inClone, "bZ"))
			{
				out.append("");
				continue;
			}


			if (startsWith(inClone, "9"))
			{
				out.append("0");
				continue;
			}


			if (startsWith(inClone, "Z"))
			{
				out.append("#");
				continue;
			}


			if (startsWith(inClone, "$"))
			{
				out.append("$");
				continue;
			}


			if (startsWith(inClone, "+"))
			{
				out.append("+");
				continue;
			}


			if (startsWith(inClone, "-"))
			{
				out.append("-");
				continue;
			}


			if (startsWith(inClone, "."))
			{
				out.append(".");
				continue;
			}


			if (startsWith(inClone, "V"))
			{
				out.append("");
				continue;
			}


			if ( startsWith(inClone, "%"))
			{
				out.append("%");
				continue;
			}


			if (startsWith(inClone, "B"))
			{
				out.append("");
				continue ;
			}


			if (startsWith(inClone, "M"))
			{
				out.append("M");
				continue;
			}


			if (startsWith(inClone, "*"))
			{
				out.append("#");
				continue ;
			}


			if (startsWith(inClone, "b"))
			{
				out.append("");
				continue ;
			}


			if ( startsWith(inClone, "F-"))
			{
				out.append("");
				continue ;
			}


			if (startsWith(inClone, "F"))
			{
				out.append("");
				continue;
			}


			if (startsWith(inClone, ","))
			{
				out.append(",");
				continue;
			}


			// A backslash copies the character after it into the pattern without translating it.
			if (startsWith(inClone, "" + SLASH))
			{
				try
				{
					inClone.deleteCharAt(0);
					out.append(inClone.charAt(0));
				}
				catch (Exception e){}

				continue;
			}


			 // Any character that matches no token is copied into the pattern unchanged.
			 out.append(inClone.charAt(0));
		}

		
		// A picture that starts with "-" gets a ";-" negative subpattern; any other picture gets
		// "; " followed by the same positive part.
		if (in.startsWith("-"))
			out.append(new StringBuffer().append(";-").append(out.toString()).toString());
		else
			out.append(new StringBuffer().append("; ").append(out.toString()).toString());

		if (in.startsWith("+"))
			return out.toString();

		return out.toString();
	}

	
	public String getFormatPicture()
	{
		return getStringAttribute("NumberFormatPicture");
	}



	/**
	 * When the picture is empty or absent, the NumberFormatting is left with its default pattern.
	 */
	protected void buildFormatter()
	{
		formatting = new NumberFormatting();
		String formatPattern = getFormatPicture();
		
		if((formatPattern != null) && (formatPattern.length() > 0))
			setRallyPattern(this.formatting, formatPattern);		
	}
	

	/**
	 * The formatter is built on the first call and is then kept in the field.
	 */
	public NumberFormatting getFormatter()
	{
		if(formatting == null)
			buildFormatter();

		return formatting;
	}
	
	
	public String generateJava()
	{
		// shows the pattern together with a fixed sample value formatted by it
		return new StringBuffer().append(getFormatter().toPattern()).append(" | ").append(formatting.format(34.67)).toString();
	}
	
	
	public RallyNumberFormat()
	{
		type = TypeNumberFormat;
	}

	public RallyNumberFormat(String aname)
	{
		super(aname);
		type = TypeNumberFormat;
	}

}
