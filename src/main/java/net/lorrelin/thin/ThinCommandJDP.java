package net.lorrelin.thin;

import javax.servlet.http.HttpSession;

import net.lorrelin.interfaces.IRegisteredObject;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.rallyengine.Form;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.rallyengine.appcommands.AppCommand;
import net.lorrelin.util.Debug;
import net.lorrelin.util.StringService;
import net.lorrelin.util.xml.XMLNode;

/**
* ThinCommandJDP implements a useful methods for working with
* the JDataPanel model in the web app in the THIN UI approach.
* @see ThinCommand
*/
public class ThinCommandJDP extends ThinCommand
{
	public ThinCommandJDP(){}
	
	/**
	* Parses a full name e.g. "Customer.OrderID" and returns the first word
	* from the list ( "Customer" in this case, if a DOT delimeter exists )
	*/
	public String getObjectName( String fullName )
	{
		if ( fullName == null || fullName.length() == 0 ) {
			return "";
		}
		int ind = fullName.indexOf( "." );
		if ( ind < 0 ) {
			return fullName;
		}
		return fullName.substring( 0, ind );
	}
	/**
	* The function assumes the argument is encoded in one long string like
	* "65 66 67 68 59 60 61" where each word is suppose to be a charinteger.
	* It decodes the string back to char and returns.
	*/
	public String decodeValue( String value )
	{
		if ( value == null || value.trim().length() == 0 ) {
			return "";
		}
		String arr[] = value.split(" ");
		value = "";
		for ( int k = 0; k < arr.length; k++ ) {
			value += ( (char) Integer.parseInt( arr[k] ) ) + "";
		}
		return value;
	}
	
