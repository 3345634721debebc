/*
 * Renders panel objects as absolutely positioned HTML into a shared buffer. It also records each
 * rendered field's text in an XML "data" node. init starts a fresh buffer and data node and writes
 * the page head with a stylesheet built from the defaults. show dispatches by object type to the
 * per-type writers, and getHtml closes the page. The print methods temporarily swap the shared
 * buffer for another one so that pageStart, pageEnd and model.show write there, then restore it.
 */
package net.lorrelin.jdatapanel;

import net.lorrelin.jdatapanel.edit.EditManagerJDataPanel;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.StringService;
import net.lorrelin.util.xml.XMLNode;

public class JDataPanelHtmlRenderer implements IRenderer
{

  /**
   * Joins a field name to its instance's data index, both in input names and in data node names.
   */
  public static final String indexSeparator= ".";
  /**
   * Every writer appends here; the print methods replace it for a moment and then restore it.
   */
  protected StringBuffer html;
  /**
   * Root node named "data" whose "model" attribute holds the page name given to init.
   */
  protected XMLNode data;
  protected JDataPanelModel model;
  protected StringService.Language language;
  
  /**
   * Defaults are kept as strings because fieldHtml compares its computed values as strings and
   * writes inline only the styles that differ from the stylesheet.
   */
  protected String defaultFieldHeight;
  protected String defaultFieldBackColor;
  protected String defaultFieldForeColor;
  protected String defaultFieldFontFace;
  protected String defaultFieldFontSize;
  protected String selectedFieldBackColor;
  protected String selectedFieldForeColor;
  protected String defaultTextBackColor;
  protected String defaultTextForeColor;
  protected String defaultTextFontFace;
  protected String defaultTextFontSize;
  
  public JDataPanelHtmlRenderer()
	{
		super();
    initDefaults();
    init(null);
	}
	
	public JDataPanelHtmlRenderer (String pageName)
	{
		super();
    initDefaults();
    init(pageName);
	}
	
  /**
   * The web renderer of a model: getHtml and getData give the page and the field values of what
   * model.show() renders after reset().
   */
  public JDataPanelHtmlRenderer(JDataPanelModel model, RallyApplication app)
  {
    super();
    this.model= model;
    // initDefaults must run before init, because pageStart writes the default values into the
    // stylesheet.
    initDefaults();
    init(model.getName());
  }

  public void setLanguage(StringService.Language language)
  {
    this.language= language;
  }

  /**
   * Discards the html and data rendered so far.
   */
  public void reset()
  {
    // Starts a new buffer and data node and writes a new page head with the model's name.
    init(model.getName());
  }

  public void init(String pageName)
  {
    html= new StringBuffer();
    data= new XMLNode("data");
    data.setAttribute("model", pageName);
    // A null or empty page name leaves the buffer empty, with no head and no form.
    if (pageName==null || pageName.length()<=0)
    {
      return;
    }
    pageStart(pageName);
  }

  public StringBuffer getBuffer()
  {
    return html;
  }
    
  public String getHtml()
  {
    // pageEnd ends with "</html>\r\n", nine characters, which leaves the index at length-9, so a
    // second call appends no second ending. An empty buffer gives -1 < -10, which is false, so it
    // stays empty.
    int n= html.indexOf("</html>");
    if (n<html.length()-10) pageEnd();
    return html.toString();
  }

  /**
   * The values of the fields rendered since the last reset: one "field" node per field, named by
   * its path (name.index) and holding its text.
   */
  public String getData()
  {
    return data.getXML();
  }

  public String getPrintHtml()
  {
    // Builds a complete standalone page in its own buffer, leaving the page being rendered in html
    // untouched.
    StringBuffer sb= new StringBuffer();
    getPrintHtmlHead(sb);
    int width= getPrintText(sb);
    getPrintHtmlFooter(sb, width);
    return sb.toString();
  }

