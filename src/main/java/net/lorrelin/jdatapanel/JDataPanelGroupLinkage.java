/*
 * Links a master panel group to a detail group through pairs of data field names and uses those
 * pairs to move values from master to detail. The pairs are saved to and loaded from a "linklist"
 * XML node with one "linkpair" child per pair. setConditions turns the parent instance's row into
 * query conditions on the detail data store, and storeLinkage copies values between two instance
 * rows. setMaster registers the linkage as a data change listener on the master's model. After
 * that, itemSet rebuilds the detail field's sub-list in the master instance whose row changed, but
 * only when a linked master field is set.
 */
package net.lorrelin.jdatapanel;

import java.util.ArrayList;

import net.lorrelin.interfaces.IDataChangeListener;
import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.util.xml.XMLNode;

/**
 * Pair i is masterFields[i] with detailFields[i]; both entries are data field names, not panel
 * object names.
 */
public class JDataPanelGroupLinkage implements IDataChangeListener
{
	/**
	 * Element names written by getDefinition and read back by setDefinition.
	 */
	public static final String LINKLIST     = "linklist"; 
	public static final String LINKPAIR     = "linkpair";
	    
	/**
	 * Attribute names of a linkpair node: the detail side and the master side of one pair.
	 */
	public static final String MASTER = "master";
	public static final String DETAIL = "detail";

	/**
	 * Saved and restored as the "$_ID_$" attribute of the linklist node.
	 */
	protected int id;
	protected JDataPanelGroup master;			//source panel group
	protected JDataPanelGroup detail;			//destination panel group
	/**
	 * Only stored and returned here; no method of this class reads it.
	 */
	protected boolean updateToTop;
	
	/**
	 * Parallel lists filled by addMasterLink/addDetailLink or setDefinition; when their lengths
	 * differ, the extra entries are ignored through size().
	 */
	protected ArrayList masterFields= new ArrayList();
	protected ArrayList detailFields= new ArrayList();
	
	/**
	 * Reverse of getDataFieldName: scans the group in order and returns the name of the first
	 * field object bound to data field f, or null when no field matches or either argument is
	 * null.
	 */
	public String getFieldName(JDataPanelGroup dpGroup, String f)
	{
		if (dpGroup==null || f==null) return null; 
		String s= null;
		JDataPanelField field;
		JDataPanelObject o;
		int n= dpGroup.size();
    for (int i=0; i<n; i++)
		{
			o= dpGroup.get(i);
			if (o==null) continue;
			// Non-field objects are skipped before the cast, which would otherwise fail on them.
			if (o.getType()!=JDataPanelObjectType.Field) continue; // 6 = field
			field= (JDataPanelField)o;
			if (f.equals(field.getDataFieldName()))
			{	
				s= o.getName();
				break;
			}
		}		
		return s;
	}
	
	/**
	 * Looks the object up by its panel name and returns its data field name only if it is a field;
	 * otherwise returns null.
	 */
	public String getDataFieldName(JDataPanelGroup dpGroup, String fieldName)
	{
		if (dpGroup==null || fieldName==null) return null; 
		String s= null;
		JDataPanelField field;
		JDataPanelObject o= dpGroup.get(fieldName);
  	if (o!=null &&
				o.getType()==JDataPanelObjectType.Field)
		{	
			field= (JDataPanelField)o;
			s= field.getDataFieldName();
		}		
		return s;
	}
  
