/*
 * Reads every line of a fixed file into a list, then turns "$e$" records into Error nodes and
 * "$l$" records into legend nodes and prints the XML tree to standard output. The work is done by
 * a small state machine. State 0 waits for a header, 1 skips to the "$help$" line of an error, 2
 * and 4 copy text until a "$*$" end marker, and 3 reads legend coordinates. One text buffer and
 * one current node are shared by all states and replaced at each header.
 */
package net.lorrelin.rallysyntax;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import net.lorrelin.util.xml.XMLNode;

public class LegendConvert {
	
	
public static void main ( String[] args ) {
	
		XMLNode messages = new XMLNode ( "Messeges" );
		
		XMLNode error = new XMLNode ( "error" );
		XMLNode legend = new XMLNode ( "legend" );

		// The legend container is added first, so it comes before the error container in the
		// printed XML.
		messages.add ( legend );
		messages.add ( error );
		
		ArrayList records = new ArrayList ();
		
		// A read failure is silent: the lines read so far are still converted, and the containers
		// are printed even if empty.
		try {
			BufferedReader r = new BufferedReader ( new FileReader ( "c:\\h.dat" ) );
			String s;
			while ( ( s = r.readLine () ) != null ) {
				records.add ( s );
			}
			r.close ();
		} catch ( IOException e ) {}
		
		int l = records.size ();
		String lastKey = "";
		
		StringBuffer s = new StringBuffer ();
		XMLNode	node = new XMLNode ();
		
		int state = 0;
		
		for ( int i = 0; i < l; i++ ) {
			String r = records.get ( i ).toString ();
			
			if ( state == 0 ) {
				if ( r.startsWith ( "$e$" ) ) {
					state = 1;
					
					node = new XMLNode ( "Error" );
					// The id is the rest of the header line, so "$e$17" gives id "17"; lines in
					// state 0 that match neither header are skipped.
					node.setAttribute ( "id", r.substring ( 3 ) );
					
					s = new StringBuffer ();
				} else if ( r.startsWith ( "$l$" ) ) {
					state = 3;
					
					node = new XMLNode ( "legend" );
					node.setAttribute ( "id", r.substring ( 3 ) );
					
					s = new StringBuffer ();
				}
				continue;
			}
			
			if ( state == 1 ) {	// wait for the help marker
				if ( r.startsWith ( "$help$" ) ) state = 2;
				continue;
			}
			
			if ( state == 2 ) {	// copying message text
				// A marker after the first character ends the text one character before it: for
				// "done $*$" indexOf is 5, so "done" is appended. The append of the whole line
				// below runs after the node value is set, so it never reaches the node.
				if ( r.indexOf ( "$*$" ) > 0 ) {
					s.append ( r.substring ( 0, r.indexOf ( "$*$" ) - 1 ) );
					node.setNodeValue ( s.toString () );
					error.add ( node );
					state = 0;
				}
				else if ( r.startsWith ( "$*$" ) ) {
					node.setNodeValue ( s.toString () );
					error.add ( node );
					state = 0;
				}
				s.append ( r );
				s.append ( "\r\n" );
				continue;
			}
			
			if ( state == 3 ) {	// attributes
				// Coordinates are the text after the five-character prefix, so "$lsx$12" gives sx
				// "12"; the first line with none of these prefixes begins the legend text.
				if ( r.startsWith ( "$lsy$" ) ) node.setAttribute ( "sy", r.substring ( 5 ) );
				else if ( r.startsWith ( "$lsx$" ) ) node.setAttribute ( "sx", r.substring ( 5 ) );
				else if ( r.startsWith ( "$ley$" ) ) node.setAttribute ( "ey", r.substring ( 5 ) );
				else if ( r.startsWith ( "$lex$" ) ) node.setAttribute ( "ex", r.substring ( 5 ) );
				else {
					s.append ( r );
					state = 4;
				}
				continue;
			}

			if ( state == 4 ) {	// copying legend text
				if ( r.indexOf ( "$*$" ) > 0 ) {
					s.append ( r.substring ( 0, r.indexOf ( "$*$" ) - 1 ) );
					node.setNodeValue ( s.toString () );
					legend.add ( node );
					state = 0;
				}
				else if ( r.startsWith ( "$*$" ) ) {
					node.setNodeValue ( s.toString () );
					legend.add ( node );
					state = 0;
				}
				s.append ( r );
				s.append ( "\r\n" );
				continue;
			}
		}
		
		System.out.println ( messages.getXML () );
}

}
