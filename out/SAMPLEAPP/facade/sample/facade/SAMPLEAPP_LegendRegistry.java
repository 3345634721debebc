package sample.facade;


import net.lorrelin.rallyengine.LegendRegistry;

public class SAMPLEAPP_LegendRegistry
{
  public static void register ( )
  {
/*__LegendItem*/
    LegendRegistry.register ( "__LegendItem", "__LegendText" );
/*__LegendItem*/
  }
}