  /**
   * Appends the model's current page in a block of the model's size and returns its width.
   */
  public int getPrintText(StringBuffer sb)
  {
    // The page buffer is saved and restored around model.show. The data node is not swapped, so
    // fields rendered meanwhile still add entries to it.
    StringBuffer page= html;
    html= new StringBuffer();
    model.show();
    // A relatively positioned block sized to the model makes the absolute positions inside it
    // relative to the block rather than to the page.
    sb.append("<div style=\"position:relative; width:").append(model.getWidth());
    sb.append("px; height:").append(model.getHeight()).append("px;\">\r\n");
    sb.append(html);
    sb.append("</div>\r\n");
    html= page;
    return model.getWidth();
  }

  public void getPrintHtmlHead(StringBuffer sb)
  {
    StringBuffer page= html;
    // Pointing html at sb makes pageStart write the head into sb instead of the current page.
    html= sb;
    pageStart(model.getName());
    html= page;
  }

  public void getPageBreak(StringBuffer sb)
  {
    sb.append("<div style=\"page-break-before:always\"></div>\r\n");
  }

  public void getPrintHtmlFooter(StringBuffer sb, int maxWidth)
  {
    StringBuffer page= html;
    html= sb;
    pageEnd();
    html= page;
  }

  /**
   * A value entered in a field picked from another form must be one of the values of that form's
   * value field; an empty value, or a field without a pick list, passes.
   */
  public boolean validatePickListValue(JDataPanelField field, JDataPanelGroupInstance groupInstance)
  {
    // Both the entered text and each row's text are trimmed before comparing, so surrounding
    // spaces never cause a mismatch.
    String value= field.getText(groupInstance).trim();
    JDataPanelModel pickList= (JDataPanelModel) model.getPickListFields().get(field);
    if (value.length()==0 || pickList==null || !(field.getEditManager() instanceof EditManagerJDataPanel))
    {
      return true;
    }
    JDataPanelField valueField= pickList.getField(((EditManagerJDataPanel) field.getEditManager()).getValueFieldName());
    if (valueField==null)
    {
      return true;
    }
    // The candidate values are the rows of the group that contains the value field.
    JDataPanelGroupData rows= ((JDataPanelGroup) valueField.getContainer()).getData();
    for (int i=0; i<rows.size(); i++)
    {
      if (value.equals(valueField.getText(rows.get(i)).trim()))
      {
        return true;
      }
    }
    return false;
  }
  
  protected char hexChar(int i)
  {
    // Only the low four bits count: 0..9 map to '0'..'9' (ASCII 0x30 onward), 10..15 to 'A'..'F'
    // (0x41 onward). For 11: 11-10+0x41 is 'B'.
    int n= i & 0xF;
    if (n<10)
    {
      n+= 0x30;
    }
    else
    {
      n-= 0xA;
      n+= 0x41;
    }
    return (char)n;
  }
  
  /**
   * Writes the low 24 bits as six uppercase hex digits, high nibble first; 0x1A2B3C gives
   * "#1A2B3C", and bits above 23 are ignored.
   */
  public void color(int rgb, StringBuffer buffer)
  {
    buffer.append("#" ); 
    buffer.append(hexChar(rgb>>20)); 
    buffer.append(hexChar(rgb>>16)); 
    buffer.append(hexChar(rgb>>12)); 
    buffer.append(hexChar(rgb>>8)); 
    buffer.append(hexChar(rgb>>4)); 
    buffer.append(hexChar(rgb)); 
  }
  
  public void color(int rgb)
  {
    color(rgb, html); 
  }
  
  public String getColor(int rgb)
  {
    StringBuffer buffer= new StringBuffer(); 
    color(rgb, buffer); 
    return buffer.toString();
  }
  
