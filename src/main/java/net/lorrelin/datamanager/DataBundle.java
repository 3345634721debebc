/*
 * Builds a tree of named bundles, each holding child bundles and DataStore objects. It converts
 * the tree to and from an XMLNode definition. getDefinition writes the bundle node, then each
 * child bundle recursively, then each store through DataStoreAdapterXML. setDefinition clears the
 * bundle and rebuilds it from child nodes whose object is "databundle" or "datastore". Lookups go
 * by index with a bounds check, or by name without regard to case, and look only at direct
 * children.
 */
package net.lorrelin.datamanager;

import java.util.ArrayList;

import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

//===================================================================
/**
 *
 * <p>Title: DataBundle</p>
 *
 * <p>Description: A collection of DataStore objects and nested bundles.</p>
 */
//===================================================================
public class DataBundle {

  //==============================================================================
  // Fields
  //==============================================================================
  public static final String DATABUNDLE = "databundle";


  /**
   * Bundle name, written into and read back from the definition node's name.
   */
  protected String name;
  /**
   * Child bundles in insertion order; this and dataStores are created in every constructor and are
   * never null here.
   */
  protected ArrayList dataBundles;
  protected ArrayList dataStores;

  //==============================================================================
  // Constructors
  //==============================================================================
  public DataBundle() {
    // A bundle built without a name is called "Root".
    name = "Root";
    dataBundles = new ArrayList();
    dataStores = new ArrayList();
  }

  //---------------------------------------------------------------------------
  public DataBundle(String bundleName) {
    name = bundleName;
    dataBundles = new ArrayList();
    dataStores = new ArrayList();
  }

  //==============================================================================
  // support methods
  //==============================================================================

  //---------------------------------------------------------------------------
  public XMLNode getDefinition() {
    // Child bundles are written before stores, in list order, which is the order setDefinition
    // rebuilds them in.
    XMLNode defRoot = new XMLNode(DATABUNDLE);
    defRoot.setName(name);
    int count = dataBundles.size();

    // subbundles
    for (int k = 0; k < count; k++) {
      DataBundle bundle = (DataBundle)dataBundles.get(k);
      defRoot.add(bundle.getDefinition());
    }

    // datastores
    count = dataStores.size();
    for (int k = 0; k < count; k++) {
      DataStore ds = (DataStore)dataStores.get(k);
      DataStoreAdapterXML adapter = new DataStoreAdapterXML(ds);
      defRoot.add(adapter.getXmlDefinition());
    }

    return defRoot;
  }

  //---------------------------------------------------------------------------
  public void setDefinition(XMLNode defRoot) {
    // The lists are cleared before the null check, so a null definition empties the bundle but
    // keeps its current name.
    dataBundles.clear();
    dataStores.clear();

    if (defRoot == null) {
      return;
    }

    name = defRoot.getName();
    int count = defRoot.size();
    for (int k = 0; k < count; k++) {
      XMLNode node = defRoot.get(k);
      String objName = node.getObject();
      if (objName.equals(DATABUNDLE)) {
        // The child starts as "Root" and takes its real name from its node in the recursive
        // setDefinition call.
        DataBundle bundle = new DataBundle();
        bundle.setDefinition(node);
        dataBundles.add(bundle);
      } else {
        // Nodes with any other object name are skipped.
        if (objName.equals("datastore")) {
          DataStore ds = new DataStore();
          DataStoreAdapterXML adapter = new DataStoreAdapterXML(ds);
          adapter.setDefinition(node);
          // The node's name is applied after the adapter has loaded the store, so it overrides any
          // name the adapter set.
          ds.setName(node.getName());
          dataStores.add(ds);
        }
      }
    }
  }

  //---------------------------------------------------------------------------
  public void setDefinition(String definition) {
    // Parses the text into a fresh node tree and then rebuilds the bundle from it.
    XMLNode defRoot = new XMLNode();
    XMLReader reader = new XMLReader();
    reader.setSource(definition);
    defRoot.load(reader);
    setDefinition(defRoot);
  }

