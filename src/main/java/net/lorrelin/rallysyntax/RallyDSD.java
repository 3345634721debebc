/*
 * Turns one DSD node of the parsed Rally syntax tree into two things: Java source made by filling
 * a template, and a DataStore whose XML definition matches that source. generateJava calls
 * initStatics and then picks the SQL path or the sequential-file path from the DSDBase property.
 * Each path fills template parameters and the shared static dStore side by side, and
 * generateXmlDefinition reads the XML back from dStore once generateJava has run. Templates,
 * adapters, metadata, the reserved-word list and the retrieval-argument list are static, created
 * once on first use and shared by every instance. Each generation therefore overwrites the
 * previous result.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;
import java.util.ListIterator;

import net.lorrelin.datamanager.DataStore;
import net.lorrelin.datamanager.DataStoreAdapterFX;
import net.lorrelin.datamanager.DataStoreAdapterSqlDisconnected;
import net.lorrelin.datamanager.DataStoreField;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Log;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;
import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.TemplateGeneratorCommand;
import net.lorrelin.util.sql.SqlSelectParser;
import net.lorrelin.util.tokenizer.Token;
import net.lorrelin.util.tokenizer.Tokenizer;
import net.lorrelin.util.xml.XMLNode;

/**
 *  Translates a Rally DSD into a DataStore, both as generated Java source
 *  and as an XML definition.
 */
public class RallyDSD extends RallySyntaxRecognizer
{
    public final static String EMPTYNAME = "EmptyDataStore";
    /**
     * Column and key lookups that generateJavaSQL uses to check each field's column and to find
     * the update key of a single-table DSD.
     */
    public static RdbMetadata  rdbMetadata = null;

    /** Template for DataBasesource */
    public final static String TEMPLATE_SQL = "net/lorrelin/rallytemplates/TemplateDataStore.tmpl";
    public final static String TEMPLATE_FX = "net/lorrelin/rallytemplates/TemplateDataStoreFX.tmpl";

    public static TemplateGenerator tGeneratorFX = null;
    public static TemplateGenerator tGeneratorSQL = null;
    /**
     * Points at whichever of the two generators generateJava picked last. generateJavaSQL and
     * generateJavaFX write through it, so they rely on generateJava having set it first.
     */
    public static TemplateGenerator tGenerator   = null;

    /**
     * Upper-cased "DSDNAME.PARAM" entries built once from the whole tree. It stays null until
     * buildRetrievalArgumentsList runs with a non-null root.
     */
    public static ArrayList retrievalArguments = null;

    /**
     * The four Rally keywords that parseWhereClause rewrites. getWhereClauseUndefinedElements uses
     * this list to keep them out of the argument lists.
     */
    public static ArrayList rallySqlReservedWords = null;

    public final static String INDENT       = "    ";
    /**
     * SQLSTART, SQLSTART2 and SQLEND wrap each SQL fragment as a Java statement that appends to a
     * variable named sql in the generated source. For example, "from " becomes sql += "from ";
     * followed by CRLF, and SQLSTART2 adds two spaces inside the literal.
     */
    public final static String SQLSTART     = "sql += \"";
    public final static String SQLSTART2    = "sql += \"  ";
    public final static String SQLEND       = "\";\r\n";
    /**
     * These names are looked up among the children of the record-options node. Each one found
     * turns off or turns on one DataStore behaviour.
     */
    public final static String OptListName  = "DSDRecordOptionsList";
    public final static String OptObjName   = "DSDRecordManipulationOption";
    public final static String OptNotInsert = "Insert not allowed";
    public final static String OptNotUpdate = "Update not allowed";
    public final static String OptNotDelete = "Delete not allowed";
    public final static String OptNotRecordCommit = "Do not commit changes when leaving record to any group";
    public final static String OptTransactions = "Underlying database supports transactions";

    public final static String WHERECLAUSE = "WhereClause";

    public final static String CONTAINING   = "CONTAINING";
    public final static String MATCHES      = "MATCHES";
    public final static String STARTS_WITH  = "STARTS_WITH";
    public final static String MISSING      = "MISSING";

    /**
     * The shared result of the last generation. Each generate method resets it before filling it.
     */
    protected static DataStore dStore = null;
    protected static DataStoreAdapterSqlDisconnected sqlAdapter = null;
    protected static DataStoreAdapterFX fxAdapter = null;

    /**
     * Creates each shared object only while it is still null, so repeated calls cost little. The
     * call to buildRetrievalArgumentsList returns at once after its first successful build.
     * generateJava and getWhereClauseUndefinedElements call this method; getEmptyDataStore does
     * not.
     */
    protected void initStatics()
    {
         if (tGeneratorSQL == null)
         {
             tGeneratorSQL = new TemplateGenerator();
             tGeneratorSQL.setResourceText(TEMPLATE_SQL);
         }
         if (tGeneratorFX == null)
         {
             tGeneratorFX = new TemplateGenerator();
             tGeneratorFX.setResourceText(TEMPLATE_FX);
         }
         if (rdbMetadata == null) rdbMetadata = new RdbMetadata();

         if (rallySqlReservedWords == null)
         {
             rallySqlReservedWords = new ArrayList();
             rallySqlReservedWords.add(CONTAINING);
             rallySqlReservedWords.add(MATCHES);
             rallySqlReservedWords.add(STARTS_WITH);
             rallySqlReservedWords.add(MISSING);
         }
         buildRetrievalArgumentsList(getRoot());

         if (fxAdapter == null) fxAdapter = new DataStoreAdapterFX();
         if (sqlAdapter == null)
         {
            sqlAdapter = new DataStoreAdapterSqlDisconnected();
            // These three settings are applied once, when the adapter is created. Every later SQL
            // generation reuses them.
            sqlAdapter.setVerifyBuild(false);
            sqlAdapter.setUseFieldNames(false);
            sqlAdapter.setImplementArguments(false);
         }
         if (dStore == null) dStore = new DataStore();
     }

