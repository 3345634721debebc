package net.lorrelin.jdatapanel.swing;

import java.util.Hashtable;

import javax.swing.table.TableCellEditor;

/**
 * The cell editors of a DesignTable by row; a row without one uses the table's usual editor.
 */
public class DesignTableRowEditorModel {

	protected Hashtable data = new Hashtable();

	public TableCellEditor getEditor(int row) {
		return (TableCellEditor) data.get(Integer.valueOf(row));
	}
}