  public void fieldHtml(JDataPanelField dpField, JDataPanelGroupInstance repeat)
  {
    if (!dpField.isVisible())
    {
      return;
    }
    html.append("<input name=\"");
    html.append(dpField.getName());
    // The index suffix keeps input names unique across repeated instances: the name is the field
    // path. Example: field "city" in the group's instance 2 is named "city.2".
    html.append(indexSeparator);
    html.append(repeat.dataIndex());
    html.append("\" style=\"position:absolute; ");
    html.append("left:");
    // The -1 and +2 adjustments widen the box by the 1px border pageStart gives inputs on each
    // side; a field at x 50 with width 100 gets left 49px and width 100+2=102px.
    html.append(dpField.getInstanceX(repeat)-1);
    html.append("px; ");
    html.append("top:");
    html.append(dpField.getInstanceY(repeat)-1);
    html.append("px; ");
    html.append("width:");
    html.append(dpField.getWidth()+2);
    html.append("px; ");
    // A field height of 11 gives "14", which equals the stylesheet default, so no inline height is
    // written.
    String heig= String.valueOf(dpField.getHeight()+3);
    if (!defaultFieldHeight.equals(heig))
    {
      html.append("height:");
      html.append(heig);
      html.append("px; ");
    }
    boolean selected= false;
    String c= (selected) ? 
    	selectedFieldBackColor : getColor(dpField.getBackColor());
    // getColor emits uppercase digits like the defaults, so a field whose colour equals the
    // default writes no inline background.
    if (!defaultFieldBackColor.equals(c))
    {
      html.append("background:");
      html.append(c);
      html.append("; ");
    }
    c= (selected) ? 
 	   	selectedFieldForeColor : getColor(dpField.getForeColor()); 	
    if (!defaultFieldForeColor.equals(c))
    {
      html.append("color:");
      html.append(c);
      html.append("; ");
    }
    String size= String.valueOf(dpField.getSize());
    String family= dpField.getFontFamily();
    // The font shorthand needs both size and family, so both are written when either one differs.
    if (!defaultFieldFontFace.equals(family) || !defaultFieldFontSize.equals(size))
    {
      html.append("font:");
      html.append(size);
      html.append("px ");
      html.append(family);
      html.append("; ");
    }
    html.append("\" onClick=\"clicked ( this.name );");
    html.append("\" value=\"");
    // The attribute value is escaped, while the data node receives the unescaped text.
    html.append(escapeHtml(dpField.getText(repeat)));
    XMLNode value= data.child("field");
    value.setName(dpField.getName()+indexSeparator+repeat.dataIndex());
    value.setNodeValue(dpField.getText(repeat));
    html.append("\">");
    html.append("</input>");
    html.append("\r\n");
  }
  public void pictureHtml(JDataPanelPicture dpPicture, JDataPanelGroupInstance repeat)
  {
    String path= dpPicture.getPath();
    // Invisible pictures and pictures with an empty path produce no output.
    if (!dpPicture.isVisible() || path.length()<=0) return;
    html.append("<img ");
    html.append("style=\"position:absolute; ");
    html.append("left:");
    html.append(dpPicture.getInstanceX(repeat));
    html.append("px; ");
    html.append("top:");
    html.append(dpPicture.getInstanceY(repeat));
    html.append("px;\" ");
    html.append("src=\"");
    html.append(path);
    html.append("\" width=\"");
    html.append(dpPicture.getWidth());
    html.append("\" height=\"");
    html.append(dpPicture.getHeight());
    html.append("\">\r\n");
  }

  public void textHtml(JDataPanelText dpText, JDataPanelGroupInstance repeat)
  {
    if (!dpText.isVisible()) return;
    html.append("<div style=\"position:absolute; ");
    html.append("left:");
    html.append(dpText.getInstanceX(repeat));
    html.append("px; ");
    html.append("top:");
    html.append(dpText.getInstanceY(repeat));
    html.append("px; ");
    if (dpText.getAlignment()==1) // right aligned
    {
      html.append("text-align:right; ");
    }
    // Unlike fields, text always writes colours and font inline, even when they equal the div
    // defaults.
    html.append("background:");
    color(dpText.getBackColor(), html);
    html.append("; ");
    html.append("color:");
    color(dpText.getForeColor(), html);
    html.append("; ");
    html.append("font:");
    html.append(dpText.getSize());
    html.append("px ");
    html.append(dpText.getFontFamily());
    html.append("; ");
    html.append("\">");
    html.append(escapeHtml(dpText.getText()));
    html.append("</div>\r\n");
  }

