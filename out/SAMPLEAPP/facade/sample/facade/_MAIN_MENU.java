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
 * 
 */
public class _MAIN_MENU extends MenuActions
{
  public _MAIN_MENU ( IExecutable executor )
  {
    super ( executor );

    add ( new MenuAction ( "Customers" )
    {
      public void actionPerformed ( ActionEvent e )
      {
        //CALL CUST_PACKET - Form/Report Packet
          CUST_PACKET.exec ( );
      }
    } );

    add ( new MenuAction ( "Count visits" )
    {
      public void actionPerformed ( ActionEvent e )
      {
        //CALL VISIT_ADL - ADL
          VISIT_ADL.exec ( );
      }
    } );

    add ( new MenuAction ( "Quit" )
    {
      public void actionPerformed ( ActionEvent e )
      {
        //CALL QUIT_MENU - Menu
           ( ( QUIT_MENU ) AppManager.getApplication ( ).getNewInstance ( "QUIT_MENU" ) ).execute ( null ); //Menu

      }
    } );

  }
}
