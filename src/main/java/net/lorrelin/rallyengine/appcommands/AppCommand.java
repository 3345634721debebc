package net.lorrelin.rallyengine.appcommands;

import net.lorrelin.appmanager.Application;
import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.commands.JDPCommandPrint;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.FormSheet;
import net.lorrelin.rallyengine.RallyAppCommandFactory;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.Debug;

/**
 * Base for application commands. setContext accepts only a RallyApplication as context, and
 * execute, undo and notifyCmd are overridden as needed.
 */
public class AppCommand implements ICommand {

    protected RallyApplication rApp = null;
    // fired flag
    protected boolean firedByUser = false;
    protected boolean requiresRefresh = false;
    protected IRegisteredObject lastRegistered = null;

    protected ICommandContext context = null;

    public AppCommand() {
    }

    /**
     *  Constructor for the Command object
     *
     * @param  rApp         the rally application
     */
    public AppCommand(RallyApplication rApp) {
        // A rejected context is swallowed here, leaving rApp and context null, so most execute
        // methods then do nothing.
        try {
            setContext(rApp);
        } catch (Exception e) {
        }
    }

    public AppCommand(ICommandContext cntx) {

        try {
            setContext(cntx);
        } catch (Exception e) {
        }
    }

    /**
     *  Gets the application attribute of the Command object
     *
     * @return    The application value
     */
    public RallyApplication getApplication() {
        return rApp;
    }

    /**
     *  Sets the application attribute of the Command object
     *
     * @param  value  The new application value
     */
    public void setApplication(RallyApplication value) {
        rApp = value;
    }

    /**
     *  Gets the firedByUser attribute of the Command object
     *
     * @return    The firedByUser value
     */
    public boolean getFiredByUser() {
        return firedByUser;
    }

    /**
     *  Sets the firedByUser attribute of the Command object
     *
     * @param  value  The new firedByUser value
     */
    public void setFiredByUser(boolean value) {
        firedByUser = value;
    }

    /**
     *  Gets the requiresRefresh attribute of the Command object
     *
     * @return    The requiresRefresh value
     */
    public boolean getRequiresRefresh() {
        return requiresRefresh;
    }

    public void execute() {
        Debug.println(7, "Unimplemented Rally Command");
    }

    public void notifyCmd() {

        if (rApp != null) {
            // Records the object current at notify time; FinishAction compares it with the
            // application's current object to detect a change.
            lastRegistered = rApp.getRealObject();
        }

    }

    public void setLastRegistered(IRegisteredObject rObj) {
        lastRegistered = rObj;
    }

    public void undo() {
    }

    public void setContext(ICommandContext cntx) throws Exception {

        // On success context and rApp refer to the same object; any other type throws and leaves
        // both fields unchanged.
        if (cntx instanceof RallyApplication) {
            context = cntx;
            rApp = (RallyApplication) context;
        }
        else {
            throw new Exception(getClass().getName() + ": Command context is not valid");
        }
    }

    public ICommandContext getContext() {

        return context;
    }

    public Form getContextForm() {

        Form form = null;

        if (context == null) {
            Debug.println(7, "AppCommand.getContextForm ( ) - invalid context: null");
            return form;
        }

        else if (context instanceof Form) {
            form = (Form) context;
            return form;
        }

        else if (context instanceof Application) {
            Application app = (Application) context;

            // Scans from the newest entry down, so the most recently added Form wins; returns null
            // when the application holds none.
            int maxIndex = app.size() - 1;
            for (int k = maxIndex; k >= 0; k--) {
                Object obj = app.get(k);

                if (obj instanceof Form) {
                    form = (Form) obj;
                    break;
                }
            }

            return form;

        }

        // Any other context type yields null after logging.
        Debug.println(7, "AppCommand.getContextForm ( ) - invalid context: " + context.getClass().getName());

        return form;
    }

    public FormSheet getContextFormSheet() {

        FormSheet sheet = null;

        if (context == null) {
            Debug.println(7, "AppCommand.getContextFormSheet ( ) - invalid context: null");
            return sheet;

        }

        else if (context instanceof FormSheet) {
            sheet = (FormSheet) context;
            return sheet;

        }

        else if (context instanceof Application) {
            Application app = (Application) context;

            int maxIndex = app.size();
            // Same newest-first scan as getContextForm, returning the latest FormSheet or null.
            for (int k = maxIndex - 1; k >= 0; k--) {
                Object obj = app.get(k);

                if (obj instanceof FormSheet) {
                    sheet = (FormSheet) obj;
                    return sheet;
                }
            }

            return sheet;

        }

        Debug.println(7, "AppCommand.getContextFormSheet ( ) - invalid context: " + context.getClass().getName());

        return sheet;
    }


    /**
     * The print commands' step: with a sheet panel, the panel is printed; otherwise the last
     * form's printable HTML is queued as client content for the thin client to fetch.
     */
    protected void printLastForm() {

        if (rApp == null) {
            return;
        }

        FormSheet lastSheet = rApp.getLastFormSheet();
        JDataPanel panel = null;
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        if (panel != null) {
            JDPCommandPrint cmd = new JDPCommandPrint(panel);
            panel.executeCommand(cmd);
        }

        else {
            Form lastForm = rApp.getLastForm();
            if (lastForm != null) {
                rApp.registerClientContent(rApp.getPrintHtml(lastForm), "printStr");
            }
        }
    }

    /**
     * The group a group command moves to from group; each group command finds its own.
     */
    protected JDataPanelGroup siblingGroup(JDataPanelGroup group) {
        return group;
    }

    /**
     * The group commands' step: the last form's current instance moves to the first object of
     * the group that siblingGroup finds.
     */
    protected void moveToGroup() {

        if (rApp == null) {
            return;
        }

        JDataPanel panel = null;

        FormSheet lastSheet = rApp.getLastFormSheet();
        if (lastSheet != null) {
            panel = lastSheet.getPanel();
        }

        Form int_form = rApp.getLastForm();
        if (int_form == null) {
            return;
        }

        JDataPanelObjectInstance instance = int_form.getCurrentInstance();

        if (instance != null) {
            JDataPanelGroup group = instance.getGroup();

            JDataPanelGroup nextGroup = null;

            if (group != null) {
                nextGroup = siblingGroup(group);
                if (nextGroup != null) {

                    if (panel != null) {
                        // Editing is hidden before the move and shown again afterward, and
                        // only when a sheet panel exists.
                        panel.hideEdit();
                    }

                    JDataPanelGroupInstance groupInstance = nextGroup.getGroupInstance();
                    // A group's objects may hold an instance of another group; its own first
                    // instance is taken then.
                    if (groupInstance == null || groupInstance.getBaseGroup() != nextGroup) {
                        groupInstance = nextGroup.getData().get(0);
                    }
                    JDataPanelObject nextObject = nextGroup.getFirstObject();

                    if (nextObject != null) {
                        // A group with no objects leaves the current instance where it was.
                        instance.set(nextObject, groupInstance);
                    }


                    if (panel != null) {
                        panel.showEdit();
                    }
                }
            }
        }

    }

    @Override
    public String toString() {
        // Uses the factory's name for this command, so debug output shows that name rather than
        // the class.
        return RallyAppCommandFactory.getCommandName(this);
    }

    public void debug(String str) {
        Debug.println(7, toString() + ": " + str);
    }
}
