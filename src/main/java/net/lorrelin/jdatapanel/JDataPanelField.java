package net.lorrelin.jdatapanel;

import javax.swing.JComponent;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.ICalculator;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.interfaces.IFormat;
import net.lorrelin.interfaces.IIntValueProvider;
import net.lorrelin.interfaces.IObjectValueProvider;
import net.lorrelin.interfaces.IStringValueProvider;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.jdatapanel.edit.EditManagerFactory;
import net.lorrelin.jdatapanel.edit.EditManagerJTextField;
import net.lorrelin.util.StringService;
import net.lorrelin.util.format.FormattingFactory;
import net.lorrelin.util.xml.XMLNode;

/**A data field of the {@link JDataPanelGroup panel group}. Can be data sensitive,
 * get its value as an aggregate function of the other data field.
 * Can show input interface depending on the current panel mode.
 */
public  class JDataPanelField 
extends  JDataPanelText {

    public  static  final String AGGREGATEBASE = "aggregateBase";
    public  static  final String AGGREGATERESET = "aggregateReset";
    public  static  final String AGGREGATESTYLE = "aggregateStyle";
    public  static  final String AGGREGATETYPE = "aggregateType";
    public  static  final String DATAFIELDNAME = "datafieldname";
    public  static  final String DATATYPENAME = "datatypename";
    public  static  final String DEFAULT = "default";
    public  static  final String DEFAULTCONTROL = "JTextField";
    public  static  final String EDITCONTROL = "editcontrol";
    public  static  final String EMPTYISNULL = "emptyisnull";
    public  static  final String FIELDRENDERER = "fieldrenderer";
    public  static  final String FORMAT = "format";
    public  static  final String INITIALVALUE = "initialValue";
    public  static  final String MAXIMALVALUE = "maximalValue";
    public  static  final String MINIMALVALUE = "minimalValue";

    /**
     * The data type name and format come before default, initialValue, maximalValue and
     * minimalValue. The value setters parse through the format link, so applying properties in
     * this order gives them a link built from both.
     */
    public  static  final String[] ATTRIBUTESLIST={
        "name",
        "$_ID_$",
        "tag",
        "visible",
        "enabled",
        "container",
        "nextobject",
        "objectType",
        "datatypename",
        "datafieldname",
        "emptyisnull",
        "format",
        "pageStart",
        "pageType",
        "forecolor",
        "backcolor",
        "border",
        "x",
        "y",
        "width",
        "height",
        "fontfamily",
        "fontsize",
        "style",
        "alignment",
        "righttoleft",
        "default",
        "initialValue",
        "maximalValue",
        "minimalValue",
        "aggregateBase",
        "aggregateReset",
        "aggregateStyle",
        "aggregateType",
        "anchorObjectNameHorizontal",
        "anchorTypeHorizontal",
        "anchorObjectNameVertical",
        "anchorTypeVertical",
        "autosizeheight",
        "autosizewidth",
        "moveable",
        "movex",
        "movey",
        "resizeable",
        "stretchx",
        "stretchy",
        "comment",
    };

    /**Enables the debugging mode. */
    protected  boolean debuggingMode;
    /**The name of the field in the data store row to get data from. */
    protected  String dataFieldName;
    protected  String dataTypeName;
    protected  String editManagerName;
    protected  EditManager editManager;
    /**Determines if the empty strings should be converted to null values. */
    protected  boolean emptyIsNull;
    /**Forms and formats data presentation. */
    protected  String format;
    protected  IFormat formatLink;
    /**This string describes the field, which values are to be used to
     * aggregate values from.
     */
    protected  String aggregateBase;
    protected  String aggregateReset;
    protected  int aggregateStyle;
    /**This field controls how the value of the field is determined - it
     * can be one of group based aggregates or a data sourced field. */
    protected  int aggregateType;

    protected  IStringValueProvider aggregateBaseProvider;
    protected  IStringValueProvider aggregateResetProvider;
    protected  IIntValueProvider aggregateStyleProvider;
    protected  IIntValueProvider aggregateTypeProvider;
    protected  IStringValueProvider dataFieldNameProvider;
    protected  IStringValueProvider dataTypeNameProvider;
    protected  IObjectValueProvider defaultValueProvider;
    protected  IObjectValueProvider initialValueProvider;
    protected  IObjectValueProvider maximalValueProvider;
    protected  IObjectValueProvider minimalValueProvider;
    protected  IBooleanValueProvider emptyIsNullProvider;
    protected  IStringValueProvider formatProvider;
    protected  IObjectValueProvider valueProvider;
    protected  ICalculator valueCalculator;
    /**
     * Holds the value from the last get or set and is reused between calls.
     */
    protected  Object valueObject;

    protected  String defaultValueText;
    /**The default value for the field, used when no other value is
     * available. */
    protected  Object defaultValue;
    protected  String initialValueText;
    /**The initial value for the field. */
    protected  Object initialValue;
    /**The maximum allowable value for the field. */
    protected  String maximalValueText;
    protected  Object maximalValue;
    /**The minimum allowable value for the field. */
    protected  String minimalValueText;
    protected  Object minimalValue;

    protected  boolean verifyAgainstEditValues;

    /**The property name is {@value #AGGREGATEBASE}.
     * @see #setAggregateBase
     */
    public  String getAggregateBase(){
        // While a provider is set it overrides the stored value. The setter still stores and
        // notifies, but this getter ignores what it stored.
        if ( aggregateBaseProvider != null )
            return  aggregateBaseProvider.getValue();

        return  convertNullToEmpty( aggregateBase );
    }
    
    /**The property name is {@value #AGGREGATEBASE}.
     * @see #getAggregateBase
     */
    public  void setAggregateBase(String newValue){
    
    aggregateBase = newValue;
    IJDataPanelPropertyListener  listener = model == null ? null : model.getPropertyListener();

    if ( listener != null ) 
            listener.propertySet( this, AGGREGATEBASE, newValue );
    }    /**The property name is {@value #AGGREGATERESET}.
     * @see #setAggregateReset
     */
    public  String getAggregateReset(){
        if ( aggregateResetProvider != null )
            return  aggregateResetProvider.getValue();

        return  convertNullToEmpty( aggregateReset );
    }
    
    /**The property name is {@value #AGGREGATERESET}.
     * @see #getAggregateReset
     */
    public  void setAggregateReset(String newValue){
    
    aggregateReset = newValue;
    IJDataPanelPropertyListener  listener = model == null ? null : model.getPropertyListener();

    if ( listener != null ) 
            listener.propertySet( this, AGGREGATERESET, newValue );
    }    /**The property name is {@value #AGGREGATESTYLE}.
     * @see #setAggregateStyle
     */
    public  int getAggregateStyle(){
        if ( aggregateStyleProvider != null )
            return  aggregateStyleProvider.getValue();

        return  aggregateStyle;
    }
    
    /**The property name is {@value #AGGREGATESTYLE}.
     * @see #getAggregateStyle
     */
    public  void setAggregateStyle(int newValue){
    
    aggregateStyle = newValue;
    IJDataPanelPropertyListener  listener = model == null ? null : model.getPropertyListener();

    if ( listener != null ) 
            listener.propertySet( this, AGGREGATESTYLE, newValue );
    }    /**The property name is {@value #AGGREGATETYPE}.
     * @see #setAggregateType
     */
    public  int getAggregateType(){
        if ( aggregateTypeProvider != null )
            return  aggregateTypeProvider.getValue();

        return  aggregateType;
    }
    
    /**The property name is {@value #AGGREGATETYPE}.
     * @see #getAggregateType
     */
    public  void setAggregateType(int newValue){
    
    aggregateType = newValue;
    IJDataPanelPropertyListener  listener = model == null ? null : model.getPropertyListener();

    if ( listener != null ) 
            listener.propertySet( this, AGGREGATETYPE, newValue );
    }

    /**The property name is {@value #DATAFIELDNAME}.
     * @see #setDataFieldName
     */
    public  String getDataFieldName(){
        if ( dataFieldNameProvider != null )
            return  dataFieldNameProvider.getValue();

        return  convertNullToEmpty( dataFieldName );
    }
    
    /**The property name is {@value #DATAFIELDNAME}.
     * @see #getDataFieldName
     */
    public  void setDataFieldName(String newValue){
    
    dataFieldName = newValue;
    IJDataPanelPropertyListener  listener = 
            model == null ? null : model.getPropertyListener();

    if ( listener != null ) 
        listener.propertySet( this, DATAFIELDNAME, newValue );
    }

    /**The property name is {@value #DATATYPENAME}.
     * @see #setDataTypeName
     */
    public  String getDataTypeName(){
        if ( dataTypeNameProvider != null )
            return  dataTypeNameProvider.getValue();

        return  convertNullToEmpty( dataTypeName );
    }
    
    /**The property name is {@value #DATATYPENAME}.
     * @see #getDataTypeName
     */
    public  void setDataTypeName(String newValue){
    
    dataTypeName = newValue;
    IJDataPanelPropertyListener  listener = 
            model == null ? null : model.getPropertyListener();

    if ( listener != null ) 
        listener.propertySet( this, DATATYPENAME, newValue );
    }

    /**Switches the debugging mode on or off.
     */
    public  void setDebugging(boolean newValue){
        debuggingMode = newValue;
    }

    /**The property name is {@value #DEFAULT}.
     * @see #setDefaultValue
     * @see #getDefaultValueText
     * @see #setDefaultValueText
     */
    public  Object getDefaultValue(){
        if ( defaultValueProvider != null )
            return  defaultValueProvider.getValue();

        return  defaultValue;
    }
    
    /**The property name is {@value #DEFAULT}.
     * @see #getDefaultValue
     * @see #getDefaultValueText
     * @see #setDefaultValueText
     */
    public  void setDefaultValue(Object newValue){
        defaultValue = newValue;
        // A null value or a missing format link gives "", so the text form cannot tell null from
        // an empty format result.
        defaultValueText = format( newValue );
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this,
                    DEFAULT,
                    defaultValueText );
    }

    public  String getDefaultValueText(){
    
    return  convertNullToEmpty( defaultValueText );
    }
    
    public  void setDefaultValueText(String newValue){
        defaultValueText = newValue;
        // The text is parsed with the format link at the time of this call, so a later format
        // change does not re-parse it.
        defaultValue = parse( newValue );
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this, DEFAULT, newValue );
    }

    /**The property name is {@value #EDITCONTROL}.
     * @see #setEditManagerName
     */
    public  String getEditManagerName(){
        if ( editManagerName != null ) 
            return  editManagerName;

        return  DEFAULTCONTROL;
    }
    
    /**The property name is {@value #EDITCONTROL}.
     * @see #getEditManagerName
     */
    public  void setEditManagerName(String newValue){
        // An unchanged name with an existing manager is a no-op, so the existing manager and its
        // settings are kept.
        if ( 
            newValue != null && 
            newValue.equals( editManagerName ) && 
            editManager != null 
        )
            return ;

        editManagerName = newValue;
        // Without a model, or with a null name, the current manager stays as it is, while
        // getEditManagerName then reports DEFAULTCONTROL.
        if ( newValue != null && getModel() != null )
            editManager = 
                getModel().getEditManagerFactory().getManager( 
                    getEditManagerName() );
        
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this, EDITCONTROL, newValue );
    }
    
    /**Return and possibly create the default edit manager for this field, if
     * the real one is not available.
     */
    public  EditManager getEditManager(){
    
        // Needs a model. If the factory is missing or has no manager for the name, a text field
        // manager is used, so this never returns null.
        if ( editManager == null ) {
            EditManagerFactory emf = getModel().getEditManagerFactory();
            if ( emf != null ) 
                editManager = emf.getManager( getEditManagerName() );
        }
        if ( editManager == null ) 
            editManager = new EditManagerJTextField();
            
        return  editManager;
    }
    
    /**Set the edit manager for this field.
     */
    public  void setEditManager(EditManager newEM){
    
    editManager = newEM;
    }

    /**The property name is {@value #EMPTYISNULL}.
     * @see #setEmptyIsNull
     */
    public  boolean getEmptyIsNull(){
        if ( emptyIsNullProvider != null )
            return  emptyIsNullProvider.getValue();

        return  emptyIsNull;
    }
    
    /**The property name is {@value #EMPTYISNULL}.
     * @see #getEmptyIsNull
     */
    public  void setEmptyIsNull(boolean newValue){
        emptyIsNull = newValue;
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this, EMPTYISNULL, newValue );
    }

    /**The field is always enabled in the model modes 2 and 4; otherwise the
     * inherited setting applies.
     */
    public  boolean getEnabled(){
        
    // Needs a model; modes 2 and 4 override the inherited enabled setting.
    int mode = getModel().getMode();

        return  ( mode == ModeStyle.QUERY || 
                mode == ModeStyle.READONLYQUERY ) ? true :
                super.getEnabled();
    }
    
    /**The property name is {@value #FORMAT}.
     * @see #setFormat
     */
    public  String getFormat(){
        if ( formatProvider != null )
            return  formatProvider.getValue();

        return  convertNullToEmpty( format );
    }
    
    /**The property name is {@value #FORMAT}.
     * @see #getFormat
     */
    public  void setFormat(String newValue){
        format = newValue;
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this, FORMAT, newValue );

        // The format link is built from the data type name current at this moment. setDataTypeName
        // does not rebuild it, so the data type has to be set before the format.
        formatLink = 
                FormattingFactory.get().getFormatLink( 
                    format, 
                    getDataTypeName() );
    }

    /**Returns the (cached) instance of the format link that is the formalized
     * data formatting policy. If there is none yet, obtains the
     * {@link FormattingFactory#getFormatLink(String, String) format link}
     * for the format and data type name from the default instance of the
     * {@link FormattingFactory}.
     */
    public  IFormat getFormatLink(){
        // The link is cached after the first lookup. Later changes through formatProvider or
        // setDataTypeName do not reach it; only setFormat rebuilds it.
        if ( formatLink == null ) 
            formatLink = 
                    FormattingFactory.get().getFormatLink( 
                        getFormat(), 
                        getDataTypeName() );

        return  formatLink;
    }

    /**Set the height and if the component permits, the height of the edit
     * control.
     */
    public  void setHeight(int newHeight){
        super.setHeight( newHeight );
        // Height reaches only self-rendering edit managers, while setWidth resizes any manager.
        if ( editManager != null && editManager.getIsSelfRendering() ) 
            editManager.setHeight( newHeight );
    }

    /**The property name is {@value #INITIALVALUE}.
     * @see #setInitialValue
     * @see #getInitialValueText
     * @see #setInitialValueText
     */
    public  Object getInitialValue(){
        if ( initialValueProvider != null )
            return  initialValueProvider.getValue();

        return  initialValue;
    }
    
    /**The property name is {@value #INITIALVALUE}.
     * @see #getInitialValue
     * @see #getInitialValueText
     * @see #setInitialValueText
     */
    public  void setInitialValue(Object newValue){
        initialValue = newValue;
        initialValueText = format( newValue );
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this,
                        INITIALVALUE,
                        initialValueText );
    }

    public  String getInitialValueText(){
    
    return  convertNullToEmpty( initialValueText );
    }
    
    public  void setInitialValueText(String newValue){
        initialValueText = newValue;
        initialValue = parse( newValue );
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this,
                        INITIALVALUE,
                        newValue );
    }

    /**The property name is {@value #MAXIMALVALUE}.
     * @see #setMaximalValue
     * @see #getMaximalValueText
     * @see #setMaximalValueText
     */
    public  Object getMaximalValue(){
        if ( maximalValueProvider != null )
            return  maximalValueProvider.getValue();

        return  maximalValue;
    }
    
    /**The property name is {@value #MAXIMALVALUE}.
     * @see #getMaximalValue
     * @see #getMaximalValueText
     * @see #setMaximalValueText
     */
    public  void setMaximalValue(Object newValue){
        maximalValue = newValue;
        maximalValueText = format( newValue );
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this,
                        MAXIMALVALUE,
                        maximalValueText );
    }

    public  String getMaximalValueText(){
    
    return  convertNullToEmpty( maximalValueText );
    }
    
    public  void setMaximalValueText(String newValue){
        maximalValueText = newValue;
        maximalValue = parse( newValue );
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this,
                        MAXIMALVALUE,
                        newValue );
    }

    /**The property name is {@value #MINIMALVALUE}.
     * @see #setMinimalValue
     * @see #getMinimalValueText
     * @see #setMinimalValueText
     */
    public  Object getMinimalValue(){
        if ( minimalValueProvider != null )
            return  minimalValueProvider.getValue();

        return  minimalValue;
    }
    
    /**The property name is {@value #MINIMALVALUE}.
     * @see #getMinimalValue
     * @see #setMinimalValueText
     */
    public  void setMinimalValue(Object newValue){
        minimalValue = newValue;
        minimalValueText = format( newValue );
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this,
                        MINIMALVALUE,
                        minimalValueText );
    }

    public  String getMinimalValueText(){
    
    return  convertNullToEmpty( minimalValueText );
    }
    
    public  void setMinimalValueText(String newValue){
        minimalValueText = newValue;
        minimalValue = parse( newValue );
        IJDataPanelPropertyListener  listener = 
                model == null ? null : model.getPropertyListener();

        if ( listener != null ) 
            listener.propertySet( this,
                        MINIMALVALUE,
                        newValue );
    }

    public  ICalculator getValueCalculator(){
    
    return  valueCalculator;
    }
    
    public  void setValueCalculator(ICalculator newValue){
    
    valueCalculator = newValue;
    }

    public  IObjectValueProvider getValueProvider(){
    
    return  valueProvider;
    }
    
    public  void setValueProvider(IObjectValueProvider newValue){
    
    valueProvider = newValue;
    }

    /**Set the width of the field and of the edit manager, if there is one.
     */
    public  void setWidth(int newWidth){
        super.setWidth( newWidth );
        if ( editManager != null ) 
            editManager.setWidth( newWidth );
    }

    /**Forwards a HotKeyPress event not handled here to the containing group. */
    public  boolean notifyListener(
        String listenerEventName){
        
        if ( super.notifyListener( listenerEventName ) ) 
            
            return  true;

        else if ( "HotKeyPress".equalsIgnoreCase( listenerEventName ) )
            return  ((JDataPanelGroup)getContainer())
                    .notifyListener( listenerEventName );
            
        return  false;
    }

    /**Returns a list of the property names that this object supports.
     */
    public  String[] getAttributesList() {
    return  ATTRIBUTESLIST;
    }

    public  String getProperty(String key) {
    
        if ( key == null ) 

            return  null;

        // The superclass answers first, so its keys take precedence. The values below are the
        // stored ones and ignore any providers.
        String result = super.getProperty( key );
        if ( result != null ) 
            
            return  result;

        if ( AGGREGATEBASE.equals( key ) ) 

            return  aggregateBase;
        else if ( AGGREGATERESET.equals( key ) ) 

            return  aggregateReset;
        else if ( AGGREGATESTYLE.equals( key ) ) 

            return  String.valueOf( aggregateStyle );
        else if ( AGGREGATETYPE.equals( key ) ) 

            return  String.valueOf( aggregateType );
        else if ( DATAFIELDNAME.equals( key ) ) 

            return  dataFieldName;
        else if (DATATYPENAME.equals(key)) 
                
            return dataTypeName;
        else if ( DEFAULT.equals( key ) ) 

            return  defaultValueText;
        else if ( EMPTYISNULL.equals( key ) ) 

            return  String.valueOf( emptyIsNull );
        else if ( FORMAT.equals( key ) ) 

            return  format;
        else if ( INITIALVALUE.equals( key ) ) 

            return  initialValueText;
        else if ( MAXIMALVALUE.equals( key ) ) 

            return  maximalValueText;
        else if ( MINIMALVALUE.equals( key ) ) 

            return  minimalValueText;
        else 

            return  null;
    }

    /**Установить параметр(ы) объекта.*/
    public  boolean setProperty(String key, String value) {
    
        // The superclass gets the first chance. Any key handled below returns true, even when the
        // value could not be parsed.
        if ( key == null ) 

            return  false;
        else if ( super.setProperty( key, value ) ) 
        
            return  true;
        else if ( AGGREGATEBASE.equals( key ) ) 
                
            setAggregateBase( value );
        else if ( AGGREGATERESET.equals( key ) ) 
                
            setAggregateReset( value );
        else if ( AGGREGATESTYLE.equals( key ) ) 
                
            setAggregateStyle( getInt( value ) );
        else if ( AGGREGATETYPE.equals( key ) ) 
                
            setAggregateType( AggregateType.getType( value ) );
        else if ( DATAFIELDNAME.equals( key ) ) 
                
            setDataFieldName( value );
        else if ( DATATYPENAME.equals( key ) ) 
                
            setDataTypeName( value );
        else if ( DEFAULT.equals( key ) ) 
                
            setDefaultValueText( value );
        else if ( EMPTYISNULL.equals( key ) ) 
                
            setEmptyIsNull( getBooleanValue( value ) );
        else if ( FORMAT.equals( key ) ) 
                
            setFormat( value );
        else if ( INITIALVALUE.equals( key ) ) 
                
            setInitialValueText( value );
        else if ( MAXIMALVALUE.equals( key ) ) 
                
            setMaximalValueText( value );
        else if ( MINIMALVALUE.equals( key ) ) 
                
            setMinimalValueText( value );
        else 

            return  false;

        return  true;
    }

    public  void setDefinition(XMLNode o) {
        if ( o == null ) return;
            
        super.setDefinition( o );
        
        // Any text loaded by the superclass definition is discarded; the field's text comes from
        // its value.
        text = "";

        XMLNode subord = o.findSubObject( EDITCONTROL );
        if ( subord != null ) {
            // The name is set directly, so no property listener is told. If a manager already
            // exists, this definition is applied to it whatever its name.
            editManagerName = subord.getName();
            getEditManager().setDefinition( subord );
        }
    }

    /**Get the definition of the instance of the object.*/
    public  XMLNode getDefinition() {

        XMLNode extent = super.getDefinition();
        if ( getEditManager() != null ) {
            extent.add( getEditManager().getDefinition() );
            extent.propagateLevel();
        } else {
            System.out.println( "No edit manager for the field " + getName() );
            System.out.println( getEditManagerName() );
        }
    
        extent.setIndentAttributes( true );
        return  extent;
    }

    /**Get and if needed create the edit component for the field.
     */
    public  JComponent getEditComponent(){
    
    editManager = getEditManager();
    return  editManager.getComponent();
    }

    /**Convert a string representation into an object value of the field.
     * @param valueText The externalized representation of the value.
     */
    public  Object parse(String valueText){
    
    Object o = null;

        // A null text gives null with no message; a missing format link prints a message and also
        // gives null.
        if ( valueText != null ) if ( getFormatLink() != null ) 
            o = formatLink.parse( valueText );
        else 
            System.out.println( "No format link for the field " + getName() );
            
        return  o;
    }
    
    /**Convert an object value of the field into an externalized string
     * representation.
     * @param value The object value.
     */
    public  String format(Object value){
    
    String resultValue = "";

        // Unlike parse, a missing format link is silent here and gives "".
        if ( value != null ) if ( getFormatLink() != null ) 
            resultValue = formatLink.format( value );
            
        return  resultValue;
    }

    /**Returns true if a data field name is set for this field.
     */
    public  boolean isDataField(){
    
    boolean result = false;
    // Only the stored name counts here; dataFieldNameProvider is not consulted.
    if ( dataFieldName != null ) if ( dataFieldName.length() > 0 ){
        result = true;
            }
    return  result;
    }

    /**This method calculates the aggregate function over the
     * data group or subgroup, where the value of this field is needed.
     */
    public  Object getAggregate(JDataPanelGroupInstance jdpgi){
    
    Object o = null;

        if ( jdpgi == null ) 
            
            return  o;
        
    // The base field is looked up by name across the whole model. A field of another group can be
    // the base, and its own group's data does the calculation.
    JDataPanelObject jdpo = 
                getModel().getInDepth( getAggregateBase() );

        // only a field object (type 6) can be aggregated
        if ( jdpo == null || jdpo.getType() != JDataPanelObjectType.Field ) {
            text = format( o );
            return  o;
        }

    JDataPanelField  base = (JDataPanelField)jdpo;
    JDataPanelGroup  group = (JDataPanelGroup)base.getContainer();

    // The instance list for the base field is taken from this instance or from the nearest base
    // instance that has one.
    JDataPanelGroupInstanceList  instances = jdpgi.getFieldSubList( base );
        if ( instances == null ) {
    JDataPanelGroupInstance  instance = jdpgi;
            while ( ( instance = instance.getBase() ) != null ) {
                instances = instance.getFieldSubList( base );
            if ( instances != null )
                    break;
            }
        };
        // A null list is only reported; the calculation still runs with null instances, and a
        // count (type 2) then uses the size of the whole group data.
        if ( instances == null ) {
            System.out.println( getName() + 
                " ( " + base.getName() + 
                    " / " + 
                    AggregateType.getText( getAggregateType() ) + 
                " ) can't be calculated: the instance list is null" );
        }
        
    JDataPanelGroupData  groupData = group.getData();
        switch ( getAggregateType() ) {                        
            case AggregateType.AVERAGE:
                o = groupData.fieldAvg( base, instances );
                
            break;
            case AggregateType.COUNT:
                if ( instances != null ) {
                    // A count is returned as a Double, like the other numeric results.
                    o = new Double( instances.size() );
                } else {
                    o = new Double( groupData.size() );
                }
                
            break;
            case AggregateType.MAX:
                o = groupData.fieldMax( base, instances );
                
            break;
            case AggregateType.MIN:
                o = groupData.fieldMin( base, instances );
                
            break;
            case AggregateType.SUM:
                o = groupData.fieldSum( base, instances );
                
            break;
            case AggregateType.FIRST:
                o = groupData.fieldFirst( base, instances );
                
            break;
            case AggregateType.LAST:
                o = groupData.fieldLast( base, instances );
                
            break;
            case AggregateType.MEDIAN:
                o = groupData.fieldMedian( base, instances );
                
            break;
            default:
                System.out.println( getName() + 
                    " can't be calculated: the aggregate type is unknown" );
            break;
        }
        
        // An empty or failed aggregate, or an unknown type, shows as zero in the field's own
        // format rather than as blank.
        if (o == null)
           o = this.parse("0");

        // The displayed text is updated as a side effect, even when the value comes from an
        // aggregate.
        text = format( o );
        
        return  o;
    }
    
    public  Object get(JDataPanelGroupInstance jdpgi){
        
    // Lookup order is: page number (type 9), the value cached on the instance, the value provider,
    // the data row (walking up base instances), the aggregate, the row column named after the
    // field, and finally the parsed inherited text. With a null instance and no provider, the
    // value left from the previous get or set is returned unchanged unless it is null.
    boolean found = false;
    int mode = getModel().getMode();                        
    int aggregateType = getAggregateType();

        // aggregate type 9 yields the current page number
        if ( aggregateType == AggregateType.PAGE ) {
            
            // The model's current page is shifted by one, so a current page of 0 yields the Double
            // 1.0. The value is not cached on the instance.
            valueObject = new Double( getModel().getCurrentPage() + 1 );
        } else if ( jdpgi != null && jdpgi.hasFieldValue( this ) ) {
            
            valueObject = jdpgi.getFieldValue( this );

            found = true;
        } else if ( valueProvider != null ) {
            
            valueObject = valueProvider.getValue();

            // The provider value is cached on the instance only while the model's hash is
            // computed; once cached, later calls take the branch above and skip the provider.
            if ( model.getHashComputed() ) if ( jdpgi != null ) {
                jdpgi.setFieldValue( this, valueObject );
            }

            found = true;
        } else if ( jdpgi != null ) {
    IDataStoreRow row = jdpgi.getData();

            if ( isDataField() ) {
                if ( row == null ) {
                    // The row is taken from the nearest base instance that has one. If none is
                    // found, no value is set here and the fallbacks below apply.
                    while ( ( jdpgi = jdpgi.getBase() ) != null ) {
                        row = jdpgi.getData();

                    if ( row != null )
                            break;
                    }
                };            
    
                if ( row != null ) {
                    valueObject = row.get( dataFieldName );

                    found = true;
                }
            } else if ( getAggregateBase().length() > 0 ) {
                valueObject = getAggregate( jdpgi );
                
                // The aggregate is cached only while the model's hash is computed; set clears that
                // flag when a value changes.
                if ( model.getHashComputed() ) 
                    
                    jdpgi.setFieldValue( this, valueObject );

                found = true;
            } else if ( row != null ) {
                valueObject = row.get( name );

                found = true;
            } else {
                
                valueObject = null;
            }
            
        }
        // A null value falls back to the default only outside modes 2, 4 and -1. Modes 2 and 4 are
        // also the ones that force getEnabled to true, so there a missing value stays null instead
        // of showing the default.
        if(valueObject==null && mode != ModeStyle.QUERY && mode != ModeStyle.READONLYQUERY && mode != ModeStyle.EXECUTEQUERY && getDefaultValue()!=null)
        {
                    valueObject=getDefaultValue();
                    found=true;
        }        else
        if ( found == false ) 
            if ( valueObject == null ) {
                // Reached only when no branch found a value. setDefinition clears the text to "",
                // so a freshly defined field parses "" here.
                valueObject = parse( super.getText() );
            }
        return  valueObject;
        
    }
    
    public  Object get() {
        return  get( groupInstance );
    }

    /**Convert the field object value to the string one.
     */
    public  String getText(JDataPanelGroupInstance jdpgi){
    
    Object value = get( jdpgi );
        
        // With no value and no row on the instance, text already set (for example by setText) is
        // kept rather than replaced by "".
        if (value == null && text != null && ( jdpgi == null || jdpgi.getData() == null ))
            return text;
        else
        {
            text = format( value );
            // Whenever a value is present, the shown text is rebuilt from it on every call.
            text = StringService.toUnicode( text );        
            return  text;
            }
    }
    
    public  String getText(){
    
    return  getText( groupInstance );
    }

    /**Set the value of the field for the given group instance.
     * @param jdpgi The group instance to store the value in.
     * @param value The object to apply formatting to.
     */
    public  void set(
        JDataPanelGroupInstance jdpgi, 
        Object value){
    
        // The previous value is kept so that an unchanged value produces no notifications.
        Object lastValue = valueObject;
        valueObject = value;
        // The raw toString text is set before the model checks, so it changes even when the method
        // returns early.
        if ( value != null ) 
            super.setText( value.toString() );

        if ( getModel() == null ) 
            
            return ;
    
        // In data retrieve mode only the local value and raw text change; nothing is stored and no
        // listener is told.
        if ( model.isDataRetreiveMode() ) 
            
            return ;

    boolean isDataField = isDataField();
        // Provider-backed and non-data fields always keep their value on the instance, even before
        // the row store below.
        if ( valueProvider != null || !isDataField ) 
            if ( jdpgi != null ) 
                jdpgi.setFieldValue( this, value );
        
    boolean stored = false;
    IDataStoreRow row = null;

        if ( jdpgi != null ) {
            row = jdpgi.getData();

            if ( isDataField ) {
                if ( row == null ) {
                    // This is the same walk up the base instances as in get, so a value is written
                    // to the row it was read from.
                    JDataPanelGroupInstance baseInstance = jdpgi;
                    while ( ( baseInstance = baseInstance.getBase() ) != null ) {
                        row = baseInstance.getData();

                    if ( row != null )
                            break;
                    }
                }

                if ( row != null )
                    stored = row.set( getDataFieldName(), value );
            } else {
                if ( row != null )
                    stored = row.set( name, value );
            }
    
            // If no row took the value (no row found, or row.set returned false), it is kept on
            // the instance instead.
            if ( !stored ) if ( jdpgi != null ) {
                jdpgi.setFieldValue( this, value );
            }
        }

        // Storing above happens even for an unchanged value; only the text update and the
        // notifications are skipped. Equality uses equals, so 1.0 and a new Double 1.0 count as
        // unchanged.
        if ( value != null ) 
            if ( value.equals( lastValue ) ) 
                
                return ;

        if ( value == null && lastValue == null ) 
            
            return ;

    String stringValue = "";

        if ( value != null ) {
            
            stringValue = format( value );
        }

        // This replaces the raw toString text set at the top with the formatted form.
        super.setText( stringValue );

        if ( getAggregateBase().length() == 0 ) {
            model.setHashComputed( false );
        }

        // The row may be null here when there is no instance or no row was found. Listeners run
        // after the value is stored, with Validation first and AfterValueChange second.
        model.notifyDataChangeListeners( row, name, stringValue );
        
        notifyListener( "Validation" );
        notifyListener( "AfterValueChange" );
    }

    /**Set the value of the object associated with the field. 
     */
    public  void set(Object o){
    
        set( groupInstance, o );
    }
    
    /**Set the value of the field from the given string, parsed with the
     * field format.
     * @param jdpgi The group instance to store the value in.
     * @param value The externalized representation of the value.
     */
    public  void setText(
        JDataPanelGroupInstance jdpgi, 
        String value){
    
        set( jdpgi, parse( value ) );
    }
    
    public  void setText(String s){
    
        setText( groupInstance, s );
    }

    /**Show the value of the field on the screen. 
     * Might configure and use the renderer component.
     */
    public  void show(){
    
        // An invisible field still computes its value, so aggregates and cached instance values
        // stay current.
        if ( isVisible() ) {
            if ( getRenderer() != null ) {
                renderer.show( this );
            }
        } else 
            get(); // Make sure, that aggregated fields are updated
    }

    /**
     * Called from the constructor, so it is private and final to keep subclasses from overriding
     * it.
     */
    private  final void resetProviders(){
        debuggingMode = false;
        aggregateBaseProvider = null;
        aggregateResetProvider = null;
        aggregateStyleProvider = null;
        aggregateTypeProvider = null;
        dataFieldNameProvider = null;
        dataTypeNameProvider = null;
        defaultValueProvider = null;
        initialValueProvider = null;
        maximalValueProvider = null;
        minimalValueProvider = null;
        emptyIsNullProvider = null;
        formatProvider = null;
        valueProvider = null;
        valueCalculator = null;
        valueObject = null;
        defaultValue = null;
        initialValue = null;
        maximalValue = null;
        minimalValue = null;
        
        verifyAgainstEditValues = false;
    }
    
    public JDataPanelField(){
        resetProviders();

        aggregateBase = "";
        aggregateReset = "";
        aggregateStyle = 0;
        aggregateType = AggregateType.NONE;
        dataFieldName = "";
        defaultValue = null;
        defaultValueText = "";
        // An empty name is not null, so getEditManagerName returns "" rather than DEFAULTCONTROL
        // until a name is set.
        editManagerName = "";
        editManager = null;
        // Fields treat empty strings as null unless set otherwise.
        emptyIsNull = true;
        format = "";
        formatLink = null;
        initialValue = null;
        initialValueText = "";
        maximalValue = null;
        maximalValueText = "";
        minimalValue = null;
        minimalValueText = "";

        // Type 6 marks this object as a field; getAggregate relies on it to accept a base.
        type = JDataPanelObjectType.Field;        
    }

}
