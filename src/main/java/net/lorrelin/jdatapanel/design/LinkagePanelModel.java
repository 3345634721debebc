/*
 * Edits the master and detail field pairs of a group linkage in a panel model built from a fixed
 * XML layout. The constructor finds or creates the linkage and places its definition under a node
 * named ROOT. It loads that as the model data and then makes sure one editable row exists. Each
 * later item change takes a snapshot of the data and writes its first child back as the linkage
 * definition, so the linkage follows the edits as they are made.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.interfaces.IDataChangeListener;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelGroupLinkage;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.util.StringService;
import net.lorrelin.util.xml.XMLNode;

/**
 * The Class LinkagePanelModel, a panel model for editing the master/detail field pairs of a group linkage
 */
public class LinkagePanelModel extends JDataPanelModel implements IDataChangeListener {
	/**
	 * Name of the wrapper node put around the linkage definition before it is loaded as model
	 * data.
	 */
	public static final String ROOT = "root";
	
	/**
	 * Panel layout with "|" in place of each double quote, which the constructor swaps back before
	 * parsing. The root model holds group "linklist" with two header texts, "Master" and "Detail",
	 * at y=1. Below them at y=16 is the repeating group "linkpair", whose fields "master" and
	 * "detail" sit side by side at x=1 and x=83. Tab order runs from master to detail through
	 * nextobject.
	 */
	public static final String JDP = "<?xml version=|1.0| encoding=|utf-8|?><model name=|root| anchorObjectNameHorizontal=|| anchorObjectNameVertical=|| anchorTypeHorizontal=|0| anchorTypeVertical=|0| autosizeheight=|true| autosizewidth=|true| backcolor=|-1| border=|0| comment=|| container=|| enabled=|false| forecolor=|0| height=|300| moveable=|false| movex=|0| movey=|0| nextobject=|| resizeable=|false| stretchx=|0| stretchy=|0| tag=|| visible=|true| width=|200| x=|1| y=|1| datastore=|| firstobject=|| groupstyle=|0| hscrollbar=|false| repeatdeltax=|0| repeatdeltay=|0| repeatorder=|false| repeatsizex=|0| repeatsizey=|0| updatetotop=|false| vscrollbar=|false| pagewidth=|1120| pageheight=|800| printwidth=|560| printheight=|400|>  " +
			"<group name=|linklist| anchorObjectNameHorizontal=|| anchorObjectNameVertical=|| anchorTypeHorizontal=|0| anchorTypeVertical=|0| autosizeheight=|true| autosizewidth=|true| backcolor=|-1| border=|0| comment=|| container=|root| enabled=|false| forecolor=|0| height=|400| moveable=|false| movex=|0| movey=|0| nextobject=|| resizeable=|false| stretchx=|0| stretchy=|0| tag=|| visible=|true| width=|560| x=|1| y=|1| datastore=|| firstobject=|| groupstyle=|0| hscrollbar=|false| repeatdeltax=|0| repeatdeltay=|0| repeatorder=|false| repeatsizex=|0| repeatsizey=|0| updatetotop=|false| vscrollbar=|false| pagewidth=|1120| pageheight=|800| printwidth=|560| printheight=|400|>    " +
			"<text name=|Master| anchorObjectNameHorizontal=|| anchorObjectNameVertical=|| anchorTypeHorizontal=|0| anchorTypeVertical=|0| autosizeheight=|false| autosizewidth=|false| backcolor=|16777215| border=|2| comment=|| container=|linklist| enabled=|false| forecolor=|192| height=|13| moveable=|false| movex=|0| movey=|0| nextobject=|| resizeable=|false| stretchx=|50| stretchy=|0| tag=|| visible=|true| width=|79| x=|1| y=|1| fontfamily=|Arial| fontsize=|11| alignment=|2| righttoleft=|false| style=|plain|>Master DS Field</text>    " +
			"<text name=|Detail| anchorObjectNameHorizontal=|| anchorObjectNameVertical=|| anchorTypeHorizontal=|0| anchorTypeVertical=|0| autosizeheight=|false| autosizewidth=|false| backcolor=|16777215| border=|2| comment=|| container=|linklist| enabled=|false| forecolor=|192| height=|13| moveable=|false| movex=|50| movey=|0| nextobject=|| resizeable=|false| stretchx=|50| stretchy=|0| tag=|| visible=|true| width=|79| x=|83| y=|1| fontfamily=|Arial| fontsize=|11| alignment=|2| righttoleft=|false| style=|plain|>Detail DS Field</text>    " +
			"<group name=|linkpair| highLightSelected=|true| anchorObjectNameHorizontal=|| anchorObjectNameVertical=|| anchorTypeHorizontal=|0| anchorTypeVertical=|0| autosizeheight=|true| autosizewidth=|true| backcolor=|-1| border=|0| comment=|| container=|linklist| enabled=|false| forecolor=|0| height=|137| moveable=|false| movex=|0| movey=|0| nextobject=|| resizeable=|false| stretchx=|100| stretchy=|0| tag=|| visible=|true| width=|184| x=|0| y=|16| datastore=|| firstobject=|master| groupstyle=|1| hscrollbar=|false| repeatdeltax=|0| repeatdeltay=|1| repeatorder=|false| repeatsizex=|0| repeatsizey=|15| updatetotop=|false| vscrollbar=|false|>      " +
			"<field name=|master| anchorObjectNameHorizontal=|| anchorObjectNameVertical=|| anchorTypeHorizontal=|0| anchorTypeVertical=|0| autosizeheight=|false| autosizewidth=|false| backcolor=|16777215| border=|2| comment=|| container=|linkpair| enabled=|true| forecolor=|-16777216| height=|13| moveable=|false| movex=|0| movey=|0| nextobject=|detail| resizeable=|false| stretchx=|50| stretchy=|0| tag=|| visible=|true| width=|79| x=|1| y=|0| fontfamily=|Arial| fontsize=|11| alignment=|0| righttoleft=|false| style=|plain| aggregateBase=|| aggregateReset=|| aggregateStyle=|0| aggregateType=|0| datafieldname=|| datatypename=|| editmask=|| format=|| default=|| emptyisnull=|true| inputlimit=|0|>        " +
			"<editcontrol name=|JTextField| invisible=|true|/>      " +
			"</field>      <field name=|detail| anchorObjectNameHorizontal=|| anchorObjectNameVertical=|| anchorTypeHorizontal=|0| anchorTypeVertical=|0| autosizeheight=|false| autosizewidth=|false| backcolor=|16777215| border=|2| comment=|| container=|linkpair| enabled=|true| forecolor=|-16777216| height=|13| moveable=|false| movex=|50| movey=|0| nextobject=|| resizeable=|false| stretchx=|50| stretchy=|0| tag=|| visible=|true| width=|79| x=|83| y=|0| fontfamily=|Arial| fontsize=|11| alignment=|0| righttoleft=|false| style=|plain| aggregateBase=|| aggregateReset=|| aggregateStyle=|0| aggregateType=|0| datafieldname=|| datatypename=|| editmask=|| format=|| default=|| emptyisnull=|true| inputlimit=|0|>        " +
			"<editcontrol name=|JTextField| invisible=|true|/>      " +
			"</field>    " +
			"</group>  </group></model>";
   
