package net.lorrelin.rallysyntax;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import net.lorrelin.datamanager.DataBundle;
import net.lorrelin.datamanager.DataStore;
import net.lorrelin.datamanager.DataStoreAdapterSqlDisconnected;
import net.lorrelin.datamanager.DataStoreException;
import net.lorrelin.datamanager.DataStoreRow;
import net.lorrelin.datamanager.DataStoreRowMatch;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.FileService;
import net.lorrelin.util.Log;
import net.lorrelin.util.xml.XMLNode;

/**
 * Holds, per configured database, a DataBundle with the tables, columns, unique indices and index
 * segments stores. The whole set is cached as XML in homeDir + FILENAME.
 */
public class RdbMetadata
{

    /**
     * Appended to homeDir without a separator, so HomeDir must end with one, e.g. "/opt/app/"
     * gives "/opt/app/RdbMetadata.xml".
     */
    protected static final String FILENAME = "RdbMetadata.xml";
    protected static final String ASASYNTAX = "ASA";
    protected static final String RDBSYNTAX = "RDB";
    protected static final String SQSSYNTAX = "SQS";
    protected static final String TABLES = "RDBTables";
    protected static final String COLUMNS = "RDBColumns";
    protected static final String INDICES = "RDBUniqueIndices";
    protected static final String SEGMENTS = "RDBIndexSegments";

    protected String homeDir;
    protected Hashtable databases;
    protected DataBundle rdbMetadata;
    protected String syntax;


