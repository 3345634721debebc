package net.lorrelin.util;

import javax.swing.ImageIcon;

/**
 * Icons by name: the name is the file name without ".gif" under net/lorrelin/images/, the base
 * that MDIFrameActions uses. ResourceUtil caches them; a missing file gives null.
 */
public class ImageStorage {

    protected static final String BASE = "net/lorrelin/images/";
    protected static ImageStorage instance = null;

    public static ImageStorage getInstance() {
        if (instance == null) {
            instance = new ImageStorage();
        }
        return instance;
    }

    public ImageIcon getIcon(String name) {
        return ResourceUtil.getResourceIcon(BASE + name + ".gif");
    }

}
