/*
 * Confirmation menu that asks whether to quit the application. Yes runs the FINISH APPLICATION
 * command. No runs FINISH ACTION, which, as the runtime test checks, brings back the menu that
 * opened this one.
 */
package net.lorrelin.rallyengine.testapp;

import java.awt.event.ActionEvent;

import net.lorrelin.rallyengine.ConfirmationMenu;
import net.lorrelin.rallyengine.MenuAction;
import net.lorrelin.rallyengine.MenuActions;

public class QuitConfirmation extends ConfirmationMenu {

    public QuitConfirmation() {
        super("Customers");
        setMessage("Quit the application?");
        MenuActions actions = new MenuActions(this);
        actions.add(new MenuAction("Yes") {
            public void actionPerformed(ActionEvent e) { app.executeCommand("FINISH APPLICATION"); }
        });
        actions.add(new MenuAction("No") {
            public void actionPerformed(ActionEvent e) { app.executeCommand("FINISH ACTION"); }
        });
        setActions(actions);
    }
}
