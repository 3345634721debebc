/*
 * Loads the customer form's layout from CustomerForm.jdp, setting the path first because loading
 * reads it back.
 */
package net.lorrelin.rallyengine.testapp;

import net.lorrelin.rallyengine.Form;
import net.lorrelin.util.FileService;

public class CustomerForm extends Form {

    public CustomerForm() {
        setDefinitionPath("CustomerForm.jdp");
        setDefinition(FileService.loadFile(getDefinitionPath()));
    }
}