    //
    //+++ create RDB metadata in the provided metadata DataBundle
    //
    protected void initialize( DataBundle metadata,
                               String connection )
        throws DataStoreException
    {
        //
        // Create empty data stores and add them to the metadata.
        //
        DataStore tables;
        DataStore columns;
        DataStore indices;
        DataStore segments;

        tables = new DataStore();
        columns = new DataStore();
        indices = new DataStore();
        segments = new DataStore();

        tables.setName( TABLES );
        columns.setName( COLUMNS );
        indices.setName( INDICES );
        segments.setName( SEGMENTS );

        DataStoreAdapterSqlDisconnected disconnectedAdapter =
            new DataStoreAdapterSqlDisconnected();

        // Verify the SQL build.
        disconnectedAdapter.setVerifyBuild( true );
        // When the connection fails the stores are not added to the bundle. The caller then leaves
        // the bundle out of the root, so that database is queried again on the next start.
        if( !disconnectedAdapter.connect( connection ) )
        {
            return;
        }

        metadata.setDataStore( tables );
        metadata.setDataStore( columns );
        metadata.setDataStore( indices );
        metadata.setDataStore( segments );

        //
        //+++ metadata queries for the configured syntax
        //
        String sql = "";
        String sql1 = "";
        String sql2 = "";
        String sql3 = "";
        // If the syntax is none of SQS, ASA or RDB, all four queries stay empty strings.
        if( RdbMetadata.SQSSYNTAX.equals( syntax ) )
        {
            // MS SQL Server
            sql += "select ";
            // The select lists of all three syntaxes share column positions, and later lookups use
            // those positions. Tables: 1 = name. Columns: 0 = table id, 1 = table name, 2 = column
            // id, 3 = column name. Indices: 0 = table name, 1 = index name, 2 = segment count.
            // Segments: 0 = index name, 1 = column name.
            sql += "  sys.tables.object_id as table_id, ";
            sql += "  sys.tables.name as table_name ";
            sql += "from ";
            sql += "  sys.tables ";
            sql += "where ";
            // USER table type is "U". "V" is for views.
            sql += "  sys.tables.type in ( 'U', 'V' ) and ";
            // filter out PowerBuilder catalog tables.
            sql += "  sys.tables.name not like 'pbcat%' ";
            sql += "order by 2";

            sql1 += "select ";
            sql1 += "  sys.tables.object_id as table_id, ";
            sql1 += "  sys.tables.name as table_name, ";
            // Column positions are needed as well.
            sql1 += "  sys.columns.column_id as column_id, ";
            sql1 += "  sys.columns.name as column_name ";
            sql1 += "from ";
            sql1 += "  sys.tables, sys.columns ";
            sql1 += "where ";
            sql1 += "  sys.tables.name not like 'pbcat%' and ";
            sql1 += "  sys.tables.type in ( 'U', 'V' ) and ";
            sql1 += "  sys.tables.object_id = sys.columns.object_id ";
            sql1 += "order by 2, 3 ";

            //
            // Unique indices with their number of segments.
            //
            sql2 += "select ";
            sql2 += "  sys.tables.name as table_name, ";
            sql2 += "  sys.indexes.name as index_name, ";
            sql2 += "  ( select count ( * ) ";
            sql2 += "    from sys.index_columns ";
            sql2 += "    where ";
            sql2 += "      sys.indexes.object_id = " +
                "sys.index_columns.object_id and ";
            sql2 += "      sys.indexes.index_id = " +
                "sys.index_columns.index_id ";
            sql2 += "  ) as field_count ";
            sql2 += "from ";
            sql2 += "  sys.tables, sys.indexes ";
            sql2 += "where ";
            sql2 += "  sys.tables.name not like 'pbcat%' and ";
            sql2 += "  sys.tables.type in ( 'U', 'V' ) and ";
            sql2 += "  sys.tables.object_id = sys.indexes.object_id and ";
            sql2 += "  sys.indexes.is_unique = 1 ";
            // Rows come by table, then by ascending segment count, then by index name.
            // getTableKeyColumns takes the first row of a table, which is then its unique index
            // with the fewest columns.
            sql2 += "order by 1, 3, 2 ";

            sql3 += "select ";
            sql3 += "  sys.indexes.name as index_name, ";
            // Placeholder, filled with the column name after retrieval
            sql3 += "  '' as column_name, ";
            // Needed to look up the column name in the columns store
            sql3 += "  sys.indexes.object_id as object_id, ";
            sql3 += "  sys.index_columns.column_id as column_id ";
            sql3 += "from ";
            sql3 += "  sys.indexes, ";
            sql3 += "  sys.index_columns ";
            sql3 += "where ";
            // Only unique indices
            sql3 += "  sys.indexes.is_unique = 1 and ";
            sql3 += "  sys.indexes.object_id = sys.index_columns.object_id and ";
            sql3 += "  sys.indexes.index_id = sys.index_columns.index_id ";
            // Segments are sorted in their order within the index.
            sql3 += "order by ";
            sql3 += "  sys.indexes.name, ";
            sql3 += "  sys.index_columns.index_column_id ";

        }
        else
        if( RdbMetadata.ASASYNTAX.equals( syntax ) )
        {
            // SyBase specific
            sql += "select ";
            sql += "  table_id, ";
            sql += "  table_name ";
            sql += "from ";
            sql += "  systable ";
            sql += "where ";
            sql += "  table_name not like 'pbcat%' and ";
            sql += "  creator = 1 ";
            sql += "order by 2";

            sql1 += "select ";
            sql1 += "  systable.table_id, ";
            sql1 += "  systable.table_name, ";
            sql1 += "  syscolumn.column_id, ";
            sql1 += "  syscolumn.column_name ";
            sql1 += "from ";
            sql1 += "  systable, syscolumn ";
            sql1 += "where ";
            sql1 += "  systable.table_name not like 'pbcat%' and ";
            sql1 += "  systable.creator = 1 and ";
            sql1 += "  systable.table_id = syscolumn.table_id ";
            sql1 += "order by 2, 3 ";

            sql2 += "select ";
            sql2 += "  systable.table_name, ";
            sql2 += "  sysindex.index_name, ";
            sql2 += "  ( select count ( * ) ";
            sql2 += "    from sysixcol ";
            sql2 += "    where ";
            sql2 += "      sysixcol.table_id = sysindex.table_id and ";
            sql2 += "      sysixcol.index_id = sysindex.index_id ";
            sql2 += "  ) as field_count ";
            sql2 += "from ";
            sql2 += "  sysindex, systable ";
            sql2 += "where ";
            sql2 += "  systable.table_id = sysindex.table_id and ";
            sql2 += "  sysindex.\"unique\" = 'Y' ";
            // Same ordering rule as the other syntaxes: by table, then by segment count, so the
            // narrowest unique index comes first.
            sql2 += "order by 1, 3 ";

            sql3 += "select ";
            sql3 += "  sysindex.index_name, ";
            sql3 += "  syscolumn.column_name ";
            sql3 += "from ";
            sql3 += "  sysixcol, ";
            sql3 += "  sysindex, ";
            sql3 += "  syscolumn ";
            sql3 += "where ";
            sql3 += "  sysindex.table_id  = sysixcol.table_id and ";
            sql3 += "  sysixcol.table_id  = syscolumn.table_id and ";
            sql3 += "  sysixcol.index_id  = sysindex.index_id and ";
            sql3 += "  sysixcol.column_id = syscolumn.column_id ";
            sql3 += "order by ";
            sql3 += "  sysindex.index_name, ";
            sql3 += "  sysixcol.sequence ";
        }
        else
        if( RdbMetadata.RDBSYNTAX.equals( syntax ) )
        {
            // InterBase specific. The system flag filters out
            // system defined relations.
            sql += "select ";
            sql += "  RDB$RELATIONS.RDB$RELATION_ID, ";
            sql += "  RDB$RELATIONS.RDB$RELATION_NAME ";
            sql += "from ";
            sql += "  RDB$RELATIONS ";
            sql += "where ";
            sql += "  RDB$RELATIONS.RDB$SYSTEM_FLAG = 0 ";
            sql += "order by 2 ";

            sql1 += "select ";
            sql1 += "  RDB$RELATIONS.RDB$RELATION_ID, ";
            sql1 += "  RDB$RELATIONS.RDB$RELATION_NAME, ";
            // Column positions are needed as well.
            sql1 += "  RDB$RELATION_FIELDS.RDB$FIELD_ID, ";
            sql1 += "  RDB$RELATION_FIELDS.RDB$FIELD_NAME ";
            sql1 += "from ";
            sql1 += "  RDB$RELATIONS, RDB$RELATION_FIELDS ";
            sql1 += "where ";
            sql1 += "  RDB$RELATIONS.RDB$SYSTEM_FLAG = 0 and ";
            sql1 += "  RDB$RELATIONS.RDB$RELATION_NAME = " +
                "RDB$RELATION_FIELDS.RDB$RELATION_NAME ";
            sql1 += "order by 2, 3 ";

            sql2 += "select ";
            sql2 += "  RDB$INDICES.RDB$RELATION_NAME, ";
            sql2 += "  RDB$INDICES.RDB$INDEX_NAME, ";
            sql2 += "  ( select count (*) ";
            sql2 += "    from RDB$INDEX_SEGMENTS ";
            sql2 += "    where " +
                "RDB$INDICES.RDB$INDEX_NAME = " +
                "RDB$INDEX_SEGMENTS.RDB$INDEX_NAME ";
            sql2 += "  ) as field_count ";
            sql2 += "from ";
            sql2 += "  RDB$INDICES ";
            sql2 += "where ";
            sql2 += "  RDB$INDICES.RDB$UNIQUE_FLAG = 1 ";
            sql2 += "order by 1, 3 ";

            sql3 += "select ";
            sql3 += "  RDB$INDEX_NAME, ";
            sql3 += "  RDB$FIELD_NAME ";
            sql3 += "from ";
            sql3 += "  RDB$INDEX_SEGMENTS ";
            sql3 += "order by ";
            sql3 += "  RDB$INDEX_NAME, ";
            sql3 += "  RDB$FIELD_POSITION ";
        }
        try {
        //
        //+++ init query for the main reference table: table names
        //
        tables.setAdapter( disconnectedAdapter );
        tables.setDefinition( sql );
        // Prepare fields for data retrieval
        tables.fields.fixFieldNames();
        // Clear the DataStore before data retrieval
        tables.clearOnRetrieve = true;
        // Trim trailing blanks of retrieved values
        tables.trimEndOnRetrieve = true;
        // The tables DataStore does not support updating
        tables.updateAllowed = false;
        int retrieved = tables.retrieve();

        // Report of the query and its row count
        StringBuffer report = new StringBuffer();
        report.append( "Tables: \r\n" ).append( sql ).
            append( "\r\n" ).append( retrieved );
        //
        //+++ init query for the columns table by DataBundle's connection
        //
        columns.setAdapter( disconnectedAdapter );
        columns.setDefinition( sql1 );
        columns.fields.fixFieldNames();
        columns.clearOnRetrieve = true;
        columns.trimEndOnRetrieve = true;
        columns.updateAllowed = false;
        retrieved = columns.retrieve();

        report = new StringBuffer();
        report.append( "Columns: \r\n" ).append( sql1 ).
            append( "\r\n" ).append( retrieved );
        //
        //+++ load unique indices
        //
        indices.setAdapter( disconnectedAdapter );
        indices.setDefinition( sql2 );
        indices.fields.fixFieldNames();
        indices.clearOnRetrieve = true;
        indices.trimEndOnRetrieve = true;
        indices.updateAllowed = false;
        retrieved = indices.retrieve();

        report = new StringBuffer();
        report.append( "Unique indices:\r\n" ).append( sql2 ).
            append( "\r\n" ).append( retrieved );

        //
        //+++ load "segments" of indices
        //
        segments.setAdapter( disconnectedAdapter );
        segments.setDefinition( sql3 );
        segments.fields.fixFieldNames();
        segments.clearOnRetrieve = true;
        segments.trimEndOnRetrieve = true;
        segments.updateAllowed = false;
        retrieved = segments.retrieve();

        //
        // For MS SQL Server the segments carry object_id and column_id
        // only: look up each column name in the "columns" store and
        // put it into the segment's "column_name" field.
        //
        if( RdbMetadata.SQSSYNTAX.equals( syntax ) )
        {
            DataStoreRowMatch theMatch = new DataStoreRowMatch();
            // For each segment:
            for( int s = 0; s < retrieved; s++ )
            {
                StringBuffer bindScript = new StringBuffer();
                bindScript.append( "{0}=" ).
                    append( segments.getItem( s, 2 ) );
                bindScript.append( "; {2}=" ).
                    append( segments.getItem( s, 3 ) );
                bindScript.append( ';' );
                theMatch.reset();
                theMatch.setMatchCriteria( bindScript.toString() );
                int columnKey = columns.rows.find( theMatch );
                // A negative result means no column matched. The segment's column_name then stays
                // empty, and getTableKeyColumns skips it.
                if( columnKey >= 0 )
                {
                    segments.setItem(
                        s, 1, columns.getItem( columnKey, 3 ) );
                }
            }
        }

        report = new StringBuffer();
        report.append( "Columns in indices:\r\n" ).append( sql3 ).
            append( "\r\n" ).append( retrieved );

        } finally {
            // Closed after all four retrievals and the SQS column-name fill-in, or on failure.
            disconnectedAdapter.close();
        }

        // Log the tables that have no unique indices
        checkTableUniqueIndices( metadata );

        return;
    }


