/*
 * The application's starting task; running it opens the MainMenu.
 */
package net.lorrelin.rallyengine.testapp;

import net.lorrelin.rallyengine.Task;

public class MainTask extends Task {

    public void execute() {
        app.exec("MainMenu");
    }
}
