package sample.dal;

public class Project
{
  public static final String NAME = "dal";
  public static final String WORKSPACE = "SAMPLEAPP";
}
