/*
 * A data panel model used as a form in the engine; its item accessors are aliases for the model's
 * value accessors. setDefinition loads the layout, then turns off selection highlighting in
 * top-level groups that contain a low-placed field. registerPickLists creates, caches and links a
 * pick-list model for each field edited through an EditManagerJDataPanel, and unregisterPickLists
 * removes those models from the application registry. unregisterDataStores closes group data
 * stores through a RallyDataManager.
 */
package net.lorrelin.rallyengine;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import net.lorrelin.appmanager.Application;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.IDataManager;
import net.lorrelin.interfaces.IDataStore;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectFactory;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.jdatapanel.edit.EditManagerJDataPanel;

public class Form extends JDataPanelModel implements IRegisteredObject, ICommandContext
{
    /**
     * Shared by all forms and applied when setDefinitionPath runs, so it must be set before paths
     * are assigned: base defs/ and value order.xml give defs/order.xml.
     */
    public static String DefinitionPathBase = "";
    protected Form __form   = this;
    protected FormSheet __sheet = null;
    public Form()
    {
        super( new JDataPanelObjectFactory() );

        __form = this;
    }


    public Object getItem(String fieldName)
    {
        return getValue(fieldName);
    }

    public double getDoubleItem(String fieldName)
    {
        return getDoubleValue(fieldName);
    }

    public String getStringItem(String fieldName)
    {
        return getStringValue(fieldName);
    }

    public Date getDateItem(String fieldName)
    {
        return getDateValue(fieldName);
    }

    /**
     * An int argument such as setItem(name, 5) widens to this double overload rather than boxing
     * into the Object one.
     */
    public void setItem(String fieldName, double value)
    {
        setValue( fieldName, value);
    }

    public void setItem(String fieldName, Object value)
    {
        setValue(fieldName, value);
    }


    public FormSheet getFormSheet() { return __sheet; }
    public void setFormSheet(FormSheet value) { __sheet = value; }


    protected RallyApplication app;
    public RallyApplication getApplication()                 { return app;  }
    /**
     * An Application that is not a RallyApplication throws ClassCastException.
     */
    public void setApplication(Application app)         { this.app = (RallyApplication) app; }


    public boolean isSelfClosing()                { return false;               }
    /**
     * Always returns null; setParameters, execute and halt do nothing for a form.
     */
    public ParameterSet getParameters()           { ParameterSet parms = null;  return parms; }
    public void setParameters( ParameterSet value )    {                             }
    public void execute(ParameterSet parameterSet)     {                             }
    public void halt()                                 {                             }

    public void setDefinitionPath(String value)
    {
        definitionPath = DefinitionPathBase + value;
    }


    /**
     * After the base parses the definition, each top-level group is scanned for its first field
     * whose Y exceeds twice its own height; such a field turns highlighting off for the whole
     * group. A field 20 high at Y 45 qualifies (45 > 40), while one at Y 40 does not. Groups
     * nested inside groups are not visited.
     */
    public void setDefinition(String definition)
    {
        super.setDefinition( definition);

        JDataPanelObject pObj;
        int mCount = this.size();



        for ( int k = 0; k < mCount; k++)
        {
            pObj = this.get(k);
            // type 3: group
            if (pObj.getType() == JDataPanelObjectType.Group)
            {
                JDataPanelGroup group = (JDataPanelGroup)pObj;
                int gCount = group.size();
                for ( int m = 0; m < gCount; m++ )
                {
                    pObj = group.get(m);
                    // type 6: field
                    if (pObj.getType() == JDataPanelObjectType.Field && pObj.getY() > ( 2*pObj.getHeight() ) )
                    {
                        group.setHighLightSelected( false);
                        break; // done with this group
                    }
                }
            }
        }
    }


    /**
     * Needs a non-null application; otherwise it prints a message and registers nothing. Pick-list
     * models are cached in pickLists by form name, so fields naming the same form share one model,
     * and each field is linked in pickListFields to its model.
     */
    public synchronized void registerPickLists( RallyApplication rApp )
    {
        if ( rApp == null )
        {
            System.out.println( "\r\n" + getName() + ".registerPickLists ( <Application is still null> )\r\n");
            return;
        }
        JDataPanelObjectIterator iter = new JDataPanelObjectIterator( this );
        JDataPanelObject         pObj;
        JDataPanelField          field;
        JDataPanelModel          jModel;
        String                   modelName;
        EditManager              em;
        while ( iter.goNext() )
        {
            pObj = iter.getCurrent();
            if ( pObj.getType() == JDataPanelObjectType.Field )
            {
                field = (JDataPanelField)pObj;
                em = field.getEditManager();
                if ( em instanceof EditManagerJDataPanel )
                {
                    EditManagerJDataPanel manager = (EditManagerJDataPanel)em;
                    modelName = manager.getFormName();
                    jModel = (JDataPanelModel)getPickLists().get( modelName );
                    if ( jModel == null )
                    {
                        // The application creates any model missing from the cache. A null result
                        // leaves the field without a pick list, and a non-null one must be a Form.
                        jModel = (JDataPanelModel)rApp.getNewInstance( modelName );
                        if ( jModel != null )
                        {
                            ((Form)jModel).setApplication( rApp);
                            pickLists.put( modelName, jModel );
                            JDataPanelObject pField = jModel.getInDepth( manager.getValueFieldName() );
                            JDataPanelGroup  parent = null;
                            if (pField != null)
                            {
                              parent = (JDataPanelGroup)pField.getContainer();
                              if (parent != null ) parent.setHeight(30000);
                            }
                            // The model, and the group holding the value field, are given a height
                            // of 30000 before build and show.
                            jModel.setHeight(30000);
                            jModel.setMode(7) ;
                            jModel.build();
                            jModel.show();
                        }
                    }
                    if ( jModel != null )
                    {
                        // A field keeps the first model linked to it; later calls do not replace
                        // it.
                        if ( getPickListFields().get( field ) == null ) pickListFields.put( field, jModel);
                    }
                }
            }
        }
    }

    /**
     * Requires an application, since rApp is used unchecked; the cached models stay in pickLists
     * after they leave the registry.
     */
    public synchronized void unregisterPickLists()
    {
        if ( pickLists == null ) return;
        Collection values = pickLists.values();
        Iterator   iter   = values.iterator();
        RallyApplication       rApp   = getApplication();
        IRegisteredObject      rObj;
        while ( iter.hasNext() )
        {
            rObj = (IRegisteredObject)iter.next();
            rApp.removeFromRegistry( rObj);
        }
    }

    /**
     * Works only when the model's data manager is a RallyDataManager. Each group's data store is
     * closed and its reference cleared, so a second call finds nothing to close.
     */
    public synchronized void unregisterDataStores()
    {
        IDataStore   ds;
        IDataManager dm    = this.getModel().getDataManager();
        if ( dm == null ) return;
        if ( !( dm instanceof RallyDataManager ) ) return;
        JDataPanelObject pObj;
        JDataPanelObjectIterator iter   = new JDataPanelObjectIterator( this );

        while ( iter.goNext() )
        {
            pObj = iter.getCurrent();
            if ( pObj.getType() == JDataPanelObjectType.Group )
            {
                JDataPanelGroup group = (JDataPanelGroup)pObj;
                ds = group.getDataStore( false);
                if ( ds != null)
                {
                    dm.closeDataStore( ds);
                    ds = null;
                    group.setDataStore( ds);
                }
            }
        }
    }
}
