/*
 * Parses a connection string of KEY={value}; or KEY=value; entries into an ordered map with
 * upper-cased keys, and toString writes the map back. The constructor runs parse, which can be
 * called again to replace every entry; get returns "" for an absent key, so the getters never
 * return null.
 */
package net.lorrelin.datamanager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A connection string of KEY={value}; entries, e.g.
 * DRIVER={org.postgresql.Driver};BASE={jdbc:postgresql://host/db};LOGIN={user};PASSWORD={pw};
 * Keys: DRIVER (class name, or Oracle10g), DATASOURCE (JNDI name), BASE (JDBC URL), LOGIN,
 * PASSWORD, SCHEMA, OPTIONS (';'-separated). Braces let a value hold ';'; keys ignore case.
 */
public class SqlConnectionString {
  public static final String DRIVER = "DRIVER";
  public static final String DATASOURCE = "DATASOURCE";
  public static final String BASE = "BASE";
  public static final String LOGIN = "LOGIN";
  public static final String PASSWORD = "PASSWORD";
  public static final String SCHEMA = "SCHEMA";
  public static final String OPTIONS = "OPTIONS";

  protected LinkedHashMap entries = new LinkedHashMap ( );

  public SqlConnectionString (String info) {
    parse (info);
  }

  /**
   * Replaces all entries with those of info.
   */
  public void parse (String info) {
    entries.clear ( );
    if (info == null) {
      return;
    }
    int pos = 0, length = info.length ( );
    while (pos < length) {
      // Parsing stops when no '=' remains, so trailing text without one is dropped.
      int eq = info.indexOf ('=', pos);
      if (eq < 0) {
        break;
      }
      // Keys are trimmed and upper-cased, as get and set also upper-case, so case is ignored; an
      // entry with an empty key is skipped.
      String key = info.substring (pos, eq).trim ( ).toUpperCase ( );
      int end;
      String value;
      // A braced value runs untrimmed to the first '}' and may hold ';' or '='. For example,
      // A={x;y};B=1 gives A as "x;y", the next ';' after the brace ends the entry, and B is then
      // read as "1".
      if (eq + 1 < length && info.charAt (eq + 1) == '{') {
        end = info.indexOf ('}', eq + 2);
        // Without a closing brace the value takes the rest of the string, and the search for ';'
        // then finds none.
        if (end < 0) {
          end = length;
        }
        value = info.substring (eq + 2, end);
        end = info.indexOf (';', end);
      } else {
        end = info.indexOf (';', eq + 1);
        value = info.substring (eq + 1, end < 0 ? length : end).trim ( );
      }
      if (key.length ( ) > 0) {
        entries.put (key, value);
      }
      // When no ';' follows, this entry is the last one read.
      pos = (end < 0) ? length : end + 1;
    }
  }

  /**
   * @return The value of the key, "" if it is absent.
   */
  public String get (String key) {
    String value = (String) entries.get (key.toUpperCase ( ));
    return (value == null) ? "" : value;
  }

  public void set (String key, String value) {
    // A null value is stored as "", the same text get returns for an absent key.
    entries.put (key.toUpperCase ( ), (value == null) ? "" : value);
  }

  public String getDriver ( ) {
    return get (DRIVER);
  }

  public String getDataSource ( ) {
    return get (DATASOURCE);
  }

  public String getDatabase ( ) {
    return get (BASE);
  }

  public String getLogin ( ) {
    return get (LOGIN);
  }

  public void setLogin (String value) {
    set (LOGIN, value);
  }

  public String getPassword ( ) {
    return get (PASSWORD);
  }

  public void setPassword (String value) {
    set (PASSWORD, value);
  }

  public String getSchema ( ) {
    return get (SCHEMA);
  }

  public String getOptions ( ) {
    return get (OPTIONS);
  }

  /**
   * Writes every entry back as KEY={value};
   */
  public String toString ( ) {
    StringBuffer sb = new StringBuffer ( );
    for (Iterator iter = entries.entrySet ( ).iterator ( ); iter.hasNext ( );) {
      Map.Entry entry = (Map.Entry) iter.next ( );
      // Every value is written in braces, so a value holding ';' parses back the same.
      sb.append (entry.getKey ( )).append ("={").append (entry.getValue ( )).append ("};");
    }
    return sb.toString ( );
  }
}
