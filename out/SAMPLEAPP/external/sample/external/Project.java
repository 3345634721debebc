package sample.external;

public class Project
{
  public static final String NAME = "external";
  public static final String WORKSPACE = "SAMPLEAPP";
}
