package net.lorrelin.rallyadlservice;

import java.util.Enumeration;
import java.util.Hashtable;

import net.lorrelin.rallysyntax.RallyADL;
import net.lorrelin.rallysyntax.RallySyntaxRecognizer;
import net.lorrelin.util.Log;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;

/**
* Class for Rally objects' dictionary.
* This class introduces a goal to provide an object,
* which knows how to process a Rally Application Design Language Dictionary.
* The class is used as a service for other classes.
*/
public class RallyDictionary
{
	/**
	 * Keys are upper case; values are the recognizers.
	 */
	protected Hashtable dictionary = new Hashtable();
	
	protected RallySyntaxRecognizer root;
	
	/**
	 * Keys are "parent.field" as trimmed, with case kept; values are Java type names, possibly "".
	 */
	protected Hashtable dsdDictionary = new Hashtable();
	
	/**
	 * Constructs an instance of the RallyDictionary class
	 * and initializes it.
	 * @param rootRec a reference to a RallySyntaxRecognizer class instance
	 */
	public RallyDictionary(RallySyntaxRecognizer rootRec)
	{
		root = rootRec;
		// The dictionary is filled at construction, so root must not be null.
		build();
	}
	
	/**
	 * Calculates and returns base object path for the given
	 * full object name.
	 * @param fullName full object name
	 * @return base object name
	 */
	public String getObjectBase(String fullName)
	{
		if (fullName == null)
			return "";
		// Example: "A.B.C" gives "A.B". A name without a dot gives "".
		int dotPosition = fullName.lastIndexOf('.');
		if (dotPosition < 0)
			return "";
		return fullName.substring(0, dotPosition).trim();
	}
	
	/**
	 * Returns name (short name, without path) of the given
	 * full object name.
	 * @param fullName the full object name
	 * @return short object name
	 */
	public String getObjectName(String fullName)
	{
		if (fullName == null)
			return "";
		// Example: "A.B.C" gives "C", and "A." gives "". A name without a dot is returned trimmed.
		int dotPosition = fullName.lastIndexOf('.');
		if (dotPosition < 0)
			return fullName.trim();
		if (dotPosition + 1 == fullName.length())
			return "";
		return fullName.substring(dotPosition + 1).trim();
	}
	
	/**
	 * Checks if the dictionary contains a key equal to the given name, in upper case.
	 * @param key the key being looked for
	 * @return <code>true</code> if and only if the specified key exists;
	 * <code>false</code> otherwise
	 */
	public boolean containsKey(String key)
	{
		if (key == null)
			return false;
		// Lookups ignore case by upper-casing the key, matching how put stores keys.
		return dictionary.containsKey(key.toUpperCase());
	}
	
	/**
	 * Checks if the dictionary contains the base of the given name, in upper case.
	 * @param fullName the full name
	 * @return <code>true</code> if and only if the specified key exists;
	 * <code>false</code> otherwise
	 */
	public boolean containsKeyBase(String fullName)
	{
		return containsKey(getObjectBase(fullName));
	}
		
	/**
	 * Inserts an item into the dictionary.
	 * The item key will be converted to upper case.
	 * The item will be inserted if the value and the key are both not nulls.
	 * The insertion of a new item will be rejected if it already exists.
	 * @param key the key to be placed into the table
	 * @param value the value to be associated with the specified key
	 */
	public void put(String key, Object value)
	{
		if (key == null || value == null)
			System.out.println("RallyDictionary.put: key or value is null");
		else if (containsKey(key))
			System.out.println("RallyDictionary.put: the dictionary already contains the key '" + key + "'");
		else
			dictionary.put(key.toUpperCase(), value);	
	}
	
	/**
	 * Inserts a RallySyntaxRecognizer instance into the dictionary.
	 * The key is the short name of the given RallySyntaxRecognizer instance.
	 * If the given parent is not null and not the root, the short name of the parent
	 * and a dot are prepended to the key.
	 * @param sRec the RallySyntaxRecognizer instance to place into the dictionary table
	 * @param parent the parent of the RallySyntaxRecognizer instance illustrated by the above argument, sRec
	 */
	public void put(RallySyntaxRecognizer sRec, XMLNode parent)
	{
		if (sRec == null)
			return;
		String name = getObjectName(sRec.getName());
		if (name.length() == 0)
			return;
		// Only one level of parent is prefixed, so a form field is stored as "FORM.FIELD". The
		// root is compared by reference.
		if (parent != null && parent != root)
		{
			String pName = getObjectName(parent.getName());
			name = pName + "." + name;
		}
		put(name, sRec);
	}
	