  /**
   * Replaces the five HTML special characters with entities and copies everything else; "a<b"
   * becomes "a&lt;b", and null gives null.
   */
  public static String escapeHtml(String s)
  {
    if (s==null) return null;
    StringBuffer buffer= new StringBuffer(s.length());
    for (int i=0; i<s.length(); i++)
    {
      char ch= s.charAt(i);
      switch (ch)
      {
        case '&' : buffer.append("&amp;"); break;
        case '<' : buffer.append("&lt;"); break;
        case '>' : buffer.append("&gt;"); break;
        case '"' : buffer.append("&quot;"); break;
        case '\'' : buffer.append("&#39;"); break;
        default : buffer.append(ch); break;
      }
    }
    return buffer.toString();
  }

  public void textGroupHtml(JDataPanelTextGroup dpTextGroup, JDataPanelGroupInstance repeat)
  {
    // The group's visibility decides for all its members; each member must be a JDataPanelText for
    // the cast to succeed.
    if (!dpTextGroup.isVisible()) return;
    int n= dpTextGroup.size();
    for (int i=0; i<n; i++)
    {
      textHtml((JDataPanelText)dpTextGroup.get(i), repeat);
    }
  }
  
  public void pageStart(String pageName)
  {
    // The stylesheet rules for input and div carry the defaults that fieldHtml and textHtml leave
    // out of their inline styles.
    html.append("<html>\r\n");
    html.append("<head>\r\n");
    html.append("<title>Example Corp JDataPanel ");
    html.append(pageName);
    html.append(" Html Preview</title>\r\n");
    html.append("<style type=\"text/css\">\r\n");
    html.append("<!-- \r\n");
    html.append("input { ");
    html.append("height:");
    html.append(defaultFieldHeight);
    html.append("px; ");
    html.append("background:");
    html.append(defaultFieldBackColor);
    html.append("; ");
    html.append("color:");
    html.append(defaultFieldForeColor);
    html.append("; ");
    html.append("font:");
    html.append(defaultFieldFontSize); 
    html.append("px ");
    html.append(defaultFieldFontFace);
    html.append("; ");
    html.append("border:1px solid;");
    html.append(" }\r\n");
    html.append("div { ");
    html.append("background:");
    html.append(defaultTextBackColor);
    html.append("; ");
    html.append("color:");
    html.append(defaultTextForeColor);
    html.append("; ");
    html.append("font:");
    html.append(defaultTextFontSize); 
    html.append("px ");
    html.append(defaultTextFontFace);
    html.append("; ");
    html.append("}\r\n");
    html.append("-->\r\n");
    html.append("</style>\r\n");
    // jdp.js is the only script the page loads; each input's onClick calls clicked with its own
    // name.
    html.append("<script language=\"JavaScript\" src=\"jdp.js\"></script>\r\n");
    html.append("</head>\r\n");
    html.append("<body bgcolor=\"#CCCCCC\" topmargin=\"0\" leftmargin=\"0\">\r\n");
    html.append("<form name=\"");
    html.append(pageName);
    html.append("\">\r\n");
  }
    
  public void pageEnd()
  {
    // Closes the form, body and html opened by pageStart; getHtml recognises this ending when
    // deciding whether to append it.
    html.append("</form>\r\n");
    html.append("</body>\r\n");
    html.append("</html>\r\n");
  }

	public int getRenderingWidth()
	{
		// Reports no rendering size.
		return 0;
	}

	public int getRenderingHeight()
	{
		return 0;
	}

