package net.lorrelin.jdatapanel;

/**
 * A push button labelled with its text, or with its name when the text is empty.
 */
public class JDataPanelButton extends JDataPanelText
{
	public JDataPanelButton() {
		super();
		type = JDataPanelObjectType.Button;
	}
}
