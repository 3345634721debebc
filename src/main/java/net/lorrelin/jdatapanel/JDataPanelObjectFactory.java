/*
 * Maps a panel object type code to a new, empty object of the matching class. The string form
 * first converts the name with JDataPanelObjectType.getType and then uses the same mapping.
 */
package net.lorrelin.jdatapanel;

public class JDataPanelObjectFactory implements IFactory
{

	public JDataPanelObjectFactory()
	{
		super();
	}
  
  public JDataPanelObject create(int type)
  {
    // Stays null for a code without a case, so callers must check the result.
    JDataPanelObject jdpObject= null;
    switch (type)
    {
      case JDataPanelObjectType.Group : // group
      {
        jdpObject= new JDataPanelGroup(); 
        break;
      }
      case JDataPanelObjectType.Text : // text
      {
        jdpObject= new JDataPanelText(); 
        break;
      }
      case JDataPanelObjectType.TextGroup : // text group
      {
        jdpObject= new JDataPanelTextGroup(); 
        break;
      }
      case JDataPanelObjectType.Field : // field
      {
        jdpObject= new JDataPanelField(); 
        break;
      }
      case JDataPanelObjectType.Picture : // picture
      {
        jdpObject= new JDataPanelPicture(); 
        break;
      }
      case JDataPanelObjectType.Rectangle : // rectangle
      {
        jdpObject= new JDataPanelRectangle(); 
        break;
      }
      case JDataPanelObjectType.GroupBox : // group box
      {
        jdpObject= new JDataPanelGroupBox(); 
        break;
      }
      case JDataPanelObjectType.RoundRect : // round rectangle
      {
        jdpObject= new JDataPanelRoundRectangle(); 
        break;
      }
      case JDataPanelObjectType.Oval : // oval
      {
        jdpObject= new JDataPanelOval(); 
        break;
      }
      case JDataPanelObjectType.Line : // line
      {
        jdpObject= new JDataPanelLine(); 
        break;
      }
      case JDataPanelObjectType.Button : // button
      {
        jdpObject= new JDataPanelButton(); 
        break;
      }
      case JDataPanelObjectType.Component : // component
      {
        jdpObject= new JDataPanelComponent(); 
        break;
      }
      // The two condition types are created here although the HTML renderer's show has no case for
      // them.
      case JDataPanelObjectType.VisitCondition : // visitation condition
      {
        jdpObject= new JDataPanelVisitationCondition(); 
        break;
      }
      case JDataPanelObjectType.DialogCondition : // dialog condition
      {
        jdpObject= new JDataPanelDialogCondition(); 
        break;
      }
      default               :
      {
  			break;
      }
    }

		return jdpObject;
	}

	public JDataPanelObject create(String type)
	{	
		// The result depends on the code getType returns for the name; a code with no case gives
		// null.
		return create(JDataPanelObjectType.getType(type));
	}
}