	/**
	 * Inserts a RallySyntaxRecognizer instance into the dictionary.
	 * It calls put(RallySyntaxRecognizer, XMLNode) with the parent of the given instance.
	 * @param sRec the RallySyntaxRecognizer instance to place into the dictionary table
	 */
	public void put(RallySyntaxRecognizer sRec)
	{
		if (sRec == null)
			return;
		put(sRec, sRec.getParent());
	}
	
	/**
	 * Builds the dictionary services by placing all the objects from the
	 * given root recognizer into the internal dictionary table.
	 * For objects of type 7 their form fields are added as well, for objects of type 4
	 * their sub-objects of type 5 are added and registered in the DSD dictionary.
	 * Objects of unsupported types are reported on the console.
	 */
	public void build()
	{
		RallySyntaxRecognizer sRec;
		RallySyntaxRecognizer subSRec;
		int i, etc;
		int m, subEtc;
		int j;
		XMLNode[] nodes;
		int sType;
		
		etc = root.size();
		for (i = 0; i < etc; i++)
		{
			sRec = (RallySyntaxRecognizer) root.get(i);
			sType = sRec.getType();
			switch (sType)
			{
				case RallySyntaxRecognizer.TypeADL:
				case RallySyntaxRecognizer.TypeApp:
				case RallySyntaxRecognizer.TypeDateFormat:
				case RallySyntaxRecognizer.TypeExternalLink:
				case RallySyntaxRecognizer.TypeFormPacket:
				case RallySyntaxRecognizer.TypeGlobalVariable:
				case RallySyntaxRecognizer.TypeMenu:
				case RallySyntaxRecognizer.TypeNumberFormat:
				case RallySyntaxRecognizer.TypeParameterPacket:
				case RallySyntaxRecognizer.TypeTask:
				case RallySyntaxRecognizer.TypeActionList:
				case RallySyntaxRecognizer.TypeLegend:
					put(sRec);
					break;
				case RallySyntaxRecognizer.TypeForm:
					put(sRec);
					// get all formfields
					nodes = sRec.getSubObjects("FormField");
					subEtc = nodes.length;
					// put all form fields
					for (j = 0; j < subEtc; j++)
					{
						subSRec = (RallySyntaxRecognizer) nodes[j];
						// Form fields are keyed under this form whatever their own getParent
						// returns.
						put(subSRec, sRec);
					}
					break;
				case RallySyntaxRecognizer.TypeDSD:
					put(sRec);
					// enumerate all the data structure elements
					subEtc = sRec.size();
					// Only elements of type 5 are kept. They are stored under their parent and
					// also registered for DSD type lookup.
					for (m = 0; m < subEtc; m++)
					{
						subSRec = (RallySyntaxRecognizer) sRec.get(m);
						switch (subSRec.getType())
						{
							case RallySyntaxRecognizer.TypeDSDField:
								put(subSRec);
								createDSDDictionary(subSRec);
								break;
						}
					}
					break;
				default:
					System.out.println("The item \"" + sRec.getName() +
						"\" with type " + sType +
						" ( " + RallySyntaxRecognizer.translateType(sType) + " )" +
						" is not subject to be put to the dictionary");
					break;
			}
		}
		System.out.println("Dictionary for root " + root.getName() +
			" contains " + dictionary.size() + " items.");
	}
	
	/**
	 * Returns number of items in the dictionary.
	 * @return the number of key-value mappings in this dictionary
	 */
	public int size()
	{
		return dictionary.size();
	}
	
	/**
	 * Returns item with the specified name.
	 * For a given name, the method will return all the information, that is contained
	 * in the dictionary for this name, in the form of a RallySyntaxRecognizer instance.
	 * The argument string will not be converted to upper case and if the key is not originally
	 * in upper case, the search will fail.
	 * @param fullName name of the item to be returned 
	 * @return the element mapped to the given name;
	 * null, if the dictionary contains no mapping for the key
	 */
	public RallySyntaxRecognizer get(String fullName)
	{
		Object result = dictionary.get(fullName);
		if (result != null)
			return (RallySyntaxRecognizer) result;
		return null;
	}
	