  //---------------------------------------------------------------------------
  public String getName() {
    return name;
  }

  //---------------------------------------------------------------------------
  public void setName(String bundleName) {
    name = bundleName;
  }

  //---------------------------------------------------------------------------
  public int getDataBundleCount() {
    return dataBundles.size();
  }

  //---------------------------------------------------------------------------
  public int getDataStoreCount() {
    return dataStores.size();
  }

  //---------------------------------------------------------------------------
  public DataBundle getDataBundle(int index) {
    DataBundle bundle = null;
    // An out-of-range index returns null rather than throwing.
    if ((index >= 0) && (index < dataBundles.size())) {
      Object obj = dataBundles.get(index);
      if (obj != null) {
        bundle = (DataBundle)obj;
      }
    }
    return bundle;
  }

  //---------------------------------------------------------------------------
  public DataBundle getDataBundle(String bundleName) {
    DataBundle bundle = null;
    if (bundleName == null) {
      return bundle;
    }
    int count = dataBundles.size();
    for (int k = 0; k < count; k++) {
      DataBundle candidate = (DataBundle)dataBundles.get(k);
      // Matching ignores case, and the first match wins; with "Sales" and then "sales" present,
      // "sales" finds the earlier one.
      if (bundleName.equalsIgnoreCase(candidate.getName())) {
        bundle = candidate;
        break;
      }
    } //for k
    return bundle;
  }

  //---------------------------------------------------------------------------
  public void setDataBundle(DataBundle bundle) {
    if (bundle == null) {
      return;
    }
    // contains compares with equals, so the same bundle is added only once.
    if (dataBundles.contains(bundle)) {
      return;
    } //if
    dataBundles.add(bundle);
  }

  //---------------------------------------------------------------------------
  public DataStore getDataStore(int index) {

    DataStore ds = null;
    if ((index >= 0) && (index < dataStores.size())) {
      Object dsObj = dataStores.get(index);
      if (dsObj != null) {
        ds = (DataStore)dsObj;
      }
    }
    return ds;
  }

  //---------------------------------------------------------------------------
  public DataStore getDataStore(String bundleName, int index) {
    DataStore ds = null;
    // Looks only among direct child bundles; an unknown bundle name gives null.
    DataBundle bundle = getDataBundle(bundleName);
    if (bundle != null) {
      ds = bundle.getDataStore(index);
    }
    return ds;
  }

  //---------------------------------------------------------------------------
  public DataStore getDataStore(String storeName) {
    DataStore ds = null;
    if (storeName == null) {
      return ds;
    }
    int count = dataStores.size();
    for (int k = 0; k < count; k++) {
      DataStore candidate = (DataStore)dataStores.get(k);
      if (storeName.equalsIgnoreCase(candidate.getName())) {
        ds = candidate;
        break;
      }
    } //for k
    return ds;
  }

  //---------------------------------------------------------------------------
  public DataStore getDataStore(String bundleName, String storeName) {
    DataStore ds = null;
    DataBundle bundle = getDataBundle(bundleName);
    if (bundle != null) {
      ds = bundle.getDataStore(storeName);
    }
    return ds;
  }

  //---------------------------------------------------------------------------
  public void setDataStore(DataStore dStore) {
    if (dStore == null) {
      return;
    }
    // Adds a store only when an equal one is not already held.
    if (!dataStores.contains(dStore)) {
      dataStores.add(dStore);
    } //if
  }

  //---------------------------------------------------------------------------
  public void setDataStore(String bundleName, DataStore dStore) {
    if (dStore == null) {
      return;
    }
    DataBundle bundle = getDataBundle(bundleName);
    if (bundle == null) {
      return;
    }
    // Writes straight into the child's store list with the same duplicate rule. An unknown bundle
    // name silently adds nothing.
    if (!bundle.dataStores.contains(dStore)) {
      bundle.dataStores.add(dStore);
    } //if
  }

}
