package sample.facade;

public class Project
{
  public static final String NAME = "facade";
  public static final String WORKSPACE = "SAMPLEAPP";
}
