/*
 * A JTable that can choose a cell editor per row: getCellEditor first asks the attached
 * DesignTableRowEditorModel for an editor for the row, and falls back to the usual column-based
 * JTable lookup when there is no model or it returns null.
 */
package net.lorrelin.jdatapanel.swing;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class DesignTable extends JTable {

	public static final long serialVersionUID = 0L;
	/**
	 * Set only by the last constructor or setRowEditorModel; while null, every row uses the normal
	 * JTable editor.
	 */
	protected DesignTableRowEditorModel rowEditorModel;

	// costruttori
	public DesignTable() {
		super();
		rowEditorModel = null;
	}

	public DesignTable(TableModel tm) {
		super(tm);
		rowEditorModel = null;
	}

	public DesignTable(TableModel tm, TableColumnModel cm) {
		super(tm, cm);
		rowEditorModel = null;
	}

	public DesignTable(TableModel tm, TableColumnModel cm, ListSelectionModel sm) {
		super(tm, cm, sm);
		rowEditorModel = null;
	}

	public DesignTable(int rows, int cols) {
		super(rows, cols);
		rowEditorModel = null;
	}

	public DesignTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		rowEditorModel = null;
	}

	public DesignTable(Object[][] rowData, Object[] colNames) {
		super(rowData, colNames);
		rowEditorModel = null;
	}

	public DesignTable(TableModel tm, DesignTableRowEditorModel rm) {
		// Null column and selection models let JTable create its default ones.
		super(tm, null, null);
		rowEditorModel = rm;
	}

	public void setRowEditorModel(DesignTableRowEditorModel rm) {
		rowEditorModel = rm;
	}

	public DesignTableRowEditorModel getRowEditorModel() {
		return rowEditorModel;
	}

	/**
	 * The column is not passed to the row model, so an editor it returns applies to every column
	 * of that row.
	 */
	public TableCellEditor getCellEditor(int row, int col) {
		TableCellEditor tmpEditor = null;
		if (rowEditorModel != null)
			tmpEditor = rowEditorModel.getEditor(row);
		if (tmpEditor != null)
			return tmpEditor;
		return super.getCellEditor(row, col);
	}

}
