package sample.presentation;


import sample.external.*;
import sample.logic.*;
import sample.facade.*;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.jdatapanel.JDataPanelListener;
import net.lorrelin.jdatapanel.ModeStyle;
import net.lorrelin.rallyengine.*;

/**
 * 
 */
public class CUST_PACKET extends FormSheet
{
  public CUST_PACKET ( )
  {
    super ( "CUST_PACKET" );
    createComponents ( new CUST_FORM ( ) );
    setLegendText ( LegendRegistry.get ( "" ) );

  }

  public void postOpen ( )
  {

    super.postOpen ( );
    // the web host builds the form when it shows it; the desktop builds it here
    if ( this.dataPanel != null )
    {
      this.formModel.setDataManager ( this.app.getDataManager ( ) );
      this.formModel.build ( );

      this.formModel.show ( );
    }
  }

  public static void exec ( )
  {
    exec ( null );
  }

  public static void exec ( ParameterSet ps )
  {
    AppManager.getApplication ( ).exec ( "CUST_PACKET", ps );
  }
}
