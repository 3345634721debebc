package sample.images;

public class Project
{
  public static final String NAME = "images";
  public static final String WORKSPACE = "SAMPLEAPP";
}
