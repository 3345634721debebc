/*
 * Shows a definition string in an internal MDI sheet, as word-wrapped text in an 11-point Courier
 * New text area that fills the sheet's centre through a scroll pane.
 */
package net.lorrelin.jdatapanel.special;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import net.lorrelin.mdi.MDIInternalSheet;

public class JDPBXMLModelSource extends MDIInternalSheet {
    protected JTextArea info;

    public JDPBXMLModelSource(String title, String def) {
        super(title);
        setDefinition(def);
    }

    public JDPBXMLModelSource(String def) {
        setDefinition(def);
    }

    public void createComponents() {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        info = new JTextArea();
        info.setLineWrap(true);
        info.setWrapStyleWord(true);
        info.setBorder(new EtchedBorder());
        info.setFont(new Font("Courier New", Font.PLAIN, 11));

        contentPane.add(new JScrollPane(info), BorderLayout.CENTER);
    }

    public void setDefinition(String def) {
        // Appends rather than replaces, so each call adds to the shown text; info must already
        // exist from createComponents or this call fails.
        info.append(def);
    }
}