	/**
	* Locates a JDP object in the JDP model tree by its name.
	* @param String fullName The name of the object e.g. "Customer.OrderID" or any variation of that string
	* e.g. a full path, a path within a table record etc. The leading JDP object name is
	* extracted and the object is searched by that name in the model tree. If the JDP frame
	* name itself is the same then the JDP frame shall be returned.
	* @param JDataPanelModel model The root JDP tree object
	* 
	* @return JDataPanelObject returns the JDP object from the JDP tree. May be a Group, Field, Table.
	* Returns null if the JDP tree OR the fullName argument is null or length less then 1 OR there is no
	* matching object.
	*/
	public JDataPanelObject getPanelObject( JDataPanelModel model, String fullName )
	{
		JDataPanelObject pObj = null;
		if ( model == null ) {
			return pObj;
		}
		if ( fullName == null || fullName.length() == 0 ) {
			return pObj;
		}
		String objName = getObjectName( fullName );
		if ( model.getName().equals(objName) ) {
			pObj = model;
		} else {
			pObj = model.getInDepth( objName );
		}
		return pObj;
	}
	/**
	* Similar to the function getPanelObject(JDataPanel, String).
	* The differance is that this one returns the group instance
	* described by the path given, taken from the current model instance.
	* @param String path. the path
	* @param JDataPanelModel model The root JDP tree object
	* 
	* @return JDataPanelGroupInstance the group instance for the path.
	* Returns null if the JDP tree OR the path argument is null or length less then 1 OR something went wrong
	*/
	public JDataPanelGroupInstance getFieldGroupInstance( JDataPanelModel model, String path )
	{
		JDataPanelGroupInstance inst = null;
		if ( model == null ) {
			return inst;
		}
		if ( path == null || path.length() == 0 ) {
			return inst;
		}
		inst = model.getCurrentInstance().getPathInstance( path );
		return inst;
	}
	public JDataPanelObjectInstance getFieldObjectInstance( JDataPanelModel model, String fullPath )
	{
		JDataPanelObjectInstance objInst = model.getCurrentInstance();
		objInst.setPath( fullPath );
		return objInst;
	}
	/**
	* Sets a path in the global model instance.
	* <br><code>getHtml</code>
	*/
	public void ensureObjectInstance( JDataPanelModel model, String path )
	{
		if ( model == null || path == null || path.length() <= 0 ) {
			return;
		}
		JDataPanelObjectInstance objInst = model.getCurrentInstance();
		objInst.setPath( path );
	}
	/**
	* Applies a changed field value sent by the client to the last form.
	*/
	public void ensureFieldValue( HttpSession s, RallyApplication app )
	{
		String changed = getParameter( s, "changed" );
		if ( "true".equals( changed ) == false ) {
			return;
		}
		String formName = getParameter( s, "model" );
		String fullName = getParameter( s, "field" );
		String value = getParameter( s, "value" );
		Form f = app.getLastForm();
		if ( f == null || f.getName().equalsIgnoreCase( formName ) == false ) {
			return;
		}
		if ( fullName.indexOf( '.' ) < 0 ) {
			fullName += ".0";
		}
		JDataPanelGroupInstance gInst = getFieldGroupInstance( f, fullName );
		if ( gInst != null ) {
			JDataPanelField field = (JDataPanelField) f.getInDepth( getObjectName( fullName ) );
			if ( field != null ) {
				if ( value.length() > 0 ) {
					value = decodeValue( value );
				}
				field.setText( gInst, value );
			} else {
				Debug.println( 8, "ThinCommandJDP.ensureFieldValue ( " + formName + "." + fullName + " ) - no such field" );
			}
		} else {
			Debug.println( 8, "ThinCommandJDP.ensureFieldValue ( " + formName + "." + fullName + " ) - no group instance" );
		}
	}
	/**
	* Applies a changed field value, sets the field path in the last form and issues
	* the application command, which runs if the listeners leave it registered.
	*/
	public void callAppCommand( HttpSession s, RallyApplication app, AppCommand appCommand )
	{
		ensureFieldValue( s, app );
		ensureObjectInstance( app.getLastForm(), getParameter( s, "field" ) );
		appCommand.setFiredByUser( true );
		app.notify( appCommand );

		if ( app.getCommandManager().contains( appCommand ) ) {
			app.call( appCommand );
		}
	}
	public String getFormDataDifferences( String xml1, String xml2 )
	{
		XMLNode node1 = new XMLNode();
		node1.load( xml1 );
		XMLNode node2 = new XMLNode();
		node2.load( xml2 );
		if ( node1.getStringAttribute("model").equals( node2.getStringAttribute("model") ) == false ) {
			// If model names are different, return the whole thing.
			return xml2;
		}
		// Here remove unchanged fields
		int removeCount = 0;
		int count = node1.size();
		for ( int k = 0; k < count; k++ ) {
			XMLNode subNode1 = node1.get( k );
			XMLNode subNode2 = node2.findSubObjectByName( subNode1.getName() );
			if ( subNode2 != null ) {
				String value1 = subNode1.getNodeValue();
				String value2 = subNode2.getNodeValue();
				if ( value1.equals( value2 ) ) {
					removeCount += 1;
					node2.remove( subNode2 );
				}
			}
		}
		return node2.getXML();
	}
	public String getXmlResponse( RallyApplication app, Form f, String beforeData )
	{
		IRegisteredObject l = app.getLastVisual();
		if ( l == f ) {
			// Must serialize the data ONLY if no new frame was created
			String data = app.getFormData( f );
			if ( beforeData != null && beforeData.length() > 0 ) {
				data = getFormDataDifferences( beforeData, data );
			}
			return processOutput( StringService.toUnicodeHtml( data ), app );
		} else {
			// Otherwise the whole stuff must be sent
			return getCommandResponse( app );
		}
	}
	public String getXmlResponse( RallyApplication app, Form f )
	{
		return getXmlResponse( app, f, "" );
	}

	/**
	* Returns an empty string.<BR>
	* <BR>
	* <code>getHtml</code><br>
	*/
	public String getHtml( HttpSession s )
	{
		return "";
	}
}
