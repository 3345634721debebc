package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

/**
* The command to ignore. Returns the dummy command XML
*/
public class ThinCommandDummy extends ThinCommand
{
	/**
	* Returns the dummy command XML.<BR>
	* <BR>
	* <code>getHtml</code><br>
	*/
	public String getHtml( HttpSession s )
	{
		return DUMMYCMD;
	}
}
