package net.lorrelin.jdatapanel;

/**
 * The condition of a list of values (type 17): the field condition that a dialog of values
 * checks.
 */
public class JDataPanelDialogCondition extends JDataPanelFieldCondition
{
}
