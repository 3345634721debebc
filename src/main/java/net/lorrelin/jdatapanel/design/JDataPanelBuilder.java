/*
 * Builds the visual designer for data panels: a definition tree over two tabs (object properties
 * and subobject editor) on the left, Design, Preview and XML Model tabs on the right, and a
 * create-button bar on top. The XML definition is the shared state. setDefinition parses it into
 * rootKey, which feeds the tree, and into a new design model, which feeds the design panel.
 * getDefinition serialises the model back without internal ids. Tree and panel selections are
 * matched through each object's id. Both constructors create cmdManager, selection and nonVisibles
 * before createComponents, because setDefinition clears the selection.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupLinkage;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.util.ImageStorage;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.swing.TreeViewNode;
import net.lorrelin.util.swing.TreeViewSource;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

public class JDataPanelBuilder extends JPanel
                               implements Serializable {

  protected JTabbedPane tabViewPane;
  protected JTextArea info;
  protected JDataPanel previewPanel;
  protected JTabbedPane tabPane;
  protected JScrollPane jscrProps;
  protected JScrollPane jscrData;
  protected JScrollPane jscrTree;
  protected JSplitPane verticalSplit1;
  protected JSplitPane horizontalSplit;
  protected DefinitionTree defTree;
  protected JDataDesignPanel dataPanel;
  protected JDPBEditPanel editPanel;
  protected PropertiesPanel propPanel;
  protected JDPBCreateButtons createButtonObject;
  protected JToggleButton selectButton;
  /**
   * Root of the parsed definition; it fills the tree and setDefinition also passes it to the
   * design model as its definition.
   */
  protected TreeViewSource rootKey;
  protected DesignSelection selection;
  protected DesignCommandManager cmdManager;
  protected boolean singleObjectPanelVisible;
  protected boolean residentPanelVisible;
  /**
   * Model created by the latest setDefinition; panelObjectAdded draws new ids from it when
   * part-model state is on and whole-model state is off.
   */
  protected JDataDesignPanelModel sourceModel;
  protected boolean partModelState;
  protected boolean wholeModelState;
  protected JDPBPartOperationMode partOperationMode;
  /**
   * Created empty by both constructors and only handed out through getNonVisibles here.
   */
  protected ArrayList nonVisibles;
  protected boolean showVisiblesState;
  /**
   * Last tree node whose selection was accepted; treeNodeSelected reselects it when the edit
   * control being edited reports it is not valid.
   */
  protected TreeViewNode prevSelectedNode;
  protected boolean withControlButtons;
  /**
   * Maps each field's name to the name of its container; null after resetState until
   * createComponents fills it.
   */
  protected NameValueCollection fieldCollection;

  /**
   * Must run once, after selection and cmdManager exist: setDefinition clears the selection, and
   * the design panel is handed the selection as its manager near the end.
   */
  public void createComponents() {

    BorderFactory.createLoweredBevelBorder();
    BorderFactory.createRaisedBevelBorder();

    Border vemptyBorder = BorderFactory.createEmptyBorder();
    defTree = new DefinitionTree(this);
    defTree.setBorder(vemptyBorder);
    jscrTree = new JScrollPane(defTree);
    jscrTree.setBorder(vemptyBorder);
    jscrTree.setMinimumSize(new Dimension(50, 50));
    jscrTree.setPreferredSize(new Dimension(190, 200));

    JPanel treePanel = new JPanel();
    treePanel.setBorder(vemptyBorder);
    treePanel.setLayout(new BorderLayout());
    treePanel.add(jscrTree, BorderLayout.CENTER);

    propPanel = new PropertiesPanel(this);
    propPanel.setBorder(vemptyBorder);
    jscrProps = new JScrollPane(propPanel);
    jscrProps.setBorder(vemptyBorder);
    jscrProps.setMinimumSize(new Dimension(50, 50));
    jscrProps.setPreferredSize(new Dimension(190, 150));

    editPanel = new JDPBEditPanel();
    editPanel.setBorder(vemptyBorder);

    tabPane = new JTabbedPane();
    tabPane.setBackground(Color.white);
    tabPane.setForeground(new Color(0, 0, 128));
    tabPane.setFont(new Font("Arial", Font.PLAIN, 10));
    tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    tabPane.setTabPlacement(JTabbedPane.BOTTOM);
    // A disabled tab pane ignores user clicks on its tabs, so the Panel Object and Panel Subobject
    // tabs switch only through setSelectedIndex calls in treeNodeSelected and objectSelected.
    tabPane.setEnabled(false);
    tabPane.add("Panel Object", jscrProps);
    tabPane.add("Panel Subobject", editPanel);
    tabPane.setSelectedIndex(0);
    tabPane.addChangeListener(new ChangeListener() {
      public final void stateChanged(ChangeEvent e) {
        // Index 1 is the Panel Subobject tab; the create buttons are switched off while it shows
        // and back on for the Panel Object tab.
        if (tabPane.getSelectedIndex() == 1) {
          setButtonsEnabled(false);
        }
        else {
          setButtonsEnabled(true);
        }
      }
      });

    dataPanel = new JDataDesignPanel();
    dataPanel.setBorder(vemptyBorder);
    jscrData = new JScrollPane(dataPanel);
    jscrData.setBorder(vemptyBorder);
    jscrData.setMinimumSize(new Dimension(50, 50));
    jscrData.setPreferredSize(new Dimension(390, 400));

    // Tree above, properties and subobject tabs below, with the divider 200 px from the top.
    verticalSplit1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treePanel, tabPane);
    verticalSplit1.setOneTouchExpandable(false);
    verticalSplit1.setDividerLocation(200);
    verticalSplit1.setDividerSize(4);

    previewPanel = new JDataPanel();
    previewPanel.setBorder(vemptyBorder);
    previewPanel.setEnabled(true);
    JScrollPane jscrPrev = new JScrollPane(previewPanel);
    jscrPrev.setBorder(vemptyBorder);
    jscrPrev.setMinimumSize(new Dimension(50, 50));
    jscrPrev.setPreferredSize(new Dimension(400, 300));
    jscrPrev.setEnabled(false);

    info = new JTextArea();
    info.setBorder(vemptyBorder);
    info.setLineWrap(false);
    info.setWrapStyleWord(true);
    info.setBorder(vemptyBorder);
    info.setFont(new Font("Courier New", Font.PLAIN, 12));
    info.setEditable(false);

    JScrollPane jscrInfo = new JScrollPane(info);
    jscrInfo.setBorder(vemptyBorder);

    tabViewPane = new JTabbedPane();
      tabViewPane.setBorder(vemptyBorder);
      tabViewPane.setFont(new Font("Arial", Font.PLAIN, 11));
      tabViewPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      tabViewPane.setTabPlacement(JTabbedPane.TOP);
      tabViewPane.setEnabled(true);
      tabViewPane.setBackground(new Color(192, 192, 192));

      tabViewPane.add("Design Panel", jscrData);
      tabViewPane.setIconAt(0, ImageStorage.getInstance().getIcon("Design"));
      tabViewPane.add("Preview", jscrPrev);
      tabViewPane.setIconAt(1, ImageStorage.getInstance().getIcon("Bellpropdisp"));
      tabViewPane.add("XML Model", jscrInfo);
      tabViewPane.setIconAt(2, ImageStorage.getInstance().getIcon("XmlFile"));

      tabViewPane.setSelectedIndex(0);
      tabViewPane.addChangeListener(new ChangeListener() {
      public final void stateChanged(ChangeEvent e) {
        // The preview is rebuilt from the current definition each time it is opened, at 2x width
        // and 4x height (640x480 -> 1280x1920); the build gives its groups their instances.
        if (tabViewPane.getSelectedIndex() == 1) {
            JDataPanelModel model = new JDataPanelModel(getDefinition());
            model.build();
            previewPanel.setModel(model);
            int w = model.getWidth() * 2;
            int h = model.getHeight() * 4;
            previewPanel.setPreferredSize(new Dimension(w, h));
        }
        else {
            // Every tab other than Preview, including a return to Design Panel, regenerates this
            // text. It uses the live model definition, not a copy, so the level reset is applied
            // to that node itself, and unlike getDefinition no removeIds step is run.
            XMLNode node = getDesignModel().getDefinition();
            node.setLevel(0);
            node.propagateLevel();
            node.setIndentAttributes(false);
            String s = node.getXML();
            info.setText(s);
            info.select(1, 1);
        }
      }
      });

    // Left side holds the tree and tabs, right side the three view tabs, with the divider 180 px
    // from the left.
    horizontalSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, verticalSplit1,
                                     tabViewPane);
    horizontalSplit.setOneTouchExpandable(false);
    horizontalSplit.setDividerLocation(180);
    horizontalSplit.setDividerSize(4);

    // The panel must know its builder before its model is configured and reloaded below.
    dataPanel.setBuilder(this);

    JDataPanelModel dataPanelModel = dataPanel.getModel();
    dataPanelModel.setName("Main");
    dataPanelModel.setWidth(640);
    dataPanelModel.setHeight(480);
    dataPanelModel.setVisible(true);

    // The default model's text goes back through setDefinition, which replaces the panel's model
    // with a new one built from it. This way the tree, rootKey and sourceModel all start from the
    // same "Main" 640x480 definition.
    setDefinition(dataPanelModel.getDefinitionText());
    setLayout(new BorderLayout());
    createButtonObject = new JDPBCreateButtons(this);
    add(createButtonObject, BorderLayout.NORTH);
    add(horizontalSplit, BorderLayout.CENTER);
    dataPanel.setSelectionManager(selection);

    // After resetState this is null, so the collection is created and filled once from the model
    // just loaded.
    if (fieldCollection == null) {
        fieldCollection = new NameValueCollection();
        fieldCollectionFill();
    }
  }

  public XMLNode getBuilderXMLSource() {
    return rootKey;
  }

  public JTextArea getXMLModelPanel() {
    return info;
  }

  public JDataPanel getPreviewPanel() {
    return previewPanel;
  }

  public DesignCommandManager getCommandManager() {
    return cmdManager;
  }

  /**
   * Read from the design panel on every call, so it follows the model most recently installed by
   * setDefinition.
   */
  public JDataDesignPanelModel getDesignModel() {
    return dataPanel.getDesignModel();
  }

  public JDPBCreateButtons getCreateButtonObject() {
    return createButtonObject;
  }

  public JDataDesignPanel getDesignPanel() {
    return dataPanel;
  }

  public DefinitionTree getDefTree() {
    return defTree;
  }

  public PropertiesPanel getPropertiesPanel() {
    return propPanel;
  }

  public JDPBEditPanel getEditPanel() {
    return editPanel;
  }

  public DesignSelection getSelection() {
    return selection;
  }

  public JDataDesignPanelModel getSourceModel() {
    return sourceModel;
  }

  public ArrayList getNonVisibles() {
    return nonVisibles;
  }

  public JToggleButton getSelectButton() {
    return selectButton;
  }

  public void setSelectButton(JToggleButton newValue) {
    selectButton = newValue;
  }

  public boolean getResidentPanelVisible() {
    return residentPanelVisible;
  }

  public void setResidentPanelVisible(boolean newValue) {
    residentPanelVisible = newValue;
  }

  public boolean getSingleObjectPanelVisible() {
    return singleObjectPanelVisible;
  }

  public void setSingleObjectPanelVisible(boolean newValue) {
    singleObjectPanelVisible = newValue;
  }

  /**
   * Sets both visibility flags and both drop-down button panels at once.
   */
  public void setJDPBuilderButtonPanelVisible(boolean newValue) {
    singleObjectPanelVisible = newValue;
    residentPanelVisible = newValue;
    // createButtonObject exists only after createComponents has run.
    createButtonObject.singleObjectPanel.setVisible(newValue);
    createButtonObject.residentPanel.setVisible(newValue);
  }

  public void setPartOperationModeObject(JDPBPartOperationMode newValue) {
    partOperationMode = newValue;
  }

  public boolean getPartModelState() {
    return partModelState;
  }

  public void setPartModelState(boolean newValue) {
    partModelState = newValue;
  }

  public boolean getWholeModelState() {
    return wholeModelState;
  }

  public void setWholeModelState(boolean newValue) {
    wholeModelState = newValue;
  }

  public boolean getShowVisiblesState() {
    return showVisiblesState;
  }

  public void setShowVisiblesState(boolean newValue) {
    showVisiblesState = newValue;
  }

  public boolean getWithControlButtons() {
    return withControlButtons;
  }

  public void setWithControlButtons(boolean newValue) {
    withControlButtons = newValue;
  }

  public NameValueCollection getFieldCollection() {
    return fieldCollection;
  }

  /**
   * Returns "" when the panel has no model or the model has no definition. Otherwise it serialises
   * a copy with levels recomputed, internal ids removed through removeIds, and attributes not
   * indented.
   */
  public String getDefinition() {
    JDataPanelModel dataPanelModel = dataPanel.getModel();
    if (dataPanelModel == null) {
      return "";
    }
    XMLNode xmln = dataPanel.getModel().getDefinition();
    if (xmln == null) {
      return "";
    }
    TreeViewSource copyNode = new TreeViewSource();
    // A separate node is used, so the tree source in rootKey and the model definition stay
    // untouched.
    xmln.copy(copyNode);
    copyNode.propagateLevel();
    dataPanelModel.removeIds(copyNode);
    copyNode.setIndentAttributes(false);
    return copyNode.getXML();
  }

  /**
   * Gives every "group" child a "linklist" child if it lacks one, then recurses into that group.
   * Children that are not groups are not descended into. A null root does nothing. The child count
   * is read once, which is safe because the new linklist nodes are added under each group, not
   * under root.
   */
  protected void assureGroupLinkages(XMLNode root) {

    if (root == null) {
      return;
    }
    int n = root.size();
    for (int i = 0; i < n; i++) {
        XMLNode current = root.get(i);
        if ("group".equals(current.getObject())) {
            if (current.findSubObject("linklist") == null) {
                current.child("linklist");
            }
            assureGroupLinkages(current);
        }
    }
  }

  /**
   * Makes the design area 1.5 times the model size using integer arithmetic. For example, 640x480
   * becomes 960x720, and a width of 641 becomes 1923/2 = 961.
   */
  protected void setPanelPreferredSize() {
    JDataPanelModel model = dataPanel.getModel();
    if (model != null) {
        int w = model.getWidth();
        int h = model.getHeight();
        w = w * 3 / 2;
        h = h * 3 / 2;

        Dimension dims = new Dimension(w, h);
        dataPanel.setPreferredSize(dims);
    }
  }

  /**
   * A null or empty definition is replaced by the default text of a fresh design model. The text
   * is parsed into a new rootKey, the tree is rebuilt, and the new model replaces the panel's
   * model, so objects from the old model no longer match the panel.
   */
  public void setDefinition(String definition) {
    // The selection is cleared first because it holds objects of the model being replaced.
    selection.clear();
    JDataDesignPanelModel model = null;
    model = new JDataDesignPanelModel();

    if ((definition == null) || (definition.length() == 0)) {
      definition = model.getDefinitionText();
    }
    rootKey = new TreeViewSource();
    // Edit-control and link-list nodes are marked not expandable in the tree; they are opened in
    // the subobject tab instead.
    rootKey.setNotExpandable("editcontrol");
    rootKey.setNotExpandable("linklist");
    XMLReader xr = new XMLReader();
    xr.setSource(definition);
    rootKey.load(xr);
    // Runs before buildTree, so each group shows a link-list node that linkNodeSelected can
    // handle.
    assureGroupLinkages(rootKey);
    rootKey.buildTree(defTree, true);

    //...rootKey, as a TreeViewSource is also XMLNode
    model.setDefinition(rootKey);
    // The anchoring, field-format and condition builds run only after the definition has been set
    // on the model.
    model.buildAnchoring();
    model.buildFieldFormats();
    model.buildConditions();
    model.setVisible(true);
    dataPanel.setModel(model);
    // The renderer is pointed at the panel before the model is given it.
    dataPanel.renderer.setPanel(dataPanel);
    model.setRenderer(dataPanel.renderer);

    setPanelPreferredSize();

    // Hiding and reshowing the scroll pane makes Swing lay it out and repaint it at the new
    // preferred size.
    jscrData.setVisible(false);
    jscrData.setVisible(true);
    sourceModel = model;
  }

  /**
   * Reads the panel-object id stored in the node source's "$_ID_$" attribute and looks it up in
   * the panel's current model. Returns null when the node has no source.
   */
  public JDataPanelObject getPanelMatch(TreeViewNode seltn) {

    JDataPanelObject panelObject = null;
    XMLNode seln = seltn.getSource();
    if (seln != null) {
      int targetid = seln.getIntAttribute("$_ID_$");
      panelObject = dataPanel.getModel().getPanelObject(targetid);
    }
    return panelObject;
  }

  /**
   * Reverse of getPanelMatch: finds the tree node by the object's id. Returns null for a null
   * object.
   */
  public TreeViewNode getTreeMatch(JDataPanelObject panelObject) {
    TreeViewNode seltn = null;
    if (panelObject != null) {
      seltn = defTree.getTreeViewNode(panelObject.getId());
    }
    return seltn;
  }

  /**
   * Registers an object just created in the design panel. It gives the object an id if it has none
   * and mirrors it as a tree node under its container's node. A field also gets its edit-control
   * node and a group its link-list node. The new object then becomes the sole selection in select
   * mode. If the container has no tree node, no tree nodes are added, but the selection still
   * changes.
   */
  public void panelObjectAdded(JDataPanelObject currentObject) {

    if (currentObject == null) {
      return;
    }

    JDataPanelModel currentModel;
    if (partModelState && !wholeModelState) {
      currentModel = sourceModel;
    }
    else {
      currentModel = dataPanel.getModel();
    }

    // An id of 0 means the object has not been numbered yet.
    if (currentObject.getId() == 0) {
      currentObject.setId(currentModel.newId());
    }
    // The container must itself be a JDataPanelObject for this cast to succeed.
    JDataPanelObject panelParent = (JDataPanelObject) currentObject.getContainer();
    TreeViewNode seltn = getTreeMatch(panelParent);
    if (seltn != null) {

      XMLNode currentNode = currentObject.getDefinition();

      // The new source node is created as a child of the container's source, so the definition
      // behind the tree grows along with the tree.
      TreeViewSource currentSource = (TreeViewSource) seltn.getSource().child(currentNode.getName());
      currentSource.setObject(currentNode.getObject());
      currentNode.copyAttributes(currentSource);

      TreeViewNode currentTreeNode = new TreeViewNode(currentSource);
      defTree.insertNode(currentTreeNode, seltn);

      if (currentObject.getType() == JDataPanelObjectType.Field) { // paneltype = 6: FIELD

        EditManager manager =  ((JDataPanelField) currentObject).getEditManager();
        if (manager != null) {
          if (manager.getId() == 0) {
            manager.setId(currentModel.newId());
          }
          XMLNode childNode = manager.getDefinition();
          TreeViewSource childSource = (TreeViewSource) currentSource.child(childNode.getName());
          childNode.copyAttributes(childSource);
          TreeViewNode childTreeNode = new TreeViewNode(childSource);
          defTree.insertNode(childTreeNode, currentTreeNode);
        }

        // Rebuilt after every new field, so fieldCollection includes the new field's name and
        // container.
        fieldCollectionFill();
      }
      else if (currentObject.getType() == JDataPanelObjectType.Group) { // paneltype = 3: GROUP

        JDataPanelGroup panelGroup = (JDataPanelGroup) currentObject;
        JDataPanelGroupLinkage linkage = panelGroup.getLinkage();
        if (linkage == null) {
          linkage = new JDataPanelGroupLinkage();
          linkage.setId(currentModel.newId());
          panelGroup.setLinkage(linkage);
        }
        XMLNode childNode = linkage.getDefinition();
        TreeViewSource childSource = (TreeViewSource) currentSource.child(childNode.getName());
        childNode.copyAttributes(childSource);
        TreeViewNode childTreeNode = new TreeViewNode(childSource);
        defTree.insertNode(childTreeNode, currentTreeNode);
      }
      defTree.selectNode(currentTreeNode);
    }
    // selectButton must have been supplied through setSelectButton by now; selecting it returns
    // the designer to select mode after an insert.
    selectButton.setSelected(true);
    dataPanel.setState(1);
    selection.clear();
    selection.add(currentObject);
    repaint();
  }

  public void panelObjectSelected(JDataPanelObject panelObject) {
    TreeViewNode seltn = getTreeMatch(panelObject);
    defTree.selectNode(seltn);
  }

  /**
   * Routes the property change through the command manager for the current selection. The panel is
   * then resized, because the change may alter the model's width or height.
   */
  public void acceptChanges(String newName, String newValue) {
    cmdManager.execute(new DesignCommandSetProperty(selection, newName, newValue));
    setPanelPreferredSize();
    repaint();
  }

  public void objectSelected(NameValueCollection col) {
    tabPane.setSelectedIndex(0);
    propPanel.setData(col);
    // Hiding and reshowing the scroll pane forces it to lay out again for the new property rows.
    jscrProps.setVisible(false);
    jscrProps.setVisible(true);
    dataPanel.repaint();
    defTree.repaint();
  }

  /**
   * An edit-control node sits under its field's node, so the parent's panel object is cast to
   * JDataPanelField.
   */
  public void editNodeSelected(TreeViewNode seltn) {
    TreeViewNode parentNode = (TreeViewNode) seltn.getParent();
    JDataPanelField field = (JDataPanelField)getPanelMatch(parentNode);
    EditControlPanelModel model = new EditControlPanelModel(this, field);
    editPanel.setModel(model);

    dataPanel.repaint();
    defTree.repaint();
  }

  /**
   * A link-list node sits under its group's node, so the parent's panel object is cast to
   * JDataPanelGroup.
   */
  public void linkNodeSelected(TreeViewNode seltn) {
    TreeViewNode parentNode = (TreeViewNode) seltn.getParent();
    JDataPanelGroup panelGroup = (JDataPanelGroup) getPanelMatch(parentNode);
    LinkagePanelModel model = new LinkagePanelModel(panelGroup);
    editPanel.setModel(model);
    dataPanel.repaint();
    defTree.repaint();
  }

  /**
   * Dispatches a tree click by the node's object name. It opens the editor for edit-control and
   * link-list nodes, otherwise it selects the node, or in part-model state hands it to
   * partOperationMode.
   */
  public void treeNodeSelected(TreeViewNode seltn) {

    // This check applies only while the subobject tab is showing an edit-control model and an
    // earlier node exists.
    if ((tabPane.getSelectedIndex() == 1) && (prevSelectedNode != null)) {
        JDataPanelModel model = editPanel.getModel();
        if (model instanceof EditControlPanelModel) {
            EditControlPanelModel ecModel = (EditControlPanelModel) model;
            EditManager eman = ecModel.getBaseField().getEditManager();
            // keep the previous node selected while its edit control is not valid
            if (!eman.localWarnings()) {
                defTree.selectNode(prevSelectedNode);
                return;
            }
        }
    }
    // From here on the click is accepted, and the node becomes the one to fall back to next time.
    prevSelectedNode = seltn;
    TreeViewSource selectedSource = seltn.getSource();
    selection.clear();
    String panelObjectName = selectedSource.getObject();

    // In normal state, edit-control and link-list nodes open their editor in tab 1. Any other node
    // is selected and shown in tab 0.
    if (!partModelState) {
      if (panelObjectName.equals("editcontrol")) {
          editNodeSelected(seltn);
          tabPane.setSelectedIndex(1);
      }
      else if (panelObjectName.equals("linklist")) {
          linkNodeSelected(seltn);
          tabPane.setSelectedIndex(1);
      }
      else {
          selection.add(seltn);
          tabPane.setSelectedIndex(0);
      }
    }
    else {
      if (panelObjectName.equals("editcontrol")) {
      }
      else if (panelObjectName.equals("linklist")) {
      }
      else {
          if (partOperationMode == null) {
              return;
          }
          partOperationMode.partNodeSelected(seltn);
          tabPane.setSelectedIndex(0);
          selection.add(seltn);
      }
    }
  }

  public void setButtonsEnabled(boolean newValue) {
    createButtonObject.setButtonsEnabled(newValue);
  }

  /**
   * Refreshes the label of a field's edit-control node after its definition changes, and notifies
   * the tree model so the row is redrawn. It expects that node to be the field node's first child,
   * which is where panelObjectAdded inserts it.
   */
  public void updateTreeNode(JDataPanelField field) {
    TreeViewNode seltn = getTreeMatch(field);
    DefaultMutableTreeNode mnode = (DefaultMutableTreeNode)seltn.getChildAt(0);
    if (mnode != null) {
      mnode.setUserObject(TreeViewSource.getLabel(field.getEditManager().getDefinition()));
      ((DefaultTreeModel)defTree.getModel()).nodeChanged(mnode);
    }
  }

  public void addSaveListener(ActionListener listener) {
    createButtonObject.addSaveListener(listener);
  }

  /**
   * Walks every object of the panel's current model and records each field as name to container
   * name. For example, field "zip" inside group "address" gives zip=address.
   */
  public void fieldCollectionFill() {

    fieldCollection.clear();
    JDataPanelObjectIterator it = new JDataPanelObjectIterator(dataPanel.getModel());
    while (it.goNext()) {
      JDataPanelObject pobj = it.getCurrent();
      if (pobj.getType() == JDataPanelObjectType.Field) {
        String subName = pobj.getName();
        String type = pobj.getContainer().getName();
        fieldCollection.put(subName, type);
      }
    }
  }

  /**
   * Returns the flags and models to their defaults. fieldCollection is nulled so the next
   * createComponents creates and fills it.
   */
  private final void resetState() {
    singleObjectPanelVisible = false;
    residentPanelVisible = false;
    sourceModel = null;
    partModelState = false;
    wholeModelState = false;
    showVisiblesState = false;
    withControlButtons = false;
    fieldCollection = null;
  }

  public JDataPanelBuilder() {
    super();
    resetState();
    cmdManager = new DesignCommandManager();
    selection = new DesignSelection(this);
    nonVisibles = new ArrayList();
    createComponents();
  }

  /**
   * Same order as the no-argument constructor; the flag is stored before createComponents runs.
   */
  public JDataPanelBuilder(boolean withControlButtons) {
    super();
    resetState();
    cmdManager = new DesignCommandManager();
    selection = new DesignSelection(this);
    nonVisibles = new ArrayList();
    this.withControlButtons = withControlButtons;
    this.createComponents();
  }
}
