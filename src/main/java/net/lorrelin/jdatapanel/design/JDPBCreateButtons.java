/*
 * Builds the designer's toolbar for a JDataPanelBuilder and wires each button's action back to
 * that builder. The constructor reads from the builder whether file and help buttons are wanted,
 * then createComponents adds, in order, the mode toggles, two drop-down palettes, delete, undo and
 * redo, and, only on request, the save, print, about and help buttons. Most actions only forward
 * to the builder: they set a state code on its design panel, run a command through its command
 * manager, or flip a visibility flag it keeps. Each palette is built in two steps: a
 * create...Buttons method fills a list, the toolbar button reuses the first entry's Action, and a
 * JDPBuilderButtonPanel holding the whole list is built at the end of createComponents. Opening
 * one palette always hides the other, so at most one is visible, and both read and write their
 * open state through the builder's flags.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.special.JDPBuilderButton;
import net.lorrelin.jdatapanel.special.JDPBuilderButtonPanel;
import net.lorrelin.util.FileChooseService;
import net.lorrelin.util.FileService;
import net.lorrelin.util.ImageStorage;

/**
 * Toolbar that cannot be dragged off its window; all of its state is the buttons it creates and
 * the builder they act on.
 */
public class JDPBCreateButtons extends JToolBar {
    protected static final String NEWJDP = "JDataPanel Designer: New JDataPanel";
    /**
     * Prefix of the frame title; Save As writes it followed by the saved path, and Save reads the
     * path back from whatever follows it.
     */
    protected static final String JDPTITLE = "JDataPanel Designer: ";

    /**
     * Owner of the design panel, the selection, the command manager and the palette flags; nearly
     * every action calls back into it, so it must be assigned before createComponents runs, as the
     * constructor does.
     */
    protected JDataPanelBuilder builder;

    // Buttons created only when control buttons are requested
    protected JButton helpButton, saveButton, saveAsButton, printButton, aboutButton;

    /**
     * Not added to the select button's ButtonGroup, so it toggles on and off independently of the
     * select mode.
     */
    protected JToggleButton partModeButton;
    /**
     * Filled by createSingleObjectPanelButtons and createResidentPanelButtons; element 0 of each
     * list supplies the Action and tooltip of the matching toolbar button, so the lists must not
     * be empty.
     */
    protected ArrayList residentPanelButtons, singleObjectPanelButtons;
    protected JDPBuilderButtonPanel residentPanel, singleObjectPanel;
    /**
     * Each main button pairs with a narrow arrow button; the main one repeats the palette's first
     * action and the arrow opens the palette.
     */
    protected JDPBuilderButton singleObjectButton, singleObjectButtonArrow, residentButton, residentButtonArrow;
    protected JDPBuilderButton xmlButton;

    protected JDPBuilderButton previewButton;
    /**
     * Set to 24 x 24 at the start of createComponents; setButtonDefaults and
     * addResidentPanelButton read it, so they only give a size after that point.
     */
    protected Dimension buttonDim;
    protected JToggleButton showInvisiblesButton;
    /**
     * Copied from the builder in the constructor; when false, saveButton and the other control
     * buttons stay null.
     */
    protected boolean withControlButtons;


    /**
     * Pins preferred, minimum and maximum size to buttonDim, so the toolbar layout can neither
     * stretch nor shrink the button, and copies the toolbar's background so the button blends in.
     */
    public void setButtonDefaults(JComponent item, String tipText) {
        item.setPreferredSize(buttonDim);
        item.setMinimumSize(buttonDim);
        item.setMaximumSize(buttonDim);
        item.setBackground(getBackground());
        item.setToolTipText(tipText);
    } // setbuttonDefaults:

