/*
 * Shows a Printable in a preview window or sends it to a printer picked in the standard print
 * dialog. The window holds a PrinterPreviewPanel inside a scroll pane. preview makes the window
 * visible and hands the Printable to that panel, which draws page 0 of it when Swing repaints it.
 * The static print method needs no window: it finds services that accept the Printable flavor,
 * lets the user choose one, and submits a single job.
 */
package net.lorrelin.printing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.print.Printable;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import net.lorrelin.jdatapanel.IRenderer;
import net.lorrelin.util.Debug;

public class Printer extends JFrame
{
    public static final long serialVersionUID = 513281527018L;


    protected boolean previewMode    = true;

    protected JComponent component;
    protected IRenderer renderer;

    protected PrinterPreviewPanel viewer = new PrinterPreviewPanel();
    protected JScrollPane scroll = new JScrollPane(viewer);
    public Printer( )
    {
        scroll.setPreferredSize( new Dimension(500,500));
        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( scroll, BorderLayout.CENTER );
        setSize( 500, 500);
    }

    /**
     * Only records the component and the mode in fields; nothing is drawn or printed here.
     */
    public void print( JComponent comp, boolean preview)
    {
        this.component = comp;
        this.previewMode = preview;
    }




    public static void print( Printable printObject )
    {
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        // The same attribute set goes to the dialog and to job.print, so settings the user picks
        // in the dialog apply to the job.
        PrintService[] printService = PrintServiceLookup.lookupPrintServices( flavor, pras);
        PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
        PrintService service        = ServiceUI.printDialog(null, 200, 200, printService, defaultService, flavor, pras);
        // the dialog returns null when the user cancels
        if ( service == null ) return;
        DocPrintJob job             = service.createPrintJob();
        DocAttributeSet das         = new HashDocAttributeSet();

        Doc doc                     = new SimpleDoc( printObject, flavor, das);

        try
        {
            job.print(doc, pras);
        }
        catch( PrintException pe )
        {
            // A failed job is only logged; the caller gets no exception or return value.
            Debug.printStackTrace( pe);
        }
    }

    public void preview( Printable renderer)
    {
        this.setVisible( true);
        // The panel keeps the Printable and draws it on its next repaint; this call does not
        // request a repaint itself.
        viewer.print( renderer);
    }






}
