/*
 * Converts a DataStoreException to a RallyDataStoreExceptionType code: convert gives EOS (-1) for
 * every input, getDefault gives 0.
 */
package net.lorrelin.rallyengine;

import net.lorrelin.datamanager.DataStoreException;

public class RallyDataStoreException {
	public static int convert(DataStoreException dse){
		return RallyDataStoreExceptionType.EOS;
	}
	public static int getDefault(){
		return RallyDataStoreExceptionType.defaultValue;
	}
}
