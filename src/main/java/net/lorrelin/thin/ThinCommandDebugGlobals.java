/*
 * Debug command that reports one application field by name. It reads the public field named by the
 * gblname parameter and returns it as an attribute of a data element; for example, errorFlag gives
 * data errorFlag="true".
 */
package net.lorrelin.thin;

import java.lang.reflect.Field;

import javax.servlet.http.HttpSession;

import net.lorrelin.rallyengine.RallyApplication;

public class ThinCommandDebugGlobals extends ThinCommand {

	/* (non-Javadoc)
	 * @see net.lorrelin.thin.ThinCommand#getHtml(javax.servlet.http.HttpSession)
	 */
	public String getHtml(HttpSession session) {
		String global = this.getParameter(session, "gblname");
		RallyApplication app = this.getAppManager(session);
	    String val = this.getValOfField(app, global);
	    String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><cmd command=\"debugGlobals\"><data " + 
	        global + "=\"" + val + "\" /></cmd>";
	    return xml;
	}

	private String getValOfField(RallyApplication app, String fieldName) {
        String rv = "";
        
        try {
        	// getField finds only public fields, including inherited ones. Each failure is
        	// reported as the exception's simple name in place of the value.
        	Field field = app.getClass().getField(fieldName);
        	Object val = field.get(app);
        	rv = String.valueOf(val);
        } catch (NoSuchFieldException e) {
            rv = "NoSuchFieldException";
        } catch (SecurityException e) {
            rv = "SecurityException";
        } catch (IllegalAccessException e) {
            rv = "IllegalAccessException";
        }
        
        return rv;
    }
}
