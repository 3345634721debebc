package net.lorrelin.util;

/**
 * Holds the template text, a root command tree that runs first, and literal key/value replacements
 * that run after it.
 */
public class TemplateGenerator {
  protected String template;
  protected TemplateGeneratorCommand root;
  protected NameValueCollection replacements;

  public TemplateGenerator() {
    super();
    reset();
    replacements = new NameValueCollection();
    template = "";
  }

  /**
   *
   * @param source String
   */
  public TemplateGenerator(String source) {
    super();
    reset();
    template = "";
    replacements = new NameValueCollection();
    load(source);
  }

  public void reset() {
    this.root = new TemplateGeneratorCommand();
  }

  /**
   * Loads the source
   * @param source String
   */
  public void setSource(String source) {
	  template = source;
    template = StringService.replace(template, "\n", "\r\n");
    template = StringService.replace(template, "\r\r\n", "\r\n");
  }

  /**
   *
   * @param name String
   */
  public void setResourceText(String name) {
    setSource(ResourceUtil.getResourceText(name));
  }

  public void load(String name) {
    setSource(FileService.loadFile(name));
  }

  /**
   *
   * @param path String
   * @param name String
   * @param data String
   * @return boolean
   */
  public boolean saveFile(String path, String name, String data) {
    return FileService.saveFile(path + name, data);
  }

  /**
   *
   * @param path String
   * @param name String
   * @return boolean
   */
  public boolean saveFile(String path, String name) {
    return FileService.saveFile(path + name, getScript());
  }

  /**
   *
   * @param fileName String
   * @return boolean
   */
  public boolean saveFile(String fileName) {
    return FileService.saveFile(fileName, getScript());
  }

  /**
   *
   * @param name String
   * @param value String
   * @return TemplateGeneratorCommand
   */
  public TemplateGeneratorCommand setParm(String name, String value) {
    return root.setParm(name, value);
  }

  /**
   *
   * @param name String
   * @return TemplateGeneratorCommand
   */
  public TemplateGeneratorCommand setEmptyParm(String name) {
    return root.setEmptyParm(name);
  }

  /**
   *
   * @param key String
   * @param value String
   */
  public void setReplacement(String key, String value) {
    if (key == null || key.length() == 0)
      return;
    if (value == null)
      value = "";
    replacements.put(key, value);
  }

  /**
   * The template itself is never changed, so repeated calls give the same text for the same state.
   * Replacements run in index order after the commands, and each one's output can be matched
   * again.
   */
  public String getScript() {
    String result;

    StringBuffer buf = new StringBuffer(template);
    root.execute(buf);

    int len = replacements.size();
    for (int i = 0; i < len; i++) {
      StringService.replaceAll(buf, replacements.getKey(i),
                               replacements.getStringValue(i));
    }

    result = buf.toString();
    return result;
  }

}