	/**
	 * Linkage being edited. It is never null after construction and receives the definition on
	 * every item change.
	 */
	protected JDataPanelGroupLinkage linkage;

	/**
	 * Without a row, the repeating group would show nothing to type into. This adds one instance
	 * and makes it current only when the group has no data at all.
	 */
	protected void assureOneRow() {//assure at least one data row
        // "linkpair" is nested inside "linklist" in the layout, so it is reached through that
        // group.
        JDataPanelGroup jg = (JDataPanelGroup) ((JDataPanelGroup) get("linklist")).get("linkpair");
		if (jg.getData().size() == 0) {
			JDataPanelGroupInstance jgi = addInstance(jg);
			setCurrentInstance(new JDataPanelObjectInstance(jgi));
		}		
	}
	
	/* (non-Javadoc)
	 * @see net.lorrelin.interfaces.IDataChangeListener#itemSet(net.lorrelin.interfaces.IDataStoreRow, java.lang.String, java.lang.String)
	 */
	public void itemSet(IDataStoreRow row, String name, String o) {
		// The whole data snapshot is rebuilt on each change, not only the changed item, so the
		// stored definition always reflects every row.
		XMLNode xn = getDataSnapshot(true);
		// Child 0 is taken because the constructor loaded the definition as the single child of
		// the ROOT wrapper.
		linkage.setDefinition(xn.get(0));
	}

	/**
	 * Instantiates a new linkage panel model
	 *
	 * @param dg the group whose linkage is edited
	 */
	public LinkagePanelModel (JDataPanelGroup dg) {
		// The layout string must have its "|" placeholders turned into quotes before the base
		// model parses it.
		super(StringService.replace(JDP, "|", "\""));
        if (dg != null) {
        	linkage = dg.getLinkage();
        	// A group without a linkage gets a new one attached here, so edits made in this model
        	// land on the group itself.
        	if (linkage == null) {
        		linkage = new JDataPanelGroupLinkage();
        		dg.setLinkage(linkage);
        	}
        } else {
        	// With no group, the edits go only to this standalone linkage.
        	linkage = new JDataPanelGroupLinkage();
        }
        addDataChangeListener(this);
		XMLNode jl = linkage.getDefinition();
		XMLNode xml = new XMLNode(ROOT);
		// The definition is hung under a new ROOT node, giving the shape that itemSet reads back
		// with get(0).
		jl.setParent(xml);
        setDataSnapshot(xml, true);
        // Runs after the snapshot is loaded, so a row is added only when the existing definition
        // held no pairs.
        assureOneRow();
	}	

}
