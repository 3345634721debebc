package net.lorrelin.util.format;

import java.text.DecimalFormat;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_double is the double format field.  Formatting uses the DecimalFormat
 *              string representation of the double value.
 *              Parsing converts the strValue to a Double, or returns the result if that fails.
 **************************************************************************************************************************************************/
public class Link_double extends LinkItem{
 protected  DecimalFormat df;

 protected void setText(String aText){
    super.setText(aText);
    // df is created in the constructor, so it exists before setText can apply a pattern.
    df.applyPattern(aText);
  }

 public void format(String javaType,Object obj,StringBuffer buf){
    if (obj == null) return;
    if(obj instanceof Double /* java.lang.double double */)
     {
      Double dbl = (Double)obj;
      // NaN and infinite values append nothing.
      if(dbl.isNaN()||dbl.isInfinite()) return;
    }
    try{
      buf.append(df.format(obj));
    }catch(Exception ex){/*ignore the error and display nothing*/}
  }

  public Object parse(String javaType,Object result,String strValue) throws Exception{
     // clearText throws on a null or empty string before the try, so that exception reaches the
     // caller.
     String temp = this.clearText(strValue);
     try{
         // If nothing numeric remains, for example "abc" becomes "", the Double constructor fails
         // and the incoming result is returned unchanged.
         return new Double(temp);
     }catch(Exception ex){
     }
     return result;
  }

  public String clearText(String aText){
    int len = aText.length();
    int i = 0;
    StringBuffer buf = new StringBuffer();
    // A minus sign is kept only in the first position. "1,234.50" becomes "1234.50" and "(12)"
    // becomes "12".
    if(aText.charAt(0)=='-'){
       buf.append('-');
       i = 1;
    }
    for(;i<len;i++){
      if(isNumeric(aText.charAt(i)))
        buf.append(aText.charAt(i));
    }
    return buf.toString();
  }

  public boolean isNumeric(char aChar){
    boolean b = false;
    // Only digits, '.', 'E' and 'F' survive. Lowercase 'e', grouping commas and spaces are
    // dropped.
    if(
      (aChar=='0')||
      (aChar=='1')||
      (aChar=='2')||
      (aChar=='3')||
      (aChar=='4')||
      (aChar=='5')||
      (aChar=='6')||
      (aChar=='7')||
      (aChar=='8')||
      (aChar=='9')||
      (aChar=='.')||
      (aChar=='E')||
      (aChar=='F')) b = true;
    return b;
  }

  /**
   * Link_double is the default constructor and calls
   * the parent LinkItem.LinkItem(String key) and pass "double".
   */
   public Link_double(){
    super("double");
    this.setType(LinkItem.LinkTypes.whileSame);
    df = new DecimalFormat();
   }
}
