/*
 * Turns one parsed form-field definition into a JDataPanelField for the data panel layer.
 * getPanelObject is the main path: it copies name, data field, geometry, navigation, colours,
 * anchoring, value limits, alignment, aggregation and page placement from the node's properties
 * and child nodes, then attaches an editor built by getEditManager. getDataType parses the
 * declared type text and leaves inputLimit, decimalFractions and dataType in fields that getFormat
 * and getEditManager read afterwards, so it has to run before them; both callers here call it
 * first. Options with no counterpart in the panel model are reported through Log.logUnique, and
 * getActionSites collects event action text per listener key.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;

import net.lorrelin.jdatapanel.AggregateType;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.PageType;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.jdatapanel.edit.EditManagerFactory;
import net.lorrelin.jdatapanel.edit.EditManagerJDataPanel;
import net.lorrelin.jdatapanel.edit.EditManagerJDateField;
import net.lorrelin.jdatapanel.edit.EditManagerJNumericField;
import net.lorrelin.jdatapanel.edit.EditManagerJTextArea;
import net.lorrelin.jdatapanel.edit.EditManagerJTextField;
import net.lorrelin.util.Log;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLNode;

/**
    * RallyFormField models form element information. <br>
    */
public class RallyFormField extends RallyFormObject {

   protected static EditManagerFactory editFactory = new EditManagerFactory();

   /**
    * Maximum input length that getDataType parses from CHAR or NUMBER declarations; 0 when none
    * was parsed. getEditManager passes it to the editor.
    */
   protected int inputLimit;
   /**
    * Number of decimals parsed from a NUMBER (FIX or NUMBER (FLOAT declaration. getFormat uses it
    * to build a fixed pattern when no format name is given.
    */
   protected int decimalFractions;
   /**
    * Holds the uppercased declaration text while getDataType parses it, then the value returned by
    * the inherited getDataType overload, which later code compares with "Date", "double" and
    * "String".
    */
   protected String dataType;

   protected void initialize ( )
   {
      super.initialize ( );
   }

   /**
    * Each getBase* method reads its FormField* property, caches it in the inherited x, y, w or h
    * field and returns it, so every call also overwrites the earlier value there.
    */
   protected int getBaseX ( )
   { 
      x = getPropertyInt ( "FormFieldX" );
      return x;
   }

   protected int getBaseY ( )
   { 
      y = getPropertyInt ( "FormFieldY" );
      return y;
   }

   protected int getBaseWidth ( )
   { 
      w = getPropertyInt ( "FormFieldWidth" );
      return w;
   }

   /**
    * getEditManager uses this height: more than one row selects a text area instead of a text
    * field.
    */
   protected int getBaseHeight ( )
   { 
      h = getPropertyInt ( "FormFieldHeight" );
      return h;
   }

   /**
    * Returns true as soon as any child's name contains "END coordinate"; with no children it
    * returns false. Every child is cast to RallySyntaxRecognizer, so a child of another class
    * throws ClassCastException.
    */
   public boolean isAfterGroup ( )
   {
      int subSize = subObjects.size ( );
      ArrayList subs = new ArrayList ( );
      RallySyntaxRecognizer node;
      for ( int j = 0; j < subSize; j++ )
      {
         node = (RallySyntaxRecognizer)get ( j );
         if ( node.getName ( ).indexOf ( "END coordinate" ) >= 0 )
            return true;
      }
      return false;
   }

   /**
    * Name of the group this field is shown below, trimmed; getPanelObject makes it the vertical
    * anchor when it is non-empty.
    */
   public String getDisplayBelowGroup ( )
   {
      return getProperty ( "FormFieldDisplayBelowGroup" ).trim ( );
   }

   /**
    * Name of the group this field is shown to the right of, trimmed; getPanelObject makes it the
    * horizontal anchor when it is non-empty.
    */
   public String getDisplayRightToGroup ( )
   {
      return getProperty ( "FormFieldDisplayToRightGroup" ).trim ( );
   }

   /**
    * Because of the trim, a minimum value made only of whitespace counts as unset and gives
    * "JTextField".
    */
   public String getEditControlName ( )
   {
      String control;
      if ( !( getProperty ( "FormFieldMinValue" ).trim ( ).equals ( "" ) ) )
         control = "JList";
      else
         control = "JTextField";
      return control;
   }

