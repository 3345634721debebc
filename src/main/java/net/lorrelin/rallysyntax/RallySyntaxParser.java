/*
 * Loads a pattern tree of RallySyntaxKey nodes from XML and runs it over a report, either directly
 * or on its own thread through run(). parse(RallySyntaxReader) attaches the reader to the tree,
 * lets the root key consume the input and closes the reader; for an application-type root
 * recognizer it then runs preprocessing and level propagation. The Reader-based overloads add
 * status text and postParse. A load call must come first, since parse returns at once without a
 * root key.
 */
package net.lorrelin.rallysyntax;

import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.JTextArea;
import javax.swing.JTree;

import net.lorrelin.util.Debug;
import net.lorrelin.util.xml.XMLReader;

public class RallySyntaxParser extends Thread {

/**
Variables
*/
  protected RallySyntaxKey rootKey = null;
  protected JTextArea txtInfo = null;
  protected JTree treeView = null;
  protected Reader sourceReader;
  protected boolean showTree = false;

  public RallySyntaxParser() {
    super();
  }

  public RallySyntaxKey getRoot() {
    return this.rootKey;
  }

  public void setShowTree(boolean showTree) {
    this.showTree=showTree;
  }

/**
Load Definition from a file reader
*/
  public void loadConfiguration(FileReader data) {
    // Each load replaces the root and passes this parser to every key in the tree.
    rootKey = new RallySyntaxKey();
    XMLReader insp = new XMLReader(data);
    rootKey.load(insp);
    rootKey.setParser(this);
  }
  
/**
Set Definition as String
*/
  public void loadConfiguration(String data) {
    rootKey = new RallySyntaxKey();
    XMLReader insp = new XMLReader(data);
    rootKey.load(insp);
    rootKey.setParser(this);
  }
  
  public void loadDefinition(String data) {
    rootKey = new RallySyntaxKey();
    XMLReader insp = new XMLReader();
    insp.setSource(data);
    rootKey.load(insp);
    rootKey.setParser(this);
  }

  public void setGUI(JTree treeView, JTextArea txtInfo) {
    this.treeView = treeView;
    this.txtInfo = txtInfo;
  }

  public void setReader(Reader reader) {
    this.sourceReader = reader;
  }

  public void buildTree() {
    if(treeView == null)
      return;
    if(rootKey == null)
      return;
    rootKey.buildTree(treeView);
  }
  
/**
  Parse the input of the reader
*/
  public void parse(RallySyntaxReader sReader) {
    RallySyntaxRecognizer rec;
  
    if(sReader == null)
      return;
    if(rootKey == null)
      return;
      
    // Only an opened reader is parsed, but the recognizer post-processing below runs either way on
    // whatever recognizer the root holds.
    if(sReader.isOpened()){
      rootKey.setReader(sReader);
      // A negative result means the root key text never matched, so no recognizer was created.
      if(rootKey.parse() >= 0)
        processRoot();
      else
        Debug.println("tracer", "The Application name is not correct");
      sReader.close();
    }
 
    rec = rootKey.recognizer;
    if (rec != null && rec.getType()==RallySyntaxRecognizer.TypeApp) {
      ((RallyApp)rec).preProcess();
      rec.propagateLevel();
    }
  }
  
  /**
   * Unlike the Reader overloads, this one sets no status text and skips postParse.
   */
  public void parse(String data) {
    RallySyntaxReader insp = new RallySyntaxReader(data);
    parse(insp);
  }

  public void parse(FileReader data) {
    if(txtInfo != null)
      txtInfo.setText("Processing...");
      
    RallySyntaxReader insp = new RallySyntaxReader(data);
    parse(insp);
    postParse();
  }

  public void parse(StringReader data) {
    if(txtInfo != null)
      txtInfo.setText("Processing...");
      
    RallySyntaxReader insp = new RallySyntaxReader(data);
    parse(insp);
    postParse();
  }
  
  public void postParse(){
    if(txtInfo != null)
      txtInfo.setText("OK!");
      
    // This shows the recognizers filled by parsing, whereas buildTree shows the pattern keys.
    if(treeView != null && showTree){
      if(rootKey != null && rootKey.recognizer != null) {
          rootKey.recognizer.buildTree(treeView);
      }
    }
    
    debug("");
  }
  
  public void run(){
    if(sourceReader == null)
      return;
    // Only FileReader and StringReader sources are parsed; any other reader type goes straight to
    // the final debug call.
    if(sourceReader instanceof FileReader)
      parse((FileReader)sourceReader);
    else if(sourceReader instanceof StringReader)
      parse((StringReader)sourceReader);
      
    debug("Ready");
  }

/**
Debug Message, does nothing here
*/
  public void debug(String message) {
  }

/**
Hook called after the root key has been parsed
*/
  public void processRoot() {
    if(rootKey == null)
      return;
  }

  public String getXML(){
    if(rootKey != null)
      return rootKey.getSyntaxXML();
    else
      return "";
  }

}
