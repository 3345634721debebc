package sample.presentation;

public class Project
{
  public static final String NAME = "presentation";
  public static final String WORKSPACE = "SAMPLEAPP";
}
