/*
 * A yes/no confirmation menu with two ways to show it. execute shows a modal dialog from the
 * application frame, with the title and the message wrapped by prepareText. It then runs action 0
 * through executeAction when the dialog returns true, and action 1 otherwise. getHtml instead
 * builds an HTML page that carries an XML description of the menu for a browser client: its
 * message, help and legend codes, default choice and every action. Message and title are converted
 * by StringService.toUnicode when set.
 */
package net.lorrelin.rallyengine;

import java.awt.event.ActionEvent;

import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.IExecutable;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.util.Debug;
import net.lorrelin.util.StringService;

/**
 * This class implements the most common functionality for menus.
 */
public class ConfirmationMenu extends RallyEngineObject implements IRegisteredObject, IExecutable, ICommandContext
{
    /**
     * Indexed by choice; execute relies on index 0 for a confirm and index 1 for a decline.
     */
    protected MenuActions actions;
    protected String      message;
    protected String      title;
    protected String      helpCode   = "";
    /**
     * Empty defaults keep getHtml from writing the text null into the HelpCode and LegendCode
     * elements.
     */
    protected String      legendCode = "";

    protected int      currentButton = 0;
    /**
     * Written as DefaultChoice by getHtml; nothing in this class changes it from 0.
     */
    protected int      defaultButton = 0;

    protected boolean    selfClosing = true;

    public String afterMenuCommand      = null;
    public String afterMenuReturnObject = null;
    /**
     * Becomes true once executeAction has run an action; a missing action leaves it unchanged.
     */
    public boolean afterChoice          = false;



    /**
     * Creates a <code>Menu</code> instance with no title.
     */
    public ConfirmationMenu( )
    {
        Debug.println(10, this, "constructor" );
    }
    /**
     * Creates a <code>Menu</code> instance with specified title.
     */
    public ConfirmationMenu( String menuTitle )
    {
        Debug.println(10, this, "constructor" );
        this.title = menuTitle;
    }

    /**
     * @return The actions of the menu.
     */
    public MenuActions getActions()                                   { return actions;                                }
    /**
     * @param value The menu actions.
     */
    public void setActions(MenuActions value)                         { actions = value;                               }

    public String getHelpCode()                                       { return helpCode;                               }
    public void setHelpCode(String value)                             { helpCode = value;                              }

    public String getLegendCode()                                     { return legendCode;                             }
    public void setLegendCode(String value)                           { legendCode = value;                            }

    public String getMessage()                                        { return message;                                }
    public void setMessage(String value)                              { message = StringService.toUnicode( value );                             }

    public String getTitle()                                          { return title;                                  }
    public void setTitle(String value)                                { title = StringService.toUnicode( value );                               }


    public void before()  { }
    public void after()   { }

    /**
     * Actions must be set first, since only the actions present at this call receive the
     * application.
     */
    public void setApplication(RallyApplication rApp)
    {
        if ( rApp != null )
        {
            app = rApp;
            if (getActions() != null) getActions().setApplication(app);
            else Debug.println(1, "Menu.setApplication: the actions instance is null");
        }
        else Debug.println(1, "Menu.setApplication: the application instance is null");
    }

    public boolean isSelfClosing()                     { return selfClosing;               }
    public ParameterSet getParameters()
    {
        return null;
    }
    public void setParameters( ParameterSet value )    { }

    /**
     * Wraps long messages for the dialog. A message of at most 50 characters is returned as is,
     * without HTML, and message must not be null. For longer text, a line break goes in before the
     * space that StringService.indexOf finds from index start, and start then moves 50 on. For
     * example, if the first search finds a space at 57, a break goes before it and the next search
     * starts at 100. These breaks, and any CR LF already in the message, become br tags inside a
     * centered HTML block.
     */
    public String prepareText()
    {
        int limit = 50;
        if ( message.length() <= limit ) return message;
        StringBuffer sb = new StringBuffer( message );
        int pos;
        int start = limit;
        while ( ( pos = StringService.indexOf( sb, ' ', start ) ) > 0 )
        {
            sb.replace( pos, pos, "\r\n" );
            start += limit;
        }
        sb.insert( 0, "<html><center>" );
        StringService.replaceAll( sb, "\r\n", "<br>" );
        sb.append( "</center></html>" );
        return sb.toString();
    }
    public void execute(ParameterSet param)
    {
        before();
        // Without an application frame no dialog is shown and no action runs.
        if ( MDIFrame.getAppFrame() != null )
        {
            boolean result = MDIFrame.showDialog( title, prepareText(), true );
            int index = 1;
            if ( result ) index = 0;
            executeAction( index );
        }

    }
    public void halt()
    {
    }

    public boolean performAction(String actionName, ActionEvent event)
    {
        return true;
    }



    public void setCurrentButton( int index )    { currentButton = index;         }


    public void executeAction( int index)
    {

        setCurrentButton( index);
        // actions must be non-null and hold MenuAction entries; the chosen action receives a null
        // event.
        MenuAction mAction = (MenuAction)actions.get( index);

        if ( mAction != null )
        {
            mAction.actionPerformed( null);
            afterChoice = true;
        }
    }

    public String getHtml()
    {

        if ( actions == null ) return "No actions for the menu " + getClass().getName();
        MenuAction   mAction;
        int          size = actions.size();
        StringBuffer sb   = new StringBuffer();

        // Only the message has its angle brackets escaped, so a<b is written as a&lt;b; action
        // fields go into attributes unchanged.
        String msg        = message;

        msg = StringService.replaceAll( msg, "<", "&lt;" );
        msg = StringService.replaceAll( msg, ">", "&gt;" );


        sb.append( "<html>\r\n" );
        sb.append( "<script language=\"JavaScript\">\r\nfunction showA ( msg ) { }\r\n</script>\r\n" );
        // The XML sits in a hidden textarea; on load the page sends the browser to the parent's
        // servletPath with command SHOW2.
        sb.append( "<body onload=\"window.location = parent.servletPath + '?command=SHOW2';\"><form><textarea style=\"visibility:hidden;\" rows=1 cols=1>\r\n" );
        sb.append( "<?xml version=\"1.0\" encoding=\"utf-8\" ?><menu command=\"ConfirmationMenu\">" );
        sb.append( "<message>" ); sb.append( msg ); sb.append( "</message>" );
        sb.append( "<HelpCode>" ); sb.append( getHelpCode() ); sb.append( "</HelpCode>" );
        sb.append( "<LegendCode>" ); sb.append( getLegendCode() ); sb.append( "</LegendCode>" );
        sb.append( "<DefaultChoice>" ); sb.append( defaultButton ); sb.append( "</DefaultChoice>" );
        for ( int k= 0; k < size; k++ )
        {
            mAction = (MenuAction)actions.get(k);
            sb.append( "<choice id=\"" ); sb.append( k ); sb.append( "\" " );
            sb.append( "action=\"" ); sb.append( mAction.actionCommand ); sb.append( "\" " );
            sb.append( "actionType=\"" ); sb.append( mAction.actionType ); sb.append( "\" " );
            sb.append( "actionTitle=\"" ); sb.append( mAction.actionTitle ); sb.append( "\" " );
            // actionCall gets the menu class name appended as a menuClass parameter: X becomes
            // X&menuClass= followed by this class's full name.
            sb.append( "actionCall=\"" ); sb.append( mAction.actionCall ); sb.append( "&menuClass=" ); sb.append( this.getClass().getName() ); sb.append( "\"/>" );
        }
        sb.append( "</menu>" );
        sb.append( "\r\n</textarea></form></body></html>\r\n" );
        return StringService.toUnicodeHtml( sb.toString() );
    }


}
