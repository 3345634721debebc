/*
 * Prints every page of a panel's model with java.awt.print. print swaps the model's renderer for a
 * JDataPanelPrintRenderer, shows the print dialog, prints a cover page, then walks the model's
 * pages and prints each one as its own job.print call. The original renderer is restored
 * afterwards. printAll rewinds with prev to the first page, then advances with next, handing a
 * fresh PrintObject to the job for each page. PrintObject points the print renderer at the printer
 * Graphics and calls model.show(), and a shared Counter numbers the pages across those separate
 * calls.
 */
package net.lorrelin.jdatapanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import net.lorrelin.jdatapanel.commands.JDPCommandSelectInstance;

public class JDataPanelPrinting {

	private JDataPanel printPanel;


	/**
	 * 	Print all pages.
	 */

	public void print() {
		if (printPanel == null)
			return;
		JDataPanelModel model = printPanel.getModel();
		if (model == null)
			return;

		// The original renderer is put back at the end, even when the dialog is cancelled or
		// printing throws.
		IRenderer renderer = model.getRenderer();

		JDataPanelPrintRenderer printRenderer = new JDataPanelPrintRenderer(printPanel);
		model.setRenderer(printRenderer);

		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat format = job.defaultPage();
		format.setOrientation( PageFormat.LANDSCAPE );
		// This first job prints only the cover page; printAll then reuses the same job with a new
		// Printable per page.
		job.setPrintable(new FirstPage(), format);

		if (job.printDialog()) {
			try {
				job.print();
				printAll(job);
			} catch (Exception exc) {
				exc.printStackTrace();
			}

		}
		model.setRenderer(renderer);

	}

	/**
	 * Prints nothing when the model has no current instance.
	 */
	private final void printAll(PrinterJob job) {

		JDataPanelObjectInstance currentInstance =
			printPanel.model.getCurrentInstance();
		if (currentInstance == null)
			return;

		int backs = 0;
		int forwards = 0;
		Counter counter;

		// Rewinds to the first page, counting the steps taken.
		while (prev(currentInstance)) {
			backs++;
		}

		counter = new Counter();

		printPage(job, counter);

		while (next(currentInstance)) {
			forwards++;
			printPage(job, counter);
		}

		// The forward walk ends on the last page, so stepping back forwards minus backs times
		// returns to the starting page. Starting on page 3 of 5 gives backs 2 and forwards 4, so
		// two prevPage calls land on page 3.
		int difference = forwards - backs;
		for (int i = 0; i < difference; i++)
			printPanel.model.prevPage();
	}

	/**
	 * Hides the editor while moving. At the first page it re-shows the editor, reselects the
	 * causer instance through a command and returns false. After a successful move the editor
	 * stays hidden.
	 */
	public boolean prev(JDataPanelObjectInstance causer) {

		printPanel.hideEdit();
		if (printPanel.model.prevPage()) {

		} else {
			printPanel.showEdit();
			printPanel.executeCommand(new JDPCommandSelectInstance(printPanel, causer));
			return false;
		}

		return true;
	}


	/**
	 * Mirrors prev, moving forward and stopping at the last page.
	 */
	public boolean next(JDataPanelObjectInstance causer) {

		printPanel.hideEdit();
		if (printPanel.model.nextPage()) {

		} else {
			printPanel.showEdit();
			printPanel.executeCommand(new JDPCommandSelectInstance(printPanel, causer));
			return false;
		}
		return true;
	}



	/**
	 * Each page is a separate print call with a new landscape default page format.
	 */
	private final void printPage(PrinterJob job, Counter counter) {
		PrintObject po = new PrintObject(printPanel);
		po.setCounter(counter);
		PageFormat format = job.defaultPage();
		format.setOrientation( PageFormat.LANDSCAPE );
		job.setPrintable(po, format);
		try {
			job.print();
		} catch (PrinterException pe) {
			pe.printStackTrace();
		}
	}


