package net.lorrelin.jdatapanel.special;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Undecorated dialog that lays its buttons out in columnNumber columns at residentX, residentY.
 */
public class JDPBuilderButtonPanel extends JDialog {
    /** dimension constants */
    protected int BASEX;
    protected int BASEY;

    protected int DELTAX;
    protected int DELTAY;

    public void setParentButton(JDPBuilderButton parent) { this.parentButton = parent; }
    public JDPBuilderButton getParentButton() { return parentButton; }
    /** parent button of this buttonPanel */
    protected JDPBuilderButton parentButton;

    public void setControlVariable(boolean var) { this.controlVariable = var; }
    public boolean getControlVariable() { return this.controlVariable; }
    protected boolean controlVariable;

    /** rows and columns in visible table */
    protected int rowNumber;
    protected int columnNumber;

    /** container panel for dialog, will put on this panel deferent buttons */
    protected JPanel buttonPanel;

    /** buttons placed on the panel */
    protected ArrayList buttons;

    /** description of panel background color */
    protected Color backColor;

    protected int residentX;
    protected int residentY;

    // panel constructor, accepts required vars for properly dialog construction
    public JDPBuilderButtonPanel(Color c, ArrayList al, int cnum, int x, int y) {
        // Must run before build(), which sizes and places everything from these constants.
        initDimensions();
        // redefine params
        this.backColor = c;
        this.buttons = al;
        this.columnNumber = cnum;
        this.residentX = x;
        this.residentY = y;

        // compile view
        setUndecorated(true);
        build();
    }

    // build visual representation (listToolButtons) of panel (set of buttons)
    protected void build() {
        int btnNumber = 0;
        int buttonsNumber = buttons.size();

        // if no elements to build return from method =))
        if (buttons.size() == 0) return;
        // rowNumber is still 0 here. More columns than buttons, such as 4 columns for 3 buttons,
        // builds nothing.
        if (rowNumber > buttonsNumber) return;
        if (columnNumber > buttonsNumber) return;

        // compute deltas of rows and columns
        if (columnNumber == 0) columnNumber = 1;
        if (rowNumber == 0) rowNumber = buttons.size()/columnNumber+1;

        // add main and component panels
        buttonPanel = new JPanel();
        getContentPane().add(buttonPanel);

        // set view properties of panel
        buttonPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        buttonPanel.setBackground(backColor);
        // Buttons take the panel background before they are added.
        setButtonColor();

        // compute rows
        int rows = buttons.size()/columnNumber;
        // Rounds up: 7 buttons in 3 columns give 2 rows plus 1 for the remainder, so 3 rows.
        if (buttons.size()-rows*columnNumber > 0) rows++;
        this.rowNumber = rows;

        // set dialog size
        this.setSize(columnNumber*DELTAX+BASEX, rowNumber*DELTAY+2*BASEY);

        // build view, one row of columnNumber buttons per step
        for (int i=0; i<buttonsNumber; i+=columnNumber) {
            // Row counter starts at 1, so the first row sits at BASEY+DELTAY = 33.
            btnNumber++;
            // vars used in place buttons computation
            int recY, recX;

            // compute y position of the row
            recY = BASEY+btnNumber*DELTAY;

            for (int j=0; j<columnNumber; j++) {
                // compute x position
                recX = BASEX+j*DELTAX;
                // stop when all buttons are placed
                if (i+j >= buttonsNumber) break;

                // take button from the list
                JDPBuilderButton tmpBtn = (JDPBuilderButton)buttons.get(i+j);
                // Lets the button reach parentButton and hide this dialog on release.
                tmpBtn.setPanel(this);
                buttonPanel.add(tmpBtn);

                // set button position
                tmpBtn.setLocation(recX, recY);
            }
        }

        // set dialog position
        this.setLocation(residentX, residentY);
    }

    /**
     * if visible=true -> set all buttons enabled
     * if visible=false -> set all buttons disabled
     * @param visible boolean
     */
    public void setButtonPanelEnabled(boolean visible) {
        if (buttons == null) return;
        int count = buttons.size();
        if (count == 0) return;

        // iterate to set enabled state of all buttons
        for (int c=0; c<count; c++) {
            ((JDPBuilderButton)buttons.get(c)).setEnabled(visible);
        }
    }

    /**
     * set background color of all buttons
     */
    protected void setButtonColor() {
        if (buttons == null) return;
        int count = buttons.size();
        if (count == 0) return;

        // iterate to set background color of all buttons
        for (int c=0; c<count; c++) {
            ((JDPBuilderButton)buttons.get(c)).setBackground(backColor);
        }
    }

    /**
     * change X position and repaint dialog in new position
     * @param newX int the position on X axe for parenially created dialog
     */
    public void setNewX(int newX) {
        // Only X changes; the stored Y is reused.
        this.residentX = newX;
        setLocation(residentX, residentY);
    }

    /**
     * change Y position and repaint dialog in new position
     * @param newY int the position on Y axe for parenially created dialog
     */
    public void setNewY(int newY) {
        // Only Y changes; the stored X is reused.
        this.residentY = newY;
        setLocation(residentX, residentY);
    }

    // panel initialization methods
    private final void initDimensions() {
        // basic initialization constants
        BASEX = 4;
        // BASEX and BASEY are pixel margins; DELTAX and DELTAY are the pixel pitch between button
        // cells.
        BASEY = 4;
        DELTAX = 29;
        DELTAY = 29;
    }
}
