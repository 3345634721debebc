/*
 * Opens a modal Swing color chooser seeded with the current color, through one lazily created
 * shared instance, and returns the pick, or null when cancelled.
 */
package net.lorrelin.util;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

public class ColorChooseUtil {
    protected static ColorChooseUtil instance = null;
    protected Color newColor = null;

    /**
     * Each call passes a fresh JPanel as the dialog's parent, and that panel is never displayed.
     */
    protected Color choose(Color currentColor) {
        return JColorChooser.showDialog(new JPanel(), "Choose the Color", currentColor);
    }

    public static ColorChooseUtil getInstance() {
        if (instance == null)
            instance = new ColorChooseUtil();
        return instance;
    }

    public static Color getColor(Color currentColor) {
        return getInstance().choose(currentColor);
    }

    protected ColorChooseUtil() {
    }
}
