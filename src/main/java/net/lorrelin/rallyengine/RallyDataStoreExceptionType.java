/*
 * Holds the int codes that RallyDataStoreException returns; 0 is the default value, and each named
 * case has its own negative value from -1 to -11.
 */
package net.lorrelin.rallyengine;

/**
 * Being abstract it cannot be instantiated; callers read the static fields directly.
 */
public abstract class RallyDataStoreExceptionType {
	public final static int defaultValue = 0;
	public final static int EOS = -1;
	public final static int primaryKeyExist = -2;
	public final static int dataStoreIdError = -3;
	public final static int commitWithoutDataStore = -4;
	public final static int deleteWithOutRecord = -5;
	public final static int closeWithOutCommit = -6;
	public final static int outOfRecordRange = -7;
	public final static int duplicateIndex = -8;
	public final static int deadLock = -9;
	public final static int dataBaseConstraint = -10;
	public final static int readOnlyDataStrore = -11;
}
