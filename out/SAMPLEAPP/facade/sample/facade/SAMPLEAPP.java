package sample.facade;


import sample.dal.*;
import sample.presentation.*;

import net.lorrelin.datamanager.DataManager;
import net.lorrelin.rallyengine.*;

/**
 * The application SAMPLEAPP build 20261217
 */
public class SAMPLEAPP extends RallyApplication
{
  public String appTitle = "Sample application";
  public String logoPicture = "images/Login.gif";

  // forms of the windows menu
  public static final String[] WINDOWS = {
/*WindowsMenu*/

    "CUST_FORM",

/*WindowsMenu*/
  };

  // form packets of the packets menu
  public static final String[] PACKETS = {
/*PacketsMenu*/

    "CUST_PACKET",

/*PacketsMenu*/
  };

  // menu actions of the MDI window
  public static final String[] WINDOW_ACTIONS = {

    "_MAIN_MENU",

  };

  public SAMPLEAPP ( )
  {
    super ( );

    addPackage ( "sample.dal" );

    addPackage ( "sample.external" );

    addPackage ( "sample.logic" );

    addPackage ( "sample.facade" );

    addPackage ( "sample.presentation" );

    DataManager.setDefaultPackage ( "sample.dal" );
    // empty data store: sample.dal.EmptyDataStore

    SAMPLEAPP_LegendRegistry.register ( );
  }

  public Task getMainTask ( )
  {
    return ( Task ) newObject ( "sample.facade.MAIN_TASK" );
  }
}
