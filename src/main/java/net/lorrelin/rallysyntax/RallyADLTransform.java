package net.lorrelin.rallysyntax;

import java.util.ArrayList;
import java.util.Iterator;

/**
* Generate a JAVA code from a given RALLY ADL script.
* The main entry is the 'public ArrayList<String> transform(String txt)' function
* that EXPECTS a valid ADL code and return ArrayList of block with ADL code
* splited by any EXEC call.
*/
public class RallyADLTransform
{
/**
 * A counter that adds a unique number to each condition variable name.
 */
 public int conditions = 0;

 /**
 * The prefix of the condition variable
 */
 public static String conditionName = "_condition";

 /*
 * The main entry of this class.
 * Process a standard ADL script and translate it from ADL to JAVA.
 * Return the ADL script that per execution track of the condition is devided.
 */
 public ArrayList<String> transform (String txt)
 {
  ArrayList<String> stepsData = new ArrayList<String> ();
  // Without any exec call the script is not split: the result is a single cleaned step.
  if (!isLineContainExec (txt))
  {
   txt = cleanText (txt);
   stepsData.add (txt);
   return stepsData;
  }

  StringBuffer currentStep = new StringBuffer ();

  // Only CRLF separates lines, so a bare LF stays inside a line. Split drops trailing empty
  // strings, so text made only of CRLF pairs yields no lines and an empty list.
  String [] lines = txt.split ("\r\n");
  int size = lines.length;
  if (size == 0) return stepsData;

  // cleanWait edits the array in place and keeps its length, so size stays valid.
  lines = cleanWait (lines);

  int baseIndent = -1;
  int linesIdent;
  String line;

  for (int j = 0; j < size; j++)
  {
   line = lines [j];
   linesIdent = 0;
   if (line.length () > 0)
   {
    linesIdent = indentLevel (line);
    // The first non-empty line fixes the base indentation. All nesting is measured from it in
    // steps of two spaces.
    if (baseIndent < 0) baseIndent = linesIdent;
   }

   if (line.trim ().length () == 0) {currentStep.append (line); currentStep.append ("\r\n");} // if blank line

   else if (line.indexOf ("while") > 0 && childContain (lines, indentLevel (line), j+2)) // if 'while' statement dive into
   {
    // Only the keyword changes in the emitted test. The loop repeats through the step number
    // written at its end, not through a Java while.
    line = line.replace ("while", "if");
    // The step ends by calling this.process and closing its open scopes. The next step reopens the
    // enclosing scopes, stores the test in a condition variable and enters the body only when it
    // holds.
    String conName = new StringBuilder ("this.").append (conditionName).append (conditions++).toString ();

    // The source line is rewritten to test the stored condition. Later getParents calls reread
    // earlier lines, so they reopen this scope without evaluating the loop test again.
    lines [j] = new StringBuilder (getSpaces (linesIdent)).append ("if ( ").append (conName).append (" )    //").append (lines [j]).toString ();
    String parents = getParents (lines, j, linesIdent, baseIndent);
    indent (currentStep, "this.process ( ps );\r\n", linesIdent);
    indent (currentStep, "return;\r\n", linesIdent);
    closeIndent (currentStep, baseIndent, linesIdent);
    stepsData.add (cleanText (currentStep.toString ()));
    currentStep = new StringBuffer ();

    currentStep.append (new StringBuilder (parents).append ("\r\n").toString ());
    currentStep.append (line);
    currentStep.append ("\r\n");
    indent (currentStep, "{\r\n", linesIdent);
    indent (currentStep, new StringBuilder ("  ").append (conName).append (" = true;\r\n").toString (), linesIdent);
    indent (currentStep, "}\r\n", linesIdent);


    indent (currentStep, "else\r\n", linesIdent);
    indent (currentStep, "{\r\n", linesIdent);
    indent (currentStep, new StringBuilder ("  ").append (conName).append (" = false;\r\n").toString (), linesIdent);
    indent (currentStep, "}\r\n", linesIdent);
    indent (currentStep, new StringBuilder ("if ( ").append (conName).append (" )\r\n").toString (), linesIdent);
  
    // The loop's end line becomes an assignment of a step index. stsSize is read after the
    // previous step was added, so it is the index the step holding the test will get. With two
    // finished steps, the loop end sets this.currentStep = 2.
    int cr = closeRow (lines, linesIdent, j + 2);
    String Spacses = getSpaces (linesIdent + 2);
    int stsSize = stepsData.size ();
    // The target line is overwritten even when it holds no brace; only a message is printed.
    if (lines [cr].indexOf ('}') < 0) {System.out.println ("rallyadltransform error");}
    lines [cr] = new StringBuilder (Spacses).append ("this.currentStep = ").append (stsSize).append (";").toString ();
   }

   else if (line.indexOf ("if") > 0 && childContain (lines, indentLevel (line), j+2))
   {
    // This is like the while case but with no step break. The stored result lets later steps
    // reopen this branch with the same outcome, without running the test again.
    String conName = new StringBuilder ("this.").append (conditionName).append (conditions++).toString ();
    lines [j] = new StringBuilder (getSpaces (linesIdent)).append ("if ( ").append (conName).append (" )    //").append (lines [j]).toString ();
    currentStep.append (line);
    currentStep.append ("\r\n");
    indent (currentStep, "{\r\n", linesIdent);
    indent (currentStep, new StringBuilder ("  ").append (conName).append (" = true;\r\n").toString (), linesIdent);
    indent (currentStep, "}\r\n", linesIdent);

    indent (currentStep, "else\r\n", linesIdent);
    indent (currentStep, "{\r\n", linesIdent);
    indent (currentStep, new StringBuilder ("  ").append (conName).append (" = false;\r\n").toString (), linesIdent);
    indent (currentStep, "}\r\n", linesIdent);
    indent (currentStep, new StringBuilder ("if ( ").append (conName).append (" )\r\n").toString (), linesIdent);
   }

   else if (isLineContainExec (line)) // if the current line contains an exec call
   {
    currentStep.append (line);
    currentStep.append ("\r\n");
    // An exec at base level leaves no scope open, so only a return closes the step.
    if (linesIdent == baseIndent)
    {
     indent (currentStep, "return;\r\n", linesIdent);
     stepsData.add (cleanText (currentStep.toString ()));
     currentStep = new StringBuffer ();
    }
    else
    {
     // Parents are collected before the step is closed, from lines already rewritten, so the next
     // step can reopen the same nested scopes.
     String parents = getParents (lines, j, linesIdent, baseIndent); 
     indent (currentStep, "return;\r\n", linesIdent);
     closeIndent (currentStep, baseIndent, linesIdent);
     stepsData.add (cleanText (currentStep.toString ()));
     currentStep = new StringBuffer ();

     boolean ci = childContainCode (lines, baseIndent, j + 1);
     boolean pe = isChildElse (lines, j, linesIdent);

     if (ci || pe) // the last 'exec' is followed by other statemant
     {
      currentStep.append (new StringBuilder (parents).append ("\r\n").toString ());
     }
     else // not following by statements, delete all braces eto indentation level 
     {
      // Nothing deeper follows and no else comes next. j jumps to the returned line, and the for
      // loop's increment resumes after it.
      j = deleteBracesToLevel (lines, baseIndent,  j);
     }
    }
   }

   else if (line.indexOf ("currentStep") > 0)
   {
    // Lines holding currentStep are the loop-end assignments written above. They sit one level
    // inside the loop, so parents are taken from two spaces less, which leaves the loop line
    // itself out. The ADL goes on at once with the loop's test step, as at the loop's start.
    currentStep.append (line);
    currentStep.append ("\r\n");
    String parents = getParents (lines, j, linesIdent-2, baseIndent);
    indent (currentStep, "this.process ( ps );\r\n", linesIdent);
    indent (currentStep, "return;\r\n", linesIdent);
    closeIndent (currentStep, baseIndent, linesIdent);
    stepsData.add (cleanText (currentStep.toString ()));
    currentStep = new StringBuffer ();

    boolean ci = childContainCode (lines, baseIndent, j + 1);
    boolean pe = isChildElse (lines, j, linesIdent);

    if (ci || pe) // the last 'if' is followed by other statemant
    {
     currentStep.append (new StringBuilder (parents).append ("\r\n").toString ());
    }
    else // not following by statements, delete all braces eto indentation level 
    {
     j = deleteBracesToLevel (lines, baseIndent,  j);
    }
   }

   else
   {
    currentStep.append (line);
    currentStep.append ("\r\n");
   }
  }

  // The rest is always added, so the last entry is an empty string when nothing follows the final
  // split.
  stepsData.add (cleanText (currentStep.toString ()));
  return stepsData;
 }


