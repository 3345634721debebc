package net.lorrelin.printing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;

import net.lorrelin.util.Debug;

public class PrinterPreviewPanel extends JPanel
{
    public static final long serialVersionUID = 513281527019L;

    protected Printable component;
    protected Image     printImage;

    public PrinterPreviewPanel()
    {
        this.setBackground( Color.white);
        this.setPreferredSize( new Dimension(500, 500));
    }

    /**
     * Only stores the Printable and does not request a repaint.
     */
    public void print( Printable comp)
    {
        this.component = comp;

    }

    public void paintComponent( Graphics g )
    {
        if ( component != null )
        {
            super.paintComponent( g );
        try
        {
            // Only page index 0 is drawn, using a default PageFormat. Any exception from the
            // Printable is reported on the error stream; the page itself stays white.
            component.print( g, new PageFormat(), 0 );

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Debug.println("devuser", "print");
        }
        else super.paintComponent( g );

    }



}
