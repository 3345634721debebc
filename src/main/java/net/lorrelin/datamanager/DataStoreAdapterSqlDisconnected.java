package net.lorrelin.datamanager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * SQL adapter that reads the whole result set at once and then closes it.
 */
public class DataStoreAdapterSqlDisconnected extends DataStoreAdapterSql {

	protected SQLException lastException = null;

	public DataStoreAdapterSqlDisconnected() {
		super();
	}

	public DataStoreAdapterSqlDisconnected(DataStore ds) {
		super(ds);
	}

	@Override
	public int getType() {
		return 1;
	}

	/**
	 * Executes the definition and reads its rows, up to the DataStore's retrieve limit.
	 * 
	 * @return Number of rows read
	 */
	@Override
	public int retrieve() throws DataStoreException {
		String sql = getDefinition();
		Statement statement = createStatement();
		if (statement == null) {
			throw new DataStoreException(dStore, "retrieve: no connection");
		}
		ResultSet rs = null;
		int count = 0;
		try {
			rs = statement.executeQuery(sql);
			while ((dStore.retrieveLimit <= 0 || count < dStore.retrieveLimit) && readRow(rs)) {
				count++;
			}
		} catch (SQLException e) {
			logException(e);
			throw new DataStoreException(dStore, "retrieve: " + e.getMessage(), e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				statement.close();
			} catch (SQLException IGNORE) {
			}
			closeConnection();
		}
		return count;
	}

	/**
	 * Sends the inserts, updates and deletes of the changed rows. The rows are marked as saved
	 * only when all statements ran.
	 * 
	 * @return Number of statements
	 */
	@Override
	public int update() throws DataStoreException {
		ArrayList sqlList = new ArrayList();
		int count = update(sqlList);
		if (count <= 0) {
			return count;
		}
		lastException = null;
		// A refused statement goes back to this savepoint, which keeps the transaction usable.
		Connection connection = null;
		Savepoint savepoint = null;
		try {
			ensureConnection();
			connection = dConnection;
			savepoint = (connection == null || connection.getAutoCommit()) ? null : connection.setSavepoint();
		} catch (SQLException e) {
			logException(e);
		}
		if (executeUpdate(sqlList) < 0) {
			try {
				if (savepoint != null) {
					connection.rollback(savepoint);
				}
			} catch (SQLException IGNORE) {
			}
			String msg = (lastException == null) ? "the statements failed" : lastException.getMessage();
			throw new DataStoreException(dStore, msg, lastException);
		}
		for (int k = 0; k < updatedRows.size(); k++) {
			DataStoreRow row = (DataStoreRow) updatedRows.get(k);
			if (row.getRowState() == DataStoreRowState.Deleted) {
				dStore.rows.removeDeletedRow(row);
			}
			row.setRowState(DataStoreRowState.NotModified);
		}
		return count;
	}

	/**
	 * Keeps the exception for the DataStoreException of update.
	 */
	@Override
	protected boolean logException(SQLException e) {
		lastException = e;
		return super.logException(e);
	}

	@Override
	public void close() {
		if (sqlConnection != null) {
			sqlConnection.disconnect();
		}
		dConnection = null;
	}
}
