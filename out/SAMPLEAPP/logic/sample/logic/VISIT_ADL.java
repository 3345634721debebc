package sample.logic;


import sample.dal.*;
import sample.external.*;
import sample.facade.*;
import sample.presentation.*;

import java.util.Date;

import net.lorrelin.appmanager.AppManager;
import net.lorrelin.datamanager.*;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.rallyengine.*;

public class VISIT_ADL extends ADL
{
  public RallyApplication app = null;
  public RallyDataManager dm = null;
  // the script calls no other object
  public static final boolean STATIC = true;
  // false while the script waits for an object it called
  protected boolean finished = true;








  public void setApplication ( RallyApplication rApp )
  {
    if ( rApp != null ) this.app = rApp;
    if ( this.app != null ) this.dm = ( RallyDataManager ) this.app.getDataManager ( );
  }

  protected void process ( ParameterSet ps )
  {
    super.process ( ps );
    this.finished = true;
    this.run ( ps );
    if ( this.finished ) this.app.unregister ( this );
  }

  protected void run ( ParameterSet ps )
  {

  }

  public static boolean exec ( )
  {
    return exec ( null );
  }

  public static boolean exec ( ParameterSet ps )
  {
    RallyApplication app = AppManager.getApplication ( );
    app.exec ( "VISIT_ADL", ps );
    return app.errorFlag;
  }
}

/* The ADL script:

      BEGIN
        G_COUNT := G_COUNT + 1;
      END

*/
