/*
 * Builds a panel with Add and Delete buttons above a scrollable JDataPanel, and edits one of two
 * model kinds in it: an EditControlPanelModel or a LinkagePanelModel. setModel installs the model
 * and sizes the JDataPanel from its row count. The Add and Delete listeners add or remove a row
 * and then grow or shrink the same group heights by the same step, 30 pixels for edit-control
 * models and 15 for linkage models. componentResized re-fits field widths to the panel width
 * whenever the panel is resized, and once more at the end of each setModel call. createComponents
 * must run before setModel, because setModel uses jdp, both buttons and the scroll pane.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.commands.JDPCommandDeleteInstance;
import net.lorrelin.jdatapanel.edit.EditManagerJDataPanel;

public class JDPBEditPanel extends JPanel implements ComponentListener {
	protected JDataPanel jdp;
	/**
	 * Null until setModel is called; componentResized returns at once while it is null and treats
	 * any model that is not an EditControlPanelModel as a LinkagePanelModel.
	 */
	protected JDataPanelModel editModel;
	protected JScrollPane scrollPane;
	protected JButton okButton;
	protected JButton cancelButton;

	public JDataPanel getJdp() {
		return jdp;
	}

	public void setJdp(JDataPanel jdp) {
		this.jdp = jdp;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	public JDataPanelModel getModel() {
		return editModel;
	}

	/**
	 * Sets the preferred size of jdp rather than of the scroll pane, so the scroll pane shows a
	 * vertical bar once the rows outgrow the visible area.
	 */
	public void setModel(JDataPanelModel editModel) {
		this.editModel = editModel;
		jdp.setModel(this.editModel);
		if(this.editModel instanceof EditControlPanelModel){
			EditControlPanelModel em = (EditControlPanelModel)this.editModel;
			// The edit-control layout is reached by the fixed path editcontrol, then EditModel,
			// then Item; each level's height is kept equal to the model height.
			JDataPanelGroup editcontrol = (JDataPanelGroup)em.get("editcontrol");
			JDataPanelGroup editmodel = (JDataPanelGroup)editcontrol.get("EditModel");

			try{
				JDataPanelGroup group = (JDataPanelGroup)editmodel.get("Item");
				int iterations = group.getData().size();
				if(iterations > 0){
					// The height is derived from the model's current height. For example, a height
					// of 100 with 3 items gives 100 + 3 * 30 = 190, so the preferred height is 215.
					int height = em.getHeight() + iterations * 30;
					em.setHeight(height);
					editcontrol.setHeight(height);
					editmodel.setHeight(height);
					group.setHeight(height);

					Dimension size = new Dimension(em.getWidth(), em.getHeight() + 25);
					jdp.setPreferredSize(size);
				} else {
					// With no items yet, room for one 30-pixel row is still added.
					int height = em.getHeight() + 30;
					em.setHeight(height);
					editcontrol.setHeight(height);
					editmodel.setHeight(height);
					group.setHeight(height);

					Dimension size = new Dimension(em.getWidth(), em.getHeight() + 25);
					jdp.setPreferredSize(size);
				}

			}catch(Exception e){
				// Reached if the Item lookup or its data throws; only the model and editcontrol
				// heights grow here, by one row.
				int height = em.getHeight() + 30;
				em.setHeight(height);
				editcontrol.setHeight(height);

				Dimension size = new Dimension(em.getWidth(), em.getHeight() + 25);
				jdp.setPreferredSize(size);
			}
			// Both buttons stay disabled unless the edit manager reports that it has items to work
			// with.
			if (em.getEditManager().getHasItems()){
				okButton.setEnabled(true);
				cancelButton.setEnabled(true);
			} else {
				okButton.setEnabled(false);
				cancelButton.setEnabled(false);
			}
		} else	if(this.editModel instanceof LinkagePanelModel){
			okButton.setEnabled(true);
			cancelButton.setEnabled(true);
			LinkagePanelModel lm = (LinkagePanelModel)editModel;
			JDataPanelGroup linkedlist = (JDataPanelGroup)lm.get("linklist");
			JDataPanelGroup linkpair = (JDataPanelGroup) linkedlist.get("linkpair");
			// Each linkpair child takes 15 pixels plus one extra row and a 25-pixel margin; for
			// example, 4 children give (4 + 1) * 15 + 25 = 100.
			jdp.setPreferredSize(new Dimension(linkedlist.getWidth(), ((linkpair.size() + 1) * 15) + 25));

		}
		// The event argument is never read, so null is passed to apply the new model's widths at
		// once.
		componentResized(null);
		scrollPane.revalidate();
		scrollPane.repaint();

	}

	protected void createComponents(){
		int width = getWidth();
		int actionButtonsHeight = 16;
		// The measured width is overwritten, because the panel usually has no size yet when this
		// runs; each button therefore starts 86 by 16.
		width = 172;
		Dimension buttonMinSize = new Dimension((width/2), actionButtonsHeight);
		Dimension buttonPrefSize = new Dimension(width, actionButtonsHeight);
		Dimension panelMinSize = new Dimension(10,10);


		JPanel buttonsPanel = new JPanel();
		// With no layout manager, the buttons keep the explicit size and location set here, and
		// componentResized later rescales them.
		buttonsPanel.setLayout(null);
		buttonsPanel.setMinimumSize(panelMinSize);
		buttonsPanel.setPreferredSize(new Dimension(width, actionButtonsHeight));

		okButton = new JButton("Add");
		okButton.setMinimumSize(panelMinSize);
		okButton.setPreferredSize(buttonMinSize);
		okButton.setSize((width/2), actionButtonsHeight);
		okButton.setLocation(0, 0);
		okButton.setForeground(new Color(0,0,255));
		okButton.setToolTipText("Add Item ");
		okButton.addActionListener(new AddListener());
		buttonsPanel.add(okButton);

		cancelButton = new JButton("Delete");
		cancelButton.setMinimumSize(panelMinSize);
		cancelButton.setPreferredSize(buttonMinSize);
		cancelButton.setSize((width/2),actionButtonsHeight);
		cancelButton.setLocation((width/2),0);
		cancelButton.setForeground(new Color(128,0,0));
		cancelButton.setToolTipText("Delete Item ");
		cancelButton.addActionListener(new DeleteListener());
		buttonsPanel.add(cancelButton);

		jdp = new JDataPanel();
		jdp.setMinimumSize(new Dimension(50,50));
		jdp.setPreferredSize(new Dimension(172,350));
		// Only vertical scrolling is allowed; field widths are instead fitted to the panel width
		// in componentResized.
		scrollPane = new JScrollPane(jdp,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		scrollPane.setMinimumSize(new Dimension(50,50));
		scrollPane.setPreferredSize(new Dimension(172,350));

		setLayout(new BorderLayout());
		add(buttonsPanel, BorderLayout.NORTH);
		add(scrollPane,BorderLayout.CENTER);
		this.setPreferredSize(new Dimension(172, 230));
		this.setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Edit-control fields leave 104 pixels for label and margins, so a 300-pixel panel gives 196;
	 * linkage fields split the rest into two columns, giving (300 - 22) / 2 = 139.
	 */
	protected int getFieldWidth(){
		int width = getWidth();
		int fieldWidth;
		if(editModel instanceof EditControlPanelModel){
			fieldWidth = width - (80 + 2 + 22);
		} else {
			fieldWidth = (width - 22)  / 2;
		}
		return fieldWidth;
	}

	/**
	 * Walks the edit-control model to four levels (top level and three nested groups), so fields
	 * nested deeper keep their old width.
	 */
	public void componentResized(ComponentEvent e) {
		if(editModel == null){
			return;
		}
		int width;
		int maxValueWidth = 0;
		// object type 6 is a field, type 3 a nested group
		if(editModel instanceof EditControlPanelModel){
			width = getFieldWidth();
			EditControlPanelModel em = (EditControlPanelModel)editModel;
			int count = em.size();
			for (int i = 0; i < count ;i++ ){
				JDataPanelObject po = em.get(i);
				if(po.getType() == JDataPanelObjectType.Field){
					if(maxValueWidth == 0){
						maxValueWidth = width - po.getWidth();
					}
					// Top-level fields get 50 pixels more than fields inside groups.
					po.setWidth(width +50);
				} else
				if(po.getType() == JDataPanelObjectType.Group){
					JDataPanelGroup pg = (JDataPanelGroup)po;
					int countSub = pg.size();
					for (int j = 0; j < countSub ;j++ ){
						JDataPanelObject po1 = pg.get(j);
						if(po1.getType() == JDataPanelObjectType.Field){
							if(maxValueWidth == 0){
								maxValueWidth = width - po1.getWidth();
							}
							po1.setWidth(width);
						} else
						if(po1.getType() == JDataPanelObjectType.Group){
							JDataPanelGroup pg1 = (JDataPanelGroup)po1;
							int countSub1 = pg1.size();
							for (int k = 0; k < countSub1 ;k++ ){
								JDataPanelObject po2 = pg1.get(k);
								if(po2.getType() == JDataPanelObjectType.Field){
									if(maxValueWidth == 0){
										maxValueWidth = width - po2.getWidth();
									}
									po2.setWidth(width);
								} else
								if(po2.getType() == JDataPanelObjectType.Group){
									JDataPanelGroup pg2 = (JDataPanelGroup)po2;
									int countSub2 = pg2.size();
									for (int l = 0; l < countSub2 ;l++ ){
										JDataPanelObject po3 = pg2.get(l);
										if(po3.getType() == JDataPanelObjectType.Field){
											if(maxValueWidth == 0){
												maxValueWidth = width - po3.getWidth();
											}
											po3.setWidth(width);
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			int maxValueX = 0;
			width =getFieldWidth();
			// For a 300-pixel panel this gives 139 - 1 = 138 for each column.
			width--;
			LinkagePanelModel em1 = (LinkagePanelModel)editModel;
			JDataPanelGroup linkList = (JDataPanelGroup)em1.get("linklist");
			int count = linkList.size();
			for (int i = 0; i < count ;i++ ){
				JDataPanelObject po = linkList.get(i);
				if (po.getType() == JDataPanelObjectType.Text){
					// The left column is decided by index 0, not by the first Text object; if
					// index 0 is not Text, maxValueX stays 0 and later columns start at x 0.
					if(i == 0){
						// The left column never drops below 77 pixels; with a width of 60 it is 77
						// and the right column gets 2 * 60 - 77 = 43 at x 77.
						if(width <= 74){
							po.setWidth(77);
						} else {
							po.setWidth(width);
						}
						maxValueX = po.getWidth();
					} else {
						// The right column fills what is left of two column widths; at width 138
						// it is 276 - 138 = 138, placed at x 138.
						po.setWidth((width * 2)- maxValueX);
						po.setX(maxValueX);
					}
				}
			}
			JDataPanelGroup linkPair = (JDataPanelGroup)linkList.get("linkpair");
			count = linkPair.size();
			// The linkpair row restarts its own column measurement and follows the same two-column
			// rule as the header texts.
			maxValueX = 0;
			for (int i = 0; i < count ;i++ ){
				JDataPanelObject po = linkPair.get(i);
				if (po.getType() == JDataPanelObjectType.Field){
					if(i == 0){
						if(width <= 74){
							po.setWidth(77);
						} else {
							po.setWidth(width);
						}
						maxValueX = po.getWidth();
					} else {
						po.setWidth((width * 2)- maxValueX);
						po.setX(maxValueX);
					}
				}
			}
		}
		// Guards a resize event that arrives before createComponents has made the buttons; each
		// button then takes half the current panel width.
		if(okButton != null){
			okButton.setSize((getWidth()/2), 16);
			cancelButton.setSize((getWidth()/2),16);
			cancelButton.setLocation((getWidth()/2),0);
		}
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public JDPBEditPanel(){
		super();
		addComponentListener(this);
		setFocusTraversalKeysEnabled(false);
		createComponents();
	}
	public JDPBEditPanel(JDataPanelModel model){
		super();
		addComponentListener(this);
		setFocusTraversalKeysEnabled(false);
		createComponents();
		// Components must exist before setModel, which writes to jdp, the buttons and the scroll
		// pane.
		this.setModel(model);
	}


	/**
	 * A linkage model gets a new link pair on each click; an edit-control model adds a row only
	 * for the item kinds handled below, and any other kind does nothing.
	 */
	public class AddListener implements ActionListener {
		final JDPBEditPanel editPanel;

		public void actionPerformed(ActionEvent ev){
			if(editPanel.editModel instanceof LinkagePanelModel){
				LinkagePanelModel em = (LinkagePanelModel)editPanel.editModel;
				JDataPanelGroup linkedlist = (JDataPanelGroup)em.get("linklist");
				JDataPanelGroup linkpair = (JDataPanelGroup) linkedlist.get("linkpair");
				JDataPanelGroupInstance iNew = em.addInstance(linkpair);
				JDataPanelObjectInstance iEdit = em.getCurrentInstance();
				if(iEdit == null){
					iEdit = new JDataPanelObjectInstance(iNew);
				} else {
					iEdit.set(iNew);
				}
				// The current instance object is reused when one exists, so whatever holds it sees
				// the new row selected.
				em.setCurrentInstance(iEdit);
				iEdit.setSelected();

				JDataPanelGroupInstance instance = em.getInstance();
				// Both groups take the height of the whole instance after the add, so the panel
				// grows by as much as the new row needs.
				linkedlist.setHeight(instance.getHeight());
				linkpair.setHeight(instance.getHeight());

				Dimension size = new Dimension(linkedlist.getWidth(), linkedlist.getHeight() + 25);
				editPanel.jdp.setPreferredSize(size);
				editPanel.jdp.showEdit();
				editPanel.scrollPane.revalidate();
				editPanel.scrollPane.repaint();


			} else if (editPanel.editModel instanceof EditControlPanelModel){
				EditControlPanelModel em = (EditControlPanelModel)editPanel.editModel;
				JDataPanelGroup editcontrol = (JDataPanelGroup)em.get("editcontrol");
				JDataPanelGroup editmodel = (JDataPanelGroup)editcontrol.get("EditModel");
				JDataPanelGroup group = (JDataPanelGroup)editmodel.get("Item");
				// Nothing is added unless an item is currently selected in the edit-control model.
				JDataPanelObjectInstance iEdit = em.getCurrentInstance();
				if(iEdit == null){
					return;
				}
				if(iEdit.get() == null){
					return;
				}
				String type = iEdit.get().getName();
				// Plain text and value rows are added and selected without any resize.
				if(type.equals("text") || type.equals("value")){
					JDataPanelGroupInstance iNew = em.addInstance(iEdit);
					iEdit.set(iNew);
					iEdit.setSelected();
					return;
				}else if(type.equals("sourceField") || type.equals("targetField")){

					EditManagerJDataPanel editManager = (EditManagerJDataPanel)em.getEditManager();

					String fieldName = editManager.getValueFieldName();


					// Field rows need a value field name from the edit manager; with an empty name
					// nothing is added.
					if(fieldName.length() == 0){
						//!!!!! добавить листенер выбора поля ???
						return;
					}

					// A new field row is added only when every field in the selected row already
					// has non-empty text, so at most one blank row exists at a time.
					JDataPanelGroup iGr = iEdit.getInstance().getBaseGroup();
					int size = iGr.size();
					JDataPanelObject po = null;
					JDataPanelField field;
					for (int i = 0; i < size ;i++ ){
						po = iGr.get(i);
						if(po.getType() == JDataPanelObjectType.Field){
							field = (JDataPanelField)po;
							if(field.getText() == null){
								return;
							}
							if(field.getText().length() == 0){
								return;
							}
						}
					}
					iEdit.set(em.addInstance(iEdit));
					iEdit.setSelected();
					iGr = iEdit.getInstance().getBaseGroup();
					size = iGr.size();
					// In the new row, sourceField draws its choices from getddFields; every other
					// field draws from getTargetFields and is enabled.
					for (int i = 0; i < size ;i++ ){
						po = iGr.get(i);
						if(po.getType() == JDataPanelObjectType.Field){
							field = (JDataPanelField)po;
							if(field.getName().equals("sourceField")){
								field.setEditManager(editManager.getddFields());
							} else {
								field.setEditManager(editManager.getTargetFields());
								field.setEnabled(true);
							} //target field
						}
					}
					// Grows the panel by one 30-pixel row, matching the step that setModel and
					// DeleteListener use.
					int height = em.getHeight() + 30;
					em.setHeight(height);
					editcontrol.setHeight(height);
					editmodel.setHeight(height);
					group.setHeight(height);

					Dimension size1 = new Dimension(em.getWidth(), em.getHeight() + 25);
					editPanel.jdp.setPreferredSize(size1);
					editPanel.scrollPane.revalidate();
					editPanel.scrollPane.repaint();

					return;
				} // source/target field


			}
		}

		public AddListener(){
			editPanel = JDPBEditPanel.this;
		}
	}



	public class DeleteListener implements ActionListener {
		final JDPBEditPanel editPanel;
		public void actionPerformed(ActionEvent ev){
			// The delete runs first; the size checks below then see the row count after the
			// delete.
			editPanel.jdp.executeCommand(new JDPCommandDeleteInstance(editPanel.jdp));
			if(editPanel.editModel instanceof LinkagePanelModel){
				LinkagePanelModel em = (LinkagePanelModel)editPanel.editModel;
				JDataPanelGroup linkedlist = (JDataPanelGroup)em.get("linklist");
				JDataPanelGroup linkpair = (JDataPanelGroup)linkedlist.get("linkpair");
				// When one pair is left, the height is not reduced, so the panel keeps room for
				// that last row.
				if(linkpair.getData().size() == 1){
					return;
				}
				// Shrinks by the same 15 pixels per pair that setModel counts per linkpair child.
				linkedlist.setHeight(linkedlist.getHeight() - 15);
				linkpair.setHeight(linkpair.getHeight() - 15);
				editPanel.jdp.setPreferredSize(new Dimension(linkedlist.getWidth(), linkedlist.getHeight() + 25));
			} else {
				EditControlPanelModel em = (EditControlPanelModel)editPanel.editModel;
				JDataPanelGroup editcontrol = (JDataPanelGroup)em.get("editcontrol");
				JDataPanelGroup editmodel = (JDataPanelGroup)editcontrol.get("EditModel");
				JDataPanelGroup group = (JDataPanelGroup)editmodel.get("Item");
				// As in the linkage branch, the last remaining item keeps its height.
				if(group.getData().size() == 1){
					return;
				}
				int height = em.getHeight() - 30;
				em.setHeight(height);
				editcontrol.setHeight(height);
				editmodel.setHeight(height);
				group.setHeight(height);

				Dimension size = new Dimension(em.getWidth(), em.getHeight() + 25);
				editPanel.jdp.setPreferredSize(size);
			}
			editPanel.scrollPane.revalidate();
			editPanel.scrollPane.repaint();

		}

		public DeleteListener(){
			editPanel = JDPBEditPanel.this;
		}
	}

}
