/*
 * A DataStore that turns on clearing and end-trimming for retrieves, and logs each retrieve's row
 * count and definition at debug level 10.
 */
package net.lorrelin.rallyengine;

import net.lorrelin.datamanager.DataStore;
import net.lorrelin.datamanager.DataStoreException;
import net.lorrelin.util.Debug;

public class DSD extends DataStore
{
    public DSD() { }
    public DSD( String dsdName )     {  super( dsdName );  }
    protected void initialize()
    {
        // The base setup runs first, so the two flags set after it take effect.
        super.initialize();
        Debug.println( 10, this.name + " - initialization" );
        clearOnRetrieve        = true;
        trimEndOnRetrieve      = true;
    }

        public int  retrieve() throws DataStoreException
        {
            int count = super.retrieve();
            Debug.println( 10, getName() + ".retrieve: " + count + " ( " + getDefinition() + " )"  );
            return count;
        }

}
