package net.lorrelin.jdatapanel.design;

import java.awt.BorderLayout;

import javax.swing.JFrame;

/**
 * Does an applet host's part for the Design applet: a frame holds it, calls init and start, and
 * shows it.
 */
public class DesignHost {

  public static void main(String[] args) {
    Design applet = new Design();
    JFrame frame = new JFrame("Design");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(applet, BorderLayout.CENTER);
    applet.init();
    applet.start();
    frame.setSize(660, 520);
    frame.setVisible(true);
  }
}
