package net.lorrelin.datamanager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.ListIterator;

import net.lorrelin.interfaces.IDataConnection;
import net.lorrelin.interfaces.IDataStoreArguments;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Debug;
import net.lorrelin.util.StringService;
import net.lorrelin.util.sql.SqlItem;
import net.lorrelin.util.sql.SqlSelectParser;
import net.lorrelin.util.tokenizer.ParseItem;
import net.lorrelin.util.tokenizer.ParseIterator;
import net.lorrelin.util.tokenizer.Token;
import net.lorrelin.util.tokenizer.Tokenizer;

import oracle.sql.DATE;
import oracle.sql.TIMESTAMP;

/**
 * Base class for different SQL adapters. Contains all necessary data for SQL
 * operation and methods to perform different actions, including dataStore
 * update.
 */
public abstract class DataStoreAdapterSql extends DataStoreAdapter {

	public static final int UPDATE_TYPE_KEY = 0;
	public static final int UPDATE_TYPE_CHANGED = 1;
	public static final int UPDATE_TYPE_ALL = 2;
	public static final String LOWERCASE = "SqlSyntax.Lowercase";

	protected Connection dConnection = null;
	protected DataConnectionSql sqlConnection = null;
	protected Statement stmt = null; // default statement
	protected String selectClause = "";
	protected String fromClause = "";
	protected SqlSelectParser parser = null;
	protected SqlItem fromItem = null;
	protected String originalWhere = "";
	protected String currentWhere = "";
	protected String otherClauses = "";
	protected boolean distinct = false;
	protected int[] dictinctFields = null;
	protected boolean useFieldNames = false;
	protected boolean lowerCase = false;
	protected ArrayList updatedRows = new ArrayList(); // rows of the last update(ArrayList)

	public DataStoreAdapterSql() {
		String lower = Configuration.getInstance().get(LOWERCASE);
		if ("true".equals(lower)) {
			lowerCase = true;
		}
		parser = new SqlSelectParser();
	}

	public DataStoreAdapterSql(DataStore ds) {
		super(ds);
		String lower = Configuration.getInstance().get(LOWERCASE);
		if ("true".equals(lower)) {
			lowerCase = true;
		}
		parser = new SqlSelectParser();
	}

	public DataStoreAdapterSql(DataStore ds, String connectionInfo) {
		super(ds, connectionInfo);
		String lower = Configuration.getInstance().get(LOWERCASE);
		if ("true".equals(lower)) {
			lowerCase = true;
		}
		connect(connectionInfo);
		parser = new SqlSelectParser();
	}

	public boolean getUseFieldNames() {
		return useFieldNames;
	}

	public void setUseFieldNames(boolean value) {
		useFieldNames = value;
	}

	public String getTitle() {
		return dStore.getName() + " [ " + dStore.getId() + " ]";
	}

	protected synchronized String getFullFieldName(DataStoreField field) {
		if (field.sourceAlias == null) {
			field.sourceAlias = field.sourceName;
		}
		if (field.sourceAlias != null && field.sourceAlias.length() > 0) {
			return field.sourceAlias + "." + field.sourceFieldName;
		} else {
			return field.sourceFieldName;
		}
	}

	protected synchronized String getFieldSelect(DataStoreField field) {
		String fieldSelect = "";
		String quotation = null;
		if (sqlConnection != null) {
			quotation = sqlConnection.getQuotation();
		}
		if (field.sourceAlias == null) {
			field.sourceAlias = field.sourceName;
		}
		// prepare select statement
		if (field.sourceExpression != null && field.sourceExpression.length() > 0) {
			fieldSelect = field.sourceExpression;
		} else if (field.sourceAlias != null && field.sourceAlias.length() > 0) {
			if (quotation != null) {
				fieldSelect = quotation + field.sourceAlias + quotation + "." + quotation
						+ field.sourceFieldName + quotation;
			} else {
				fieldSelect = field.sourceAlias + "." + field.sourceFieldName;
			}
		} else if (field.name.equalsIgnoreCase(field.sourceFieldName)) {
			if (quotation != null) {
				fieldSelect = quotation + field.name + quotation;
			} else {
				fieldSelect = field.name;
			}
		} else {
			fieldSelect = field.sourceFieldName;
		}
		if (useFieldNames) {
			fieldSelect = " ( " + fieldSelect + " ) as " + field.name;
		}
		return fieldSelect;
	}

	protected int getNameLengthDifference(String name) {
		int dif = 0;
		if (name == null || name.length() == 0) {
			return dif;
		}
		// deal with maximum name length limitation
		if (sqlConnection != null && sqlConnection.maxNameLength > 0) {
			int lastDotIndex = name.lastIndexOf('.');
			if (lastDotIndex < 0) {
				lastDotIndex = 0;
			} else {
				lastDotIndex++;
			}
			dif = name.length() - lastDotIndex - sqlConnection.maxNameLength;
			if (dif < 0) {
				dif = 0;
			}
		}
		return dif;
	}

	protected void setField(StringBuffer fieldExpression, DataStoreField field) {
		String columnName = field.name;
		String tableAlias = null;
		String columnExpression = null;
		int dif = 0;

		// trim spaces and brackets around the field expression
		columnExpression = fieldExpression.toString();
		int len1 = columnExpression.length() - 1;
		if (columnExpression.startsWith("(") && columnExpression.indexOf(")") == len1) {
			columnExpression = columnExpression.substring(1, len1);
		}
		columnExpression = columnExpression.trim();

		// get field name if it specified without alias
		if (columnExpression.indexOf(' ') < 0) {
			int dotPos = columnExpression.lastIndexOf('.');
			if (dotPos > 0) {
				tableAlias = columnExpression.substring(0, dotPos);
				columnName = columnExpression.substring(dotPos + 1);
			} else {
				columnName = columnExpression;
			}
		}

		dif = getNameLengthDifference(columnName);

		if (columnName == null || columnName.length() == 0) {
			columnName = new StringBuilder().append("Field").append(dStore.fields.size()).toString();
		}

		if (field == null) {
			field = dStore.fields.set(columnName);
			field.key = false;
			field.updateable = false;
			field.nullable = true;
		}
		field.sourceAlias = tableAlias;
		if (dif > 0) {
			field.name = columnName;
			columnName = columnName.substring(0, columnName.length() - dif);
			columnExpression = columnExpression.substring(0, columnExpression.length() - dif);
		}
		field.sourceFieldName = columnName;
		field.sourceExpression = columnExpression;

		if (field.name == null || field.name.length() == 0) {
			field.name = columnName;
		}
	}

	protected DataStoreField setField(StringBuffer fieldExpression, StringBuffer fieldName) {
		DataStoreField field = null;
		if (dStore == null) {
			fieldExpression.delete(0, fieldExpression.length());
			fieldName.delete(0, fieldName.length());
			return field;
		}
		if (fieldName.length() > 0) {
			field = dStore.fields.set(fieldName.toString());
		} else {
			field = dStore.fields.add();
		}
		if (field != null) {
			setField(fieldExpression, field);
		}
		fieldExpression.delete(0, fieldExpression.length());
		fieldName.delete(0, fieldName.length());
		return field;
	}