	public JDataPanelPrinting(JDataPanel printPanel) {
		this.printPanel = printPanel;
	}

	private class FirstPage implements Printable {

		/**
		 * Answers only page index 0. It frames the imageable area and centres a bold title 216
		 * points (three inches at 72 per inch) down.
		 */
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

			if (pageIndex > 0) {
				return NO_SUCH_PAGE;
			}

			Graphics2D g2 = (Graphics2D) g;

			pageFormat.setOrientation( PageFormat.LANDSCAPE );

			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

			g2.setPaint(Color.black);
			g2.setClip(0,0,(int) pageFormat.getImageableWidth(),(int) pageFormat.getImageableHeight());

			Rectangle2D.Double rect = new Rectangle2D.Double(
														0,
														0,
														pageFormat.getImageableWidth(),
														pageFormat.getImageableHeight());
			g2.draw(rect);

			String text = "Printed by Exampleco's JDP Print Tool ";

			g2.setFont(new Font("Rod", Font.BOLD, 20));
			FontMetrics fm = g2.getFontMetrics();
			g2.drawString(
				text,
				(int) ((pageFormat.getImageableWidth() / 2) - (fm.stringWidth(text) / 2)),
				72 * 3);
			return PAGE_EXISTS;
		}

	}

	private class PrintObject implements Printable {

		/**
		 * RightMargin narrows the clip width. DrawBottomMargin sets how far above the bottom of
		 * the imageable area the footer rule sits.
		 */
		private static final int LeftMargin		= 30;
		private static final int RightMargin	= 30;
		private static final int TopMargin		= 10;
		private static final int BottomMargin	= 10;
		private static final int DrawTopMargin	= 10;
		private static final int DrawBottomMargin = 30;

		protected JDataPanel panel;
		private Counter counter;

		public void setCounter(Counter counter) {
			this.counter = counter;
		}

		public int print(Graphics g, PageFormat pageFormat, int pageIndex)
			throws PrinterException {

			if (pageIndex > 0) {
				return NO_SUCH_PAGE;
			}

			pageFormat.setOrientation( PageFormat.LANDSCAPE );

			int x = (int) pageFormat.getImageableX();
			int y = (int) pageFormat.getImageableY();
			int height = (int) pageFormat.getImageableHeight();
			int width = (int) pageFormat.getImageableWidth();

			System.out.println(new StringBuffer("print :").append(x).append(',').append(y).append(',').append(height).append(',').append(width).toString());

			Graphics2D g2 = (Graphics2D) g;
			g2.translate(x, y);
			g2.setClip(0,0,(int) (pageFormat.getImageableWidth() - RightMargin),(int) pageFormat.getImageableHeight());

			// The cast requires the model's renderer to be the JDataPanelPrintRenderer that print
			// installs before printing.
			JDataPanelModel model = panel.model;
			((JDataPanelPrintRenderer) model.getRenderer()).setGraphics(g);
			model.show();

			// With a height of 500 the footer rule sits at y 470 and the page number baseline at
			// 480.
			g2.drawLine(0, height - DrawBottomMargin, width, height - DrawBottomMargin);
			// The counter starts at 0 and is incremented after drawing, so the first page reads
			// "Page No. 0".
			g2.drawString(new StringBuffer("Page No. ").append(counter.getCount()).toString(), 0, (height - DrawBottomMargin) + 10);

			if (counter != null)
				counter.add();

			return PAGE_EXISTS;
		}

		public PrintObject(JDataPanel panel) {
			super();
			this.panel = panel;
		}

	}

	/**
	 * One instance is shared by all pages of a printAll run, starting at zero.
	 */
	private class Counter {
		private int count;

		public void add() {
			count++;
		}

		public int getCount() {
			return count;
		}

		private final void resetCount() {
			count = 0;
		}

		private Counter() {
			resetCount();
		}

	}

}
