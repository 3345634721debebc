/*
 * Shows an application menu as a Swing tree inside an MDI internal sheet. open reads the "path"
 * entry from the sheet parameters and opens a reader for it. loadSource then parses the XML into a
 * root object from RallySyntaxRecognizer.factory, pre-processes it and builds its nodes into
 * defTree. defTree must already exist from createComponents before loadSource runs, because it is
 * the tree that buildTree fills.
 */
package net.lorrelin.rallyengine;

import java.awt.Container;
import java.awt.Font;
import java.io.FileReader;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import net.lorrelin.mdi.MDIInternalSheet;
import net.lorrelin.rallysyntax.RallyApp;
import net.lorrelin.rallysyntax.RallySyntaxRecognizer;
import net.lorrelin.util.FileService;
import net.lorrelin.util.swing.TreeViewSource;
import net.lorrelin.util.xml.XMLReader;

public class TreeViewMenu extends MDIInternalSheet {
    public static final long serialVersionUID = 513281527273L;
    /**
     * Root of the parsed definition; each call to loadSource replaces it.
     */
    protected TreeViewSource rootKey;
    protected DefinitionTree defTree;

    /**
     * A read-only tree that allows one selected node at a time and registers itself as its own
     * selection listener.
     */
    protected class DefinitionTree extends JTree implements TreeSelectionListener {
        public static final long serialVersionUID = 513281527274L;

        public DefinitionTree() {
            // Starts with a root labelled by an empty string until a load fills the tree.
            super(new DefaultMutableTreeNode(""));
            setProperties();
        }
        public DefinitionTree(TreeModel tModel) {
            super(tModel);
            setProperties();
        }
        public void setProperties() {
            setBorder(BorderFactory.createLoweredBevelBorder());
            setFont(new Font("Arial",            //nombre
                             Font.PLAIN,         //estilo
                             11));               //tamano
            putClientProperty("JTree.lineStyle", "Horizontal");
            getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            setEditable(false);
            setShowsRootHandles(true);
            addTreeSelectionListener(this);
        }
        /**
         * When the selection is cleared there is no selected path, so the node is null.
         */
        public void valueChanged(TreeSelectionEvent e) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)getLastSelectedPathComponent();
            if (node == null)
                return;
        }
    }

    public TreeViewMenu() {
        super("Rally Application Menu");
	}
	public TreeViewMenu(String title) {
	    super(title);
	}
    public TreeViewMenu(String title, HashMap params) {
        super(title, params);
    }
    public void createComponents() {
        Container cnt = getContentPane();
        defTree = new DefinitionTree();
        cnt.add(defTree);
    }
    /**
     * A null reader leaves both rootKey and the tree as they were.
     */
    public void loadSource(FileReader fReader) {
        if(fReader != null) {
            // The cast two lines below assumes that the factory returns a RallyApp for
            // "RallyApplication".
            rootKey = RallySyntaxRecognizer.factory("RallyApplication");
            XMLReader xmlReader = new XMLReader(fReader);
            // The order matters: load fills the root from the XML, preProcess runs on that result,
            // and only then does buildTree copy the nodes into defTree.
            rootKey.load(xmlReader);
        	((RallyApp)rootKey).preProcess();
            rootKey.buildTree(defTree);
        }
    }
    public void open() {
        super.open();
        // Without parameters or a "path" entry, no source is loaded.
        if(parameters != null) {
            Object value = parameters.get("path");
            if(value != null) {
                // The path value is cast to String, so a value of any other type throws
                // ClassCastException.
                FileReader fReader = FileService.getFileReader((String)value);
                loadSource(fReader);
            }
        }
    }
}