     /**
      * For each FormGroup with a non-empty FormGroupDSD, every direct DSDFormalParam child adds
      * "DSD.PARAM" in upper case, and duplicates are skipped. For example, FormGroupDSD "Orders"
      * with param "custId" adds "ORDERS.CUSTID". Once built, the list is never rebuilt, even when
      * a different root is passed.
      */
     public static void buildRetrievalArgumentsList(XMLNode root)
     {
         if ((retrievalArguments != null) || (root == null)) return;

         retrievalArguments = new ArrayList();

         XMLNode[] formGroups = root.getSubObjects("FormGroup");
         // With no FormGroup nodes the list stays empty but non-null, so later calls do not try to
         // build it again.
         if (formGroups == null) return;

         for (int i = 0; i < formGroups.length; i++)
         {
             XMLNode formGroup = formGroups[i];
             String  formGroupDsd = formGroup.getStringAttribute("FormGroupDSD");
             if (formGroupDsd.length() > 0)
             {
                 int nObjects = formGroup.size();
                 for (int j = 0; j < nObjects; j++)
                 {
                     XMLNode subObject = formGroup.get(j);
                     if (subObject.getObject().equals("DSDFormalParam"))
                     {
                         String name = formGroupDsd + "." + subObject.getName();
                         name = name.toUpperCase();
                         if (!retrievalArguments.contains(name))
                         {
                             retrievalArguments.add(name);
                         }
                     }
                 }
             }
         }
     }

     /**
      * Collects the FormGroup nodes whose FormGroupDSD equals this DSD's name and joins their
      * names with commas and no spaces, for example "G1,G2". It returns "" when there are none.
      * generateJavaSQL uses the result only in its non-declared-argument log message.
      */
     protected String getGroupsList()
     {
         ArrayList groups = new ArrayList();
         getRoot().getSubObjects("FormGroup","FormGroupDSD",getName(),groups);

         int nGroups = groups.size();
         if (nGroups == 0) return("");
         StringBuffer sb = new StringBuffer();
         for (int i = 0; i < nGroups; i++)
         {
             XMLNode g = (XMLNode) groups.get(i);
             if (sb.length() > 0) sb.append(",");
             sb.append(g.getName());
         }

         return(sb.toString());
     }

     /**
      * Only a value that both starts and ends with a double quote is unquoted and trimmed. A
      * trailing time of "00:00:00.00" (11 characters) is then cut, so "X 00:00:00.00" in quotes
      * becomes "X". A value with a quote only in the middle is returned unchanged.
      */
     protected String cleanDate(String date)
     {
         if (date.indexOf('"') < 0) return(date);
         if (date.startsWith("\"") && date.endsWith("\""))
         {
            date = date.substring(1,date.length()-1).trim();
            if (date.endsWith("00:00:00.00"))
                date = date.substring(0,date.length()-11).trim();
         }
         return(date);
     }

     /**
      * Only the part before the first dot is checked against the reserved words of
      * SqlSelectParser. A reserved part is wrapped in backslash-escaped double quotes, so it stays
      * quoted inside the Java string literal of the generated source. For example, user.name with
      * "user" reserved becomes \"user\".name. A leading dot (dotPos 0) does not split the name.
      */
     protected String wrapName(String name)
     {
         String prefix    = name;
         String extension = "";
         int    dotPos    = name.indexOf(".");
         if (dotPos > 0)
         {
             prefix    = name.substring(0,dotPos);
             extension = "." + name.substring(dotPos+1);
         }

         if (SqlSelectParser.isReserved(prefix)) prefix = "\\\"" + prefix + "\\\"";

         return(prefix+extension);
     }

     /**
      * Removes one leading and one trailing \" pair, two characters each, which undoes wrapName
      * for a name without a dot. Names of four characters or fewer are returned as they are,
      * because they cannot hold both markers and a character between them.
      */
     protected String unwrapName(String name)
     {
         if (name == null) return(name);
         int nameLength = name.length();
         if (nameLength <= 4) return(name);
         if (name.startsWith("\\\"") && name.endsWith("\\\""))
             name = name.substring(2,nameLength-2);
         return(name);
     }