   /**
    * Picks an editor by precedence: a list-of-values form name wins over the data type, then Date,
    * double and String get their own editors, and any other type is logged and falls back to a
    * text field.
    */
   public EditManager getEditManager ( )
   {
      EditManager result;

      // Called first because it also refreshes inputLimit and decimalFractions, which getFormat
      // and the final setInputLimit read.
      String dataType = getDataType ( );
      String lovName = getProperty ( "FormLOVName" ); 
      String minValue = getProperty ( "FormFieldMinValue" ).trim ( ); 
      String maxValue = getProperty ( "FormFieldMaxValue" ).trim ( );
      int fromTime = 0;
      int toTime = 0;
      String inputFormat = getProperty ( "FieldInputFormat" );
      // An empty input format falls back to the output format, so the editor still gets a pattern
      // when only the output format is set.
      if ( inputFormat.length ( ) == 0 )
         inputFormat = getProperty ( "FieldOutputFormat" );
      if ( lovName.length ( ) > 0 )
      {
         // The list-of-values form name is used as both the short and the full form name, and the
         // arrow button is hidden.
         EditManagerJDataPanel manager = new EditManagerJDataPanel ( );
         String valueFieldName = getProperty ( "FormLOVField" );
         manager.setFormName ( lovName );
         manager.setFormFullName ( lovName );
         manager.setValueFieldName ( valueFieldName );
         manager.setShowArrowButton ( false );
         result = manager;
      }
      else if ( "Date".equals ( dataType ) )
      {
         result = new EditManagerJDateField ( );
         result.setFormat ( getFormat ( dataType, inputFormat ) );
      }
      else if ( "double".equals ( dataType ) )
      {
         String format = getFormat ( dataType, inputFormat );
         result = new EditManagerJNumericField ( );
         result.setFormat ( format );
      }
      else if ( "String".equals ( dataType ) )
      {
         // getBaseHeight re-reads FormFieldHeight and overwrites h as a side effect.
         if ( getBaseHeight ( ) > 1 )
            result = new EditManagerJTextArea ( );
         else
            result = new EditManagerJTextField ( );
      }
      else
      {
         Log.getInstance ( ).logIt ( getName ( ) + ": RallyFormField.getEditManager ( ) - unknown data type - " + dataType );
         result = new EditManagerJTextField ( );
      }

      // inputLimit comes from the getDataType call at the start of this method; it stays 0 when
      // the declaration gave no size.
      result.setInputLimit ( this.inputLimit );
      return result;
   }

   /**
    * Returns "" for data types other than Date and double, and for a blank format name (a double
    * with decimal fractions then gets as many fixed decimals, e.g. "#0.00" for FIX 8,2). A name
    * that matches a format node under the root uses that node's pattern. If there is no such node,
    * if it has the wrong type, or if building the pattern throws, the name itself is translated as
    * a picture.
    */
   public String getFormat ( String javaDataType, String formatName )
   {
      // Every path reaches the same log call, so blank names, unknown types and failed lookups are
      // logged with an empty result.
      String result = "";
      formatName = formatName.trim ( );
      int temp = formatName.length ( );
      if ( "Date".equals ( javaDataType ) )
      {
         RallyDateFormat dateFormat = null;
         if ( temp > 0 )
         {
            // The name is looked up from the root node, so a format defined anywhere under it can
            // be found.
            XMLNode node = getRoot ( ).findSubObjectByName ( formatName );
            if ( node != null )
               try
               {
                  // A node of another class makes this cast throw; the catch leaves result empty
                  // so the fallback below runs. buildFormatter is called before getFormatter is
                  // read.
                  dateFormat = (RallyDateFormat) node;
                  dateFormat.buildFormatter ( );
                  result = dateFormat.getFormatter ( ).toPattern ( );
               }
               catch ( Exception ignored )
               { }
            // Runs when no node was found, when the lookup failed, or when it produced an empty
            // pattern; a new RallyDateFormat then translates the name itself as a picture.
            if ( result.length ( ) == 0 )
            {
               dateFormat = new RallyDateFormat ( );
               result = dateFormat.translate ( formatName );
            }
         }
      }
      else if ( "double".equals ( javaDataType ) )
      {
         RallyNumberFormat numberFormat = null;
         if ( temp > 0 )
         {
            XMLNode node = getRoot ( ).findSubObjectByName ( formatName );
            if ( node != null )
               try
               {
                  numberFormat = (RallyNumberFormat) node;
                  // The node's own picture is translated, not the name it was found by.
                  result = numberFormat.translate ( numberFormat.getFormatPicture ( ) );
               }
               catch ( Exception ignored )
               { }
            if ( result.length ( ) == 0 )
            {
               numberFormat = new RallyNumberFormat ( );
               result = numberFormat.translate ( formatName );
            }
         }
         else if ( this.decimalFractions > 0 )
            result = "#0." + "0".repeat ( this.decimalFractions );
      }
      Log.getInstance ( ).logUnique ( "I - RallyFormField.getFormat ( " + javaDataType + ", " + formatName + " ) = " + result );
      return result;
   }

