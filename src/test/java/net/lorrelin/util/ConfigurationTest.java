package net.lorrelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import net.lorrelin.util.xml.XMLIterator;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

import org.junit.Test;

public class ConfigurationTest {

  @Test
  public void settingsAndTreesComeBack() throws Exception {
    File f = File.createTempFile("config", ".xml");
    f.delete();
    try {
      Configuration.getNewInstance(f.getPath()).get("ConnectionString", "BASE={jdbc:x};LOGIN={a<b};");
      assertEquals("BASE={jdbc:x};LOGIN={a<b};", Configuration.getNewInstance(f.getPath()).get("ConnectionString"));
    } finally {
      f.delete();
      Configuration.instance = null;
    }
    XMLNode root = new XMLNode("Root", "say \"hi\"");
    XMLNode child = root.child("Child");
    child.setAttribute("text", "a \"quoted\"\r\nsecond line\nthird");
    child.child("Leaf").setNodeValue("x < y");
    root.child("Empty");
    String xml = root.getXML();
    XMLNode back = new XMLNode();
    back.load(new XMLReader(xml));
    assertEquals(xml, back.getXML());
    assertEquals("a \"quoted\"\r\nsecond line\nthird", back.get(0).getStringAttribute("text"));
  }

  @Test
  public void readerTakesAPathAndIteratorWalksPreOrder() throws Exception {
    XMLNode root = new XMLNode("A");
    root.child("B").child("C");
    root.child("D");
    File f = File.createTempFile("tree", ".xml");
    try {
      FileService.saveFile(f, root.getXML());
      XMLNode back = new XMLNode();
      back.load(new XMLReader(f.getPath()));
      StringBuffer order = new StringBuffer();
      for (XMLIterator it = new XMLIterator(back); it.goNext();) {
        order.append(it.getCurrent().getObject());
      }
      assertEquals("ABCD", order.toString());
    } finally {
      f.delete();
    }
    XMLIterator lone = new XMLIterator(new XMLNode("Lone"));
    assertTrue(lone.goNext());
    assertFalse(lone.goNext());
  }
}