     /**
      * Tokenizes the clause with the shared SqlSelectParser tokenizer and appends the translated
      * tokens to sb. When doLines is true, the output is wrapped as Java sql += "..."; statements,
      * and each and/or gets its own statement. When it is false, the output is one plain SQL text.
      * generateJavaSQL calls this once in each mode for the same clause.
      */
     public void parseWhereClause(String clause, StringBuffer sb, boolean doLines)
     {
         if ((clause == null) || (clause.length() == 0)) return;

         Configuration cfg         = Configuration.getInstance();
         String        likeSyntax  = cfg.get("SqlSyntax.LikeSyntax");
         String        stringConcat = cfg.get("SqlSyntax.StringConcatenation");

         // An unset concatenation setting defaults to " || " and is written back to Configuration,
         // so later reads find it set.
         if (stringConcat.length() == 0)
         {
             stringConcat = " || ";
             cfg.set("SqlSyntax.StringConcatenation",stringConcat);
         }

         String notEqual = cfg.get("SqlSyntax.NotEqual");
         // When the setting is unset, the local operator becomes " <> " and a value is stored in
         // the configuration for later calls.
         if (notEqual.length() == 0)
         {
             notEqual = " <> ";
             cfg.set("SqlSyntax.NotEqual"," \\<> ");
         }

         Tokenizer tokenizer = SqlSelectParser.getTokenizer();
         tokenizer.setSource(clause);
         int   nTokens        = tokenizer.size();
         Token t              = null;
         // fieldState tracks an emulated LIKE. A value of 1 is set right after the LIKE opener, so
         // the next token (the operand) passes through and the state moves to 2. Before the token
         // after that, " + '%' ) " closes the expression. For example, name CONTAINING "ab"
         // becomes name  like ( '%' + 'ab'  + '%' ) .
         int   fieldState     = 0;
         if (doLines)
         {
             sb.append(INDENT);
         }
         if (doLines)
         {
             sb.append(SQLSTART2);
         }

         for (int i = 0; i < nTokens; i++)
         {
             if (fieldState == 1)
             {
                 fieldState = 2;
             }
             else if (fieldState == 2)
             {
                 sb.append(" + '%' ) ");
                 fieldState = 0;
             }
             t = tokenizer.get(i);

             // An Unknown token stops the translation, and any text after it is left out of sb.
             if (t.type == Token.Unknown) break;

             // Double-quoted literals become single-quoted SQL strings.
             if (t.quote == '"')
             {
                 // A date-like literal also loses a trailing midnight time here, before it is
                 // written in single quotes.
                 t.text  = cleanDate(t.getText());
                 t.quote = '\'';
             }

             String j = t.getText().trim();

             // With doLines, the current statement is closed before and after the connector, so
             // "and" or "or" sits alone in its own sql += line, in lower case.
             if ((j.equalsIgnoreCase("and")) || (j.equalsIgnoreCase("or")))
             {
                 if (doLines)
                 {
                     sb.append(SQLEND);
                     sb.append(INDENT);
                     sb.append(SQLSTART2);
                 }
                 sb.append(j.toLowerCase());
                 sb.append(' ');
                 if (doLines)
                 {
                     sb.append(SQLEND);
                     sb.append(INDENT);
                     sb.append(SQLSTART2);
                 }
             }
             else if (j.equalsIgnoreCase("not"))
             {
                 // NOT followed by "=" becomes the not-equal operator.
                 t = tokenizer.get(++i);
                 // The lookahead uses up the next token. If that token is "=", the pair becomes
                 // the not-equal operator. Otherwise i-- steps back, so the token after "not " is
                 // processed in the normal way on the next pass.
                 if (t.getText().equals("="))
                 {
                     sb.append(notEqual);
                 }
                 else
                 {
                     sb.append("not ");
                     i--;
                 }
             }
             else if (j.equalsIgnoreCase(CONTAINING))
             {
                 // When SqlSyntax.LikeSyntax names the native form, the keyword is used directly.
                 // Otherwise CONTAINING is emulated as like ( '%' + operand + '%' ).
                 if (likeSyntax.equals("Rdb"))
                 {
                     sb.append(" containing ");
                 }
                 else
                 {
                     sb.append(" like ( '%' + ");
                     fieldState = 1;
                 }
             }
             else if (j.equalsIgnoreCase(MATCHES))
             {
                 // MATCHES becomes a plain like, and the operand pattern is passed on unchanged.
                 sb.append("like ");
             }
             else if (j.equalsIgnoreCase(STARTS_WITH))
             {
                 // STARTS_WITH works like CONTAINING, but the emulated form has no leading '%':
                 // like ( operand + '%' ).
                 if (likeSyntax.equals("Rdb"))
                 {
                     sb.append(" starting with ");
                 }
                 else
                 {
                     sb.append(" like ( ");
                     fieldState = 1;
                 }
             }
             else if (j.equalsIgnoreCase(MISSING))
             {
                 // MISSING becomes "is null" and takes no operand.
                 sb.append("is null ");
             }
             else
             {
                 // Identifiers, operators and literals all go through wrapName, so a reserved
                 // table prefix gets quoted, and each is followed by one space.
                 sb.append(wrapName(j));
                 sb.append(' ');
             }

        } // For tokenizer tokens

        // Closes an emulated LIKE that is still open when the clause ends, whether the clause
        // ended right after the operand (state 2) or right after the keyword (state 1).
        if (fieldState > 0)
        {
            sb.append(" + '%' ) ");
        }
        if (doLines)
        {
            sb.append(SQLEND);
        }

     }  // end parseWhereClause()

    /**
     * writeExtendedOption() builds the command during code generation and assigns the property in the datastore used to build the XML parsable definition.
     *
     * @param key String
     * @param value String
     * @param sb StringBuffer
     */
    public void writeExtendedOption(String key, String value, StringBuffer sb)
    {
        // A null sb skips both outputs, including the dStore property. Otherwise the generated
        // statement and the dStore property are set to the same key and value, so the source and
        // the XML definition stay in step.
        if (sb == null) return;
        sb.append(INDENT);
        sb.append("this.setExtendedProperty ( \"");
        sb.append(key);
        sb.append("\", \"");
        sb.append(value);
        sb.append("\" );\r\n");

        dStore.setExtendedProperty(key, value);
    }

    /**
     * Takes the value from this DSD's property of the same name as the key.
     */
    public void writeExtendedOption(String name, StringBuffer sb)
    {
        writeExtendedOption(name, getProperty(name), sb);
    }

    /**
     * NUMBER types ending with ",0 )" (scale zero) pick an integer type from MaximumSize: "1"
     * gives Byte, "2" gives Short, "4" gives Integer, and any other size gives Long. For example,
     * "NUMBER ( 9,0 )" with MaximumSize "4" gives Integer. Other NUMBER types give Double, DATE
     * gives Date, and everything else gives String.
     */
    public String getDSDType(RallySyntaxRecognizer field)
    {
        String type = field.getProperty("InternalDataType");
        String ret  = "String";

        if (type.startsWith("NUMBER"))
        {
            if (type.endsWith(",0 )"))
            {
                type = field.getProperty("MaximumSize");
                if      (type.equals("1")) ret = "Byte";
                else if (type.equals("2")) ret = "Short";
                else if (type.equals("4")) ret = "Integer";
                else                       ret = "Long";
            }
            else
            {
                ret = "Double";
            }
        }
        else if (type.equals("DATE"))
        {
            ret = "Date";
        }

        return(ret);
    }

    /**
     * Adds to out the where-clause identifiers that are not yet listed. It skips numbers, quoted
     * literals, tokens that start like a number or contain a dot (such as o.id or 0.5),
     * separators, SQL reserved words, the four Rally keywords and duplicates. It calls initStatics
     * first because it relies on rallySqlReservedWords.
     */
    public void getWhereClauseUndefinedElements(ArrayList out)
    {
        if (out == null) return;
        initStatics();

        String clause = getProperty(WHERECLAUSE);
        if ((clause != null) && (clause.length() > 0))
        {

            // Collect the required parameter for the where clause
            Tokenizer tokenizer = SqlSelectParser.getTokenizer();
            // Unlike parseWhereClause, this walks the tokens with nextToken after setting the
            // source without a full parse.
            tokenizer.setSourceWithoutParsing(clause);

            Token token;
            while ((token = tokenizer.nextToken()) != null)
            {
                if (token.type == Token.Unknown) break;

                if ((token.type == Token.Number) ||
                    (token.type == Token.Quoted)) continue;

                String name = token.getText();

                // Avoid items like 0.5
                if ((name.length() == 0) ||
                    (tokenizer.startsNumber(name.charAt(0))) ||
                    (name.indexOf('.') >= 0)) continue;

                if ((SqlSelectParser.isSeparator(name)) ||
                    (SqlSelectParser.isReserved(name))  ||
                    (rallySqlReservedWords.contains(name)) ||
                    (out.contains(name))) continue;

                out.add(name);

            }
        }
    }

