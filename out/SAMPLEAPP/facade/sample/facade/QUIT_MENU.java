package sample.facade;


import sample.external.*;
import sample.logic.*;
import sample.presentation.*;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.rallyengine.*;

public class QUIT_MENU extends ConfirmationMenu
{
  public QUIT_MENU ( )
  {
    super ( "QUIT_MENU" );
    setActions ( new _QUIT_MENU ( this ) );
    setTitle ( "" );
    setMessage ( "Quit the application?" );
    setLegendCode ( "" );
  }

  public void before ( )
  {
    
  }

  public void after ( )
  {
    
  }
}