    /**
     * Order matters here: the palette lists are created before the toolbar buttons that copy their
     * first Action, and the palette panels are built last because they need both the lists and the
     * main buttons as parents.
     */
    public void createComponents() {
        buttonDim = new Dimension(24, 24);
        ButtonGroup toolGroup = new ButtonGroup();

        final JToggleButton selectButton = new JToggleButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Select")) {
            public final void actionPerformed(ActionEvent event) {
                // State code 1 is the one the builder treats as select mode; every other mode
                // button passes its own code to the same setState.
                builder.getDesignPanel().setState(1);
            }
        });
        // Starts pressed; the builder keeps a reference to it so setButtonsEnabled can later press
        // or release it.
        selectButton.setSelected(true);

        setButtonDefaults(selectButton, "Select Mode");
        add(selectButton);
        toolGroup.add(selectButton);
        // Notify the builder the selected button
        builder.setSelectButton(selectButton);

        // Add partModeButton
        partModeButton = new JToggleButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Bellpub_bus_enabled")) {
            public final void actionPerformed(ActionEvent event) {
                // Switching on always hands the builder a fresh JDPBPartOperationMode; switching
                // off calls setReallyContainers on the mode object that was stored then, and puts
                // the builder's sourceModel back into the design panel.
                if (partModeButton.isSelected()) {
                    // switch to Part Operation Mode
                    builder.setPartModelState(true);
                    builder.setPartOperationModeObject(new JDPBPartOperationMode(builder));
                } else {
                    // switch to standard mode
                    builder.setPartModelState(false);
                    builder.setWholeModelState(false);
                    builder.partOperationMode.setReallyContainers();
                    builder.getDesignPanel().setModel(builder.sourceModel);
                }
            }
        });
        setButtonDefaults(partModeButton, "Part mode");
        add(partModeButton);

        addSeparator();

        // Add showInvisible button
        showInvisiblesButton = new JToggleButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Captheta")) {
            public final void actionPerformed(ActionEvent event) {
                JDataPanelObject obj;
                // The model is read when the button is pressed, so the action acts on whatever
                // model the design panel shows at that moment.
                JDataPanelModel model = builder.getDesignPanel().getModel();
                // Turning on walks every object the JDataPanelObjectIterator yields from the
                // current model, makes each hidden one visible and records its name once, so the
                // names can be hidden again when the button is turned off.
                if (showInvisiblesButton.isSelected()) {
                    // It is time to make all invisible components Visible
                    JDataPanelObjectIterator iter = new JDataPanelObjectIterator(model);
                    while (iter.goNext()) {
                        obj = iter.getCurrent();
                        if (!obj.getVisible()) {
                            obj.setVisible(true);

                            // Got a new non-visible component: add its name to 'builder.nonVisibles' arrayList
                            if (!builder.getNonVisibles().contains(obj.getName())) {
                                builder.getNonVisibles().add(obj.getName());
                            }

                        }
                    }
                    // The builder's flag is raised only after every hidden object has been shown
                    // and recorded.
                    builder.setShowVisiblesState(true);
                } else {
                    // turn back all invisible components
                    builder.setShowVisiblesState(false);
                    // The list is not cleared when the button is turned off, so names recorded in
                    // earlier rounds are looked up and hidden again every time.
                    int siz = builder.getNonVisibles().size();
                    for (int i = 0; i < siz; i++) {
                        String objName = (String) builder.getNonVisibles().get(i);
                        // Lookup is by name through getInDepth, so an object found in a nested
                        // container is matched as well as a top-level one.
                        obj = builder.getDesignPanel().getModel().getInDepth(objName);
                        if (obj != null)   // JDataPanelObject may be removed from this JDataPanel
                        {
                            obj.setVisible(false);
                        }
                    }
                }
                // A single repaint after the whole loop makes all visibility changes appear at
                // once.
                builder.repaint();
            }
        });
        setButtonDefaults(showInvisiblesButton, "Show Invisibles");
        add(showInvisiblesButton);

        addSeparator();
        addSeparator();

        // Add multiple Drawing Objects button
        createSingleObjectPanelButtons();
        // Shares the Action of the first palette entry, so a click does the same as choosing "Add
        // Text Group mode" from the palette, without opening it.
        singleObjectButton = new JDPBuilderButton(((JDPBuilderButton) singleObjectPanelButtons.get(0)).getAction());
        singleObjectButton.setPreferredSize(buttonDim);
        singleObjectButton.setMinimumSize(buttonDim);
        singleObjectButton.setMaximumSize(buttonDim);
        singleObjectButton.setBackground(getBackground());
        singleObjectButton.setToolTipText(((JDPBuilderButton) singleObjectPanelButtons.get(0)).getToolTipText());
        add(singleObjectButton);

        // Add Arrow Button for SingleObjectButton: All SingleObjectButtons are collected into a JPanel
        singleObjectButtonArrow = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("OpenDDD")) {
            public final void actionPerformed(ActionEvent event) {
                // Hide residentPanel if it is visible
                residentPanel.setVisible(false);
                builder.setResidentPanelVisible(false);

                // The builder's flag is the toggle: a second click on the arrow closes an open
                // palette instead of moving it.
                if (builder.getSingleObjectPanelVisible()) {
                    builder.setSingleObjectPanelVisible(false);
                } else {
                    builder.setSingleObjectPanelVisible(true);
                    // place the panel just below the arrow button
                    Point p = new Point(singleObjectButtonArrow.getX() - 5, singleObjectButtonArrow.getY() + singleObjectButtonArrow.getHeight() + 1);
                    // The point is converted using the builder as its coordinate space, because
                    // the palette panel is placed with screen coordinates.
                    SwingUtilities.convertPointToScreen(p, builder);
                    singleObjectPanel.setNewX(p.x);
                    singleObjectPanel.setNewY(p.y);
                }
                // One setVisible after the branch covers both cases, so the panel's visibility
                // always ends up matching the flag.
                singleObjectPanel.setVisible(builder.getSingleObjectPanelVisible());
            }
        });
        // Half the width of a normal button, 12 x 24, so the main button and arrow read as one
        // split control; setButtonDefaults is not used because it would force 24 x 24.
        singleObjectButtonArrow.setPreferredSize(new Dimension(12, 24));
        singleObjectButtonArrow.setMinimumSize(new Dimension(12, 24));
        singleObjectButtonArrow.setMaximumSize(new Dimension(12, 24));
        singleObjectButtonArrow.setToolTipText(singleObjectButton.getToolTipText());
        singleObjectButtonArrow.setBackground(getBackground());
        // The two buttons are linked in both directions, each holding the other as its neighbor.
        singleObjectButtonArrow.setNeighbor(singleObjectButton);
        singleObjectButton.setNeighbor(singleObjectButtonArrow);
        add(singleObjectButtonArrow);

        addSeparator();

        // Add "Delete" button
        JDPBuilderButton deleteButton = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Delete")) {
            public final void actionPerformed(ActionEvent event) {
                // Removal goes through the command manager, so it can be undone; it acts on the
                // builder's selection field directly.
                builder.getCommandManager().execute(new DesignCommandRemove(builder.selection));
                builder.repaint();
            }
        });
        setButtonDefaults(deleteButton, "Remove");
        add(deleteButton);

        addSeparator();

        // Add Undo button
        JDPBuilderButton undoButton = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Undo")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().undo();
                // Undo can change any part of the panel, so the whole data panel is repainted
                // rather than only the selection.
                builder.dataPanel.repaint();
                // just show defTree again
                builder.defTree.setVisible(false);
                builder.defTree.setVisible(true);
            }

        });
        setButtonDefaults(undoButton, "Undo");
        add(undoButton);

        // Add Redo button
        JDPBuilderButton redoButton = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Redo")) {
            public final void actionPerformed(ActionEvent event) {
                // Mirrors the Undo action with redo; both rely on the command manager's history
                // that delete and the align buttons add to.
                builder.getCommandManager().redo();
                builder.dataPanel.repaint();
                // just show defTree again
                builder.defTree.setVisible(false);
                builder.defTree.setVisible(true);
            }
        });
        setButtonDefaults(redoButton, "Redo");
        add(redoButton);

        addSeparator();

        // Now add Resident Panel buttons
        // Add 1-st (main) button for Resident Panel Of Resident Panel Buttons
        createResidentPanelButtons();
        // Shares the Action of the first resident palette entry, so a click aligns the selection
        // to the top without opening the palette.
        residentButton = new JDPBuilderButton(((JDPBuilderButton) residentPanelButtons.get(0)).getAction());
        setButtonDefaults(residentButton, ((JDPBuilderButton) residentPanelButtons.get(0)).getToolTipText());
        add(residentButton);

        // Add Arrow Button for residentButton: All residentButtons are collected into a panel
        residentButtonArrow = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("OpenDDD")) {
            public final void actionPerformed(ActionEvent event) {
                // Hide singleObjectPanel if it is visible
                singleObjectPanel.setVisible(false);
                builder.setSingleObjectPanelVisible(false);

                if (builder.getResidentPanelVisible()) {
                    builder.setResidentPanelVisible(false);
                } else {
                    // Same placement rule as the other palette: 5 px left of the arrow and 1 px
                    // below it, converted through the builder to screen coordinates.
                    builder.setResidentPanelVisible(true);
                    // place the panel just below the arrow button
                    Point p = new Point(residentButtonArrow.getX() - 5, residentButtonArrow.getY() + residentButtonArrow.getHeight() + 1);
                    SwingUtilities.convertPointToScreen(p, builder);
                    residentPanel.setNewX(p.x);
                    residentPanel.setNewY(p.y);
                }
                residentPanel.setVisible(builder.getResidentPanelVisible());
            }
        });
        residentButtonArrow.setPreferredSize(new Dimension(12, 24));
        residentButtonArrow.setMinimumSize(new Dimension(12, 24));
        residentButtonArrow.setMaximumSize(new Dimension(12, 24));
        residentButtonArrow.setToolTipText(residentButton.getToolTipText());
        residentButtonArrow.setBackground(getBackground());
        residentButtonArrow.setNeighbor(residentButton);
        residentButton.setNeighbor(residentButtonArrow);
        add(residentButtonArrow);

        addSeparator();
        // Add two blank spacer buttons
        if (withControlButtons) {
            // The spacers are borderless and have no icon, so they only keep a 24 x 24 gap;
            // setButtonsEnabled still counts and toggles them like any other toolbar component.
            JButton aButton = new JButton(new AbstractAction(null, null) {
                public final void actionPerformed(ActionEvent event) {
                }
            });
            aButton.setPreferredSize(buttonDim);
            aButton.setMinimumSize(buttonDim);
            aButton.setMaximumSize(buttonDim);
            aButton.setBorder(null);
            aButton.setBackground(getBackground());
            add(aButton);

            aButton = new JButton(new AbstractAction(null, null) {
                public final void actionPerformed(ActionEvent event) {
                }
            });
            aButton.setPreferredSize(buttonDim);
            aButton.setMinimumSize(buttonDim);
            aButton.setMaximumSize(buttonDim);
            aButton.setBorder(null);
            aButton.setBackground(getBackground());
            add(aButton);

            // Add Save button: save the definition under the file named in the frame title

            saveButton = new JButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("DiskSave")) {
                public final void actionPerformed(ActionEvent event) {
                    // The file name is whatever follows JDPTITLE in the frame title, which Save As
                    // sets after a successful save. Without it no file is written; the save
                    // listeners still run.
                    String title = builder.getDesignPanel().getFrame().getTitle();
                    if (title.startsWith(JDPTITLE) && !FileService.saveFile(title.substring(JDPTITLE.length()), builder.getDefinition())) {
                        JOptionPane optionPane = new JOptionPane();
                        int answer = optionPane.showConfirmDialog(null, "Save Process failed!", "JDataPanel Design System", JOptionPane.DEFAULT_OPTION);
                    }
                }
            });
            setButtonDefaults(saveButton, "Save JDataPanel");
            add(saveButton);

            addSeparator();

            // Add Save As button: execute SaveAs: ask filePath with a dialog box
            saveAsButton = new JButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("CloseFile")) {
                // Lives as long as the action object; each click overwrites it with the chooser's
                // result, so no earlier choice is reused.
                String filePath;

                {
                    // execute initialisation
                    initFilePath();
                }

                private final void initFilePath() {
                    filePath = "";
                }

                public final void actionPerformed(ActionEvent event) {
                    // ask filePath with File Chooser
                    filePath = FileChooseService.getFileWriterPath("", "jdp", builder.getParent());
                    if (filePath != null && filePath.length() > 0) {
                        // Add .jdp automatically
                        if (filePath.indexOf(".jdp") <= 0 && filePath.indexOf(".JDP") <= 0) {
                            filePath += ".jdp";
                        }
                    }
                    if (filePath == null || filePath.length() == 0) {
                        // Cancel really
                        return;
                    }

                    JOptionPane optionPane;  // used at confirm box
                    File f = new File(filePath);

                    // An existing file is overwritten only after confirmation; a NO answer stops
                    // before the definition is even built.
                    if (f.exists()) {
                        optionPane = new JOptionPane();
                        int answer = optionPane.showConfirmDialog(null, "Replace existing file \"" + filePath + "\"?", "JDataPanel Design System", JOptionPane.YES_NO_OPTION);
                        if (answer == optionPane.NO_OPTION) {
                            return;
                        }
                    }
                    // The user is ready to save the definition
                    String defin = builder.getDefinition();

                    // FileService.saveFile reports failure by returning false; the title is
                    // changed only on success, so the plain Save button never points at a file
                    // that was not written.
                    if (!FileService.saveFile(filePath, defin)) {
                        optionPane = new JOptionPane();
                        int answer = optionPane.showConfirmDialog(null, "Save Process failed!", "JDataPanel Design System", JOptionPane.DEFAULT_OPTION);
                    } else {
                        // Storing the path in the title is what enables the plain Save button,
                        // which parses it back from this text.
                        builder.getDesignPanel().getFrame().setTitle(JDPTITLE + filePath);
                        builder.repaint();
                    }
                }
            });
            setButtonDefaults(saveAsButton, "Save JDataPanel As");
            add(saveAsButton);

            addSeparator();

            // Add Print button (no action yet)
            printButton = new JButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Print")) {
                public final void actionPerformed(ActionEvent event) {
                }
            });
            setButtonDefaults(printButton, "Print JDataPanel");
            add(printButton);

            aButton = new JButton(new AbstractAction(null, null) {
                public final void actionPerformed(ActionEvent event) {
                }
            });
            aButton.setPreferredSize(buttonDim);
            aButton.setMinimumSize(buttonDim);
            aButton.setMaximumSize(buttonDim);
            aButton.setBorder(null);
            aButton.setBackground(getBackground());
            add(aButton);

            aButton = new JButton(new AbstractAction(null, null) {
                public final void actionPerformed(ActionEvent event) {
                }
            });
            aButton.setPreferredSize(buttonDim);
            aButton.setMinimumSize(buttonDim);
            aButton.setMaximumSize(buttonDim);
            aButton.setBorder(null);
            aButton.setBackground(getBackground());
            add(aButton);

            // Add About button
            aboutButton = new JButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("JDP")) {
                public final void actionPerformed(ActionEvent event) {
                    JOptionPane optionPane = new JOptionPane();
                    int answer = optionPane.showConfirmDialog(null,
                            "              JDataPanel Designer          \r\n" +
                                    "   Copyright \u00a9 2002-2004  Example Corp   \r\n" +
                                    "            http://www.vendor.example        \r\n" +
                                    "               version 2.00 - 04           \r\n" +
                                    "             All Rights Reserved.\r\n " +
                                    "\r\n", "About JDataPanel Designer 2.00", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, ImageStorage.getInstance().getIcon("MT3"));
                }
            });
            setButtonDefaults(aboutButton, "About JDataPanel Designer");
            add(aboutButton);

            addSeparator();

            // Add Help button (no action yet)
            helpButton = new JButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Help")) {
                public final void actionPerformed(ActionEvent event) {
                }
            });
            setButtonDefaults(helpButton, "Help");
            add(helpButton);
        }

        // Built here, after the toolbar buttons exist, because each panel takes its main button as
        // parent button.
        createSingleObjectPanel();
        createResidentPanel();
    }                  // createComponents():

    /**
     * Order in the list is the order shown in the palette, and element 0 becomes the toolbar's
     * default action; each button clears the builder's palette flag and then sets its own state
     * code on the design panel.
     */
    protected void createSingleObjectPanelButtons() {

        singleObjectPanelButtons = new ArrayList();

        JDPBuilderButton button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("TextGroup")) {
            public final void actionPerformed(ActionEvent event) {
                // Only the builder's flag is cleared here; this method never hides the panel
                // component itself.
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(4);
            }
        });
        setButtonDefaults(button, "Add Text Group mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Group")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(3);
            }
        });
        setButtonDefaults(button, "Add Group mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Text")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(5);
            }
        });
        setButtonDefaults(button, "Add Text mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Field")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(6);
            }
        });
        setButtonDefaults(button, "Add Field mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("GroupBox")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(17);
            }
        });
        setButtonDefaults(button, "Add GroupBox mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Rect")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(8);
            }
        });
        setButtonDefaults(button, "Add Rectangle mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("RoundRect")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(9);
            }
        });
        setButtonDefaults(button, "Add Round Rectangle mode");
        // Add button
        singleObjectPanelButtons.add(button);


        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Oval")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(10);
            }
        });
        setButtonDefaults(button, "Add Oval mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Picture")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(7);
            }
        });
        setButtonDefaults(button, "Add Picture mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Line")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(11);
            }
        });
        setButtonDefaults(button, "Add Line mode");
        // Add button
        singleObjectPanelButtons.add(button);


        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Button")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(12);
            }
        });
        setButtonDefaults(button, "Add Button mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("JC")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(14);
            }
        });
        setButtonDefaults(button, "Add Component mode");
        // Add button
        singleObjectPanelButtons.add(button);

        button = new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("Grid")) {
            public final void actionPerformed(ActionEvent event) {
                builder.setSingleObjectPanelVisible(false);
                builder.getDesignPanel().setState(16);
            }
        });
        setButtonDefaults(button, "Add Grid mode");
        // Add button
        singleObjectPanelButtons.add(button);
    }

    /**
     * Unlike setButtonDefaults this sets no background, so resident buttons keep their default
     * color; the list is created on the first call, and buttonDim must already be set.
     */
    protected void addResidentPanelButton(JDPBuilderButton button, String tooltip) {
        // the button must be already complete: its Action is set
        button.setPreferredSize(buttonDim);
        button.setMinimumSize(buttonDim);
        button.setMaximumSize(buttonDim);
        button.setToolTipText(tooltip);
        if (residentPanelButtons == null) {
            residentPanelButtons = new ArrayList();
        }
        // Add button
        residentPanelButtons.add(button);
    }

    /**
     * Every entry runs a DesignCommandAlign on the builder's current selection with its own code,
     * through the command manager so each alignment can be undone, then repaints and clears the
     * resident flag; the first entry, Align to Top, also drives residentButton.
     */
    protected void createResidentPanelButtons() {
        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("AlignTop")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 1));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Align to Top");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("AlignBottom")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 3));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Align to Bottom");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("AlignLeft")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 4));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Align to Left");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("AlignRight")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 2));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Align to Right");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("AlignCenterV")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 7));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Align to Center ( vertical ) ");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("AlignCenterH")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 8));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Align to Center ( horizontal ) ");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("AlignWidth")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 5));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Adjust Width");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("AlignHeight")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 6));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Adjust Height");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("SpreadV")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 9));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Spread Vertically");

        addResidentPanelButton(new JDPBuilderButton(new AbstractAction(null, ImageStorage.getInstance().getIcon("SpreadH")) {
            public final void actionPerformed(ActionEvent event) {
                builder.getCommandManager().execute(new DesignCommandAlign(builder.getSelection(), 10));
                builder.repaint();
                builder.setResidentPanelVisible(false);
            }
        }), "Spread Horizontally");
    }

    protected void createSingleObjectPanel() {
        // Gets the same background as the toolbar and the full list of shape buttons; the main
        // shape button is its parent button.
        singleObjectPanel = new JDPBuilderButtonPanel(getBackground(), singleObjectPanelButtons, 4, 0, 110);
        singleObjectPanel.setParentButton(singleObjectButton);
        singleObjectPanel.setVisible(true);
        // The builder's flag starts false to match the hidden panel, because the arrow action
        // opens the panel only when this flag reads false.
        builder.singleObjectPanelVisible = false;
        singleObjectPanel.setVisible(false);
    }

    protected void createResidentPanel() {
        // Mirrors createSingleObjectPanel for the align buttons: the flag and the panel both start
        // hidden, so the first arrow click opens it.
        residentPanel = new JDPBuilderButtonPanel(getBackground(), residentPanelButtons, 2, 0, 110);
        residentPanel.setParentButton(residentButton);

        builder.residentPanelVisible = false;
        residentPanel.setVisible(false);
    }

    /**
     * Acts only on components placed directly on the toolbar, including separators and spacers;
     * palette entries live in their own panels and are not touched. Passing false also releases
     * the select button; passing true presses it again.
     */
    public void setButtonsEnabled(boolean online) {
        builder.getSelectButton().setSelected(online);
        int num = this.getComponentCount();
        for (int i = 0; i < num; i++) {
            this.getComponent(i).setEnabled(online);
        }
    }


    public void removeXMLButton() {
        remove(xmlButton);
    }


    public void changePreviewButtonAction(Action act) {
        previewButton.setAction(act);
    }

    /**
     * Returns null when the builder did not ask for control buttons.
     */
    public JButton getSaveButton() {
        return saveButton;
    }


    /**
     * Without control buttons there is no save button, so the listener is dropped silently instead
     * of raising an error.
     */
    public void addSaveListener(ActionListener listener) {
        if (saveButton != null) {
            saveButton.addActionListener(listener);
        }
    }

    private final void initWithControlButtons() {
        // Default only; the constructor replaces it with the builder's setting before any button
        // is created.
        withControlButtons = false;
    }

    /**
     * The builder is stored before createComponents because the actions capture it and the panel
     * builders write its flags; the 24 px preferred height matches the button size.
     */
    public JDPBCreateButtons(JDataPanelBuilder builder) {
        initWithControlButtons();
        setFloatable(false);
        setBackground(Color.lightGray);
        setPreferredSize(new Dimension(50, 24));
        this.builder = builder;
        withControlButtons = this.builder.getWithControlButtons();
        createComponents();
    }
}