    /**
     * Takes this DSD's declared parameters by the prefix "NAME." and strips the prefix, so with
     * name "Orders" the entry "ORDERS.CUSTID" gives "CUSTID". It then appends the where-clause
     * identifiers that are not already listed. retrievalArguments must already be built, which
     * initStatics does.
     */
    public ArrayList getRetrievalArguments()
    {
         ArrayList out = new ArrayList();
         int       n   = retrievalArguments.size();
         String    s   = getName().toUpperCase() + '.';
         int       l   = s.length();

         for (int i = 0; i < n; i++)
         {
             String item = (String) retrievalArguments.get(i);
             if (item.startsWith(s) && (!out.contains(item)))
             {
                 out.add(item.substring(l));
             }
         }

         getWhereClauseUndefinedElements(out);
         return(out);
     }

     /**
      * Builds the declared list the same way, then collects every undeclared where-clause
      * identifier into a separate list and removes each declared one from it. For example,
      * declared CUSTID with the clause STATUS = CUSTID returns [STATUS]. The removal matches exact
      * strings, and declared names are upper case.
      */
     public ArrayList getNonDeclaredRetrievalArguments()
     {
         ArrayList out = new ArrayList();
         int       n   = retrievalArguments.size();
         String    s   = getName().toUpperCase() + '.';
         int       l   = s.length();

         for (int i = 0; i < n; i++)
         {
             String item = (String) retrievalArguments.get(i);
             if (item.startsWith(s) && (!out.contains(item)))
             {
                 out.add(item.substring(l));
             }
         }

         ArrayList all = new ArrayList();
         getWhereClauseUndefinedElements(all);
         // The loop runs over the declared list and removes each of its entries from the
         // where-clause list.
         int nAll = out.size();
         for (int i = 0; i < nAll; i++) all.remove(out.get(i));

         return(all);
     }

    /**
     * Maps the DataType property to an external type name and logs the DataType. For "CHAR (n)"
     * the size text is appended to "String", so "CHAR (20)" gives "String20". Both 32-bit binaries
     * give Integer, both 16-bit binaries give Short, DATE gives Date, and anything else gives
     * "String0", whose size is 0.
     */
    public String getExternalDataType(RallySyntaxRecognizer field)
    {
        String ret      = "";
        String dataType = field.getProperty("DataType");
        Log.getInstance().logUnique("DataType: " + dataType);

        if (dataType.startsWith("CHAR ("))
        {
            // Drops the 6-character "CHAR (" prefix and the final character. generateJavaFX later
            // splits this suffix off and uses it as the field size.
            String size = dataType.substring(6,dataType.length()-1);
            ret = "String" + size;
        }
        else if (dataType.equals("BINARY NUMBER (UNSIGNED 32 BIT )"))
        {
            ret = "Integer";
        }
        else if (dataType.equals("BINARY NUMBER (SIGNED 32 BIT )"))
        {
            ret = "Integer";
        }
        else if (dataType.equals("BINARY NUMBER (UNSIGNED 16 BIT )"))
        {
            ret = "Short";
        }
        else if (dataType.equals("BINARY NUMBER (SIGNED 16 BIT )"))
        {
            ret = "Short";
        }
        else if (dataType.equals("DATE"))
        {
            ret = "Date";
        }
        else
        {
            ret = "String0";        // Default
        }

        return(ret);
    }

    /**
     * generateJavaFX() translates a Rally DSD in to a FX-based DataStore.
     */
    public void generateJavaFX()
    {
        // Relies on generateJava having run initStatics and pointed tGenerator at the FX template.
        // It describes a fixed-length record file, field by field, in both the template and
        // dStore.
        StringBuffer sb = new StringBuffer();

        // Both the template and the shared store are reset, so nothing from the previous DSD
        // remains.
        tGenerator.reset();
        tGenerator.setParm("__DSDName", name);
        dStore.reset();
        dStore.setAdapter(fxAdapter);
        dStore.setName(name);

        // Take properties from the DSD parameters

        writeExtendedOption("DSDExtRecordLength", sb);
        writeExtendedOption("DSDExtFileName",     sb);
        writeExtendedOption("DSDExtDeleteOffset", sb);
        writeExtendedOption("DSDExtDeleteLength", sb);
        // The four extended-option statements built above become the template's init block.
        tGenerator.setParm("//__DSDINIT", sb.toString());

        String recordLength = getProperty("DSDExtRecordLength");
        // An empty or non-numeric DSDExtRecordLength makes parseInt throw NumberFormatException.
        fxAdapter.setRecordLength(Integer.parseInt(recordLength));

        String fileName = getProperty("DSDExtFileName");

        RallySyntaxRecognizer rsr = (RallySyntaxRecognizer) findSubObject("DSDOpenOption");
        String openOptionName = "";
        if (rsr != null) openOptionName = rsr.getName();
        String openOption = null;
        // Only an open option named READ_WRITE gives "rw". A missing option or any other name
        // gives "r".
        if (openOptionName.equals("READ_WRITE"))
        {
            openOption = "rw";
        }
        else
        {
            openOption = "r";
        }

        tGenerator.setParm("__RecordLength", recordLength);
        tGenerator.setParm("__ExtFileName",  fileName);
        tGenerator.setParm("__OpenOption",   openOption);
        // For example, file "data.dat" opened "rw" gives
        // BASE={};FILENAME={data.dat};OPENMODE={rw};LOGIN={};PASSWORD={};.
        String defConnect = "BASE={};FILENAME={" + fileName + "};OPENMODE={" + openOption + "};LOGIN={};PASSWORD={};";
        dStore.setExtendedProperty("defConnect", defConnect);

        // Take fields for DSD structure
        ListIterator i = subObjects.listIterator();
        while (i.hasNext())
        {
            RallySyntaxRecognizer field = (RallySyntaxRecognizer) i.next();
            String objectName = field.getProperty("objectName");
            // Only DSDField children become fields. Other children, such as the open option, are
            // skipped.
            if (!objectName.equals("DSDField")) continue;

            String fieldName = field.getName();
            if ((fieldName == null) || (fieldName.length() == 0)) continue;

            // Each call for the repeated field parameter returns a command, and the per-field
            // values are attached to it as children.
            TemplateGeneratorCommand cmd = tGenerator.setParm("__DSDFieldName", fieldName);
            DataStoreField dsField = dStore.fields.set(fieldName);

            // Reverse Hebrew text in the comment.
            String comment = StringService.reverseHebrewString(field.getProperty("DSDFieldComment"));
            // Double quotes are escaped so the comment can sit inside a Java string literal.
            // dStore keeps the unescaped text.
            cmd.addChild("__DSDFieldComment", StringService.replace(comment, "\"", "\\\""));
            dsField.comment = comment;

            String localName = field.getProperty("LocalFieldName");
            if ((localName == null) || (localName.length() == 0)) localName = fieldName;
            cmd.addChild("__DSDFieldLocalName", localName);
            dsField.sourceFieldName = localName;

            String offset = field.getProperty("ExtOffset");
            // A missing offset defaults to "0" so that parseInt succeeds.
            if (offset.length() == 0) offset = "0";
            cmd.addChild("__DSDFieldOffset", offset);
            dsField.offset = Integer.parseInt(offset);

            String internalType = getDSDType(field);
            cmd.addChild ("__DSDFieldType", internalType);
            dsField.dataType = internalType;

            // Only the template's return type uses the primitive double. dsField keeps "Double".
            if (internalType.equals("Double")) internalType = "double";
            cmd.addChild("__DSDFieldReturnType", internalType);

            // Now for the external or field size properties.
            String size = "0";
            String type = getExternalDataType(field);
            // String types carry their size as a suffix: "String20" splits into type "String" and
            // size "20". Non-string types keep size "0".
            if (type.startsWith("String"))
            {
                size = type.substring(6);
                type = type.substring(0,6);
            }

            cmd.addChild("__DSDFieldDataType", type);
            cmd.addChild("__DSDFieldSize",     size);
            dsField.size = Integer.parseInt(size);
            dsField.sourceDataType = type;

        } // For each FXDSD field

    } // For FX

