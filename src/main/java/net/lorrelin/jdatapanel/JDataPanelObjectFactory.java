package net.lorrelin.jdatapanel;

/**
 * Builds an empty panel object from its numeric type code.
 */
public class JDataPanelObjectFactory implements IFactory
{

	public JDataPanelObjectFactory()
	{
		super();
	}
  
  /**
   * Returns null for any code not listed, including 15.
   */
  public JDataPanelObject create(int type)
  {
    JDataPanelObject jdpObject= null;
    switch (type)
    {
      case 3 : // group
      {
        jdpObject= new JDataPanelGroup(); 
        break;
      }
      case 4 : // text
      {
        jdpObject= new JDataPanelText(); 
        break;
      }
      case 5 : // text group
      {
        jdpObject= new JDataPanelTextGroup(); 
        break;
      }
      case 6 : // field
      {
        jdpObject= new JDataPanelField(); 
        break;
      }
      case 7 : // picture
      {
        jdpObject= new JDataPanelPicture(); 
        break;
      }
      case 8 : // rectangle
      {
        jdpObject= new JDataPanelRectangle(); 
        break;
      }
      case 9 : // group box
      {
        jdpObject= new JDataPanelGroupBox(); 
        break;
      }
      case 10 : // round rectangle
      {
        jdpObject= new JDataPanelRoundRectangle(); 
        break;
      }
      case 11 : // oval
      {
        jdpObject= new JDataPanelOval(); 
        break;
      }
      case 12 : // line
      {
        jdpObject= new JDataPanelLine(); 
        break;
      }
      case 13 : // button
      {
        jdpObject= new JDataPanelButton(); 
        break;
      }
      case 14 : // component
      {
        jdpObject= new JDataPanelComponent(); 
        break;
      }
      case 16 : // visitation condition
      {
        jdpObject= new JDataPanelVisitationCondition(); 
        break;
      }
      case 17 : // dialog condition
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

	/**
	 * The name is converted to a code by JDataPanelObjectType.getType, so the result follows that
	 * mapping.
	 */
	public JDataPanelObject create(String type)
	{	
		return create(JDataPanelObjectType.getType(type));
	}
}
