package net.lorrelin.datamanager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Date;

import net.lorrelin.interfaces.IDataConnection;
import net.lorrelin.util.FileService;
import net.lorrelin.util.StringService;

/**
 * Reads a sequential file of fixed-length records (FX). Its connection string names the file:
 * BASE={};FILENAME={file};OPENMODE={r|rw};LOGIN={};PASSWORD={};
 * Each field is read at its offset by its sourceDataType: String (size characters), Integer and
 * Short (binary, 4 and 2 bytes, little-endian) or Date (binary VMS time, 8 bytes), and turned
 * into its dataType. The file is read only.
 */
public class DataStoreAdapterFX extends DataStoreAdapter {
  public static final String FILENAME = "FILENAME";
  /** Milliseconds from the VMS time origin (17-Nov-1858) to 1-Jan-1970 */
  public static final long VMS_EPOCH_OFFSET = 3506716800000L;

  protected String fileName = null;

  public DataStoreAdapterFX ( ) {
  }

  public DataStoreAdapterFX (DataStore ds) {
    super (ds);
  }

  public int getType ( ) {
    return 3;
  }

  /**
   * Takes the file name of the connection string.
   * @return Whether the file can be read.
   */
  public boolean connect (String connectionInfo) {
    SqlConnectionString info = new SqlConnectionString (connectionInfo);
    fileName = info.get (FILENAME);
    return new java.io.File (fileName).canRead ( );
  }

  /**
   * A file needs no database connection.
   */
  public void setConnection (IDataConnection value) {
  }

  /**
   * Reads every record of the file, up to the DataStore's retrieve limit. Without a connect, the
   * DataStore's defConnect property names the file.
   * @return The number of rows read.
   */
  public int retrieve ( ) throws DataStoreException {
    if (fileName == null) {
      connect ((String) dStore.getExtendedProperty (DataStore.DEFCONNECT));
    }
    byte[] data = FileService.loadFileBytes (fileName);
    if (data == null || recordLength <= 0) {
      throw new DataStoreException (dStore, "DataStoreAdapterFX.retrieve: cannot read " + fileName);
    }
    Charset charset = FileService.getCharset ( );
    int count = 0;
    for (int pos = 0; pos + recordLength <= data.length; pos += recordLength) {
      if (dStore.retrieveLimit > 0 && count >= dStore.retrieveLimit) {
        break;
      }
      DataStoreRow row = new DataStoreRow (dStore);
      for (int k = 0; k < row.size ( ); k++) {
        DataStoreField field = dStore.fields.get (k);
        ByteBuffer buffer = ByteBuffer.wrap (data, pos + field.offset, recordLength - field.offset).order (ByteOrder.LITTLE_ENDIAN);
        Object value;
        if ("Integer".equals (field.sourceDataType)) {
          value = DataStoreDataConversions.getTextValue (String.valueOf (buffer.getInt ( )), field.dataType);
        } else if ("Short".equals (field.sourceDataType)) {
          value = DataStoreDataConversions.getTextValue (String.valueOf (buffer.getShort ( )), field.dataType);
        } else if ("Date".equals (field.sourceDataType)) {
          value = new Date (buffer.getLong ( ) / 10000 - VMS_EPOCH_OFFSET);
        } else {
          String text = new String (data, pos + field.offset, field.size, charset);
          if (dStore.trimEndOnRetrieve) {
            text = StringService.trimEnd (text);
          }
          value = DataStoreDataConversions.getTextValue (text, field.dataType);
        }
        row.setOriginal (k, value);
      }
      dStore.rows.include (row);
      count++;
    }
    return count;
  }

  /**
   * @return 0 when no row was changed; changes cannot be written to the file.
   */
  public int update ( ) throws DataStoreException {
    boolean changed = dStore.rows.deletedSize ( ) > 0;
    for (int k = 0; k < dStore.getRowCount ( ) && !changed; k++) {
      changed = dStore.rows.get (k).getRowState ( ) > DataStoreRowState.New;
    }
    if (changed) {
      throw new DataStoreException (dStore, "DataStoreAdapterFX: the file " + fileName + " is read only");
    }
    return 0;
  }

  public int updateRow (DataStoreRow row) {
    return -1;
  }
}