    /**
     * generateJavaSQL() translates a Rally DSD in to a SQL-based DataStore.
     */
    public void generateJavaSQL()
    {
        // sql collects Java source lines for the template, and sqlFields collects the same query
        // as plain SQL for dStore.setDefinition. Every SELECT, FROM, WHERE and ORDER BY part is
        // appended to both.
        StringBuffer optList   = new StringBuffer();
        StringBuffer sql       = new StringBuffer();
        StringBuffer sqlFields = new StringBuffer();
        StringBuffer uKey      = new StringBuffer();
        StringBuffer uFields   = new StringBuffer();

        XMLNode               node        = null;
        RallySyntaxRecognizer fcl         = null;
        RallySyntaxRecognizer opList      = null;
        ArrayList             tables      = new ArrayList();
        ArrayList             aliases     = new ArrayList();
        ArrayList             dsdFields   = new ArrayList();
        NameValueCollection   uCols       = new NameValueCollection();
        boolean               updatesOff  = false;
        boolean               first       = true;

        dStore.reset();
        dStore.setAdapter(sqlAdapter);

        tGenerator.reset();
        tGenerator.setParm("__DSDName", name);
        dStore.setName(name);

        // The database name from DataBaseFile is used for metadata lookups, for the storage
        // property and later for the key lookup.
        String dataBase = getStringAttribute("DataBaseFile");
        dStore.setExtendedProperty("storage", dataBase);

        String reducedTo = getProperty("ReducedToClause");

        ArrayList distinctFields = new ArrayList();
        if (reducedTo.length() > 0)
        {
            // The clause is split on commas without trimming. Entries are later compared exactly
            // with "alias.column", so they match only when written without surrounding spaces.
            String[] preds = reducedTo.split(",");
            for (int lu = 0; lu < preds.length; lu++)
                distinctFields.add(preds[lu]);
        }

        node = findSubObject(OptListName);
        if (node != null)
        {
            opList = (RallySyntaxRecognizer) node;
            // Each option found sets one flag in both the generated code and dStore. A missing
            // update permission also makes the update block empty further down.
            if (opList.findSubObject(OptObjName,OptNotInsert) != null)
            {
                optList.append(INDENT);
                optList.append("this.insertAllowed        = ");
                optList.append("false;\r\n");
                dStore.insertAllowed = false;
            }
            if (opList.findSubObject(OptObjName,OptNotUpdate) != null)
            {
                updatesOff = true;
                optList.append(INDENT);
                optList.append("this.updateAllowed        = ");
                optList.append("false;\r\n");
                dStore.updateAllowed = false;
            }
            if (opList.findSubObject(OptObjName,OptNotDelete) != null)
            {
                optList.append(INDENT);
                optList.append("this.deleteAllowed        = ");
                optList.append("false;\r\n");
                dStore.deleteAllowed = false;
            }
            if (opList.findSubObject(OptObjName,OptNotRecordCommit) != null)
            {
                optList.append(INDENT);
                optList.append("this.commitOnRecordChange = ");
                optList.append("false;\r\n");
                dStore.commitOnRecordChange = false;
            }
            if (opList.findSubObject(OptObjName,OptTransactions) != null)
            {
                optList.append(INDENT);
                optList.append("this.useTransactions      = ");
                optList.append("true;\r\n");
                dStore.useTransactions = true;
            }
        }

        String retrieveLimit = getProperty("RecordsNumber");
        // A missing or empty value, or "All", becomes 0. Any other non-numeric value makes
        // parseInt throw.
        if ((retrieveLimit == null) ||
            (retrieveLimit.length() == 0) ||
            (retrieveLimit.equals("All"))) retrieveLimit = "0";
        optList.append(INDENT);
        optList.append("this.retrieveLimit        = ");
        optList.append(retrieveLimit);
        optList.append(";\r\n");
        dStore.retrieveLimit = Integer.parseInt(retrieveLimit);

        dStore.trimEndOnRetrieve = false;

        // Extended property options, optional.
        writeExtendedOption("DSDBase", optList);

        writeExtendedOption("DataBaseFile", optList);

        writeExtendedOption("DictionaryPath", optList);

        writeExtendedOption("RecordLockingOption", optList);

        writeExtendedOption("WaitIfLockedOption", optList);

        if (reducedTo.length() > 0)
        {
            // The reduce clause goes into the init block as a Java line comment, so it has no
            // effect when the generated code runs.
            optList.append("\r\n//ReducedToClause: ");
            optList.append(reducedTo);
            optList.append("\r\n");
        }
        tGenerator.setParm("//__DSDINIT", optList.toString());

        // Get table list
        node = findSubObject("FromClause");
        if (node != null)
        {
            fcl = (RallySyntaxRecognizer) node;

            ListIterator tables2 = fcl.getSubObjects().listIterator();
            while (tables2.hasNext())
            {
                RallySyntaxRecognizer dbTable = (RallySyntaxRecognizer) tables2.next();
                // The child's own name is the alias, and TableName falls back to it. Both are
                // wrapped, and the tables and aliases lists stay aligned by index.
                String tableAlias = dbTable.getName();  // DSDTableAlias

                // Check if there is an entry for "TableName"
                String tableName = dbTable.getProperty("TableName");
                if ((tableName == null) || (tableName.length() == 0)) tableName = tableAlias;

                tableName = wrapName(tableName);
                tableAlias = wrapName(tableAlias);

                tables.add(tableName);
                aliases.add(tableAlias);
            }
        }

        // Take fields for DSD structure. The table names and aliases
        // have been loaded from the DSD parameter declaration.
        boolean fieldsPending = true;
        // fIx counts only accepted fields, so the indices run from 0 to n-1 and match the
        // positions in dsdFields that are later used for dStore.fields.set.
        int     fIx = 0;

        ListIterator i = subObjects.listIterator();
        while (i.hasNext())
        {
            RallySyntaxRecognizer dsField = (RallySyntaxRecognizer) i.next();
            String fieldType = dsField.getProperty("objectName");

            if (!fieldType.equals("DSDField")) continue;
            String table = dsField.getProperty("TableName");
            if (table == null) table = "";

            String fieldName = dsField.getName();
            if ((fieldName == null) || (fieldName.length() == 0)) continue;

            String localField = dsField.getProperty("LocalFieldName");
            if ((localField == null) || (localField.length() == 0))
            {
                localField = fieldName;
            }

            // Some localFields are not in all databases, this will
            // depend on the dictionaries that where used.

            // If the local field is not in the dictionary but the form
            // field is, the two names are swapped.
            localField.equalsIgnoreCase(fieldName);
            // If the local column is not in the metadata but the form-field name is, the two names
            // are swapped. localField then holds the real column, and fieldName holds the old
            // local name. If neither is found, both are logged and the names are kept.
            if (!rdbMetadata.isTableColumn(dataBase, table, localField))
            {
                String message = "Non-existing column in " + dataBase + ", DSD " + getName() + ": " + table;
                Log.getInstance().logIt(message + '.' + localField + " ( " + fieldName + " )");
                if (rdbMetadata.isTableColumn(dataBase, table, fieldName))
                {
                    String h = localField;
                    localField = fieldName;
                    fieldName  = h;
                }
                else
                {
                    Log.getInstance().logIt(message + fieldName);
                }
            }

            String comment  = StringService.reverseHebrewString(dsField.getProperty("DSDFieldComment"));
            String type     = getDSDType(dsField);
            String tableName = wrapName(table);
            String alias     = tableName;

            // Scans the FROM tables for the wrapped table name, and the last match supplies the
            // alias. When nothing matches, the table name itself serves as the alias.
            for (int k = 0; k < tables.size(); k++)
            {
                String entry = (String) tables.get(k);
                if (entry.equals(tableName)) alias = (String) aliases.get(k);
            }
            String tAlias    = wrapName(alias);

            String iSize = dsField.getProperty("MaximumSize");
            if (iSize.length() == 0) iSize = "0";

            String scale = dsField.getProperty("Scale");
            if (scale.length() == 0) scale = "0";

            String idx = String.valueOf(fIx++);

            TemplateGeneratorCommand cmd = tGenerator.setParm("__DSDFieldName", fieldName);
            cmd.addChild("__DSDFieldIndex",     idx);
            cmd.addChild("__DSDFieldLocalName", localField);
            cmd.addChild("__DSDFieldTableName", tableName);
            cmd.addChild("__DSDFieldTableAlias",tAlias);
            cmd.addChild("__DSDFieldSize",      iSize);
            cmd.addChild("__DSDFieldScale",     scale);
            cmd.addChild("__DSDFieldType",      type);

            cmd.addChild("__DSDFieldComment",   StringService.replace(comment, "\"", "\\\""));
            if (type.equals("Double")) type = "double";
            cmd.addChild("__DSDFieldDataType",  type);

            // A field is marked distinct when "alias.column" appears among the ReducedToClause
            // entries.
            cmd.addChild("__DSDFieldDistinct",
                         String.valueOf(distinctFields.contains(tAlias + '.' + localField)));

            DataStoreField dsdField = new DataStoreField();
            dsdField.name           = fieldName;
            dsdField.sourceFieldName= localField;
            dsdField.sourceAlias    = tAlias;
            dsdField.sourceName     = tableName;
            dsdField.comment        = comment;
            dsdField.dataType       = type;
            dsdField.distinct       = distinctFields.contains(tAlias + '.' + localField);
            dsdField.size           = Integer.parseInt(iSize);
            dsdField.scale          = Integer.parseInt(scale);
            dsdFields.add(dsdField);

            // Maps field name to column. The update field list comes from its values, and key
            // columns are looked up through its names.
            uCols.put(fieldName, localField);

            // SELECT section

            if (first)
            {
                // For fields a.x and a.y, sql gets sql += "select "; then sql += "  a.x, "; then
                // sql += "  a.y ";, and sqlFields gets "select a.x, a.y". The ";\r\n" here closes
                // the previous statement before the next field opens a new one.
                first = false;
                sql.append(INDENT);
                sql.append(SQLSTART);
                sql.append("select ");

                sqlFields.append("select ");

                sql.append("\";\r\n");
            }
            else
            {
                sql.append(", ");
                sqlFields.append(", ");

                sql.append("\";\r\n");
            }

            sql.append(INDENT);
            sql.append(SQLSTART2);
            sql.append(tAlias);
            sqlFields.append(tAlias);

            sql.append('.');
            sqlFields.append('.');

            sql.append(localField);
            sqlFields.append(localField);
        }

        // Closes the statement left open by the last field.
        sql.append(' ');
        sql.append(SQLEND);

        // FROM section

        if (fcl != null)
        {
            // The FROM part is written only when a FromClause node exists. Tables with an empty
            // name are skipped, and a comma follows each table except the last. For example,
            // ORDERS o and ITEMS i give " from ORDERS o, ITEMS i ".
            int nTables;

            sql.append(INDENT);
            sql.append(SQLSTART);
            sql.append("from ");
            sql.append(SQLEND);

            sqlFields.append(" from ");
            nTables = tables.size() - 1;

            for (int i2 = 0; i2 <= nTables; i2++)
            {
                String table = (String) tables.get(i2);
                String alias = (String) aliases.get(i2);
                if (table.length() > 0)
                {
                    sql.append(INDENT);
                    sql.append(SQLSTART2);

                    sql.append(table);
                    sqlFields.append(table);
                    if (alias.length() > 0)
                    {
                        sql.append(' ');
                        sqlFields.append(' ');

                        sql.append(alias);
                        sqlFields.append(alias);
                    }
                    if (i2 < nTables)
                    {
                        sql.append(',');
                        sqlFields.append(',');
                    }

                    sql.append(' ');
                    sqlFields.append(' ');

                    sql.append(SQLEND);
                }
            }
        }

        // WHERE section
        String whereClause = getProperty(WHERECLAUSE);

        // The clause is translated twice, once as Java statements for the template and once as
        // plain SQL for the store definition.
        if ((whereClause != null) && (whereClause.length() > 0))
        {
            sql.append(INDENT);
            sql.append(SQLSTART);
            sql.append("where ");
            sql.append(SQLEND);

            parseWhereClause(whereClause, sql, true);

            sqlFields.append(" where ");
            parseWhereClause(whereClause, sqlFields, false);
        }

        // ORDER BY section
        String orderByClause = getProperty("OrderByClause");

        if ((orderByClause != null) && (orderByClause.length() > 0))
        {
            sql.append(INDENT);
            sql.append(SQLSTART);
            sql.append("order by ");
            sqlFields.append(" order by ");
            sql.append(SQLEND);

            // An item may start with "Ascending" (9 characters) or "Descending" (10 characters).
            // Those are cut and replaced by asc or desc after the wrapped name. For example,
            // "Ascending o.date, Descending o.id" gives "o.date asc, o.id desc". In sql each comma
            // also closes that item's statement.
            String[] order = StringService.split(orderByClause,',');
            int nItems = order.length -1;
            String key = "";

            for (int i2 = 0; i2 <= nItems; i2++)
            {
                key = order[i2].trim();

                if (key.startsWith("Ascending"))
                {
                    sql.append(INDENT);
                    sql.append(SQLSTART2);
                    key = wrapName(key.substring(9).trim());
                    sql.append(key);
                    sqlFields.append(key);
                    sql.append(" asc");
                    sqlFields.append(" asc");
                }
                else if (key.startsWith("Descending"))
                {
                    sql.append(INDENT);
                    sql.append(SQLSTART2);
                    key = wrapName(key.substring(10).trim());
                    sql.append(key);
                    sqlFields.append(key);
                    sql.append(" desc");
                    sqlFields.append(" desc");
                }
                else
                {
                    sql.append(INDENT);
                    sql.append(SQLSTART2);
                    key = wrapName(key);
                    sql.append(key);
                    sqlFields.append(key);
                }

                if (i2 < nItems)
                {
                    sql.append(", \";\r\n");
                    sqlFields.append(", ");
                }
            }
            sql.append(' ');
            sql.append(SQLEND);
        }

        try
        {
            // A rejected definition is logged and generation goes on, so the template output is
            // still produced.
            dStore.setDefinition(sqlFields.toString());
        }
        catch (Exception e)
        {
            Log.getInstance().logUnique("DSD " + getName() + ": invalid select definition: " + e.getMessage());
        }

        // Import the fields into the datastore for validations or real time queries.
        int nFields = dsdFields.size();
        // After the definition is set, each collected field is stored at the index it got in the
        // field loop.
        for (int i2 = 0; i2 < nFields; i2++)
        {
            DataStoreField dsdField = (DataStoreField) dsdFields.get(i2);
            dStore.fields.set(i2, dsdField);
        }

        // Update related assignments.
        nFields = tables.size();

        // The update block is left empty when updates are not allowed or when the DSD joins
        // several tables, and for a join each repeated table name is logged. With no tables, the
        // whole SELECT text is also cleared. Only a single table gets update source, fields and
        // key.
        if (updatesOff)
        {
            tGenerator.setEmptyParm("//__DSDUpdate");
        }
        else
        if (nFields > 1)
        {
            nFields--;
            for (int i2 = 0; i2 < nFields; i2++)
            {
                // A lastIndexOf beyond i2 means the same table appears again later in the list.
                if (tables.lastIndexOf(tables.get(i2)) > i2)
                {
                    Log.getInstance().logUnique("DSD " + getName() + " has more than one instance of table " + tables.get(i2));
                }
            }
            tGenerator.setEmptyParm("//__DSDUpdate");
        }
        else
        if (nFields == 0)
        {
            Log.getInstance().logUnique("DSD " + getName() + " has no tables used.");
            tGenerator.setEmptyParm("//__DSDUpdate");
            sql.delete(0,sql.length());
        }
        else
        {
            // The table is unwrapped for the metadata lookup. The database name is upper-cased and
            // a trailing colon is dropped, so "mydb:" becomes "MYDB".
            String uTable = unwrapName((String)tables.get(0));
            String uUpdate = "";

            dataBase = dataBase.toUpperCase();
            if (StringService.endsWith(dataBase, ":"))
            {
                dataBase = StringService.subString(dataBase, 0, dataBase.length() - 1);
            }

            ArrayList uKeys = rdbMetadata.getTableKeyColumns(dataBase, uTable);
            if ((uKeys != null) && (uKeys.size() > 0))
            {
                uUpdate = "    this.setUpdateSource ( \"" + uTable + "\" );\r\n";
                dStore.setUpdateSource(uTable);

                StringBuffer uLine = new StringBuffer();
                uLine.append("    ");
                uLine.append("this.setUpdateFields ( \"");
                // Before each field after a comma, a line longer than maxL closes the literal with
                // " + and continues it on a new indented line. maxL then grows by 80, so the next
                // break comes near 160 characters.
                int ln   = 80;   // Max line, 2 tabs
                int maxL = ln;
                int sum  = 0;
                // Every mapped column becomes an update field, in the order getValues returns
                // them.
                ListIterator n = uCols.getValues().listIterator();
                while (n.hasNext())
                {
                    String localField = (String) n.next();
                    if (sum > 0)
                    {
                        uLine.append(',');
                        uFields.append(',');
                    }
                    if (uLine.length() > maxL)
                    {
                        uLine.append("\" +\r\n");
                        uLine.append(INDENT);
                        uLine.append("                       \"");
                        maxL += ln;
                    }
                    uLine.append(localField);
                    uFields.append(localField);
                    sum++;
                }
                uLine.append("\" );\r\n");
                uUpdate += uLine.toString();
                uLine.delete(0,uLine.length());

                // Each metadata key column is looked up by name among the field names, and only
                // keys that match a field are translated to its column. uLine was cleared, so its
                // length tells whether a comma is needed.
                n = uKeys.listIterator();
                while (n.hasNext())
                {
                    String localField = (String) uCols.get((String)n.next());
                    if ((localField != null) && (localField.length() > 0))
                    {
                        if (uLine.length() > 0)
                        {
                            uLine.append(',');
                            uKey.append(',');
                        }
                        uLine.append(localField);
                        uKey.append(localField);
                    }
                }

                uUpdate += ("    this.setUpdateKey    ( \"" + uLine.toString() + "\" );\r\n");

                dStore.setUpdateFields(uFields.toString());
                dStore.setUpdateKey(uKey.toString());
            }
            else
            {
                // With no key columns, uUpdate stays "", so the update parameter is set to an
                // empty string.
                Log.getInstance().logUnique("DSD " + getName() + " has no key fields for the table " + uTable + '.');
            }

            tGenerator.setParm("//__DSDUpdate",uUpdate);
        }

        // Retrieval arguments
        dStore.resetArguments();
        ArrayList pars = getRetrievalArguments();
        int nParms = pars.size();
        if (nParms > 0)
        {
            for (int i2 = 0; i2 < nParms; i2++)
            {
                String formalParam = (String) pars.get(i2);
                dStore.setArgument(formalParam, null);
                tGenerator.setParm("__DSDArgument", formalParam);
            }
        }
        else
        {
            tGenerator.setEmptyParm("__DSDArgument");
        }

        // Non-declared retrieval arguments.

        pars = getNonDeclaredRetrievalArguments();
        // Each undeclared argument is set under the same extended-property key and logged once as
        // a list, for example "DSD Orders, non-declared retrieval arguments: STATUS; used in
        // groups: G1,G2".
        nParms = pars.size();
        if (nParms > 0)
        {
            String ndList = "";
            for (int i2 = 0; i2 < nParms; i2++)
            {
                String formalParam = (String)pars.get(i2);
                dStore.setExtendedProperty("NonDeclaredArgument",formalParam);
                if (i2 > 0) ndList += ", ";
                ndList += formalParam;
            }

            String groups = getGroupsList();
            if (groups.length() > 0) ndList += ("; used in groups: " + groups);
            String message = "DSD " + getName() + ", non-declared retrieval arguments: " + ndList;
            Log.getInstance().logUnique(message);
        }

        // Set last, after the no-table case may have cleared sql to an empty string.
        tGenerator.setParm("//__DSDSQLSelect", sql.toString());

    } // generateJavaSQL()


