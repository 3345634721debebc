/*
 * Turns a parsed form-group node into a JDataPanelGroup, after first reshaping its XML subtree.
 * processSubObjects lifts header texts out of each group into the parent and shrinks the group's
 * own box to make room. rearrangeParents and rearrangeRetrieveOrder re-parent or reorder groups
 * according to anchor names and parameter links. getPanelObject then walks the children
 * recursively to build panel fields, texts and nested groups, reading layout, paging, repeat, link
 * and record options from option subobjects. Geometry is read from and written back to the
 * FormGroupX/Y/Width/Height properties, so call order affects the sizes the panel receives.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;

import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.PageType;
import net.lorrelin.util.Log;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;

public class RallyFormGroup extends RallyFormObject {
	protected void initialize() {
		super.initialize();
	}

	public String getDisplayBelowGroup() {
		return getProperty("FormGroupDisplayBelowGroup");
	}
	public String getDisplayRightToGroup() {
		return getProperty("FormGroupDisplayRightToGroup");
	}

	/**
	 * Guards processSubObjects so each group is restructured at most once, even when reached both
	 * directly and through a parent's recursion; the constructors clear it.
	 */
	protected boolean subObjectsProcessed;
	protected boolean hasHeaderText = false;
	public int headerHeight = 0;
	public int headerWidth = 0;
	protected int minimalHeight = 0;
	protected int minimalWidth = 0;

	/**
	* Gets the hasHeaderText attribute of the RallyFormGroup object
	*
	* @return    The hasHeaderText value
	*/
	public boolean getHasHeaderText() {
		return hasHeaderText;
	}

	/**
	* Sets the hasHeaderText attribute of the RallyFormGroup object
	*
	* @param f  The new hasHeaderText value
	*/
	public void setHasHeaderText(boolean f) {
		hasHeaderText = f;
	}

	/**
	* Gets the headerHeight attribute of the RallyFormGroup object
	*
	* @return    The headerHeight value
	*/
	public int getHeaderHeight() {
		return headerHeight;
	}
	
	/**
	* Sets the headerHeight attribute of the RallyFormGroup object
	*
	* @param n  The new headerHeight value
	*/
	public void setHeaderHeight(int n) {
		headerHeight = n;
	}
	/**
	* Gets the headerWidth attribute of the RallyFormGroup object
	*
	* @return    The headerWidth value
	*/
	public int getHeaderWidth() {
		return headerWidth;
	}
	
	/**
	* Sets the headerWidth attribute of the RallyFormGroup object
	*
	* @param n  The new headerWidth value
	*/
	public void setHeaderWidth(int n) {
		headerWidth = n;
	}

	/**
	 * Each getBase* reads the current property value and also stores it in the matching inherited
	 * field (x, y, w or h), so repeated calls see any earlier setProperty changes.
	 */
	protected int getBaseX() {
		x = getPropertyInt("FormGroupX");
		return x;
	}

	protected int getBaseY() {
		y = getPropertyInt("FormGroupY");
		return y;
	}

	protected int getBaseWidth() {
		w = getPropertyInt("FormGroupWidth");
		return w;
	}

	protected int getBaseHeight() {
		h = getPropertyInt("FormGroupHeight");
		return h;
	}

	/**
	 * If either anchor names this group itself, pg becomes this and nothing moves. Otherwise the
	 * first subobject of the parent form whose name matches either anchor is taken, and this group
	 * is added under that group's parent, so it becomes a sibling of its anchor.
	 */
	public void rearrangeParents(RallyForm parentForm) {
		String s1 = getDisplayBelowGroup();
		String s2 = getDisplayRightToGroup();
		if (s1.length() > 0 || s2.length() > 0) {
			RallyFormGroup pg = null;

			if (s1.equals(getName()) || s2.equals(getName()))
				pg = this;
			else {
				XMLNode[] nl = parentForm.getSubObjects(getObject());

				for (int i = 0; i < nl.length; i++) {
					String s = nl[i].getName();
					if (s.equals(s1) || s.equals(s2)) {
						// The cast assumes any subobject whose name matches an anchor is a
						// RallyFormGroup.
						pg = (RallyFormGroup) nl[i];
						break;
					}
				}
			}
			if (pg != null && pg != this) {
				XMLNode pn = pg.getParent();
				if (pn != null)
					pn.add(this);
			}
		} 
	}
	
	/**
	 * Does nothing unless grandFather is a direct child of this group. When this group's parent is
	 * a form or group, grandFather is added there and recorded in moveList only if the parent then
	 * really contains it.
	 */
	protected void moveToParent(RallySyntaxRecognizer grandFather, ArrayList moveList) {
		if (grandFather == null || moveList == null)
			return;
		int done = indexOf(grandFather);
		if (done < 0)
			return;
		
		RallySyntaxRecognizer parent = (RallySyntaxRecognizer) getParent();

		// 11 is the group type
		if (parent.getType() == TypeForm || parent.getType() == TypeFormGroup) {
			parent.add(grandFather);
			if (parent.indexOf(grandFather) < 0)
				return;
			moveList.add(grandFather);
		}
	}

	/**
	 * Header texts are handled first and the remaining fields are validated after, so validation
	 * sees the group's already shrunken box and no longer sees the lifted texts.
	 */
	public void processSubObjects() {
		if (subObjectsProcessed)
			return;

		subObjectsProcessed = true;
		ArrayList moveToParent = new ArrayList();
		int count = subObjects.size();
		for (int i = 0; i < count; i++) {
			RallySyntaxRecognizer thisOne = (RallySyntaxRecognizer) subObjects.get(i);
			int type = thisOne.getType();
			// 10 = field, 11 = group, 13 = text
			if (type == TypeFormField || type == TypeFormGroup || type == TypeFormText) {
				String name = getObjectName(thisOne.getName());
				RallyFormObject rso = (RallyFormObject) thisOne;
				String s1 = rso.getDisplayBelowGroup();
				String s2 = rso.getDisplayRightToGroup();

				if (type == TypeFormText) {
					RallyFormText rst = (RallyFormText) thisOne; 
					// Base X and Y are re-read on each pass, so a second header text starts where
					// the group was moved by the first one.
					int x = getBaseX();
					int y = getBaseY();
					String s3 = rst.getProperty("FormTextAreaType");

					// Worked case: group Y=100, height 300, text height 40 gives a text at (x,100)
					// and a group at Y=140, height 260. The text is inserted into the parent at
					// this group's index, which places it before the group, and it takes over the
					// group's below-anchor.
					if (s3.indexOf("BEFORE-DOWN") >= 0) {
						rst.setProperty("FormTextX", x);
						rst.setProperty("FormTextY", y);
						rst.setDisplayBelowGroup(getDisplayBelowGroup());
						int oh = rst.getBaseHeight();
						int nh = getBaseHeight();

						setProperty("FormGroupY", y+oh);
						setProperty("FormGroupHeight", nh-oh);

						RallySyntaxRecognizer parent = (RallySyntaxRecognizer) getParent();

						rst.headText = true;
						moveToParent.add(rst);
						parent.add(rst);

						int idx = parent.indexOf(this);
						parent.move(rst, idx);
						rst.setAttribute("AnchorRightToStart", true);
						rst.setDisplayRightToGroup(getName());
					} else if (s3.indexOf("BEFORE-ACROSS") >= 0) {
						rst.setProperty("FormTextX", x);
						rst.setProperty("FormTextY", y);
						rst.setDisplayRightToGroup(getDisplayRightToGroup());
						int ow = rst.getBaseWidth();
						int nw = getBaseWidth();

						setProperty("FormGroupX", x+ow);
						setProperty("FormGroupWidth", nw-ow);

						RallySyntaxRecognizer parent = (RallySyntaxRecognizer) getParent();

						rst.headText = true;
						moveToParent.add(rst);
						parent.add(rst);

						int idx = parent.indexOf(this);
						parent.move(rst, idx);
						rst.setAttribute("AnchorBelowStart", true);
						rst.setDisplayBelowGroup(getName());
					}
				} else if (type == TypeFormGroup) {
					RallyFormGroup rsg = (RallyFormGroup) thisOne;
					// Nested groups are restructured depth-first before this group finishes. The
					// guard flag keeps a later direct call from repeating the work.
					rsg.processSubObjects();
				}
			}
		}

		// Removal waits until after the loop so the index-based walk over subObjects is not
		// shifted while texts are still being moved.
		int cnt = moveToParent.size();
		for (int i = 0; i < cnt; i++)
			subObjects.remove(moveToParent.get(i));

		count = size();	// recalculate size

		for (int i = 0; i < count; i++) {
			RallySyntaxRecognizer rsr = (RallySyntaxRecognizer) subObjects.get(i);
			String name = getObjectName(rsr.getName());
			int type = rsr.getType();

			if (type == TypeFormField) {
				((RallyFormField) rsr).validateFieldLocation(this);
			}
		}
	}

	/**
	 * Returns the FormGroupSubobjectName of each child whose object contains "Subobject" and whose
	 * subobject type contains subObjName. Both tests are substring matches, so any type containing
	 * "Field" counts as a field.
	 */
	protected ArrayList getGroupSubObjects(String subObjName) {
		ArrayList a = new ArrayList();
		int nf = size();
		for (int i = 0; i < nf; i++) {
			RallySyntaxRecognizer r = (RallySyntaxRecognizer) get(i);
			if (r.getObject().indexOf("Subobject") >= 0 && r.getProperty("FormGroupSubobjectType").indexOf(subObjName) >= 0)
				a.add(r.getProperty("FormGroupSubobjectName"));
		}
		return a;
	}

	protected ArrayList getSubFields() {
		return getGroupSubObjects("Field");
	}

	protected ArrayList getSubGroups() {
		return getGroupSubObjects("Group");
	}

	protected ArrayList getSubTexts() {
		return getGroupSubObjects("Text");
	}

	/**
	 * Checks names against the declared subobject lists, not against the actual children.
	 */
	public boolean hasSubObject(String name) {
		if (getSubFields().contains(name))
			return true;
		if (getSubTexts().contains(name))
			return true;
		if (getSubGroups().contains(name))
			return true;
		return false;
	}

	/**
	 * Returns the lowest bottom edge (y + height) among visible form-object children, recursing
	 * into non-LOV subgroups, then adds yFactor - hFactor. Example: children at y=10,h=20 and
	 * y=40,h=15 give 55 before the factor is added. With no children it returns only the factor
	 * difference.
	 */
	public int getRepeatHeight()
	{
		RallyFormObject fo;
		int ret = 0;
		int rh = 0;
		int y = 0;

		int nf = size();
		for (int i = 0; i < nf; i++)
		{
			XMLNode child = get(i);

			if (!(child instanceof RallyFormObject))
				continue;
			fo = (RallyFormObject) child;
			if (!fo.getVisible())
				continue;

			if (fo instanceof RallyFormGroup)
			{
				String gt = fo.getProperty("GroupType");
				if ("LOV".equals(gt))
					continue;

				rh = ((RallyFormGroup) fo).getRepeatHeight();
			}
			else
				rh = fo.getH();

			y = fo.getY() + rh;

			if (y > ret)
				ret = y;
		}

		rh = ret + (int) (yFactor - hFactor);

		return rh;
	}

	/**
	 * Width counterpart of getRepeatHeight: the rightmost x + width of visible children, recursing
	 * into non-LOV subgroups. No factor is added, and it returns 0 when there are no visible
	 * children.
	 */
	public int getRepeatWidth()
	{
		RallyFormObject fo;
		int ret = 0;
		int rw = 0;
		int x = 0;

		int nf = size();
		for (int i = 0; i < nf; i++)
		{
			XMLNode child = get(i);

			if (!(child instanceof RallyFormObject))
				continue;
			fo = (RallyFormObject) child;
			if (!fo.getVisible())
				continue;
			if (fo instanceof RallyFormGroup)
			{
				String gt = fo.getProperty("GroupType");
				if ("LOV".equals(gt))
					continue;

				rw = ((RallyFormGroup) fo).getRepeatWidth();
			}
			else
				rw = fo.getW();

			x = fo.getX() + rw;

			if (x > ret)
				ret = x;
		}
		return ret;
	}

	/**
	 * Empty or null data store names are ignored. The DSD is searched by name through the whole
	 * tree from the root, and a non-empty ReducedToClause is only logged, through logUnique, as
	 * form.group/store.
	 */
	public void validateDataStoreReducedFields(RallyForm form, String dataStore)
	{
		XMLNode dsd;
		String message;
		if (dataStore == null || dataStore.length() == 0)
		{
			return;
		}

		dsd = getRoot().findSubObjectInDepth("DSD", "name", dataStore);
		if (dsd != null)
		{
			if (dsd.getStringAttribute("ReducedToClause").length() > 0)
			{
				message = "ReducedToClause in group: " + form.getName() + '.' + getName() + '/' + dataStore;
				Log.getInstance().logUnique(message);
			}
		}
	}

	/**
	 * True when some formal parameter in list is a Form/Report Field whose form part (from
	 * getObjectBase) equals this group's form name ignoring case, and whose field part names a
	 * direct child of this group.
	 */
	protected boolean hasArgumentField(XMLNode[] list)
	{
		int cnt1, cnt2;
		String myForm;

		myForm = getFormName();
		cnt2 = size();

		for (int i = 0; i < list.length; i++)
		{
			if (list[i].getProperty("DSDActParmType").equals("Form/Report Field"))
			{
				String s = list[i].getProperty("DSDActualParmFormName");
				String argForm = getObjectBase(s);
				if (argForm.equalsIgnoreCase(myForm))
				{
					// The argument refers to this form, so check the argument field
					String fieldName = getObjectName(s);
					for (cnt1 = 0; cnt1 < cnt2; cnt1++)
					{
						if (fieldName.equalsIgnoreCase(get(cnt1).getName()))
							return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns -1 when g2's formal parameters read a field held by g1, so g1 must retrieve first,
	 * and 1 in the reverse case. It returns 0 when neither group depends on the other; g1 is
	 * checked first.
	 */
	protected int compareGroupRetrieveOrder(RallyFormGroup g1, RallyFormGroup g2)
	{
		XMLNode[] g1List, g2List;

		g1List = g1.getOwnSubObjects("DSDFormalParam");
		g2List = g2.getOwnSubObjects("DSDFormalParam");
		if (g1.hasArgumentField(g2List))
			return -1;
		if (g2.hasArgumentField(g1List))
			return 1;
		return 0;
	}

	/**
	 * Compares each pair of direct FormGroup children, taken from a snapshot array in their
	 * original order, and calls swap when the later group holds a field the earlier group's
	 * parameters read. It then recurses into every child group.
	 */
	public void rearrangeRetrieveOrder()
	{
		XMLNode[] nl;
		RallyFormGroup g1, g2;
		int cnt = 0;

		nl = getOwnSubObjects("FormGroup");
		cnt = nl.length;
		if (cnt == 0)
			return;

		for (int i = 0; i < cnt - 1; i++)
		{
			g1 = (RallyFormGroup) nl[i];
			for (int j = i+1; j < cnt; j++)
			{
				g2 = (RallyFormGroup) nl[j];
				if (g2.hasArgumentField(g1.getOwnSubObjects("DSDFormalParam")))
					swap(g1, g2);
			}
		}
		for (int i = 0; i < cnt; i++)
		{
			g1 = (RallyFormGroup) nl[i];
			g1.rearrangeRetrieveOrder();
		}
	}

	/**
	 * Renames this node as a side effect: with form "Orders", the group "Orders.Lines" becomes
	 * "Lines". This happens before the children are converted, so the container names given to
	 * them at the end use the stripped name.
	 */
	public JDataPanelObject getPanelObject(RallyForm form) {
		String objectPrefix, groupName, buf;
		int objectPrefixLength;

		JDataPanelGroup panGroup = new JDataPanelGroup();
		
		String unsupportedFeature = "RallyFormGroup - unsupported feature: ";
		objectPrefix = form.getName() + ".";
		objectPrefixLength = objectPrefix.length();

		groupName = getName();
		if (groupName.startsWith(objectPrefix))
			groupName = groupName.substring(objectPrefixLength);

		setName(groupName);
		panGroup.setName(groupName);
		panGroup.setVisible(true);
		panGroup.setBackColor(RallyFormObject.defaultBackColor);
		panGroup.setBorder(0);

		// Group types other than the three listed leave the panel's default style.
		String type = getProperty("GroupType");
		if (type.equals("DATA SOURCE"))
			panGroup.setStyle(1);
		else if (type.equals("FORMAT"))
			panGroup.setStyle(2);
		else if (type.equals("LOV"))
			panGroup.setStyle(3);

		// ParentGroup is stripped of the form prefix the same way and written back to the
		// property.
		buf = getObjectName(getProperty("ParentGroup"));
		if (buf.startsWith(objectPrefix))
			buf = buf.substring(objectPrefixLength);
		setProperty("ParentGroup", buf);
		
		panGroup.setContainerName(buf);
		panGroup.setComment(getProperty("FormGroupComment"));

		buf = getObjectName(getProperty("FormGroupDSD"));
		panGroup.setDataStoreName(buf);

		validateDataStoreReducedFields(form, buf);

		panGroup.setY(getY());
		panGroup.setHeight(getH());

		panGroup.setX(getX());
		panGroup.setWidth(getW());

		buf = getProperty("FirstVisitationObject");
		buf = getObjectName(buf);
		panGroup.setFirstObjectName(buf);

		// Anchor types default to 0 and become 2 only for a non-blank below or right-to group
		// name.
		panGroup.setAnchorTypeH(0);
		panGroup.setAnchorTypeV(0);

		buf = getDisplayBelowGroup();
		if (buf.trim().length() > 0) {
			panGroup.setAnchorObjectNameV(getObjectName(buf));
			panGroup.setAnchorTypeV(2); 
		}

		buf = getDisplayRightToGroup();
		if (buf.trim().length() > 0) {
			panGroup.setAnchorObjectNameH(getObjectName(buf));
			panGroup.setAnchorTypeH(2); 
		}

		// These are defaults; the GroupFormatOption entries below may replace them.
		panGroup.setPageType(PageType.All);
		panGroup.setPageStart(-1);

		int count = size();
		for (int i = 0; i < count; i++) {
			RallySyntaxRecognizer f = (RallySyntaxRecognizer) get(i);
			buf = f.getObject();
			if (buf.equals("GroupFormatOption")) {
				buf = f.getName();
				if (buf.equals("Incompressible")) {
					panGroup.setAutoSizeHeight(false);
					panGroup.setAutoSizeWidth(false);
				} else if (buf.equals("Indivisible"))
					panGroup.setIndivisible(true);
				else if (buf.equals("Displayed on FIRST"))
					panGroup.setPageType(PageType.First);
				else if (buf.equals("Displayed on LAST"))
					panGroup.setPageType(PageType.Last);
				else if (buf.equals("Displayed on MIDDLE"))
					panGroup.setPageType(PageType.Middle);
				else if (buf.equals("Displayed on FIRST MIDDLE"))
					panGroup.setPageType(PageType.FirstMiddle);
				else if (buf.equals("Page eject on MIDDLE"))
					panGroup.setPageStart(3);
				else if (buf.equals("Page eject on FIRST MIDDLE"))
					panGroup.setPageStart(4);
				else if (buf.equals("Page eject on ALL"))
					panGroup.setPageStart(0);
				else if (buf.equals("Sub-form initially active")) {
					Log.getInstance().logUnique(unsupportedFeature + buf);
				}
				else if (buf.equals("Horizontal justification:  LEFT")) {
					Log.getInstance().logUnique(unsupportedFeature + buf);
				}
				else if (buf.equals("Horizontal justification:  RIGHT")) {
					Log.getInstance().logUnique(unsupportedFeature + buf);
				}
				else if (buf.equals("Vertical justification:  TOP")) {
					Log.getInstance().logUnique(unsupportedFeature + buf);
				}
				else if (buf.equals("Vertical justification:  BOTTOM")) {
					Log.getInstance().logUnique(unsupportedFeature + buf);
				}
				else
					Log.getInstance().logUnique(unsupportedFeature + buf);
			} else if (buf.equals("GroupDataSourceOption")) {
				buf = f.getName();
				// Both words are tested with index > 0, so a word at the very start of the option
				// name is not detected.
				int from = buf.indexOf("ACROSS");
				int to = buf.indexOf("DOWN");

				int w = getRepeatWidth();
				int h = getRepeatHeight();

				// Repeat sizes and deltas are reset before each data-source option is applied, so
				// only the last such option has effect.
				panGroup.setRepeatSizeX(0);
				panGroup.setRepeatSizeY(0);
				panGroup.setRepeatDeltaX(0);
				panGroup.setRepeatDeltaY(0);
				panGroup.setRepeatDownThenAcross(true);
				if (to > 0) {
					panGroup.setRepeatSizeY(h);
					panGroup.setRepeatDeltaY((int) (yFactor - hFactor));
				}
				if (from > 0) {
					panGroup.setRepeatSizeX(w);
					panGroup.setRepeatDeltaX(0);
				}
				// Down-then-across stays true unless ACROSS appears after DOWN in the option name:
				// "DOWN then ACROSS" gives to=0... more generally, any name with DOWN before
				// ACROSS clears the flag.
				if (to > 0 && from > to) {
					panGroup.setRepeatDownThenAcross(false);
				}

			} else if (buf.equals("GroupRecordOperationOption")) {
				buf = f.getName();
				if (buf.equals("Insert operations not allowed")) {
					panGroup.setAllowInsert(false);
				} else if (buf.equals("Update operations not allowed")) {
					panGroup.setAllowUpdate(false);
				} else if (buf.equals("Delete operations not allowed")) {
					panGroup.setAllowDelete(false);
				} else if (buf.equals("Do not commit changes when leaving record")) {
					Log.getInstance().logUnique(unsupportedFeature + buf);
				} else if (buf.equals("Underlying database does not support transactions")) {
					Log.getInstance().logUnique(unsupportedFeature + buf);
				} else if (buf.equals("Underlying database supports transactions")) {
					Log.getInstance().logUnique(unsupportedFeature + buf);
				}
			} else if (buf.equals("NumberOfFieldsInTheLink")) {
				// Link fields are nested inside this option node; ParentLinkField entries become
				// master links and ChildLinkField entries detail links, in child order.
				int nf = f.size();
				for (int m = 0; m < nf; m++) {
					XMLNode f1 = f.get(m);
					String objName = f1.getObject();
					String fName = getObjectName(f1.getName());

					if (objName.equals("ParentLinkField"))
						panGroup.addMasterLink(fName);
					else if (objName.equals("ChildLinkField"))
						panGroup.addDetailLink(fName);
				}
			} else if (buf.equals("FormGroupControlBreakField")) {
				buf = f.getName();
				String sn = f.getProperty("FormGroupControlBreakDSD");
				String nn = f.getProperty("FormGroupControlBreakDSDField");
				// The key includes the break field's name, so several control-break fields each
				// keep their own DSD.field value.
				panGroup.setExtendedAttribute("FormGroupControlBreakField:" + buf, sn + "." + nn);
			} else if (buf.equals("FormField")) {
				JDataPanelObject panField = ((RallyFormField) f).getPanelObject(form);
				panField.setContainerName(getName());
				panGroup.add(panField);
			} else if (buf.equals("FormText")) {
				// A single FormText can yield several panel objects, and each is added to this
				// group.
				ArrayList textList = ((RallyFormText) f).getPanelObjectArray(form);
				for (int k = 0, kn = textList.size(); k < kn; k++) {
					JDataPanelObject panText = (JDataPanelObject) textList.get(k);
					panText.setContainerName(getName());
					panGroup.add(panText);
				}
			} else if (buf.equals("FormGroup")) {
				JDataPanelObject panSubGroup = ((RallyFormGroup) f).getPanelObject(form);
				panSubGroup.setContainerName(getName());
				panGroup.add(panSubGroup);
			}
		}

		// Selection highlighting is disabled only when no repeat size was set in either direction.
		if (panGroup.getRepeatSizeX() == 0 && panGroup.getRepeatSizeY() == 0)
			panGroup.setHighLightSelected(false);

		return panGroup;
	}

	/**
	 * For each group event, sortActions is given the action subobject name and its type property.
	 * The buffer's text is then stored under the matching JDataPanelListener key. One StringBuffer
	 * is shared across all ten calls.
	 */
	public NameValueCollection getActionSites()
	{
		NameValueCollection nvc = new NameValueCollection();
		
		StringBuffer buf = new StringBuffer();
		RallyActionBuilder.sortActions(buf, "GroupCondDisplay", "GroupCondDispActType", this);
		nvc.set("JDataPanelListener.CONDITIONALDISPLAY", buf.toString());

		RallyActionBuilder.sortActions(buf, "BeforeInsertGroupAction", "BeforeInsertGroupActionType", this);
		nvc.set("JDataPanelListener.BEFOREINSERT", buf.toString());

		RallyActionBuilder.sortActions(buf, "AfterInsertGroupAction", "AfterInsertGroupActionType", this);
		nvc.set("JDataPanelListener.AFTERINSERT", buf.toString());

		RallyActionBuilder.sortActions(buf, "BeforeUpdateGroupAction", "BeforeUpdateGroupActionType", this);
		nvc.set("JDataPanelListener.BEFOREUPDATE", buf.toString());

		RallyActionBuilder.sortActions(buf, "BeforeDeleteGroupAction", "BeforeDeleteGroupActionType", this);
		nvc.set("JDataPanelListener.BEFOREDELETE", buf.toString());

		RallyActionBuilder.sortActions(buf, "AfterUpdateGroupAction", "AfterUpdateGroupActionType", this);
		nvc.set("JDataPanelListener.AFTERUPDATE", buf.toString());

		RallyActionBuilder.sortActions(buf, "AfterDeleteGroupAction", "AfterDeleteGroupActionType", this);
		nvc.set("JDataPanelListener.AFTERDELETE", buf.toString());

		RallyActionBuilder.sortActions(buf, "BeforeVisitGroupAction", "BeforeVisitGroupActionType", this);
		nvc.set("JDataPanelListener.BEFOREENTER", buf.toString());

		RallyActionBuilder.sortActions(buf, "AfterVisitGroupAction", "AfterVisitGroupActionType", this);
		nvc.set("JDataPanelListener.AFTERENTER", buf.toString());

		RallyActionBuilder.sortActions(buf, "FormGroupLocalFunction", "FormGroupLocalFunctionType", this);
		nvc.set("JDataPanelListener.HOTKEYPRESS", buf.toString());
			
		return nvc;
	}

	private final void clearSubObjectsProcessed() {
		subObjectsProcessed = false;
	}


	/**
	* Constructor for the RallyFormGroup object
	*/
	public RallyFormGroup() {
		// Both constructors reset the processed flag, mark the node as a form group and zero the
		// minimal sizes.
		super();
		clearSubObjectsProcessed();
		type = TypeFormGroup;
		minimalHeight = 0;
		minimalWidth = 0;
	}


	/**
	* Constructor for the RallyFormGroup object
	*/
	public RallyFormGroup(String key) {
		super(key);
		clearSubObjectsProcessed();
		type = TypeFormGroup;
		minimalHeight = 0;
		minimalWidth = 0;
	}
}