    //
    //+++ populate or load RDB metadata
    //
    protected void initialize()
        throws DataStoreException
    {
        // Load stored metadata, if any.
        deserialize();

        // metadata's modified?
        boolean serialize = false;

        // If we loaded no metadata from XML, create root DataBundle:
        if( rdbMetadata == null )
        {
            // It's a fresh creation
            serialize = true;
            rdbMetadata = new DataBundle();
        }

        // Populate it to support all configured databases.
        Enumeration dbNames = databases.keys();

        // Loop for the keys
        while( dbNames.hasMoreElements() )
        {
            // Get dbname to identify its point in the store
            String dbname = ( String )dbNames.nextElement();

            // Skip databases already present
            DataBundle metadata =
                rdbMetadata.getDataBundle( dbname );
            // A database found in the loaded file is never re-read from the server. Its metadata
            // only refreshes when the bundle is missing, for instance after the file is deleted.
            if( metadata != null )
            {
                // already there for us
                continue;
            }

            // We need to build or populate the metadata
            serialize = true;

            metadata = new DataBundle( dbname );

            String connection = ( String )databases.get( dbname );
            // The bundle is attached to the root only once it is filled, so a failed connection or
            // query leaves it out and it is built again on the next start.
            try {
                initialize( metadata, connection );
                if( metadata.getDataStore( TABLES ) != null )
                {
                    rdbMetadata.setDataBundle( metadata );
                }
            } catch( DataStoreException dsex ) {
                dsex.printStackTrace();
            }
        }

        // Do serialize?
        if( serialize )
        {
            serialize();
        }

        // Ensure db names are uppercase!
        int dbs = rdbMetadata.getDataBundleCount();
        // Bundle names are uppercased after loading or building, while the file keeps them as
        // configured. The database-name overload of getTableKeyColumns uppercases its argument to
        // match.
        for( int b = 0; b < dbs; b++ )
        {
            DataBundle metadata = rdbMetadata.getDataBundle( b );
            // getName() must be non-null for every bundle, including ones read from the file.
            metadata.setName( metadata.getName().toUpperCase() );
        }
    }