 /**
 * process the ADL script. remove blank lines that follow by empty lines or line with single '{'
 */
 protected String cleanText (String data)
 {
  StringBuilder rv = new StringBuilder ();
  // Null or empty input gives an empty string.
  if (data == null || data.length () == 0) return "";

  // A blank line is kept only when the input line before it is neither blank nor a lone "{". The
  // first line is always kept, and every kept line ends with CRLF.
  String [] lines = data.split ("\r\n");
  if (lines.length == 0) return "\r\n";
  rv.append (lines [0]);
  rv.append ("\r\n");
  for (int i = 1; i < lines.length; i++)
  {
   String line = lines [i];
   if (line.trim ().length () == 0)
   {
    String pLine = lines [i - 1].trim ();
    if (pLine.length () == 0 || pLine.equals ("{")) continue;
   }
   rv.append (line);
   rv.append ("\r\n");
  }
  return rv.toString ();
 }


 /**
 * return the identation level of the line
 */
 public static int indentLevel (String line)
 {
  if (line.length () == 0) return 0;
  // Only spaces count; a tab ends the indentation.
  int rv = 0;
  while (rv < line.length () && line.charAt (rv) == ' ') rv++;
  return rv;
 }


 /**
 * return string with all statemnt and braces that open scope between the line and the current line.
 * The statements are collected until the indentation reaches the base indentation.
 */
 public static String getParents (String [] lines, int currentLine, int indenter, int baseIndent)
 {
  // Scans backwards and prepends, so the outermost scope comes first. Only lines two spaces left
  // of the current level match, and each if or while found moves the level out by two. An else
  // keeps the level, so its own if is found next and is emitted with an empty closed block.
  // Example with base 0: "if (a)" and "else" at column 0, current line at 2, give "if
  // (a)\r\n{\r\n}\r\nelse\r\n{\r\n".
  boolean elseMode = false;
  StringBuffer sb = new StringBuffer ();
  for (int i = currentLine-1; i >= 0 && indenter != baseIndent-2; i--)
  {
   String line = lines [i];
   if (line.trim ().toLowerCase ().indexOf ("else") >= 0)
   {
    if (indentLevel (line) == indenter - 2) // if parent with same indentLevel of 'else'
    {
     if (!line.trim ().toLowerCase ().startsWith ("else")) line = line.replaceFirst ("if", "else if");
     StringBuffer sbc = new StringBuffer ();
     sbc.append (line);
     sbc.append ("\r\n");
     indent (sbc, "{\r\n", indenter - 2);
     if (elseMode) indent (sbc, "}\r\n", indenter - 2);
     sb.insert (0, sbc.toString ());
     elseMode = true;
    }
   }
   else if (line.trim ().toLowerCase ().startsWith ("if") || line.trim ().toLowerCase ().startsWith ("while"))
   {
    if (indentLevel (line) == indenter - 2) // if parent with same indentLevel of 'if'
    {
     StringBuffer sbc = new StringBuffer ();
     sbc.append (line);
     sbc.append ("\r\n");
     indent (sbc, "{\r\n", indenter - 2);
     if (elseMode) {elseMode = false; indent (sbc, "}\r\n", indenter - 2);}
     indenter -= 2;
     sb.insert (0, sbc.toString ());
    }
   }
  }
  return sb.toString ();
 }

