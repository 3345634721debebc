package sample.logic;

public class Project
{
  public static final String NAME = "logic";
  public static final String WORKSPACE = "SAMPLEAPP";
}
