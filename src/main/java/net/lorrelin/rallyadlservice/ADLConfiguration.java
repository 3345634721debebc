package net.lorrelin.rallyadlservice;

import java.io.InputStream;
import java.util.Properties;

import net.lorrelin.util.Log;

/**
 * Singleton over the adl.properties resource beside this class, which holds the Java text of
 * the ADL keywords as entries "category.KEYWORD=text".
 */
public class ADLConfiguration
{
	public static final String RESOURCE = "adl.properties";

	protected static ADLConfiguration instance = null;

	protected Properties properties = new Properties ();

	public static ADLConfiguration getInstance ()
	{
		if (instance == null)
			instance = new ADLConfiguration ();
		return instance;
	}

	protected ADLConfiguration ()
	{
		try (InputStream in = ADLConfiguration.class.getResourceAsStream (RESOURCE))
		{
			if (in != null)
				properties.load (in);
		}
		catch (Exception ex)
		{
			Log.getInstance().logIt ("ADLConfiguration - " + RESOURCE + ": " + ex);
		}
	}

	/**
	 * The text of keyWord in category, or "" when there is no such entry.
	 */
	public String getByCategory (String category, String keyWord)
	{
		return properties.getProperty (category + "." + keyWord, "");
	}
}