   public String getDataType ( )
   {
      // Both counters are reset first, so a declaration without size information, or a failed
      // parse, leaves them at 0 instead of at earlier values.
      this.decimalFractions = 0;
      this.inputLimit = 0;
      this.dataType = getProperty ( "FormFieldDataType" ).toUpperCase ( );
      if ( this.dataType.startsWith ( "CHAR" ) )
      {
         try
         {
            int lastParen = this.dataType.length ( ) - 1;
            // Assumes the layout "CHAR (n)": digits start after the six characters "CHAR (" and
            // end before the last character, so "CHAR (20)" gives substring(6, 8) = "20". If
            // parsing throws, inputLimit stays 0.
            this.inputLimit = Integer.parseInt ( this.dataType.substring ( 6, lastParen ) );
         }
         catch ( Exception ignored )
         { }
      }
      else if ( this.dataType.startsWith ( "NUMBER (FIX" ) )
      {
         try
         {
            int lastParen = this.dataType.length ( ) - 1;
            // For "NUMBER (FIX 8,2)" the digits start at index 12 and the comma is at 13, so
            // inputLimit is 8; the fraction runs from 14 up to the closing parenthesis at 15, so
            // decimalFractions is 2. A missing comma makes indexOf return -1 and substring throw,
            // leaving both at 0.
            int comma = this.dataType.indexOf ( ',', 12 );
            this.inputLimit = Integer.parseInt ( this.dataType.substring ( 12, comma ) );
            int comma2 = this.dataType.indexOf ( ',', comma + 1 );
            // If only this second parse fails, the exception is printed and inputLimit keeps its
            // value while decimalFractions stays 0.
            this.decimalFractions = Integer.parseInt ( this.dataType.substring ( comma + 1, lastParen ) );
         }
         catch ( Exception e )
         {
            System.out.println ( e );
         }
      }
      else if ( this.dataType.startsWith ( "NUMBER (FLOAT" ) )
      {
         try
         {
            int lastParen = this.dataType.length ( ) - 1;
            // Same scheme as FIX with a longer prefix: "NUMBER (FLOAT 10,3)" reads inputLimit 10
            // from index 14 and decimalFractions 3.
            int comma = this.dataType.indexOf ( ',', 14 );
            this.inputLimit = Integer.parseInt ( this.dataType.substring ( 14, comma ) );
            int comma2 = this.dataType.indexOf ( ',', comma + 1 );
            this.decimalFractions = Integer.parseInt ( this.dataType.substring ( comma + 1, lastParen ) );
         }
         catch ( Exception e )
         {
            System.out.println ( e );
         }
      }
      // The uppercased declaration goes to the inherited overload, and its result replaces
      // this.dataType and is returned to callers.
      this.dataType = super.getDataType ( this.dataType );
      return this.dataType;
   }

   public boolean getVisible ( )
   {
      boolean result;
      // The field counts as visible unless findSubObject returns a FormFieldOption child named
      // "Not displayed".
      XMLNode notDisplayedOption = findSubObject ( "FormFieldOption", "Not displayed" );
      result = notDisplayedOption == null;
      return result;
   }