	/**
	 * 
	 * @param e
	 *            SQL exception
	 * @return True if debug message must be logged
	 */
	protected boolean logException(SQLException e) {
		boolean logEnabled = true;
		if (dStore.getDataManager() instanceof DataManager) {
			DataManager dm = (DataManager) dStore.getDataManager();
			dm.setError(e.getErrorCode(), e.getMessage());
			logEnabled = dm.getLogEnabled();
		}
		return logEnabled;
	}

	protected synchronized void ensureConnection() {
		try {
			// check connection
			if (dConnection == null && sqlConnection != null) {
				dConnection = sqlConnection.getConnection();
			}
			if (dConnection == null || dConnection.isClosed()) {
				sqlConnection.connectDb(sqlConnection.getInfo());
				dConnection = sqlConnection.getConnection();
			}
		} catch (SQLException e) {
			if (logException(e)) {
				Debug.println(4, "DataStoreAdapterSql: Statement creation error");
				Debug.printStackTrace(4, e);
			}
		} catch (Exception e1) {
			Debug.printStackTrace(1, e1);
		}
	}

	/**
	 * Checks connection and creates statement with the timeout specified in the
	 * connection
	 * 
	 * @return Created statement or null
	 */
	protected synchronized Statement createStatement() {
		Statement statement = null;
		try {
			ensureConnection();
			// create statement
			statement = dConnection.createStatement();
			statement.setQueryTimeout(sqlConnection.queryTimeout);
		} catch (SQLException e) {
			if (logException(e)) {
				Debug.println(4, "DataStoreAdapterSql: Statement creation error");
				Debug.printStackTrace(4, e);
			}
		} catch (Exception e1) {
			Debug.printStackTrace(1, e1);
		}
		return statement;
	}

	protected Statement getDefaultStatement() {
		if (stmt == null) {
			stmt = createStatement();
		}
		return stmt;
	}

	protected void closeConnection() {
		if (sqlConnection != null && sqlConnection.getDbcp() && dConnection != null) {
			sqlConnection.disconnect();
			try {
				if (dConnection != null && !dConnection.isClosed()) {
					dConnection.close();
				}
			} catch (Exception IGNORE) {
			}
			dConnection = null;
		}
	}

