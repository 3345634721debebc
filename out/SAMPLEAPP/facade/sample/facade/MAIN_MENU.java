package sample.facade;


import sample.external.*;
import sample.logic.*;
import sample.presentation.*;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.rallyengine.*;

public class MAIN_MENU extends Menu
{
  public MAIN_MENU ( )
  {
    super ( "MAIN_MENU" );
    setActions ( new _MAIN_MENU ( this ) );
    setMenuTitleText ( "<html><i><b><center><br></center></b></i></html>" );
    setLegendCode ( "" );
    this.backgroundPath = "images/Background.gif";
    initialize ( );
  }

  public void before ( )
  {
    
  }

  public void after ( )
  {
    
  }
}