  /**
   * Reports a 1-pixel border whatever the size passed in.
   */
  public int getBorderWidth(int width)
  {
    return 1;
  }
  
  public int getBorderHeight(int height)
  {
    return 1;
  }

	public void showField(
		JDataPanelField field,
		boolean showAll,
		int x,
		int y,
		int width,
		int height)
	{
    int bkColor= field.getBackColor();
    int foColor= field.getForeColor();
    String text;
    JDataPanelGroup dpGroup=(JDataPanelGroup)field.getContainer();

    if (field.getEditManager()!=null)
    {
    }
    else
    {
    	text= field.getText();
    }
	}

  /**
   * Only text, text group, field and picture produce output. Every other type, and a null object,
   * writes nothing. The instance used for positions and values is the object's own group instance.
   */
  public void show(JDataPanelObject dpObject)
  {
    if (dpObject==null) return;
    JDataPanelGroupInstance repeat= dpObject.getGroupInstance(); 
    int type= dpObject.getType();
    switch (type)
    {
      case JDataPanelObjectType.Group : // group
      {
        JDataPanelGroup     dpGroup		   	= (JDataPanelGroup) dpObject;
        break;
      }
      case JDataPanelObjectType.Text : // text
      {
        JDataPanelText			dpText 			= (JDataPanelText) dpObject;
        textHtml(dpText, repeat);
        break;
      }
      case JDataPanelObjectType.TextGroup : // text group
      {
        JDataPanelTextGroup dpTextGroup	= (JDataPanelTextGroup) dpObject;
        textGroupHtml(dpTextGroup, repeat);
        break;
      }
      case JDataPanelObjectType.Field : // field
      {
        JDataPanelField			dpField			= (JDataPanelField) dpObject;
        fieldHtml(dpField, repeat);
        break;
      }
      case JDataPanelObjectType.Picture : // picture
      {
        JDataPanelPicture   dpPicture		= (JDataPanelPicture) dpObject;
        pictureHtml(dpPicture, repeat);
        break;
      }
      case JDataPanelObjectType.GroupBox : // group box
      {
        JDataPanelGroupBox dpGroupBox	= (JDataPanelGroupBox) dpObject;
        break;
      }
      case JDataPanelObjectType.Rectangle : // rectangle
      {
        JDataPanelRectangle dpRectangle	= (JDataPanelRectangle) dpObject;
        break;
      }
      case JDataPanelObjectType.RoundRect : // round rectangle
      {
        JDataPanelRoundRectangle dpRoundRect= (JDataPanelRoundRectangle) dpObject;
        break;
      }
      case JDataPanelObjectType.Oval : // oval
      {
        JDataPanelOval dpOval				= (JDataPanelOval) dpObject;
        break;
      }
      case JDataPanelObjectType.Line : // line
      {
        JDataPanelLine dpLine				= (JDataPanelLine) dpObject;
        break;
      }
      case JDataPanelObjectType.Button : // button
      {
        JDataPanelButton dpButton				= (JDataPanelButton) dpObject;
        break;
      }
      case JDataPanelObjectType.Component : // component
      {
        JDataPanelComponent dpComponent	= (JDataPanelComponent) dpObject;
        break;
      }
      default               :
      {
        break;
      }
    }
  }

  /**
   * Called by each constructor before init, so the stylesheet and the comparisons in fieldHtml
   * always see set values.
   */
  private final void initDefaults()
  {
    defaultFieldHeight = "14";
    defaultFieldBackColor = "#FFFFF0";
    defaultFieldForeColor = "#000000";
    defaultFieldFontFace = "Arial";
    defaultFieldFontSize = "10";
    selectedFieldBackColor = "#000080";
    selectedFieldForeColor = "#FFFFFF";
    defaultTextBackColor = "#CCCCCC";
    defaultTextForeColor = "#000040";
    defaultTextFontFace = "Courier New";
    defaultTextFontSize = "11";    
  }  

}
