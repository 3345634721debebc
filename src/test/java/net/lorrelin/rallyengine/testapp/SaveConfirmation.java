/*
 * Builds a confirmation menu for the Customers area that asks whether to save: choosing Yes sends
 * the COMMIT command to the application and No sends ROLLBACK, so the answer decides whether the
 * changes are committed or rolled back.
 */
package net.lorrelin.rallyengine.testapp;

import java.awt.event.ActionEvent;

import net.lorrelin.rallyengine.ConfirmationMenu;
import net.lorrelin.rallyengine.MenuAction;
import net.lorrelin.rallyengine.MenuActions;

public class SaveConfirmation extends ConfirmationMenu {

    public SaveConfirmation() {
        super("Customers");
        setMessage("Save the changes?");
        MenuActions actions = new MenuActions(this);
        actions.add(new MenuAction("Yes") {
            public void actionPerformed(ActionEvent e) { app.executeCommand("COMMIT"); }
        });
        actions.add(new MenuAction("No") {
            public void actionPerformed(ActionEvent e) { app.executeCommand("ROLLBACK"); }
        });
        setActions(actions);
    }
}
