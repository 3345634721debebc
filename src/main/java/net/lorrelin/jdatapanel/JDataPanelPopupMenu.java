/*
 * Builds a popup menu of data panel commands. When an item is chosen, it creates a new command
 * object bound to the panel and passes it to the panel's executeCommand. Separators group the
 * items into adding, deleting, instance moves, page moves, data operations, printing, and tools.
 * The menu keeps no state beyond the panel reference, and it adds itself to the panel at the end
 * of construction.
 */
package net.lorrelin.jdatapanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import net.lorrelin.jdatapanel.commands.JDPCommandAddInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandBuild;
import net.lorrelin.jdatapanel.commands.JDPCommandClearInstances;
import net.lorrelin.jdatapanel.commands.JDPCommandDebug;
import net.lorrelin.jdatapanel.commands.JDPCommandDeleteInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandDesign;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstPage;
import net.lorrelin.jdatapanel.commands.JDPCommandInsertInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandLastInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandLastPage;
import net.lorrelin.jdatapanel.commands.JDPCommandLoadDataSnapshot;
import net.lorrelin.jdatapanel.commands.JDPCommandNextInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandNextPage;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandPrevPage;
import net.lorrelin.jdatapanel.commands.JDPCommandPrint;
import net.lorrelin.jdatapanel.commands.JDPCommandQuery;
import net.lorrelin.jdatapanel.commands.JDPCommandQueryMode;
import net.lorrelin.jdatapanel.commands.JDPCommandSaveDataSnapshot;
import net.lorrelin.jdatapanel.commands.JDPCommandShowHtml;
import net.lorrelin.jdatapanel.commands.JDPCommandUpdate;

public class JDataPanelPopupMenu extends JPopupMenu
{
	/**
	 * Set once in the constructor. Every action reads it when triggered.
	 */
	protected JDataPanel dataPanel;

	public JDataPanelPopupMenu( JDataPanel dp )
	{
		// The string is the popup's label.
		super( "Manipulation Menu" );
		dataPanel = dp;

		// A new command is created on every choice, so no command object is reused between uses.
		add( new AbstractAction( "Add" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandAddInstance( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Insert" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandInsertInstance( dataPanel ) );
			}
		} );
		addSeparator();
		// Delete sits between separators on its own, apart from Add and Insert.
		add( new AbstractAction( "Delete" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandDeleteInstance( dataPanel ) );
			}
		} );
		addSeparator();
		// The instance moves appear in the order first, last, previous, next. The page moves below
		// use the same order.
		add( new AbstractAction( "First Instance" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandFirstInstance( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Last Instance" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandLastInstance( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Previous Instance" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandPrevInstance( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Next Instance" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandNextInstance( dataPanel ) );
			}
		} );
		addSeparator();
		add( new AbstractAction( "First Page" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandFirstPage( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Last Page" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandLastPage( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Previous Page" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandPrevPage( dataPanel ) );
			}
		} );
		add( new AbstractAction( "NextPage" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandNextPage( dataPanel ) );
			}
		} );
		addSeparator();
		// Data operations come next: Clear, Build, Query Mode, Query and Update, each with its own
		// command class.
		add( new AbstractAction( "Clear" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandClearInstances( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Build" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandBuild( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Query Mode" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandQueryMode( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Query" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandQuery( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Update" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandUpdate( dataPanel ) );
			}
		} );
		addSeparator();
		// Print has a separator on each side.
		add( new AbstractAction( "Print" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandPrint( dataPanel ) );
			}
		} );
		addSeparator();
		// The remaining items are tools: Debug, Design, Html, and loading and saving data
		// snapshots.
		add( new AbstractAction( "Debug" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandDebug( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Design" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandDesign( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Html" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandShowHtml( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Load Data Snapshot" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandLoadDataSnapshot( dataPanel ) );
			}
		} );
		add( new AbstractAction( "Save Data Snapshot" ) {
			public final void actionPerformed( ActionEvent event )
			{
				dataPanel.executeCommand( new JDPCommandSaveDataSnapshot( dataPanel ) );
			}
		} );
		// The panel passed in must not be null. Every action uses it, and this last step calls its
		// add method with the menu.
		dataPanel.add( this );
	}
};