   /**
    * Builds the panel field in a fixed order, and later sections depend on earlier ones: alignment
    * reads this.dataType set by getDataType, and the child-option loop can override visibility and
    * enabled state chosen earlier from properties.
    */
   public JDataPanelObject getPanelObject ( RallyForm form )
   {
      JDataPanelField result = new JDataPanelField ( );

      // name
      String objectName = getObjectName ( getName ( ) );
      result.setName ( objectName );

      // text
      result.setText ( objectName );

      // field
      result.setDataFieldName ( getObjectName ( getProperty ( "DSDField" ) ) );

      // dimensions and size
      result.setX ( getX ( ) + 1 ); 
      // X moves one unit right and the width shrinks by one, so the right edge stays at getX() +
      // getW().
      result.setWidth ( getW ( ) - 1 );
      result.setHeight ( getH ( ) );
      // Compares the raw FormFieldY with the parent group's FormGroupHeight: with y 12, group
      // height 10 and field height 1, the field is placed through getY(9).
      int y  = getBaseY ( );
      int y2 = parent.getPropertyInt ( "FormGroupHeight" );
      if ( y > y2 )
         // field lies below its group: place it at the bottom of the group
         result.setY ( getY ( y2 - result.getHeight ( ) ) );
      else
         result.setY ( getY ( ) );

      // field navigation
      result.setNextObjectName( getObjectName ( getProperty( "FormFieldNextVisitationField" ) ) );

      // text style
      result.setBorder ( 2 ); 
      result.setForeColor ( RallyFormObject.fieldForeColor );
      result.setBackColor ( RallyFormObject.fieldBackColor );
      result.setRightToLeft( RallyFormObject.rightToLeft );
      result.setSize ( 10 );
      result.setFontFamily( "Arial" );
      result.setVisible( getVisible ( ) );

      // misc
      result.setComment ( getProperty ( "FormFieldComment" ) );

      // anchoring
      String anchorObjectName;
      // Both anchor types start at 0 and switch to 2 only when a group name is given; the vertical
      // anchor comes from the below-group name, the horizontal one from the right-of-group name.
      result.setAnchorTypeH ( 0 );
      result.setAnchorTypeV ( 0 );
      anchorObjectName = getDisplayBelowGroup ( );
      if ( anchorObjectName.length ( ) > 0 )
      {
        result.setAnchorObjectNameV ( getObjectName ( anchorObjectName ) );
        result.setAnchorTypeV ( 2 );
      }
      anchorObjectName = getDisplayRightToGroup ( );
      if ( anchorObjectName.length ( ) > 0 )
      {
        result.setAnchorObjectNameH ( getObjectName ( anchorObjectName ) );
        result.setAnchorTypeH ( 2 );
      }

      // edit manager
      String javaDataType = getDataType ( );
      // At this point this.dataType holds the converted type name from getDataType, not the raw
      // declaration text.
      result.setDataTypeName ( this.dataType );
      // getDataType runs again as an argument, resetting and reparsing, so decimalFractions is
      // current when getFormat reads it. The display format uses FieldOutputFormat only, unlike
      // the editor.
      result.setFormat ( getFormat ( getDataType ( ), getProperty ( "FieldOutputFormat" ) ) );
      String initialValueText = getProperty ( "FormFieldIniValue" );
      // An initial value also becomes the default value; a non-empty null value below then
      // replaces that default.
      if ( initialValueText.length ( ) > 0 )
      {
         result.setInitialValueText ( initialValueText );
         result.setDefaultValueText ( initialValueText );
      }
      initialValueText = getProperty ( "FormFieldNullValue" );
      if ( initialValueText.length ( ) > 0 )
         result.setDefaultValueText ( initialValueText );
      initialValueText = getProperty ( "FormFieldMaxValue" );
      if ( initialValueText.length ( ) > 0 )
         result.setMaximalValueText ( initialValueText );
      initialValueText = getProperty ( "FormFieldMinValue" );
      if ( initialValueText.length ( ) > 0 )
         result.setMinimalValueText ( initialValueText );

      // unsupported features
      final String EDIT = "RallyFormField: unsupported feature: ";
      // Each of these properties is reported by name whenever it holds any text, since the panel
      // field has no setting for it.
      if ( getProperty ( "FieldPassword" ).length ( ) > 0 )
         Log.getInstance ( ).logUnique ( EDIT + "FieldPassword" );
      if ( getProperty ( "FieldHelpNumber" ).length ( ) > 0 )
         Log.getInstance ( ).logUnique ( EDIT + "FieldHelpNumber" );
      if ( getProperty ( "FieldLegend" ).length ( ) > 0 )
         Log.getInstance ( ).logUnique ( EDIT + "FieldLegend" );
      if ( getProperty ( "ParentLevelGroup" ).length ( ) > 0 )
         Log.getInstance ( ).logUnique ( EDIT + "ParentLevelGroup" );
      // Matching is case-sensitive, so a value such as "right" falls through to the type-based
      // default.
      String justification = getProperty ( "FormFieldJustification" );
      // without explicit justification, String fields are left aligned
      // and all other fields right aligned
      if ( justification.equals ( "RIGHT" ) )
         result.setAlignment ( 1 );
      else if ( justification.equals ( "CENTER" ) )
         result.setAlignment ( 2 );
      else if ( justification.equals ( "LEFT" ) )
         result.setAlignment ( 0 );
      else if ( "String".equals ( this.dataType ) )
         result.setAlignment ( 0 );
      else
         result.setAlignment ( 1 );

      // aggregation
      result.setAggregateStyle( 0 );
      // Aggregation starts off; only the AGGREGATE and RUNNING field types change it. The field
      // type is uppercased, so its case does not matter.
      result.setAggregateType( AggregateType.NONE );
      String fieldtype = getProperty ( "FormFieldType" ).toUpperCase ( );
      if ( fieldtype.equals ( "COPIED" ) )
      {
         result.setEnabled( true );
      }
      else if ( fieldtype.equals ( "COMPUTED" ) )
      {
         result.setEnabled( true );
      }
      else if ( fieldtype.equals ( "AGGREGATE" ) || fieldtype.equals ( "RUNNING" ) )
      {
         // Aggregate and running fields start disabled; RUNNING also gets aggregate style 1.
         result.setEnabled( false );

         // aggregate style
         if ( fieldtype.equals ( "RUNNING" ) )
            result.setAggregateStyle( 1 );

         // aggregate type
         String temp = getProperty ( "TypeOfAGGREGATE" );
         // TypeOfAGGREGATE is compared exactly in lower case; an unrecognised value leaves
         // AggregateType.NONE.
         if ( "sum".equals ( temp ) )
            result.setAggregateType( AggregateType.SUM );
         else if ( "maximum".equals ( temp ) )
            result.setAggregateType( AggregateType.MAX );
         else if ( "minimum".equals ( temp ) )
            result.setAggregateType( AggregateType.MIN );
         else if ( "count".equals ( temp ) )
            result.setAggregateType( AggregateType.COUNT );
         else if ( "average".equals ( temp ) )
            result.setAggregateType( AggregateType.AVERAGE );
         else if ( "page".equals ( temp ) )
            result.setAggregateType( AggregateType.PAGE );

         // aggregate base
         XMLNode base = findSubObject ( "DependentFieldNumber" );
         // Without a DependentFieldNumber child no aggregate base is set.
         if( base != null )
            result.setAggregateBase( base.getStringAttribute ( "DependentFieldName" ) );

         // aggregate reset
         result.setAggregateReset ( getProperty ( "GroupWhereValueIsReset" ) ); 

         // aggregate page bases
         if ( "YES".equals ( getProperty ( "AggregateOnEachPage" ) ) )
            Log.getInstance ( ).logUnique ( EDIT + "AggregateOnEachPage" );

      }
      else
      {
         // Empty or unrecognised field types leave the field enabled.
         result.setEnabled( true );
      }

      // shown on page X      
      result.setPageStart ( -1 );
      // Defaults before the child loop: start page -1 and all pages; the loop may narrow the page
      // type.
      result.setPageType ( PageType.All );
      RallySyntaxRecognizer child;
      String subObjectClass;
      String subObjectName;
      int subSize = this.size ( );
      // Children are walked in order, so a later option overwrites an earlier one: the last
      // FormFieldPageOption decides the page type, and an unrecognised one resets it to All. Each
      // child is cast to RallySyntaxRecognizer.
      for ( int i = 0; i < subSize; i++ )
      {
         child = (RallySyntaxRecognizer) get ( i );
         subObjectClass = child.getObject ( );
         subObjectName = child.getName ( );
         if ( subObjectClass.equals ( "FormFieldOption" ) )
         {
            // Every option is logged; of these names only "Not displayed" has an effect, the rest
            // are matched and left without action.
            Log.getInstance ( ).logUnique ( EDIT + "FormFieldOption - " + subObjectName );
            if ( "Not displayed".equalsIgnoreCase ( subObjectName ) )
               result.setVisible ( false );
            else if ( "Auto fill field from list of values with single entry".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Compute and copy in QBE mode".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Copy other fields from list of values".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Cursor enters list of values automatically".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Display list of values when cursor enters field".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Execute \"after value change\" action in QBE mode".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Execute \"after visiting field\" action in QBE mode".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Execute \"before value change\" action in QBE mode".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Execute \"before visiting field\" action in QBE mode".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Field is not required in QBE mode".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "List of values validation suppressed in QBE mode".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Re-read data each time List of Values is displayed".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Validate field against list of values".equalsIgnoreCase ( subObjectName ) )
               ;
         }
         else if ( subObjectClass.equals ( "FormFieldPageOption" ) )
         {
            if ( "Displayed on LAST".equalsIgnoreCase ( subObjectName ) )
               result.setPageType ( PageType.Last );
            else if ( "Displayed on FIRST".equalsIgnoreCase ( subObjectName ) )
               result.setPageType ( PageType.First );
            else if ( "Displayed on MIDDLE".equalsIgnoreCase ( subObjectName ) )
               result.setPageType ( PageType.Middle );
            else if ( "Displayed on FIRST MIDDLE".equalsIgnoreCase ( subObjectName ) )
               result.setPageType ( PageType.FirstMiddle );
            else
               result.setPageType ( PageType.All );
         }
         else if ( subObjectClass.equals ( "FormFieldInputValidationOption" ) )
         {
            // Only "Display only field" acts, disabling the field even when its field type enabled
            // it.
            Log.getInstance ( ).logUnique ( EDIT + "FormFieldInputValidationOption - " + subObjectName );
            if ( "Automatically skip to next field when full".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Control characters are allowed".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Convert to upper case".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Display only field".equalsIgnoreCase ( subObjectName ) )
               result.setEnabled ( false );
            else if ( "Don't allow horizontal scrolling".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Don't strip trailing white space".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "New lines are allowed".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Strip leading white space".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Tabs are allowed".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Typed input is not echoed".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Up arrow, down arrow, or carrage return doesn't exit field".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Value cleared on first typed character".equalsIgnoreCase ( subObjectName ) )
               ;
         }
         else if ( subObjectClass.equals ( "FormFieldBehavior" ) )
         {
            // Behaviour options are only logged; none of them changes the panel field.
            Log.getInstance ( ).logUnique ( EDIT + "FormFieldBehavior - " + subObjectName );
            if ( "Must fill field".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Required field".equalsIgnoreCase ( subObjectName ) )
               ;
            else if ( "Visitable only when inserting new record".equalsIgnoreCase ( subObjectName ) )
               ;
         }
      }

      // The editor is attached last; getEditManager calls getDataType again and takes the input
      // limit from it.
      result.setEditManager( getEditManager ( ) );
      return result;
   }

   /**
    * Maps seven JDataPanelListener event keys to action text. Each RallyActionBuilder.sortActions
    * call receives the shared buffer, the action property name, the property naming its action
    * type, and this field; the buffer's text after that call is stored under the matching key.
    */
   public NameValueCollection getActionSites ( )
   {
      NameValueCollection result = new NameValueCollection ( );
      StringBuffer buffer = new StringBuffer ( );

      RallyActionBuilder.sortActions ( buffer, "FieldConditionalDisplay"    , "FieldConditionalDisplayActType", this );
      result.set ( "JDataPanelListener.CONDITIONALDISPLAY", buffer.toString ( ) );
      RallyActionBuilder.sortActions ( buffer, "BeforeVisitField"           , "BeforeVisitActionType"        , this );
      result.set ( "JDataPanelListener.BEFOREENTER"       , buffer.toString ( ) );
      // Actions run after visiting the field are stored under the BEFORELEAVE key.
      RallyActionBuilder.sortActions ( buffer, "AfterVisitField"            , "AfterVisitActionType"         , this );
      result.set ( "JDataPanelListener.BEFORELEAVE"       , buffer.toString ( ) );
      RallyActionBuilder.sortActions ( buffer, "BeforeValueChangeField"     , "BVCActionType"                , this );
      result.set ( "JDataPanelListener.BEFOREVALUECHANGE" , buffer.toString ( ) );
      RallyActionBuilder.sortActions ( buffer, "AfterValueChangeField"      , "AfterValueChangeActionType"   , this );
      result.set ( "JDataPanelListener.AFTERVALUECHANGE"  , buffer.toString ( ) );
      // Local field functions are stored as hotkey handlers.
      RallyActionBuilder.sortActions ( buffer, "FormFieldLocalFunction"     , "FormFieldLocalFunctionActionType", this );
      result.set ( "JDataPanelListener.HOTKEYPRESS"       , buffer.toString ( ) );
      RallyActionBuilder.sortActions ( buffer, "ValidationField"            , "ValidationActionType"         , this );
      result.set ( "JDataPanelListener.VALIDATION"        , buffer.toString ( ) );

      return result;
   }

   /**
    * Both constructors set type to TypeFormField after the inherited constructor runs.
    */
   public RallyFormField ( )
   {
      super ( );
      this.type = TypeFormField;
   }

   public RallyFormField ( String name )
   {
      super ( name );
      this.type = TypeFormField;
   }
}
