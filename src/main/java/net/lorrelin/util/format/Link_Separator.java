package net.lorrelin.util.format;

/**************************************************************************************************************************************************
 *          *
 * Description: Link_Separator is a link that contains separator text.  This
 *              this text will be placed (inserted into the date string)
 *              between the date/time fields.
 **************************************************************************************************************************************************/
public class Link_Separator extends LinkItem{

    public void format(String javaType, Object obj, StringBuffer buf)
    {
        // Appends the separator text whatever the type or value, including a null value.
        buf.append( this.getText());
    }
    /**
     *
     * @param javaType String
     * @param result Object
     * @param strValue String
     */
    public Object parse(String javaType,Object result,String strValue) throws Exception {
      // Separator text in the input is not read into the result.
      return null;
    }
    /**
     * Link_Separator is the default constructor and calls
     * the parent LinkItem.LinkItem(String key) and pass "Separator".
     */
    public Link_Separator(){
        super("Separator");
    }
}
