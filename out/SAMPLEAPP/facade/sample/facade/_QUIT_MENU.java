package sample.facade;


import sample.external.*;
import sample.logic.*;
import sample.presentation.*;

import java.awt.event.ActionEvent;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.rallyengine.*;

/**
 * Quit the application?
 */
public class _QUIT_MENU extends MenuActions
{
  public _QUIT_MENU ( IExecutable executor )
  {
    super ( executor );

    add ( new MenuAction ( "1" )
    {
      public void actionPerformed ( ActionEvent e )
      {
        //EXECUTE_CMD FINISH_APPLICATION - Command
          AppManager.getApplication ( ).executeCommand ( "FINISH_APPLICATION" ); return;

      }
    } );

    add ( new MenuAction ( "2" )
    {
      public void actionPerformed ( ActionEvent e )
      {
        //EXECUTE_CMD FINISH_ACTION - Command
          AppManager.getApplication ( ).executeCommand ( "FINISH_ACTION" ); return;

      }
    } );

  }
}