    protected void serialize()
    {
        // Retrieve the representation of the DataBundle as a root
        XMLNode root = rdbMetadata.getDefinition();
        root.propagateLevel();

        System.out.println( "Saving to " + homeDir + FILENAME );
        FileService.saveFile( homeDir + FILENAME, root.getXML() );
    }


    protected boolean deserialize()
    {
        String xml;

        // Retrieve XML
        xml = FileService.loadFile( homeDir + FILENAME );
        // A missing or empty file returns false and leaves rdbMetadata null, which makes
        // initialize() build everything fresh.
        if( xml == null || xml.length() == 0 )
        {
            return false;
        }

        rdbMetadata = new DataBundle();
        rdbMetadata.setDefinition( xml );

        return true;
    }


    //
    //+++ Log the tables that have no unique indices
    //
    public void checkTableUniqueIndices( DataBundle metadata )
    {
        DataStore tables  = metadata.getDataStore( TABLES );
        DataStore indices = metadata.getDataStore( INDICES );
        DataStore segments = metadata.getDataStore( SEGMENTS );

        String metadataName = metadata.getName();
        int tabsCount = tables.rows.size();
        for( int r = 0; r < tabsCount; r++ )
        {
            // Position 1 is the table name, matched against position 0 of the indices store.
            String tableName = tables.getItemString( r, 1 ).trim();
            StringBuffer search = new StringBuffer();
            // Filter by the table name in the first column
            search.append( "{0}=" ).append( tableName );

            ArrayList filtered = indices.rows.getFilteredRows(
                search.toString() );

            if( filtered == null || filtered.size() == 0 )
            {
                StringBuffer report = new StringBuffer();
                report.append( metadataName ).
                    append( ": no unique indices for table " ).
                    append( tableName );
                Log log = Log.getInstance();
                log.logUnique( report.toString() );
            }
        }
    }