    /**
     * generateJava() translates a Rally DSD into a Java DataStore.
     *
     * returns the generated DataStore script.
     */
    public String generateJava()
    {
        // The DSDBase prefix picks the SQL or the sequential-file template and generator. Any
        // other source is logged, leaves dStore reset with only its name, and returns "".
        initStatics();
        String source = getProperty("DSDBase");

        if (source.startsWith("Oracle Rdb"))
        {
            tGenerator = tGeneratorSQL;
            generateJavaSQL();
        }
        else
        if (source.startsWith("FX - Sequential"))
        {
            tGenerator = tGeneratorFX;
            generateJavaFX();
        }
        else
        {
            Log.getInstance().logUnique("DSD " + getName() + ": unsupported DSD source: " + source);
            dStore.reset();
            dStore.setName(name);
            return("");
        }

        return(tGenerator.getScript());

    }  // generateJava()


    /**
     * Runs generateJava only for its effect on dStore and drops the returned script. The XML is
     * rendered from level 0 without indented attributes, and for an unsupported source it holds a
     * store that carries only its name.
     */
    public String generateXmlDefinition()
    {
        generateJava();
        XMLNode node = dStore.getXmlDefinition();
        node.setLevel(0);
        node.propagateLevel();
        node.setIndentAttributes(false);
        return(node.getXML());
    }

    public String getEmptyDataStore()
    {
        // Fills the SQL template under EMPTYNAME with every parameter emptied. tGeneratorSQL must
        // already exist, because this method does not call initStatics.
        tGeneratorSQL.reset();
        tGeneratorSQL.setParm("__DSDName", EMPTYNAME);
        tGeneratorSQL.setEmptyParm("//__DSDINIT");
        tGeneratorSQL.setEmptyParm("//__DSDSQLSelect");
        tGeneratorSQL.setEmptyParm("__DSDFieldName");
        tGeneratorSQL.setEmptyParm("//__DSDUpdate");
        tGeneratorSQL.setEmptyParm("__DSDArgument");
        return(tGeneratorSQL.getScript());
    }

    public RallyDSD()
    {
        super();
        // Both constructors mark the node with TypeDSD.
        type = TypeDSD;
    }

    /**
     * Constructor.
     * @param name the name of the item to be used in the resource
     *        script as the source and destination name.
     */
    public RallyDSD(String name)
    {
        super(name);
        type = TypeDSD;
    }

    }// RallyDSD class
