/*
 * An MDI sheet that shows a Form in a JDataPanel inside a scroll pane, with a legend label below
 * it. createComponents builds the panel and links model and sheet both ways; setApplication passes
 * the application on to both. execute opens the sheet and focuses the first object. close fires
 * the model's BeforeQuit and AfterExit listeners when flagged, then wakes a thread blocked in
 * waitUntilClosed, and open rearms that wait.
 */
package net.lorrelin.rallyengine;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;

import net.lorrelin.appmanager.Application;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.interlink.ParameterSet;
import net.lorrelin.jdatapanel.JDataPanelListener;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.commands.JDPCommandFirstObject;
import net.lorrelin.jdatapanel.commands.JDPCommandSelectInstance;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.mdi.MDIInternalSheet;
import net.lorrelin.util.Debug;
import net.lorrelin.util.StringService;

public class FormSheet extends MDIInternalSheet implements IRegisteredObject, ICommandContext
{
    public static final long serialVersionUID = 513281527276L;


    protected RallyApplication app;
	  protected Form formModel;
    protected JDataPanel dataPanel;
	  protected JScrollPane dataScroll;
    /**
     * Set at the end of the first execute; later calls skip the message sheet.
     */
    protected boolean executed     = false;
    protected boolean opened       = false;
    protected boolean closed       = false;
    /**
     * Set by internalFrameClosing; makes close fire BeforeQuit.
     */
    protected boolean quitted      = false;
    /**
     * Guarded by this sheet's monitor: set by notifyClosed, cleared by open.
     */
    private boolean closeNotified  = false;
    protected JLabel legendLabel;


    public FormSheet( )
    {
        Debug.println(10, this, "constructor" );
    }
    public FormSheet( String packetTitle )
    {
        super( packetTitle );
        Debug.println(10, this, "constructor [" + packetTitle + "]" );
    }
    public FormSheet( String title, MDIFrame mdiFrame )
    {
        super( title, mdiFrame );
        Debug.println(10, this, "constructor [" + title + "], frame" );
    }
    public FormSheet( MDIFrame mdiFrame )
    {
        super( "", mdiFrame );
        Debug.println(10, this, "constructor (frame)" );
    }
    /**
     * Sets up the data panel and the legend.
     */
    public void createComponents(Form model)
    {
        formModel = model;
        if ( formModel != null ) formModel.setFormSheet( this);
        MDIFrame appFrame = MDIFrame.getAppFrame();
        // Without an application frame only the model link is made and no panel exists, so
        // getPanel returns null. With a frame, model must be non-null.
        if ( appFrame != null )
        {
            this.setParent( appFrame);

            dataPanel = new JDataPanel( model );
            // Managers are copied only if the application was set before this call; a later
            // setApplication passes the application to the panel through setApplication.
            if ( app != null)
            {
                dataPanel.app = app;
                dataPanel.setCommandManager( app.getCommandManager());
                dataPanel.setKeyboardManager( app.getKeyboardManager());
            }
            // The panel asks for the model's size plus 120 each way, so a 480 by 300 model gives
            // 600 by 420.
            dataPanel.setPreferredSize( new Dimension( model.getWidth()+120, model.getHeight()+120));
            dataScroll = new JScrollPane( dataPanel);
            dataScroll.setMinimumSize( new Dimension(50,50));
            dataScroll.setPreferredSize( new Dimension( 590, 390));
            dataScroll.setEnabled(false);


            JPanel p = new JPanel();
            legendLabel = new JLabel();
            legendLabel.setFont(new Font("Arial", Font.PLAIN, 11));
            p.add( legendLabel);

            Container cnt = this.getContentPane();
            cnt.setLayout( new BorderLayout());
            cnt.add(dataScroll, BorderLayout.CENTER);
            cnt.add(p, BorderLayout.SOUTH);

            this.setSize( 600, 400);

        }



    }
    public void createComponents( JDataPanelModel model )
    {
        if ( model instanceof Form)  createComponents( (Form)model);
        else
        {
            System.out.println( "FormSheet.createComponents ( model: " + model.getName() + " ) " );
            super.createComponents();
        }
    }

    public boolean isOpened() { return opened; }
    public void setLegendText( String value) { if ( legendLabel != null ) legendLabel.setText( StringService.toUnicode( value) ); }
    public JDataPanel getPanel()             { return dataPanel;   }
    public Form getModel()                   { return formModel;   }
    public int  getRegisterType()            { return 7; }

