package net.lorrelin.rallyengine.testapp;

import net.lorrelin.rallyengine.RallyApplication;

/**
 * A small application of the kind the generator writes (engine.md §2): the package holds its
 * task, menus, form sheets and forms; the .jdp and .dsd files lie in ClassesPath.
 */
public class TestApp extends RallyApplication {

    /** The application the start created last, for the tests. */
    public static TestApp last;

    public TestApp() {
        super();
        addPackage("net.lorrelin.rallyengine.testapp");
        last = this;
    }
}