 /**
 * append closing braces for every indentation level from 'level' - 2 down to 'baseLevel'
 */
 public static void closeIndent (StringBuffer sb, int baseLevel, int level)
 {
  // Example: level 6 with base 2 appends "}" at indentation 4, then at 2. A level equal to base
  // appends nothing.
  for (int n = level - 2; n >= baseLevel; n -= 2)
  {
   indent (sb, "}\r\n", n);
  }
 }


 /**
 * append 'data' preceded by 'ident' spaces
 */
 public static void indent (StringBuffer sb, String data, int ident)
 {
  for (int i = 0; i < ident; i++) sb.append (' ');
  sb.append (data);
 }


 /**
 * return true if any line between current and until indent <= 'indentLevel' contains 'exec' statemnet.
 */
 public static boolean childContain (String [] lines, int level, int fromLine)
 {
  try
  {
   // Lines at indentation 0, blank ones included, do not end the block. Running past the end
   // raises an exception that is caught, which gives false.
   for (; indentLevel (lines [fromLine]) == 0 || indentLevel (lines [fromLine]) >= level + 2; fromLine++)
   {
    if (isLineContainExec (lines [fromLine])) return true;
   }
  }
  catch (Exception e) {}
  return false;
 }


 /**
 * return the line number of the first line from 'fromLine' whose indentation
 * is not zero and is <= 'level'
 */
 public static int closeRow (String [] lines, int level, int fromLine)
 {
  // Column-0 lines are passed over; the first line at or left of level ends the scan.
  for (; indentLevel (lines [fromLine]) == 0 || indentLevel (lines [fromLine]) > level; fromLine++);
  return fromLine;
 }


