/*
 * Maps edit type names to EditManager instances. getManager builds a new instance for each
 * built-in name. Any other name is looked up in the repository table filled by register, and
 * self-rendering managers are cloned so each caller gets its own copy. init fills the table once
 * with one prototype of each built-in kind, keyed by each prototype's own edit type name. register
 * and getRegisteredNames fill the table when it is null, but getManager does not.
 */
package net.lorrelin.jdatapanel.edit;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

public class EditManagerFactory {
    /**
     * Raw table from edit type name to prototype manager; it stays null until init runs, and
     * Hashtable rejects null keys and values.
     */
    protected Hashtable repository;

    /**
     * Runs only while the table is null, so repeat calls keep entries added later by register.
     */
    public void init() {
        if (repository ==null){
          repository = new Hashtable();
          register(new EditManagerJCheckBox());
          register(new EditManagerJComboBox());
          register(new EditManagerJDataPanel());
          register(new EditManagerJList());
          register(new EditManagerJPasswordField());
          register(new EditManagerJRadioButtons());
          register(new EditManagerJTable());
          register(new EditManagerJTextArea());
          register(new EditManagerJTextField());
          register(new EditManagerJTree());
          register(new EditManagerColorChooser());
          register(new EditManagerFileChooser());
          register(new EditManagerJDateField());
          register(new EditManagerJNumericField());
        }
    }

    /**
     * Returns a new list of the keys in no fixed order, because Hashtable does not order its key
     * set.
     */
    public ArrayList getRegisteredNames(){
        if (repository ==null){
           this.init();
        }
        Set keys = repository.keySet();
        return new ArrayList(keys);
    }

    /**
     * Registering a name that already exists replaces the earlier manager. A null name or manager
     * is skipped, but the manager is still returned.
     */
    public EditManager register(String editTypeName, EditManager manager) {
        if (repository ==null){
           this.init();
        }
        if ((editTypeName !=null) && (manager !=null)){
           repository.put(editTypeName, manager);
        }
        return manager;
    }

    public EditManager register(EditManager manager) {
        if (manager ==null){
          return manager;
        }else{
           return register(manager.getEditTypeName(), manager);
        }
    }

    /**
     * Returns null for a null name. Built-in names always produce a fresh instance, so registered
     * entries under those names are never used here. Other names go to the table, which stays
     * empty until init, register or getRegisteredNames has run. Registered managers that are not
     * self-rendering are returned shared, not copied.
     */
    public EditManager getManager(String editTypeName){
        EditManager manager = null;
        if (editTypeName == null){
          return manager;
        }
        if("JDataPanel".equals(editTypeName)){
           EditManager editManagerJDataPanel;
           editManagerJDataPanel = new EditManagerJDataPanel();
           editManagerJDataPanel = new EditManagerJDataPanel();
          return editManagerJDataPanel;
        }else if("JCheckBox".equals(editTypeName)){
          return new EditManagerJCheckBox();
        }else if("JComboBox".equals(editTypeName)){
          return new EditManagerJComboBox();
        }else if("JList".equals(editTypeName)){
          return new EditManagerJList();
        }else if("JPasswordField".equals(editTypeName)){
          return new EditManagerJPasswordField();
        }else if("JRadioButtons".equals(editTypeName)){
          return new EditManagerJRadioButtons();
        }else if("JTable".equals(editTypeName)){
          return new EditManagerJTable();
        }else if("JTextArea".equals(editTypeName)){
          return new EditManagerJTextArea();
        }else if("JTextField".equals(editTypeName)){
          return new EditManagerJTextField();
        }else if("JTree".equals(editTypeName)){
          return new EditManagerJTree();
        }else if("ColorChooser".equals(editTypeName)){
          return new EditManagerColorChooser();
        }else if("FileChooser".equals(editTypeName)){
          return new EditManagerFileChooser();
        }else if("JDateField".equals(editTypeName)){
          return new EditManagerJDateField();
        } else if ("JNumericField".equals(editTypeName)){
          return  new EditManagerJNumericField();
        } else {
           // Other names (including JFormattedTextField and JCalendar) come from the registry
           Object manageObj = (repository == null) ? null : repository.get(editTypeName);
           if (manageObj !=null){
               manager = (EditManager) manageObj;
               if (manager.getIsSelfRendering()){
                  manager = (EditManager)manager.clone();
               }
           }
        }
        return manager;
    }

     //Initialization
       private final void initDefaults() {
        // Leaves the table null so that init does its filling on first use.
        repository = null;
      }

   //Construction
    public EditManagerFactory() {
       super();
       // The registry is filled on first use (getRegisteredNames), so a model can be built
       // without a display: the JList prototype opens a frame.
       initDefaults();
    }
}
