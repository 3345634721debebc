/*
 * Main menu of the test application, with Customers, Save changes and Exit buttons. Each one runs
 * a named entry through app.exec: the customer sheet or one of two confirmations. The actions are
 * gathered in a MenuActions bound to this menu and installed with setActions, before the HTML
 * title is set.
 */
package net.lorrelin.rallyengine.testapp;

import java.awt.event.ActionEvent;

import net.lorrelin.rallyengine.Menu;
import net.lorrelin.rallyengine.MenuAction;
import net.lorrelin.rallyengine.MenuActions;

public class MainMenu extends Menu {

    public MainMenu() {
        super("Customers");
        MenuActions actions = new MenuActions(this);
        actions.add(new MenuAction("Customers") {
            public void actionPerformed(ActionEvent e) { app.exec("CustomerSheet"); }
        });
        actions.add(new MenuAction("Save changes") {
            public void actionPerformed(ActionEvent e) { app.exec("SaveConfirmation"); }
        });
        actions.add(new MenuAction("Exit") {
            public void actionPerformed(ActionEvent e) { app.exec("QuitConfirmation"); }
        });
        setActions(actions);
        setMenuTitleText("<html><i><b><center>Customers</center></b></i></html>");
    }
}