	/**
	 * Builds DataStoreFields based on retrieon definition. Preparest and
	 * executes provided SQL, then reads metadata from the output ResultSet and
	 * creates DataStoreFields from it. Note, that this method doesn't read any
	 * data.
	 * 
	 * @exception DataStoreException
	 */
	protected synchronized void buildColumns(String sql) throws DataStoreException {
		if (sql == null) {
			throw new DataStoreException("buildColumns: no definition specified");
		}
		if (dStore == null) {
			throw new DataStoreException("buildColumns: no DataStore specified");
		}
		ensureConnection();
		if (dConnection == null) {
			throw new DataStoreException("buildColumns: no connection specified");
		}
		String dbg = "";
		Statement stmt = null;
		ResultSet rs = null;
		ResultSetMetaData metaData = null;
		try {
			boolean added = false;
			stmt = createStatement();
			if (stmt == null) {
				throw new DataStoreException("buildColumns: no connection specified");
			}
			rs = stmt.executeQuery(sql);
			metaData = rs.getMetaData();
			int columnCount = metaData.getColumnCount();
			for (int k = 1; k <= columnCount; k++) {
				DataStoreField field = dStore.fields.get(k - 1);
				if (field == null) {
					field = dStore.fields.add();
					added = true;
				}
				if ("*".equals(field.name)) {
					field.name = "";
				}
				if ("*".equals(field.sourceExpression)) {
					field.sourceExpression = "";
				}
				field.autoIncrement = metaData.isAutoIncrement(k);
				dbg = dbg + "isAutoIncrement\r\n";
				field.label = metaData.getColumnLabel(k);
				dbg = dbg + "getColumnLabel\r\n";
				field.dataType = metaData.getColumnClassName(k);
				dbg = dbg + "getColumnClassName\r\n";
				field.size = metaData.getPrecision(k);
				dbg = dbg + "getPrecision\r\n";
				field.scale = metaData.getScale(k);
				dbg = dbg + "getScale\r\n";
				field.updateable = metaData.isWritable(k);
				dbg = dbg + "isWritable\r\n";
				field.nullable = (metaData.isNullable(k) == ResultSetMetaData.columnNullable);
				dbg = dbg + "isNullable\r\n";
				field.sourceFieldName = metaData.getColumnName(k);
				dbg = dbg + "getColumnName\r\n";
				if (field.name == null || field.name.length() == 0) {
					field.name = field.sourceFieldName;
				}
				if (field.sourceExpression == null || field.sourceExpression.length() == 0) {
					field.sourceExpression = field.sourceFieldName;
				}
				if (!dStore.fields.contains(field.name)) {
					dStore.fields.set(field);
				}
				dbg += "[ " + k + " / " + field.name + " ]\r\n";
			} // for k
			metaData = null;
			rs.close();
			rs = null;
			stmt.close();
			stmt = null;
			closeConnection();
			if (added) {
				definition = getDefinition();
			}
		} // try
		catch (SQLException e) {
			if (logException(e)) {
				Debug.printStackTrace(4, e);
				Debug.println(4, (new StringBuffer()).append("\r\n*****\r\n").append(sql)
						.append("\r\n*****\r\n").append(dbg).append("\r\n*****\r\n").toString());
			}
			throw new DataStoreException(dStore, "buildColumns:", e);

		} // catch
		finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (Exception IGNORE) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
					stmt = null;
				} catch (Exception IGNORE) {
				}
			}
			closeConnection();
		}
	} // buildColumns

	protected synchronized void buildFields(SqlItem selectItem, SqlItem fromItem) {
		if (dStore == null) {
			return;
		}
		dStore.rows.clear(); // remove all rows, if any
		dStore.fields.clear(); // remove all fields
		dictinctFields = null;
		if (selectItem == null || selectItem.subItems == null) {
			return;
		}
		if (fromItem == null || fromItem.subItems == null) {
			return;
		}
		StringBuffer dbFieldExpr = new StringBuffer();
		StringBuffer dbFieldAlias = new StringBuffer();
		DataStoreField field = null;
		SqlItem item = null;
		ListIterator iter = null;
		boolean isDistinct = false;
		int status = 0;

		iter = selectItem.subItems.listIterator();
		while (iter.hasNext()) {
			item = (SqlItem) iter.next();
			if (item.getText().equalsIgnoreCase("distinct")) {
				isDistinct = true;
				continue;
			}
			switch (status) {
			case 0: {
				if (item.matches("as")) { // field alias follows
					status = 100;
				} else if (item.matches(",")) {
					// new field, save old one
					field = setField(dbFieldExpr, dbFieldAlias);
					field.distinct = isDistinct;
				} else {
					String itemText = item.getText();
					int dif = getNameLengthDifference(itemText);
					if (dif > 0) {
						// deal with maximum name length limitation
						item.setText(itemText.substring(0, itemText.length() - dif));
					}
					if (dbFieldExpr.length() > 0) {
						dbFieldExpr.append(' ');
					}
					dbFieldExpr.append(item.toString());
				}
				break;
			}
			case 100: { // field alias
				if (item.matches(",")) {
					// new field, save old one
					field = setField(dbFieldExpr, dbFieldAlias);
					field.distinct = isDistinct;
					status = 0;
				} else {
					if (dbFieldAlias.length() > 0) {
						dbFieldAlias.append(' ');
					}
					dbFieldAlias.append(item.toString());
				}
				break;
			}
			}
		}
		if (dbFieldExpr.length() > 0) {
			// save last field
			field = setField(dbFieldExpr, dbFieldAlias);
			field.distinct = isDistinct;
		}

		if (verifyBuild) {
			try {
				String columnsSql = selectItem.toString() + " " + fromItem.toString();
				buildColumns(columnsSql);
			} catch (DataStoreException dse) {
				Debug.printStackTrace(4, dse);
			}
		}
		return;
	}

	/**
	 * Sets base conditions item. Conditions will be attached to the select
	 * statement with the "AND" concatenation.
	 * 
	 * @param value
	 *            Base select conditions
	 */
	@Override
	public void setBaseConditions(String value) {
		originalWhere = value;
	}

	/**
	 * Sets style clause, which will be used as final part of select statement
	 * (like "GROUP BY, ORDER BY" etc)
	 * 
	 * @param value
	 *            Style clause text.
	 */
	@Override
	public void setStyle(String value) {
		otherClauses = value;
	}

	/**
	 * Apply quotations. For example, it may add quotation marks to the
	 * "order.id" compound identifier
	 */
	public synchronized void applyQuotation(SqlItem root) {
		if (root == null) {
			return;
		}
		String quotation = null;
		if (sqlConnection != null) {
			quotation = sqlConnection.getQuotation();
		}
		if (quotation == null || quotation.length() == 0) {
			return;
		}
		SqlItem item = null;
		ParseIterator iter = new ParseIterator(root);
		while (iter.goNext()) {
			item = (SqlItem) iter.getCurrent();
			if (item.token != null && item.token.getType() == Token.Name) {
				String[] parts = item.getText().split("\\.");
				StringBuffer sb = new StringBuffer();
				boolean quot;
				for (int i = 0; i < parts.length; i++) {
					if (sb.length() > 0) {
						sb.append('.');
					}
					quot = (parts[i].equalsIgnoreCase("order"));
					if (quot) {
						sb.append(quotation);
					}
					sb.append(parts[i]);
					if (quot) {
						sb.append(quotation);
					}
				}
				item.setText(sb.toString());
			}
		}
	}

	/**
	 * Fixes quotations. Removes back quotation marks if quotation sign was
	 * changed
	 */
	public synchronized void fixQuotations(SqlItem root) {
		String quotation = null;
		if (sqlConnection != null) {
			quotation = sqlConnection.getQuotation();
		}
		if (quotation == null || quotation.length() == 0 || "`".equals(quotation)) {
			return;
		}
		ParseItem item = null;
		ParseIterator iter = new ParseIterator(root);
		while (iter.goNext()) {
			item = iter.getCurrent();
			String itemText = item.getText();
			int length = itemText.length();
			if (length > 0) {
				String[] parts = itemText.split("\\.");
				if (parts.length > 0) {
					StringBuffer sb = new StringBuffer();
					for (int p = 0; p < parts.length; p++) {
						if (sb.length() > 0) {
							sb.append('.');
						}
						if (parts[p].length() > 1 && parts[p].charAt(0) == '`' && parts[p].charAt(parts[p].length() - 1) == '`') {
							// quotation was wrong - remove it
							sb.append(parts[p].substring(1, parts[p].length() - 1));
						} else {
							sb.append(parts[p]);
						}
					}
					item.setText(sb.toString());
				}
			}
		}
	}

	/**
	 * Prefixes the table names of the from clause with the connection schema,
	 * unless they already start with it.
	 * 
	 * @param fromItem
	 */
	public synchronized void addSchemaToFromClause(SqlItem fromItem) {
		if (sqlConnection == null) {
			return;
		}
		String schema = sqlConnection.getSchema();
		if (schema.length() == 0) {
			return;
		}
		schema = schema + ".";
		schema = schema.toUpperCase();
		if (schema.length() <= 1) {
			return;
		}
		SqlItem item = null;
		int status = 0;
		int count = fromItem.subItems.size();
		for (int k = 0; k < count; k++) {
			item = (SqlItem) fromItem.subItems.get(k);
			switch (status) {
			case 0:
				String name = item.getText();
				if (!name.toUpperCase().startsWith(schema) && schema.length() > 1) {
					item.setText(schema + name);
				}
				status = 100;
				break;
			case 100:
				if (item.matches(",")) {
					status = 0;
				}
				break;
			}
		}
	}

	@Override
	public synchronized void setDefinition(String sql) {
		SqlItem root = parser.parse(sql);
		if (root.subItems == null) {
			return;
		}
		if (root.size() == 0) {
			return;
		}
		root.setFlatBuild(true);
		dStore.rows.clear(); // remove all rows, if any
		StringBuffer sb = new StringBuffer();
		SqlItem item0, item1, item2, item3;
		int i, start = 0;
		item0 = (SqlItem) root.getSubItem(start++); // "select" subItem
		item1 = (SqlItem) root.getSubItem(start++); // "from" subItem
		if (item0 == null || !item0.matches("select")) {
			return;
		}
		if (item1 == null || !item1.matches("from")) {
			return;
		}
		selectClause = item0.toString();
		fromItem = item1;
		applyQuotation(item1);
		addSchemaToFromClause(item1);
		fromClause = item1.toString(); // no fields in it
		dStore.fields.clear();// remove all fields
		buildFields(item0, item1);
		originalWhere = "";
		otherClauses = "";
		item2 = (SqlItem) root.getSubItem(start); // "where" subItem
		if (item2 != null && item2.matches("where")) {
			applyQuotation(item2);
			sb.delete(0, sb.length());
			for (i = 0; i < item2.size(); i++) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(item2.getSubItem(i).toString());
			}
			originalWhere = sb.toString();
			start++;
		}
		sb.delete(0, sb.length());
		for (i = start; i < root.size(); i++) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			item3 = (SqlItem) root.getSubItem(i);
			if (item3.matches("order by")) {
				applyQuotation(item3);
			}
			sb.append(item3.toString());
		}
		otherClauses = sb.toString();
	}

	public synchronized String getOriginalFromClause() {
		return fromClause;
	}

	public synchronized void setOriginalFromClause(String value) {
		fromClause = value;
	}

	/**
	 * Returns SQL WHERE clause based on original base conditions.
	 */
	public synchronized String getCurrentWhere() {
		String currentWhere = "";
		if (originalWhere == null) {
			originalWhere = "";
		}
		if (originalWhere.length() > 0) {
			currentWhere += originalWhere;
		}
		String additionalWhere = getAdditionalWhereClause();
		if (additionalWhere != null && additionalWhere.length() > 0) {
			if (currentWhere.length() > 0) {
				currentWhere = " ( " + currentWhere + " ) and ( " + additionalWhere + " ) ";
			} else {
				currentWhere = additionalWhere;
			}
		}
		if (sqlConnection != null && sqlConnection.emptyStringIsNull) {
			currentWhere = StringService.replaceAll(currentWhere, "<> ''", "is not null");
			currentWhere = StringService.replaceAll(currentWhere, "!= ''", "is not null");
			currentWhere = StringService.replaceAll(currentWhere, "= ''", "is null");
		}
		return currentWhere;
	}

	public String getReducedOtherClauses(boolean hasDistinct) {
		return otherClauses;
	}

	/**
	 * This is a central method of this class. Here DataStore fields are turned
	 * back to SQL statement. Calls helper methods like getCurrentWhere,
	 * getFieldSelect etc. to get parts of select statement and assembles them
	 * in a single string.
	 */
	@Override
	public synchronized String getDefinition(String prefix) {
		boolean firstTime = true;
		ArrayList sources = null;
		String schema;
		int k;
		String shift = " ";
		StringBuffer sql = new StringBuffer();

		if (prefix == null) {
			prefix = "";
		}
		sql.append(prefix);
		sql.append("select");
		sql.append(' ');
		DataStoreField field = null;
		distinct = dStore.fields.hasDistinctField();
		int fieldsCount = dStore.fields.size();
		for (k = 0; k < fieldsCount; k++) {
			field = dStore.fields.get(k);
			if (firstTime) {
				firstTime = false;
			} else {
				sql.append(",");
				sql.append(' ');
			}
			sql.append(prefix);
			sql.append(shift);
			sql.append(getFieldSelect(field));
		}

		// add source tables
		sql.append(' ');
		if (fromClause == null || fromClause.trim().length() == 0) {
			if (fromItem == null) {
				sources = new ArrayList();
				for (k = 0; k < fieldsCount; k++) {
					field = dStore.fields.get(k);
					if (field.sourceName != null && field.sourceName.length() > 0) {
						if (!sources.contains(field.sourceName)) {
							sources.add(field.sourceName);
						}
					}
				}
				schema = sqlConnection.getSchema();
				if (schema != null && schema.trim().length() == 0) {
					schema = null;
				}
				fromClause = "from ";
				for (k = 0; k < sources.size(); k++) {
					if (k > 0) {
						fromClause += ", ";
					}
					if (schema != null) {
						fromClause += schema + ".";
					}
					fromClause += (String) sources.get(k) + " " + (String) sources.get(k);
				}
			} else {
				fromClause = fromItem.toString();
			}
		}
		sql.append(fromClause);

		String result = sql.toString();
		String currentWhere = getCurrentWhere();
		if (currentWhere.length() > 0) {
			currentWhere = "where " + currentWhere;
			if (implementArguments) {
				currentWhere = applyRetrieveArguments(currentWhere);
			}
			result = result + " " + currentWhere;
		}
		if (otherClauses != null && otherClauses.length() > 0) {
			result = result + " " + getReducedOtherClauses(distinct);
		}
		if (lowerCase) {
			return result.toLowerCase();
		}
		return result;
	}

	/**
	 * Returns text of the compare expression for the provided field
	 * 
	 * @param field
	 *            DataStoreField
	 * @param value
	 *            compare value
	 * @param operation
	 *            optional operation
	 * @param expr
	 *            compare expression
	 */
	protected synchronized void getConditionExpression(DataStoreField field, Object value, String operation,
			StringBuffer expr) {
		getConditionExpression(getFullFieldName(field), field, value, operation, expr);
	}

	protected synchronized void getConditionExpression(String fieldName, DataStoreField field, Object value,
			String operation, StringBuffer expr) {
		expr.append(" ( ");
		expr.append(fieldName);
		expr.append(' ');
		if (value != null && (value instanceof Double)) {
			Double dValue = (Double) value;
			// check for NaN and Infinity values
			if (dValue.isNaN() || dValue.isInfinite()) {
				value = null;
			}
		}
		if (value == null && "String".equals(field.dataType)) {
			value = DataStoreSqlConversions.getNullStringText();
		}
		if (value == null) {
			if ("=".equals(operation) || ((operation == null || operation.length() == 0) && "=".equals(field.conditionOperation))) {
				expr.append(" is null ");
			} else {
				expr.append(" is not null ");
			}
		} else {
			if (operation == null || operation.length() == 0) {
				operation = field.conditionOperation;
			}
			expr.append(operation);
			expr.append(' ');
			if (value instanceof ArrayList) {
				// prepare arguments list for the "in" condition
				ArrayList values = (ArrayList) value;
				int count = values.size();
				expr.append(" ( ");
				for (int k = 0; k < count; k++) {
					if (k > 0) {
						expr.append(", ");
					}
					expr.append(DataStoreSqlConversions.getValueText(values.get(k)));
				}
				expr.append(" ) ");
			} else {
				expr.append(DataStoreSqlConversions.getValueText(value));
			}
		}
		expr.append(" ) ");
	}

	/**
	 * Returns SQL WHERE clause based on the defined conditions only
	 */
	public synchronized String getConditionsWhereClause() {
		StringBuffer where = new StringBuffer();
		int count = dStore.conditions.size();
		DataStoreCondition cond;
		DataStoreField field;
		for (int i = 0; i < count; i++) {
			cond = dStore.conditions.get(i);
			field = dStore.fields.get(cond.name);
			if (field == null) {
				continue;
			}
			if (where.length() > 0) {
				where.append(' ');
				where.append("and");
				where.append(' ');
			}
			getConditionExpression(field, cond.value, cond.operation, where);
		}
		return where.toString();
	}

	/**
	 * Returns the current where clause if there is no buffer row, otherwise an
	 * empty clause
	 */
	public synchronized String getBufferWhereClause() {
		if (dStore.bufferRow == null) {
			return currentWhere;
		}
		StringBuffer where = new StringBuffer();
		int count = dStore.fields.size();
		for (int i = 0; i < count; i++) {
		}
		return where.toString();
	}

	/**
	 * Returns the conditions clause if any conditions are defined, otherwise
	 * the buffer clause
	 */
	public synchronized String getAdditionalWhereClause() {
		if (dStore.conditions.size() > 0) {
			return getConditionsWhereClause();
		}
		return getBufferWhereClause();
	}

	/**
	 * Contains tokenizer and produces a new command by replacing arguments
	 * names with the values. Search conditions can contain properly set
	 * arguments.
	 */
	public synchronized String applyRetrieveArguments(String command) {
		if (command == null || command.trim().length() == 0) {
			return command;
		}
		if (dStore == null) {
			return command;
		}
		IDataStoreArguments arguments = dStore.arguments;
		if (arguments == null) {
			return command;
		}
		int argCount = arguments.size();
		if (argCount == 0) {
			return command;
		}
		Tokenizer sqlTokenizer = parser.getTokenizer();
		sqlTokenizer.setSource(command);
		ArrayList tokens = sqlTokenizer.getTokens();
		if (tokens == null || tokens.size() == 0) {
			return command;
		}

		StringBuffer result = new StringBuffer();
		ListIterator tokenIterator = tokens.listIterator();
		Token sqlToken;
		boolean whereClause = false;

		while (tokenIterator.hasNext()) {
			sqlToken = (Token) tokenIterator.next();
			if (sqlToken.equals("where")) {
				whereClause = true;
			}
			String key;
			Object argValue;
			Enumeration argKeys = arguments.keys();
			while (argKeys.hasMoreElements()) {
				key = (String) argKeys.nextElement();
				if (!sqlToken.equals(key)) {
					continue;
				}
				argValue = arguments.get(key);
				String argValueText = null;
				if (argValue == null) {
					argValueText = "null";
				} else if (argValue instanceof Date) {
					argValueText = DataStoreSqlConversions.getValueText((java.util.Date) argValue);
				} else {
					argValueText = DataStoreSqlConversions.getValueText(argValue);
				}
				if (whereClause) {
					// argument embedded in the search conditions
					sqlToken.setText(argValueText);
				}
				break;
			}
			result.append(sqlToken.getText());
			result.append(' ');
		}
		return result.toString();
	}

	/**
	 * Accepts IDataConnection and converts it to DataConnectionSql. If the
	 * provided <value> is not DataConnectionSql, it does nothing
	 * 
	 * @param value
	 *            IDataConnection: should be DataConnectionSql
	 */
	@Override
	public void setConnection(IDataConnection value) {
		if (value instanceof DataConnectionSql) {
			sqlConnection = (DataConnectionSql) value;
			dConnection = sqlConnection.getConnection();
		}
	}

	/**
	 * Connects and makes the created connection default
	 * 
	 * @param connectionInfo
	 *            String
	 * @return boolean
	 */
	@Override
	public boolean connect(String connectionInfo) {
		boolean result = false;
		DataConnectionSql sqlConn = new DataConnectionSql();
		if ("".equals(sqlConn.connectDb(connectionInfo))) {
			// apparently connected
			sqlConnection = sqlConn;
			dConnection = sqlConn.connection;
			result = true;
		}
		return result;
	}

	/**
	 * Executes <commit> on the default Connection
	 */
	@Override
	public void commit() {
		if (dConnection != null) {
			try {
				dConnection.commit();
				Debug.println(3,
						(new StringBuilder()).append(getTitle()).append(" - DataStoreAdapterSql.commit ( )").toString());
			} catch (SQLException e) {
				if (logException(e)) {
					Debug.println(4,
							(new StringBuilder()).append(getTitle()).append(" - DataStoreAdapterSql.commit: ").append(e).toString());
				}
			}
		}
	}

	/**
	 * Executes <rollback> on the default Connection.
	 * 
	 * @exception DataStoreException
	 */
	@Override
	public void rollback() throws DataStoreException {
		if (dConnection != null) {
			try {
				dConnection.rollback();
			} catch (SQLException e) {
				if (logException(e)) {
					Debug.println(4,
							(new StringBuilder()).append(getTitle()).append(" - rollback: ").append(e).toString());
				}
				throw new DataStoreException(dStore, (new StringBuilder()).append("rollback: ").append(e).toString(), e);
			}
		}
	}

	/**
	 * Checks if the provided row complies to the DataStore fields requirements
	 * in terms of "distinct" flags.
	 * 
	 * @param row
	 *            DataStoreRow: must belong to the DataStore
	 * @return boolean
	 */
	protected boolean distinctInsertAllowed(DataStoreRow row) {
		if (row == null) {
			return false;
		}
		// "distinct" fields
		if (dictinctFields == null) {
			dictinctFields = dStore.fields.getDistinctFields();
		}
		int fieldCount = dictinctFields.length;
		if (fieldCount == 0) {
			// everything is fine
			return true;
		}
		int fieldId;
		int rowCount = dStore.rows.size();
		if (rowCount == 0) {
			// everything is fine
			return true;
		}
		DataStoreRow iter;
		for (int k = 0; k < rowCount; k++) {
			iter = dStore.rows.get(k);
			boolean contains = true;
			for (int j = 0; j < fieldCount; j++) {
				fieldId = dictinctFields[j];
				if (!row.equals(fieldId, iter.get(fieldId))) {
					// values differ
					contains = false;
					break;
				}
			}
			if (contains) {
				// distinct blocks that insert
				return false;
			}
		}
		// no distinct field problem
		return true;
	}

	/**
	 * Creates DataStoreRow and fills it with data from ResultSet.
	 * 
	 * @param rSet
	 *            ResultSet
	 * @return True if a row was read, false at the end of the set
	 * @exception DataStoreException
	 */
	protected boolean readRow(ResultSet rSet) throws DataStoreException {
		if (dStore == null) {
			Debug.println(3,
					(new StringBuilder()).append(getTitle())
							.append("- DataStoreAdapterSql.readRow ( ResultSet ): DataStore is null.").toString());
			return false;
		}
		if (rSet == null) {
			Debug.println(3,
					(new StringBuilder()).append(getTitle()).append(" - DataStoreAdapterSql.readRow ( ResultSet ): ResultSet is null.")
							.toString());
			return false;
		}
		DataStoreRow row;
		Object value;
		int index;
		// get number of fields
		int fieldCount = dStore.fields.size();
		try {
			if (rSet.next()) {
				// create data row
				row = new DataStoreRow(dStore);
				// set values
				index = 0;
				for (int k = 0; k < fieldCount; k++) {
					index++;
					value = rSet.getObject(index);
					if (value != null) {
						if (dStore.trimEndOnRetrieve && (value instanceof String)) {
							value = StringService.trimEnd((String) value);
						} else {
							String className = value.getClass().getName();
							if ("oracle.sql.DATE".equals(className)) {
								value = ((DATE) value).dateValue();
							} else if ("oracle.sql.TIMESTAMP".equals(className)) {
								value = ((TIMESTAMP) value).timestampValue();
							}
						}
					}
					row.setOriginal(k, value);
				} // for k
				// check if "distinct" will allow a new row
				if (distinctInsertAllowed(row)) {
					// append the row as read (NotModified), also when inserts are not allowed
					dStore.rows.include(row);
				}
				return true;
			}
		} // try DataStore
		catch (Exception e) {
			Debug.println(4,
					(new StringBuilder()).append(getTitle()).append(" - DataStoreAdapterSql.readRow: ")
							.append(dStore.getName()).append("; ").append("\r\n").toString());
			Debug.printStackTrace(4, e);
			throw new DataStoreException(dStore, "DataStoreAdapterSql.readRow ", e);
		}
		return false;
	} // readRow

	/**
	 * Creates "where" clause for the provided DataStoreRow. This phrase is used
	 * for "delete" and "update" statements. Fields that can't be used to
	 * identify row will be skipped.
	 * 
	 * @param fields
	 *            DataStoreField[]: Key fields list
	 * @param row
	 *            DataStoreRow: DataStore fields of the row A row where key
	 *            fields are set
	 * @param cmd
	 *            StringBuffer: Output buffer. Method appends created clause to
	 *            it. Existing content does not matter
	 */
	protected synchronized void buildKeyWhereClause(DataStoreField[] fields, DataStoreRow row, StringBuffer cmd) {
		if (dStore == null) {
			return;
		}
		if (fields == null) {
			return;
		}
		if (row == null) {
			return;
		}
		if (cmd == null) {
			return;
		}
		int count = fields.length;
		if (count == 0) {
			return;
		}
		boolean firstTime = true;
		cmd.append(" where ");
		for (int k = 0; k < count; k++) {
			int fieldIndex = dStore.fields.getFieldId(fields[k]);
			if (fieldIndex < 0) {
				continue;
			}
			if (firstTime) {
				firstTime = false;
			} else {
				cmd.append(" and ");
			}
			getConditionExpression(fields[k].sourceFieldName, fields[k], row.get(fieldIndex, true), "=", cmd);
		}
		cmd.append(sqlConnection.commandSeparator);
	}

	protected synchronized String getUpdateSource() {
		String updateSource = dStore.getUpdateSource();
		if (updateSource == null || updateSource.length() <= 0) {
			return updateSource;
		}
		String schema = sqlConnection.getSchema();
		if (schema.length() <= 0) {
			return updateSource;
		}
		schema = schema + ".";
		if (!updateSource.toUpperCase().startsWith(schema.toUpperCase())) {
			updateSource = schema + updateSource;
		}
		return updateSource;
	}

	protected synchronized String getInsertCommandHeader(DataStoreField[] fields) {
		if (dStore == null) {
			return null;
		}
		if (fields == null) {
			return null;
		}
		int count = fields.length;
		if (count == 0) {
			return null;
		}
		String updateSource = getUpdateSource();
		if (updateSource == null || updateSource.length() == 0) {
			return null;
		}
		StringBuffer cmd = new StringBuffer();
		cmd.append("insert into ");
		cmd.append(updateSource);
		cmd.append(" ( ");
		for (int k = 0; k < count; k++) {
			if (k > 0) {
				cmd.append(", ");
			}
			cmd.append(fields[k].sourceFieldName);
		}
		cmd.append(" ) values ");
		return cmd.toString();
	}

	protected synchronized String getFieldValue(DataStoreField field, DataStoreRow row) {
		int fieldIndex = dStore.fields.getFieldId(field);
		if ("String".equals(field.dataType)) {
			return DataStoreSqlConversions.getValueText(row.get(fieldIndex), DataStoreSqlConversions.stringClass);
		}
		return DataStoreSqlConversions.getValueText(row.get(fieldIndex));
	}

	/**
	 * Creates "insert" statement for the provided DataStoreRow.
	 * 
	 * @param fields
	 *            DataStoreField[]: Updatable fields list
	 * @param row
	 *            DataStoreRow: "insert" The row values will be assigned to the
	 *            table columns using explicit columns specification
	 * @param cmd
	 *            StringBuffer: Output buffer. Method appends created command to
	 *            it. Existing content does not matter.
	 */
	protected void buildInsertCommand(DataStoreField[] fields, DataStoreRow row, StringBuffer cmd) {
		if (dStore == null) {
			return;
		}
		if (fields == null) {
			return;
		}
		if (row == null) {
			return;
		}
		if (cmd == null) {
			return;
		}
		int count = fields.length;
		if (count == 0) {
			return;
		}
		String updateSource = getUpdateSource();
		if (updateSource == null || updateSource.length() == 0) {
			return;
		}
		cmd.append("insert into ");
		cmd.append(updateSource);
		cmd.append(" ( ");
		for (int k = 0; k < count; k++) {
			if (k > 0) {
				cmd.append(", ");
			}
			cmd.append(fields[k].sourceFieldName);
		}
		cmd.append(" ) values ( ");
		for (int k = 0; k < count; k++) {
			DataStoreField field = fields[k];
			if (k > 0) {
				cmd.append(", ");
			}
			cmd.append(getFieldValue(field, row));
		}
		cmd.append(" )");
		cmd.append(sqlConnection.commandSeparator);
	}

	/**
	 * Creates "insert" statement for the provided DataStoreRow. Uses provided
	 * beginning of the statement (table and fields part)
	 * 
	 * @param fields
	 *            DataStoreField[]: Updatable fields list
	 * @param row
	 *            DataStoreRow: "insert" The row values will be assigned to the
	 *            table columns using explicit columns specification
	 * @param cmd
	 *            StringBuffer: Output buffer. Method appends created command to
	 *            it. Existing content does not matter.
	 */
	protected void buildInsertCommand(DataStoreField[] fields, String insertHeader, DataStoreRow row, StringBuffer cmd) {
		if (fields == null) {
			return;
		}
		if (insertHeader == null || insertHeader.length() == 0) {
			return;
		}
		if (row == null) {
			return;
		}
		if (cmd == null) {
			return;
		}
		int count = fields.length;
		if (count == 0) {
			return;
		}
		cmd.append(insertHeader);
		cmd.append("( ");
		for (int k = 0; k < count; k++) {
			DataStoreField field = fields[k];
			if (k > 0) {
				cmd.append(", ");
			}
			cmd.append(getFieldValue(field, row));
		}
		cmd.append(" )");
		cmd.append(sqlConnection.commandSeparator);
	}

	/**
	 * Creates "delete" statement for the provided DataStoreRow. Fields that
	 * cannot be used to identify row will be skipped.
	 * 
	 * @param fields
	 *            DataStoreField[]: Key fields list
	 * @param row
	 *            DataStoreRow: "delete" row The table row, which will be
	 *            deleted, must map this row
	 * @param cmd
	 *            StringBuffer: Output buffer. Method appends created command to
	 *            it. Existing content is irrelevant.
	 */
	protected void buildDeleteCommand(DataStoreField[] fields, DataStoreRow row, StringBuffer cmd) {
		if (dStore == null) {
			return;
		}
		if (fields == null) {
			return;
		}
		if (row == null) {
			return;
		}
		if (cmd == null) {
			return;
		}
		int count = fields.length;
		if (count == 0) {
			return;
		}
		String updateSource = getUpdateSource();
		if (updateSource == null || updateSource.length() == 0) {
			return;
		}
		cmd.append("delete from ");
		cmd.append(updateSource);
		buildKeyWhereClause(fields, row, cmd);
	}

	/**
	 * Creates "update" statement for the provided DataStoreRow. Compares old
	 * and new values, and generates "update" phrase only if they are not equal.
	 * At the same time, does not add tested-for-equal fields to the update
	 * statement. That is, resulting "set" phrase will be the shortest.
	 * 
	 * @param fields
	 *            DataStoreField[]: Updatable fields list
	 * @param keyFields
	 *            DataStoreField[]: Key fields list
	 * @param row
	 *            DataStoreRow: "update" The row values will be assigned to the
	 *            table columns using explicit columns specification
	 * @param cmd
	 *            StringBuffer: Output buffer. Method appends created command to
	 *            it. Existing content is irrelevant
	 */
	protected void buildUpdateCommand(DataStoreField[] fields, DataStoreField[] keyFields, DataStoreRow row,
			StringBuffer cmd) {

		if (dStore == null) {
			return;
		}
		if (keyFields == null) {
			return;
		}
		if (fields == null) {
			return;
		}
		if (row == null) {
			return;
		}
		if (cmd == null) {
			return;
		}

		int count = fields.length;
		if (count == 0) {
			return;
		}
		int keyCount = keyFields.length;
		if (keyCount == 0) {
			return;
		}
		String updateSource = getUpdateSource();
		if (updateSource == null || updateSource.length() == 0) {
			return;
		}
		boolean firstTime = true;
		for (int k = 0; k < count; k++) {
			int fieldIndex = dStore.fields.getFieldId(fields[k]);
			if (!row.valueChanged(fieldIndex)) {
				continue;
			}
			if (firstTime) {
				firstTime = false;
				cmd.append("update ");
				cmd.append(updateSource);
				cmd.append(" set ");
			} else {
				cmd.append(", ");
			}
			cmd.append(fields[k].sourceFieldName);
			cmd.append(" = ");
			cmd.append(getFieldValue(fields[k], row));
		}
		if (!firstTime) { // at least one value changed
			buildKeyWhereClause(keyFields, row, cmd);
		}
	}

	/**
	 * Produces "delete", "insert" and "update" SQL commands depending on the
	 * row state. Used to update changed DataStore. For the deleted rows always
	 * produces the "delete" statement, rows that are marked as "new" always
	 * produce "insert", and rows that are marked as "modified" always produce
	 * "Update". Rows that are marked as "removed" won't produce any statements
	 * The method clears row state for the "complete" rows. This should allow to
	 * call it again and again; each time it will send only "incomplete"
	 * statements.
	 * 
	 * @param cmd
	 *            StringBuffer: SQL command text
	 * @return Number of commands
	 */
	public int update(StringBuffer cmd) {
		if (dStore == null) {
			Debug.println(3, "No DataStore specified for the DataStoreAdapter");
			return -1;
		}
		if (dStore.fields.hasDistinctField()) {
			Debug.println(3,
					(new StringBuilder()).append(getTitle()).append("\r\n")
							.append("The DataStore has distinct fields and can't be updated").toString());
			return -1;
		}
		DataStoreRow row = null;
		int rowNum = 0;
		DataStoreField[] keyFields = null;
		DataStoreField[] updFields = null;
		DataStoreField[] insFields = null;
		String insHeader = null;
		int count = 0;

		// delete
		if (dStore.deleteAllowed) {
			int rowCount = dStore.rows.deletedSize();
			rowNum = rowCount - 1;
			while (rowNum >= 0) {
				row = dStore.rows.getDeleted(rowNum);
				if (row == null) {
					rowNum--;
					continue;
				}
				if (row.getRowState() != DataStoreRowState.New && row.getRowState() != DataStoreRowState.NewModified) {
					if (keyFields == null) {
						keyFields = dStore.fields.getKeyFields();
					}
					if (keyFields.length == 0) {
						break;
					}
					buildDeleteCommand(keyFields, row, cmd);
					row.setRowState(DataStoreRowState.NotModified);
					dStore.rows.removeDeletedRow(row);
					count++;
				}
				rowNum--;
			}
		}

		// update or insert
		int rowCount = dStore.rows.size();
		for (rowNum = 0; rowNum < rowCount; rowNum++) {
			row = dStore.rows.get(rowNum);
			if (row == null) {
				continue;
			}
			switch (row.getRowState()) {
			case DataStoreRowState.NewModified: {
				// insert
				if (dStore.insertAllowed) {
					if (insFields == null) {
						insFields = dStore.fields.getInsertableFields();
						insHeader = getInsertCommandHeader(insFields);
					}
					if (insFields.length == 0) {
						break;
					}
					buildInsertCommand(insFields, insHeader, row, cmd);
					row.setRowState(DataStoreRowState.NotModified);
					count++;
				}
				break;
			}
			case DataStoreRowState.DataModified: {
				// update
				if (dStore.updateAllowed) {
					if (updFields == null || keyFields == null) {
						updFields = dStore.fields.getUpdatableFields();
						keyFields = dStore.fields.getKeyFields();
					}
					if (keyFields.length == 0 || updFields.length == 0) {
						break;
					}
					buildUpdateCommand(updFields, keyFields, row, cmd);
					row.setRowState(DataStoreRowState.NotModified);
					count++;
				}
				break;
			}
			default:
				break;
			}
		}
		return count;
	}

	/**
	 * Produces SQL command depending on the row state and executes it. Used to
	 * update DataStore by single row. Produces the "delete" command if row is
	 * deleted. Produces "insert" if the row is "new", and produces "update" is
	 * it is modified. Marks the row complete if the command executed
	 * successfully. Note, that this wil allow subsequent calls of the
	 * <updateRow> method wih the same DataStoreRow without duplicating
	 * "complete" action command.
	 * 
	 * @param dRow
	 *            DataStoreRow
	 * @return 1 if the command ran, 0 if there was nothing to send, -1 on error or if no row is
	 *         provided
	 */
	@Override
	public int updateRow(DataStoreRow dRow) {
		if (dRow == null) {
			return -1;
		}

		DataStoreField[] keyFields = null;
		DataStoreField[] updFields = null;
		DataStoreField[] insFields = null;
		String insHeader = null;

		StringBuffer cmd = new StringBuffer();
		switch (dRow.getRowState()) {
		case DataStoreRowState.NewModified: {
			// insert
			if (dStore.insertAllowed) {
				if (insFields == null) {
					insFields = dStore.fields.getInsertableFields();
					insHeader = getInsertCommandHeader(insFields);
				}
				if (insFields.length > 0) {
					buildInsertCommand(insFields, insHeader, dRow, cmd);
				}
			}
			break;
		}
		case DataStoreRowState.DataModified: {
			// update
			if (dStore.updateAllowed) {
				if (updFields == null || keyFields == null) {
					updFields = dStore.fields.getUpdatableFields();
					keyFields = dStore.fields.getKeyFields();
				}
				if (keyFields.length > 0 && updFields.length > 0) {
					buildUpdateCommand(updFields, keyFields, dRow, cmd);
				}
			}
			break;
		}
		case DataStoreRowState.Deleted: {
			// delete
			if (dStore.deleteAllowed) {
				if (keyFields == null) {
					keyFields = dStore.fields.getKeyFields();
				}
				if (keyFields.length > 0) {
					buildDeleteCommand(keyFields, dRow, cmd);
				}
			}
			break;
		}
		default:
			break;
		} // switch

		int rc = 0;

		if (cmd.length() > 0) {

			String sql = cmd.toString().trim();

			if (sql.endsWith(";")) {
				sql = sql.substring(0, sql.length() - 1);
			}

			Debug.println(3, (new StringBuilder()).append("\r\n")
					.append(getTitle()).append(".updateRow ( )\r\n").append(sql).append("\r\n").toString());
			
			rc = executeUpdate(sql);
			if (rc >= 0) {
				if (dRow.getRowState() == DataStoreRowState.Deleted) {
					dStore.rows.removeDeletedRow(dRow);
				}
				dRow.setRowState(DataStoreRowState.NotModified);
			}
		}
		return rc;
	}

	/**
	 * Builds the vector of "delete", "insert" and "update" SQL statements for
	 * the changed DataStore. For the deleted rows always produces the "delete"
	 * statement, rows that are marked as "new" always produce "insert", and
	 * rows that are marked as "modified" always produce "Update". Rows that are
	 * marked as "removed" won't produce any statement.
	 * 
	 * The rows of the added statements are kept in updatedRows; the caller
	 * marks them saved once the statements ran.
	 * 
	 * @param sqlList
	 *            ArrayList:
	 * @return Number of commands
	 */
	public int update(ArrayList sqlList) {
		if (sqlList == null) {
			Debug.println(3, "No sqlList argument provided for <update> method");
			return -1;
		}
		if (dStore == null) {
			Debug.println(3, "No DataStore specified for the DataStoreAdapter");
			return -1;
		}
		if (dStore.fields.hasDistinctField()) {
			Debug.println(3, "The DataStore has distinct fields and cannot be updated");
			return -1;
		}
		DataStoreRow row = null;
		int rowNum;

		DataStoreField[] keyFields = null;
		DataStoreField[] updFields = null;
		DataStoreField[] insFields = null;
		String insHeader = null;

		StringBuffer cmd = new StringBuffer();
		int count = 0;
		updatedRows.clear();

		// delete
		if (dStore.deleteAllowed) {
			int rowCount = dStore.rows.deletedSize();
			rowNum = rowCount - 1;
			while (rowNum >= 0) {
				row = dStore.rows.getDeleted(rowNum);
				if (row == null) {
					rowNum--;
					continue;
				}
				if (row.getRowState() == DataStoreRowState.Deleted) {
					if (keyFields == null) {
						keyFields = dStore.fields.getKeyFields();
					}
					if (keyFields.length == 0) {
						break;
					}
					cmd.delete(0, cmd.length());
					buildDeleteCommand(keyFields, row, cmd);
					sqlList.add(cmd.toString());
					updatedRows.add(row);
					count++;
				}
				rowNum--;
			}

		}

		int rowCount = dStore.rows.size();
		// update or insert
		for (rowNum = 0; rowNum < rowCount; rowNum++) {
			cmd.delete(0, cmd.length());
			row = dStore.rows.get(rowNum);
			if (row == null) {
				continue;
			}
			switch (row.getRowState()) {
			case DataStoreRowState.NewModified: {
				// insert
				if (dStore.insertAllowed) {
					if (insFields == null) {
						insFields = dStore.fields.getInsertableFields();
						insHeader = getInsertCommandHeader(insFields);
					}
					if (insFields.length == 0) {
						break;
					}
					buildInsertCommand(insFields, insHeader, row, cmd);
					sqlList.add(cmd.toString());
					updatedRows.add(row);
					count++;
				}
				break;
			}
			case DataStoreRowState.DataModified: {
				// update
				if (dStore.updateAllowed) {
					if (updFields == null || keyFields == null) {
						updFields = dStore.fields.getUpdatableFields();
						keyFields = dStore.fields.getKeyFields();
					}
					if (keyFields.length == 0 || updFields.length == 0) {
						break;
					}
					buildUpdateCommand(updFields, keyFields, row, cmd);
					if (cmd.length() > 0) {
						sqlList.add(cmd.toString());
						updatedRows.add(row);
						count++;
					}
				}
				break;
			}
			default:
				break;
			}

		}
		return count;
	}

	/**
	 * Executes SQL command directly
	 * 
	 * @param sql
	 *            String: Full SQL command text
	 * @return 1 on success, -1 on error
	 */
	public int executeUpdate(String sql) {
		int rc = 1;
		Statement stmt = null;
		try {
			stmt = createStatement();
			if (stmt == null) {
				return -1;
			}
			stmt.executeUpdate(sql);
			stmt.close();
			stmt = null;
			closeConnection();
		} catch (SQLException e) {
			if (logException(e)) {
				Debug.println(4, (new StringBuilder()).append("\r\n").append(getTitle())
						.append("\r\n").append(e).append("\r\n SQLState: ").append(e.getSQLState()).toString());
				Debug.println(4, (new StringBuilder()).append("SQL:\r\n").append(sql).toString());
			}
			return -1;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception IGNORE) {
				}
				stmt = null;
			}
			closeConnection();
		}
		return rc;
	}

	/**
	 * Executes SQL commands from the SQL statements list
	 * 
	 * @param sqlList
	 *            ArrayList: SQL Statements list
	 * @return 1 on success, -1 on error
	 */
	public int executeUpdate(ArrayList sqlList) {
		if (sqlList == null) {
			return -1;
		}
		int rc = 1;
		int count = sqlList.size();
		Statement stmt = null;
		String sql = "";
		try {
			stmt = createStatement();
			if (stmt == null) {
				return -1;
			}
			for (int k = 0; k < count; k++) {
				sql = (String) sqlList.get(k);
				stmt.executeUpdate(sql);
			}
			stmt.close();
			stmt = null;
			closeConnection();
		} catch (SQLException e) {
			if (logException(e)) {
				Debug.println(4, (new StringBuilder()).append(getTitle()).append("\r\n").append(e)
						.append("\r\n SQLState: ").append(e.getSQLState()).toString());
				Debug.println(4, (new StringBuilder()).append("SQL:\r\n").append(sql).toString());
			}
			return -1;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception IGNORE) {
				}
				stmt = null;
			}
			closeConnection();
		}
		return rc;
	}

}