	/**
	 * Returns Java data type, corresponding to the given data type.
	 * The method returns the corresponding Java data type
	 * for data types beginning with the following strings:
	 * CHAR, NUMBER, DATE. Where CHAR means String, NUMBER means Double and DATE means Date.
	 * If the data type is not supported, an empty string will be returned and the type is logged.
	 * @param parm the string, containing the data type
	 * @return the String representation of the corresponding Java data type
	 */
	public String getJavaVarType(String parm)
	{
		if (parm == null)
			return "";
		parm = parm.trim();
		// Prefix match on trimmed text, for example "NUMBER(10,2)" gives "Double". The match is
		// case-sensitive, and null returns "" without logging.
		if (parm.startsWith("CHAR"))
			return "String";
		else if (parm.startsWith("NUMBER"))
			return "Double";
		else if (parm.startsWith("DATE"))
			return "Date";
		Log.getInstance().logIt("RallyDictionary - unknown variable type: " + parm);
		return "";
	}
	
	/**
	 * Returns Java data type, corresponding to the given Rally Application Design Language object.
	 * The dictionary is used to get all the necessary information about the object, belonging to the given path.
	 * If the object is not in the dictionary and its base is not an ADL, the lookup is logged and null is returned.
	 * For unsupported object types an empty string is returned and the lookup is logged.
	 * @param fullName the string, containing the access path name to a Rally Application Design Language object
	 * @return the String representation of the corresponding Java data type
	 */
	public String getVarType(String fullName)
	{
		RallySyntaxRecognizer sRec = null;
		// containsKey upper-cases fullName, so the get below does the same to find the same entry.
		if (containsKey(fullName))
			sRec = (RallySyntaxRecognizer) dictionary.get(fullName.toUpperCase());
		else
		{
			// Fallback for "ADL.FIELD" names, where the field's type is read from the ADL's export
			// fields.
			Object baseObj = dictionary.get(getObjectBase(fullName).toUpperCase());
			if (baseObj == null || !(baseObj instanceof RallyADL))
			{
				Log.getInstance().logIt("RallyDictionary - no dictionary item for " + fullName);
				// null means no dictionary item was found, while "" means the item's type is not
				// known.
				return null;
			}
			sRec = (RallyADL) baseObj;
		}
		switch (sRec.getType())
		{
			case RallySyntaxRecognizer.TypeADL:
				RallyADL adl = (RallyADL) sRec;
				NameValueCollection exportFields = adl.getExportFields();
				// Export fields are looked up by short name; a missing entry gives "".
				String type = (String)exportFields.get(getObjectName(fullName));
				if (type != null)
					return type;
				else
					return "";
			case RallySyntaxRecognizer.TypeDSDField:
				type = sRec.getStringAttribute("InternalDataType");
				return getJavaVarType(type);
			case RallySyntaxRecognizer.TypeFormField:
				type = sRec.getStringAttribute("FormFieldDataType");
				return getJavaVarType(type);
			case RallySyntaxRecognizer.TypeGlobalVariable:
				type = sRec.getStringAttribute("GlobalVariableAttributes");
				return getJavaVarType(type);
			default:
				Log.getInstance().logIt("RallyDictionary - unknown type for " + fullName);
				return "";
		}		
	}
	
	/**
	* Returns java type of a field, defined in the DSD, by its name, if such name could be found.
	* @param	dsdFieldName string denoting the DSD field, of which the java equivalent data type is required
	* @return	string denoting the java type of DSD field, specified as function argument; if field is not found, result equals "".
	*/
	public String getDSDFieldType(String dsdFieldName)
	{
		// The lookup is exact and case-sensitive and must match the "parent.field" key built in
		// createDSDDictionary.
		if (!dsdDictionary.containsKey(dsdFieldName))
			return "";
		else
			return dsdDictionary.get(dsdFieldName).toString();
	}
	
	// Registers the Java type of a DSD field under the name "parent.field".
	public void createDSDDictionary(RallySyntaxRecognizer subSRec)
	{
		// Example: an element SALARY under EMP_DSD whose InternalDataType starts with NUMBER is
		// stored as "EMP_DSD.SALARY" mapped to "Double". An unknown type is stored as "".
		String val = getJavaVarType(subSRec.getStringAttribute("InternalDataType"));
		String concat = subSRec.getParent().getName().trim() + "." + subSRec.getName().trim();
		dsdDictionary.put(concat, val);
	}
	
	/**
	 * Issues to the system console all the items of the internal table, with keys and values.
	 */
	public void debug()
	{
		// Hashtable order is unspecified, so the output order can vary.
		Enumeration e = dictionary.keys();
		Object key;
		while (e.hasMoreElements())
		{
			key = e.nextElement();
			System.out.println(key + " -> " + dictionary.get(key));
		}
	}
}
