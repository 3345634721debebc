/*
 * A base for engine objects that keep parameter sets and callback state; most lifecycle methods
 * are empty hooks. execute passes its set to process, which replaces the key parameters only when
 * the set is non-null. getParameters returns whatever setParameters or process stored last.
 * callback takes the variables and path from a CallbackSet, and closeDataStores closes data stores
 * held in public fields.
 */
package net.lorrelin.rallyengine;

import java.lang.reflect.Field;

import net.lorrelin.appmanager.Application;
import net.lorrelin.appmanager.CallbackSet;
import net.lorrelin.datamanager.DataStore;
import net.lorrelin.interfaces.ICallback;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;

public class ADL implements ICallback, IRegisteredObject
{

    protected ParameterSet   keyParms  = null;




    protected ParameterSet varParms     = null;
    protected ParameterSet gblParms     = null;
    protected ParameterSet callParms    = new ParameterSet();
    /**
     * Replaced by the path of each CallbackSet passed to callback.
     */
    protected String       callbackPath = "|";
    protected int          callbackStep = -1;
    public int             currentStep  = 0;

    public void setApplication(RallyApplication rApp)    { }
    /**
     * Overload resolution sends the cast value to the RallyApplication overload, which is empty
     * here; an Application that is not a RallyApplication throws ClassCastException.
     */
    public void setApplication(Application app)    { setApplication( (RallyApplication)app ); }

    public boolean isSelfClosing()                     { return false;                      }
    public ParameterSet getParameters()                { return keyParms;                     }
    public void setParameters( ParameterSet value )    { keyParms = value;                    }
    public void execute(ParameterSet parms)            { process( parms );                    }
    public void halt()                                 { }

    /**
     * The callback's own parameter set is reset but not kept; only its variables and path are
     * stored.
     */
    public void callback( CallbackSet cs)               { varParms = cs.getVars(); callbackPath = cs.getPath(); ParameterSet ps = cs.getParms(); if ( ps != null ) ps.reset(); }
    public void restoreVars()                          { }
    public void saveGlobals()                          { }
    public void restoreGlobals()                       { }

    /**
     * Closes every public field, including inherited ones, whose declared type is DataStore or a
     * DataStore subclass. An exception, such as a null field value, makes it return false after
     * the remaining fields have been closed.
     */
    public boolean closeDataStores()
    {
        try
        {
            Field[] fields = this.getClass().getFields();
            int size = fields.length;
            boolean allClosed = true;
            for ( int i = 0; i < size; i++)
            {
               Field field = fields[i];
               if (DataStore.class.isAssignableFrom( field.getType() ) )
               {
                  try { ((DataStore)field.get( this )).close(); }
                  catch ( Exception ex ) { allClosed = false; }
               }
            }
            return allClosed;
        }
        catch ( Exception ex )
        {
           // Reached only if reflection itself fails, for example a SecurityException from
           // getFields.
           return false;
        }
    }
    public void wait( IRegisteredObject regObj )
    {

    }
    protected void process( ParameterSet ps)
    {


        // A null set keeps the previous key parameters, so execute(null) changes nothing.
        if ( ps != null ) keyParms = ps;


    }



}