    /**
     * Only marks the sheet as quitted, so the following close fires BeforeQuit.
     */
    public void internalFrameClosing(InternalFrameEvent e)
    {
        closed = false; quitted = true;
    }
    /**
     * Without an application frame no prompt appears and true is returned. A wrong entry shows an
     * error and marks the sheet to be closed; a correct one clears that mark.
     */
    protected boolean verifyPassword(String passwordName)
    {
        boolean ok = true;
        if ( MDIFrame.getAppFrame() != null )
        {
            String value = JOptionPane.showInputDialog( this, "Enter the password:");

            ok = PasswordsRegistry.verifyPassword(passwordName, value);
            if (!ok)     { JOptionPane.showMessageDialog( this, "The password you've entered is not valid" );   }
            this.setToBeClosed(!ok);
        }
        return ok;
    }

    public void open()
    {
        // closeNotified is cleared after the sheet opens, so a later waitUntilClosed blocks until
        // the next close.
        super.open();
		opened = true;
		closeNotified = false;
    }

    public void close()
    {
        Debug.println(10, this, "close" );
        opened = false;
        // The listeners fire before notifyClosed and before the base close, so a waiter wakes only
        // after they have run.
        if ( quitted ) notifyListener( "BeforeQuit");
        if ( closed ) notifyListener( "AfterExit" );
        notifyClosed();
        super.close();

    }

    public void registerListener( String eventName, JDataPanelListener listener )
    {
        // formModel must already be set by createComponents.
        formModel.setListener( eventName, listener );
    }
    protected void notifyListener( String eventName )
    {
        JDataPanelListener listener = formModel.getListener( eventName );
        if ( listener != null ) listener.eventFired( eventName);
    }
	public synchronized void waitUntilClosed(Object caller)
	{
        try
        {
            // caller.wait needs the current thread to own caller's monitor. This method holds only
            // the sheet's monitor, so that holds when caller is this sheet or the thread already
            // synchronizes on caller. An interrupt ends the wait silently.
            caller.wait();
        }
        catch ( InterruptedException e )
        {
        }
	}
	  public synchronized void waitUntilClosed()
	  {
	      // The loop rechecks the flag after each wakeup, so a spurious wakeup keeps waiting; an
	      // interrupt returns without the flag set.
	      try
	      {
	          while ( !closeNotified ) wait();
	      }
	      catch ( InterruptedException e )
	      {
	      }
	  }
	  public synchronized void notifyClosed()
	  {
	      closeNotified = true;
	      // notify wakes one waiting thread; others stay blocked until another notify.
	      notify();
	  }
    public void setApplication(RallyApplication rApp)
    {
        app = rApp;
        // A null application is stored but not passed on; panel and model get the application only
        // if they already exist.
        if (app != null)
        {
            if ( dataPanel != null ) dataPanel.setApplication( app);
            if ( formModel != null ) formModel.setApplication( app);
        }
    }
    public void setApplication(Application app)    { setApplication( (RallyApplication)app ); }


    public boolean isSelfClosing()                { return false;               }
    public ParameterSet getParameters()           { ParameterSet params = null; return params; }
    public void setParameters( ParameterSet value )    {                             }

    /**
     * On the first call a MessageSheet is shown while this sheet opens, then removed; later calls
     * only reopen the sheet. Without an application frame, open() and postOpen() run only on the
     * first call. Every call gives the panel the keyboard focus, moves it to the first object and
     * selects it.
     */
    public void execute(ParameterSet parms)
    {
      MDIFrame appFrame = MDIFrame.getAppFrame();
       if ( appFrame != null )
       {
           MessageSheet ms = null;
           if ( !executed )
           {
                ms = new MessageSheet();
                // The message sheet is shown only on the first call and closed once this sheet has
                // opened.
                appFrame.openInternalSheet(ms, 3);
           }
           appFrame.openInternalSheet(this, 2);
           if ( !executed ) appFrame.closeInternalSheet(ms);
       }
       else if ( !executed )
       {
           open();
           postOpen();
       }
       JDataPanel panel = getPanel();
       if ( panel != null)
       {
           panel.requestFocusInWindow();
           panel.executeCommand( new JDPCommandFirstObject( panel ) );
           panel.executeCommand( new JDPCommandSelectInstance( panel ) );
       }
       // Set last, so an exception during the first call leaves the next call treated as the
       // first.
       executed = true;
    }
    public void halt()
    {
        // Without an application frame halt does nothing.
        if ( MDIFrame.getAppFrame() != null )
        {
            MDIFrame.getAppFrame().closeInternalSheet( this );
        }
    }

}
