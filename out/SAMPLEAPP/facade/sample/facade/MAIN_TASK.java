package sample.facade;


import sample.logic.*;
import sample.external.*;
import sample.presentation.*;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.rallyengine.*;

/**
 * the start of the application
 */
public class MAIN_TASK extends Task
{
  public void execute ( )
  {
    ( ( MAIN_MENU ) AppManager.getApplication ( ).getNewInstance ( "MAIN_MENU" ) ).execute ( null ); //Menu
  }

  public void execute ( ParameterSet parms )
  {
    execute ( );
  }

  public static void exec ( )
  {
    AppManager.getApplication ( ).exec ( "MAIN_TASK" );
  }
}
