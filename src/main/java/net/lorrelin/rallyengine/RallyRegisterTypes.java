/*
 * Maps register types between integer codes and text names, both ways. getText turns a code into
 * its name, and getType turns a name back into a code, ignoring case. Any value that neither
 * method recognises falls back to the Null pair, so codes 0 to 7 survive a round trip through both
 * methods.
 */
package net.lorrelin.rallyengine;

public final class RallyRegisterTypes {
    /**
     * Text names, compared without regard to case by getType; MENU pairs with the MenuList code
     * rather than a code called Menu.
     */
    public static final String NULL           = "Null";
    public static final String FORM           = "Form";
    public static final String ADL            = "Adl";
    public static final String MENU           = "Menu";
    public static final String ACTIONLIST     = "ActionList";
    public static final String PARAMETERPACKET = "ParameterPacket";
    public static final String EXTERNALLINK   = "ExternalLink";
    public static final String FORMPACKET     = "FormPacket";

    /**
     * Integer codes 0 to 7; each one pairs with the text constant above it.
     */
    public static final int Null           = 0;
    public static final int Form           = 1;
    public static final int Adl            = 2;
    public static final int MenuList       = 3;
    public static final int ActionList     = 4;
    public static final int ParameterPacket = 5;
    public static final int ExternalLink   = 6;
    public static final int FormPacket     = 7;

    /**
     * Any code outside 1 to 7, including 0 and negative values, gives "Null".
     */
    public static String getText(int type) {
        if (type == Form)
            return FORM;
        else if (type == Adl)
            return ADL;
        else if (type == MenuList)
            return MENU;
        else if (type == ActionList)
            return ACTIONLIST;
        else if (type == ParameterPacket)
            return PARAMETERPACKET;
        else if (type == ExternalLink)
            return EXTERNALLINK;
        else if (type == FormPacket)
            return FORMPACKET;
        else
            return NULL;
    }
    /**
     * A null, empty or unknown name gives Null (0); for example "menu" or "MENU" gives MenuList
     * (3).
     */
    public static int getType(String type) {
        if (type == null)
            return Null;
        else if (type.equalsIgnoreCase(FORM))
            return Form;
        else if (type.equalsIgnoreCase(ADL))
            return Adl;
        else if (type.equalsIgnoreCase(MENU))
            return MenuList;
        else if (type.equalsIgnoreCase(ACTIONLIST))
            return ActionList;
        else if (type.equalsIgnoreCase(PARAMETERPACKET))
            return ParameterPacket;
        else if (type.equalsIgnoreCase(EXTERNALLINK))
            return ExternalLink;
        else if (type.equalsIgnoreCase(FORMPACKET))
            return FormPacket;
        else
            return Null;
    }
}
