/*
 * Collects errors given as codes, as numbers with an optional step, or as a code with a message,
 * and reads back the count and the first code.
 */
package net.lorrelin.interfaces;

public interface IErrorLog {
	void registerError(String value);
	void setError(int value);
	void setError(int step, int value);
	void setError(double value);
	void setError(int step, double value);
	void setError(String code, String message);
	int getErrorsCount();
	String getFirstErrorCode(boolean remove);
	String getFirstErrorCode();
}