    //
    // Key columns of a table by its name and a database bundle
    //
    public ArrayList getTableKeyColumns( DataBundle metadata,
                                                 String tableName )
    {
        // Null, not an empty list, is returned for a null bundle or table name, a missing store,
        // or no unique index or segments. An empty list results only when every segment has an
        // empty column name.
        ArrayList keys = null;
        if( metadata == null )
        {
            return keys;
        }
        if( tableName == null )
        {
            return keys;
        }

        DataStore indices = metadata.getDataStore( INDICES );
        if( indices == null )
        {
            return keys;
        }
        DataStore segments = metadata.getDataStore( SEGMENTS );
        if( segments == null )
        {
            return keys;
        }

        StringBuffer search = new StringBuffer();
        // Filter by the table name in the first column
        search.append( "{0}=" ).append( tableName.trim() );

        ArrayList filtered = indices.rows.getFilteredRows(
            search.toString() );

        if( filtered == null || filtered.size() == 0 )
        {
            StringBuffer report = new StringBuffer();
            report.append( "No unique indices for table '" ).append( tableName ).append( '\'' );
            Log log = Log.getInstance();
            log.logUnique( report.toString() );
            return keys;
        }
        // Take the first unique index found
        DataStoreRow row = ( DataStoreRow )filtered.get( 0 );
        // Position 1 of an indices row is the index name. It is trimmed because segments are
        // filtered on the bare name.
        String indexName = ( ( String )row.get( 1 ) ).trim();

        // Now we have index name: let's move for "segments":
        search.setLength( 0 );
        search.append( "{0}=" );
        search.append( indexName );
        filtered = segments.rows.getFilteredRows( search.
            toString() );
        if( filtered == null || filtered.size() == 0 )
        {
            // A unique index with no segment rows gives no key columns, and the result stays null.
            StringBuffer report = new StringBuffer();
            report.append( "No columns for index '" ).
                append( indexName ).append( '\'' );
            Log log = Log.getInstance();
            log.logUnique( report.toString() );
            return keys;
        }
        keys = new ArrayList();
        for( int s = 0; s < filtered.size(); s++ )
        {
            row = ( DataStoreRow )filtered.get( s );
            String keyField = ( ( String )row.get( 1 ) ).trim();
            // Skips segments whose column name could not be resolved, which can happen for SQS.
            if( keyField.length() > 0 )
            {
                keys.add( keyField );
            }
        }

        return keys;
    }


