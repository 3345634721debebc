package net.lorrelin.util.format;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.lorrelin.util.ResourceUtil;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/**
 * The pattern and the template list are static and shared by every instance. Each new instance
 * resets the pattern and reloads the templates for all.
 */
public class NumberFormatting extends DecimalFormat {

	protected static String     aFormat;
	/**
	 * The negative subpattern uses a space as prefix, so -1234.5 formats as " 1,234.5".
	 */
	protected static String     defaultNumberFormat = "#,##0.##; #,##0.##";
	protected static ArrayList  templates = null;

	public static String getDefaultNumberFormat(){
		return NumberFormatting.defaultNumberFormat;
	}


    /**
     * True when any template parses the text.
     */
    public boolean  isVaild(String text){
        boolean isvaild = false;
        if(!Double.isNaN(parseString(text))) isvaild = true;
        return isvaild;
    }    

	/**
	 *  parse the string text to a double value using the templates
	 *  configured in FormatConfigure.xml
	 *
	 *@param  text  converted text.
	 *@return    the parsed value, or NaN
	 */
	public double parseString(String text){
        double result = Double.NaN;

		if( templates == null ) return result;

		int size = templates.size();

		// Templates are tried in file order and the first that parses wins. With no templates the
		// result is NaN.
		for (int i = 0; i < size; i++) {
			String format = templates.get(i).toString();
            if(format != null && format.length() > 0){
				result = parseString(text,format);
            }
            if(!Double.isNaN(result)){
                break;
            }
		}
		
		return result;
	}

	/**
	 *  set a pattern used to format or parse
	 *@param  _aFormat  the pattern, or the default one if empty
	 */
	protected void setFormat(String _aFormat){
		// Only stores the pattern. It takes effect at the next restore in parseString or
		// formatObject.
		if( _aFormat == null || _aFormat.length() == 0 ) _aFormat = NumberFormatting.defaultNumberFormat;
		aFormat = _aFormat;
	}
	/**
	 *  parse the string text to a double value per template format.
	 *
	 *@param  text converted value to parse
	 *@param  format used to parse
	 *@return the parsed value
	 */
	public double parseString(String text, String format){
        double result = Double.NaN;
		if( format == null || format.length() == 0 ) return parseString(text);
		// The template applies only for this call, and the shared pattern is restored even when
		// parsing fails. Text with no leading number gives NaN, and NumberFormat.parse ignores
		// characters after a number.
		applyPattern(format);
		try {
			result = parse(text).doubleValue();
		} catch (Exception ex) {
		}
		applyPattern(aFormat); // restore the original format
		return result;
	}


	public String formatObject(Object o){
		return formatObject(o,null);
	}

	/**
	 *@param   o object which will be formatted string
	 *@param   format pattern used, or the current one if empty
	 *@return    a string format the value of object
	 */
	public String formatObject(Object o, String format){
		String result = "";
		if( format == null || format.length() == 0 ) format = aFormat;
		applyPattern(format);
		// A value the pattern cannot format yields an empty string.
		try{
			result = format(o);
		} catch(Exception e) {	
		}
		applyPattern(aFormat); // restore the original format
		return result;
	}

	protected static void loadTemplates() {
		// The list is replaced before reading, so a missing or empty resource leaves it empty
		// rather than null.
		templates = new ArrayList<>();

		String fileName = "net/lorrelin/util/format/FormatConfigure.xml";
		XMLNode fileNode = new XMLNode();
		String content = ResourceUtil.getResourceText(fileName);
		if( content == null || content.length() <= 0 ){
				return ;
		}
		XMLReader reader = new XMLReader();
		reader.setSource(content);
		fileNode.load(reader);
		fileNode.setObject("FormatConfigure");
		XMLNode configure = null;
		configure = fileNode.findSubObject("NumberConfigure");

		if( configure == null ) return;

		int size = configure.size();
		for (int i = 0; i < size; i++) {
			XMLNode format = configure.get(i);
			if( format == null 
				|| format.getNodeValue() == null ) continue;
			templates.add(format.getNodeValue());
		}
	}

	public NumberFormatting() {
		super();
		this.aFormat = this.defaultNumberFormat;
		applyPattern(this.aFormat);
		loadTemplates();
	}


	public NumberFormatting(String _aFormat) {
		super();
		if(_aFormat == null || _aFormat.length() == 0) _aFormat = NumberFormatting.defaultNumberFormat;
		this.aFormat = _aFormat;
		applyPattern(this.aFormat);
		loadTemplates();
	}
}