 /**
 * return the line number of the first line at indentation 'toLevel' if it contains '}',
 * otherwise the line before it
 */
 public static int deleteBracesToLevel (String [] lines, int toLevel, int fromLine)
 {
  int size = lines.length;
  String line;
  int nextLine = fromLine;
  line = "";
  // The result is where the caller resumes before its own increment. A line at toLevel with a '}'
  // after its first column is consumed; any other line there is processed next.
  while (nextLine < size)
  {
   line = lines [nextLine];
   if (indentLevel (line) == toLevel) break;
   nextLine++;
  }
  if (line.indexOf ('}') > 0) return nextLine;
  return nextLine - 1;
 }


 /**
 * return true if any line from 'fromLine' that has:
 *     indentation level == 0 OR indentation level > 'level' AND
 *     is not blank and does not contain '}'
 */
 public static boolean childContainCode (String [] lines, int level, int fromLine)
 {
  // Stops at the end or at the first indented line at or left of level. Lines holding a brace do
  // not count as code.
  while (fromLine < lines.length && (indentLevel (lines [fromLine]) == 0 || indentLevel (lines [fromLine]) > level))
  {
   String line = lines [fromLine++].trim ();
   if (line.length () > 0 && line.indexOf ('}') < 0) return true;
  }
  return false;
 }


 /**
 * return true if the current line is under 'else' of 'if'
 */
 public static boolean isParentElse (String [] lines, int currentLine, int indenter, int baseIndent)
 {
  // Only lines starting with else, two spaces left of indenter, match; indenter stays fixed during
  // the scan.
  for (int i = currentLine-1; i >= 0 && indenter != baseIndent-2; i--)
  {
   String line = lines [i];
   if (line.trim ().toLowerCase ().startsWith ("else"))
    if (indentLevel (line) == indenter - 2) return true;
  }
  return false;
 }


 /**
 * return true if next statement after current line is 'else'
 * skip blank lines
 */
 public static boolean isChildElse (String [] lines, int currentLine, int indenter)
 {
  // Blank lines, deeper lines and lone "}" lines are skipped. The first other line decides, and
  // running out of lines gives false.
  int i = currentLine+1;
  String line;
  while (i < lines.length)
  {
   line = lines [i];
   if (line.trim ().length () == 0 || indentLevel (line) > indenter - 2 || line.trim ().equals ("}"))
   {
    i++;
   }
   else
   {
    if (line.trim ().toLowerCase ().startsWith ("else")) return true;
    return false;
   }
  }
  return false;
 }


 /**
 * remove 'this.wait ( ' wrappers from the lines
 */
 public static String [] cleanWait (String [] lines)
 {
  for (int i = 0; i < lines.length; i++)
  {
   String line = lines [i];
   // Example: "  this.wait ( x.exec ( app ) );" becomes "  x.exec ( app );". Both replacements act
   // on the whole line, and a match at column 0 is left unchanged.
   if (line.indexOf ("this.wait (") > 0)
   {
    lines [i] = line.replace ("this.wait ( ", "");
    lines [i] = lines [i].replace (") );", ");");
   }
  }
  return lines;
 }


 /**
 * return true if line contain ".exec" or ".callCommand" or ".executeCommand"
 */
 public static boolean isLineContainExec (String txt)
 {
  // Each token needs its trailing space and must not start the text: ".exec (" matches, ".exec("
  // does not.
  ArrayList<String> execList = new ArrayList<String> ();

  execList.add (".exec ");
  execList.add (".executeCommand ");
  execList.add (".callCommand ");

  Iterator<String> iterator = execList.iterator ();
  while (iterator.hasNext ())
  {
   String exec = iterator.next ();
   if (txt.indexOf (exec) > 0) return true;
  }
  return false;
 }


 /**
 * return String with 'level' number of spaces
 */
 public static String getSpaces (int level)
 {
  StringBuffer sb = new StringBuffer ();
  for (int i = 0; i < level; i++) sb.append (' ');
  return sb.toString ();
 }

}
