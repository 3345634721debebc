/*
 * A form sheet titled Customers, built around a new CustomerForm.
 */
package net.lorrelin.rallyengine.testapp;

import net.lorrelin.rallyengine.FormSheet;

public class CustomerSheet extends FormSheet {

    public CustomerSheet() {
        super("Customers");
        createComponents(new CustomerForm());
    }
}
