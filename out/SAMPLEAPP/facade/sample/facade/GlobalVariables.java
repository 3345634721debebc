package sample.facade;


import java.util.Date;

public class GlobalVariables
{

  /* counter of the ADL runs */
  public static double                      G_COUNT = 5;
  public static Double getG_COUNT ( ) { return new Double ( G_COUNT ); }
  public static void setG_COUNT ( Double value ) { if ( value != null ) G_COUNT = value.doubleValue ( ); }
  public static void setG_COUNT ( double value ) { G_COUNT = value; }



  // names of the global variables, for debugging
  public static final String[] NAMES = {

    "G_COUNT",

  };
}
