package net.lorrelin.jdatapanel;

/**
 * A framed box whose text is the caption set into its top line.
 */
public class JDataPanelGroupBox extends JDataPanelText
{
	public JDataPanelGroupBox() {
		super();
		type = JDataPanelObjectType.GroupBox;
	}
}
