/*
 * Draws the objects of a properties panel. A field whose property manager uses the panel's color
 * node as its edit node is drawn as a border and a background filled with the color held in the
 * field's text. Every other field and non-field object goes to the base renderer.
 */
package net.lorrelin.jdatapanel.design;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGraphicsUtil;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.JDataPanelRenderer;

public class JPropertiesPanelRenderer extends JDataPanelRenderer {

	protected PropertiesPanel panel;
	
    public void show(JDataPanelObject jdpo) {
        if (jdpo == null) return;
        // type 6: field object
        if (jdpo.getType() == JDataPanelObjectType.Field) {
        	// The constructor leaves graphics unset when given a null panel, so it is taken from
        	// the panel on the first field drawn.
        	if (graphics == null)
        		graphics = panel.getGraphics();
            JDataPanelField f = (JDataPanelField) jdpo;            
			final int x = f.getInstanceX();
			final int y = f.getInstanceY();
			final int w = f.getInstanceWidth();
			final int h = f.getInstanceHeight();
			
			String name = f.getName();
			// The field name is the dictionary key, so each field finds the property manager
			// registered under the same name.
			PropertyManager pm = (PropertyManager) panel.dictionary.get(name);
			//ColorNode
			if (pm != null && pm.getEditNode() == panel.colorNode) {
				graphicsUtil.drawBorder(graphics, x, y, w, h, f.getBorder());
				// If the text is not a whole number, the background stays 0. For example,
				// "16777215" fills with that value, while "abc" or an empty text gives 0.
				int bc = 0;
				try {
					bc = Integer.parseInt(f.getText());
				} catch (Exception e) {
					;
				}
				graphicsUtil.drawBackGround(graphics, x, y, w, h, bc);
			} else {
                super.showField(graphics,f, false, x, y, w, h);
			}
        } else super.show(jdpo);
    }

	public JPropertiesPanelRenderer(PropertiesPanel panel) {
        graphicsUtil = new JDataPanelGraphicsUtil();
        if (panel != null) {
        	this.panel = panel;
        	graphics = panel.getGraphics();
        }		
	}
	

	
}
