/*
 * Integer codes that name each design state; the state classes store one in their type field when
 * they are constructed. The class is abstract and holds only constants, so it is used only through
 * these static fields.
 */
package net.lorrelin.jdatapanel.design;

public abstract class DesignStateType {
	// =========================================================
	// Constants.
	// =========================================================
	public static final int Unknown = 0;
	/**
	 * Zero is Unknown, and each value from 1 to 17 belongs to exactly one state.
	 */
	public static final int Select = 1;
	public static final int Move = 2;
	public static final int Group = 3;
	public static final int TextGroup = 4;
	public static final int Text = 5;
	public static final int Field = 6;
	public static final int Picture = 7;
	public static final int Rectangle = 8;
	public static final int RoundRect = 9;
	public static final int Oval = 10;
	public static final int Line = 11;
	public static final int Button = 12;
	public static final int SubPanel = 13;
	public static final int Component = 14;
	public static final int EditManager = 15;
	public static final int Grid = 16;
	public static final int GroupBox = 17;
}