    //
    // Attempt to browse into hash table of metadata bundles
    //
    public ArrayList getTableKeyColumns( String dataBase,
                                                 String tableName )
    {
        // Strip a trailing colon from the database name
        if( dataBase.endsWith( ":" ) )
        {
            // One trailing colon is dropped, e.g. "SALES:" becomes "SALES". A null dataBase throws
            // a NullPointerException here.
            dataBase = dataBase.substring( 0, dataBase.length() - 1 );
        }

        DataBundle metadata = null;
        metadata = rdbMetadata.getDataBundle( dataBase.
            toUpperCase() );
        // A missing bundle is still passed on and yields null.
        if( metadata == null )
        {
            StringBuffer report = new StringBuffer();
            report.append( "No such a dataBase: " ).append( dataBase );
            report.append( '.' );
            Log log = Log.getInstance();
            log.logUnique( report.toString() );
        }
        return getTableKeyColumns( metadata, tableName );
    }


    //
    //+++ Key columns of a table in the first database
    //
    public ArrayList getTableKeyColumns( String tableName )
    {
        // Index 0 is whichever bundle comes first. After a fresh build that follows Hashtable key
        // order, which is unspecified, so with several databases this overload can pick any of
        // them.
        DataBundle metadata = rdbMetadata.getDataBundle( 0 );
        return getTableKeyColumns( metadata, tableName );
    }

    //
    //+++ Is table defines this column?
    //
    public boolean isTableColumn( String DataBase,
                                          String tableName,
                                          String columnName )
    {
        // Strip a trailing colon from the database name
        if( DataBase.endsWith( ":" ) )
        {
            // Same colon stripping as getTableKeyColumns; DataBase must not be null.
            DataBase = DataBase.substring( 0, DataBase.length() - 1 );
        }

        DataBundle metadata = null;
        // The name is looked up exactly as given, without uppercasing. When it is not found the
        // first bundle is used instead.
        metadata = rdbMetadata.getDataBundle( DataBase );
        if( metadata == null )
        {
            Log log = Log.getInstance();
            StringBuffer report = new StringBuffer();
            // Logging
            report.append( "No such a dataBase: " ).append( DataBase );
            report.append( '.' );
            log.logUnique( report.toString() );

            // Fall back to the first database
            metadata = rdbMetadata.getDataBundle( 0 );
            if( metadata == null )
            {
                return false;
            }
        }

        DataStore columns = metadata.getDataStore( COLUMNS );
        if( columns == null )
        {
            Log log = Log.getInstance();
            StringBuffer report = new StringBuffer();
            // Logging
            report.append( "No \"columns\" data store in " ).append( DataBase );
            report.append( " ( " );
            report.append( tableName ).append( '.' ).append( columnName );
            report.append( " )" );
            log.logUnique( report.toString() );

            return false;
        }
        DataStoreRowMatch theMatch = new DataStoreRowMatch();
        StringBuffer bindScript = new StringBuffer();
        // Matches the table name at position 1 and the column name at position 3 of the columns
        // store. The values are appended as given, without trimming.
        bindScript.append( "{1}=" ).append( tableName );
        bindScript.append( "; {3}=" ).append( columnName );
        bindScript.append( ';' );
        theMatch.setMatchCriteria( bindScript.toString() );
        int key = columns.rows.find( theMatch );
        boolean columnExist = false;
        if( key >= 0 )
        {
            columnExist = true;
        }

        return columnExist;
    }


    /**
     * Null means "nothing loaded"; initialize() relies on it to decide whether to create a new
     * root bundle.
     */
    private final void resetMetadata()
    {
        rdbMetadata = null;
    }


    public RdbMetadata()
    {
        resetMetadata();

        //+++ settings from the configuration
        Configuration config = Configuration.getInstance();
        // Syntax selects the query set (SQS, ASA or RDB). RDBDatabases maps each database name to
        // its connection string.
        syntax = config.get( "RdbMetadataSyntax" );
        homeDir = config.get( "HomeDir" );
        databases = config.getCategory( "RDBDatabases" );

        // A DataStoreException from a query only drops that database; the rest are still saved
        // and uppercased. Any other DataStoreException is only printed, so the object is still
        // built with whatever metadata exists.
        try {
            initialize();
        } catch( DataStoreException dsex ) {
            dsex.printStackTrace();
        }

    }
}