  /**
   * @return the detail
   */
  public JDataPanelGroup getDetail()
  {
    return detail;
  }
  /**
   * @param detail the detail to set
   */
  public void setDetail(JDataPanelGroup detail)
  {
    this.detail= detail;
  }
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id= id;
	}
  /**
   * @return the master
   */
  public JDataPanelGroup getMaster()
  {
    return master;
  }
  /**
   * @param master the master to set
   */
  public void setMaster(JDataPanelGroup master)
  {
  	// The early return keeps a second addDataChangeListener call from registering this linkage
  	// twice on the same model.
  	if (this.master==master) return;
  	this.master = master;
  	if (this.master!=null)
  	  this.master.getModel().addDataChangeListener(this);
  }
  /**
   * @return the updateToTop
   */
  public boolean getUpdateToTop()
  {
    return updateToTop;
  }
  /**
   * @param updateToTop the updateToTop to set
   */
  public void setUpdateToTop(boolean updateToTop)
  {
    this.updateToTop = updateToTop;
  }
	
	/**
	 * Counts only complete pairs, so every index below it is valid in both lists; 3 master and 2
	 * detail entries give 2 pairs.
	 */
	public int size()
	{
		return Math.min(masterFields.size(), detailFields.size());
	}
	public void addMasterLink(String field)
	{
		masterFields.add(field);
	}
	public void addDetailLink(String field)
	{
		detailFields.add(field);
	}
	public String getMasterLink(int idx)
	{
		// An index out of range gives null instead of an exception; callers skip null pairs.
		if (idx>=0 && idx<size()) return (String)masterFields.get(idx);
		return null;
	}
	public String getDetailLink(int idx)
	{
		if (idx>=0 && idx<size()) return (String)detailFields.get(idx);
		return null;
	}

	/**
	 * Pairs with a null or empty side are left out. With pairs ("a","x"), ("", "y"), ("c","z"),
	 * two linkpair nodes are written, and after reloading "c" becomes pair 1.
	 */
	public XMLNode getDefinition()
	{
		XMLNode xmlNode,node= new XMLNode(LINKLIST);
		String masterField,detailField;
		node.setAttribute("$_ID_$", id);
		int n= size();
		for (int i=0; i<n; i++)
		{
			detailField= (String)detailFields.get(i); 
			if (detailField==null || detailField.length()==0) continue;
			masterField= (String)masterFields.get(i); 
			if (masterField==null || masterField.length()==0) continue;
			xmlNode= new XMLNode(LINKPAIR);
			xmlNode.setAttribute(DETAIL, detailField);
			xmlNode.setAttribute(MASTER, masterField);
			node.add(xmlNode);
		}
		return node;
	}

	public void setDefinition(XMLNode node)
	{
		if (node==null) return;		
		// The id is read before the empty check, so a node with no children still sets the id and
		// leaves the linkage with no pairs.
		id= node.getIntAttribute("$_ID_$");
		int n= node.size();
		
		// Clearing first makes each load replace the pairs instead of appending to them.
		detailFields.clear();
		masterFields.clear();
		if (n==0) return;

    XMLNode xmlNode;
    String fieldName;
		// Each child adds one entry to both lists, so the lists stay aligned even when a child
		// lacks one of the attributes.
		for (int i=0; i<n; i++)
		{
      xmlNode= node.get(i);
      fieldName= xmlNode.getStringAttribute(DETAIL); 
			addDetailLink(fieldName);
      fieldName= xmlNode.getStringAttribute(MASTER); 
			addMasterLink(fieldName);
		}
	}

	public void setConditions(JDataPanelGroupInstance parentInstance, IDataStore dataStore)
	{
		if (dataStore==null) return;
		// Conditions are reset before any early return, so a missing parent or row still clears
		// the conditions left by the previous parent.
		dataStore.resetConditions();
		if (parentInstance == null) return;
		JDataPanelGroup pDpGroup= getDetail();
		if (pDpGroup==null) return;
		// The master is taken from the parent's base group when unset; going through setMaster
		// also registers the change listener.
		if (getMaster()==null) setMaster(parentInstance.getBaseGroup());
    if (getMaster()==null) return;
    IDataStoreRow pRecord= parentInstance.getData();
    if (pRecord==null) return;
    
    int n= size();
    String myFieldName,pFieldName;
    for (int i=0; i<n; i++)
    {
      myFieldName= getDetailLink(i);
      if (myFieldName==null) continue;
      pFieldName = getMasterLink(i);
      if (pFieldName==null) continue;
      // For a pair ("custId" master, "cust" detail), the store is limited to rows whose "cust"
      // equals the parent row's "custId".
      dataStore.setCondition(myFieldName, pRecord.get(pFieldName));
    }      
	}
	
	/**
	 * Copies each linked master value from fromInstance's row into the matching detail field of
	 * toInstance's row; nothing happens when either instance or row is missing.
	 */
	protected void storeLinkage(JDataPanelGroupInstance fromInstance, JDataPanelGroupInstance toInstance)
	{
		if (fromInstance==null || toInstance==null) return;
		IDataStoreRow fromRow= fromInstance.getData();
		IDataStoreRow toRow= toInstance.getData();
		if (fromRow==null || toRow==null) return;
		int n= size();
		String toField;
		String fromField;
		Object fromValue;
    for (int i=0; i<n; i++)
    {
      toField= getDetailLink(i);
      if (toField==null) continue; 
      fromField= getMasterLink(i);
      if (fromField==null) continue; 
      fromValue= fromRow.get(fromField);
      // Null source values are skipped, so the target keeps whatever value it already had.
      if (fromValue==null) continue;
      toRow.set(toField, fromValue);
    }
	}

	/**
	 * @see IDataChangeListener#itemSet(IDataStoreRow, String, String)
	 */
	public void itemSet(IDataStoreRow record, String fieldName, String fieldValue)
	{
    // The linkage needs both groups, so changes arriving before setDetail are ignored.
    if (record==null) return;
    if (master==null) return;
    if (detail==null) return;
  	// fieldName is a panel field name; it is translated to its data field name because the pairs
  	// hold data field names.
  	String f=getDataFieldName(master, fieldName);
  	if (!masterFields.contains(f)) return;
  	
  	Object value=null; //value in parent group                
  	JDataPanelField dField; //current detail field
  	JDataPanelGroupInstance mInstance;
  	JDataPanelGroupInstanceList fieldList; 
  	int nm1= master.getData().size();
		// Only the master instance holding the changed record is handled; the loop stops after the
		// first match.
		for (int iNest=0; iNest<nm1; iNest++)
		{
  		mInstance= master.getData().get(iNest);
  		if (mInstance.getData()!=record) continue; //this is only instance to work with
  		// indexOf finds the first pair with this master field; if one master field is linked to
  		// two detail fields, only the first detail field is rebuilt.
  		int fIdx= masterFields.indexOf(f);
      // The detail side of the pair is a data field name, so it is mapped back to the panel field
      // name before the lookup.
      String dFieldName= getFieldName(detail, getDetailLink(fIdx));
      dField=(JDataPanelField)detail.get(dFieldName);
      if (dField!=null)
      {
        fieldList= mInstance.getFieldSubList(dField);
        // Rebuilding the sub-list lets the detail field follow the new master value inside this
        // instance.
        if (fieldList!=null) fieldList.build();
      }
      break;
		}
	}
  
}
