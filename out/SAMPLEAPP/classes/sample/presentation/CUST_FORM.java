package sample.presentation;


import sample.facade.*;
import sample.external.*;
import sample.logic.*;

import java.util.Date;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.interfaces.*;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.jdatapanel.*;
import net.lorrelin.rallyengine.*;
import net.lorrelin.util.FileService;

public class CUST_FORM extends Form
{
  public CUST_FORM ( )
  {
    super ( );
    setDefinitionPath ( "sample/presentation/CUST_FORM.jdp" );
    setDefinition ( FileService.loadFile ( getDefinitionPath ( ) ) );






  }

  /**
   * The form of this name in the session's application.
   */
  public static CUST_FORM model ( )
  {
    return ( CUST_FORM ) AppManager.getApplication ( ).form ( "CUST_FORM" );
  }


  public String getCUST_ID ( )
  {
    return ( String ) model ( ).getValue ( "CUST_ID" );
  }


  public String getCUST_NAME ( )
  {
    return ( String ) model ( ).getValue ( "CUST_NAME" );
  }


  public double getVISITS ( )
  {
    return model ( ).getDoubleValue ( "VISITS" );
  }



}
