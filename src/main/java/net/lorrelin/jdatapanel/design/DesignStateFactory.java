/*
 * Turns a design-state code into a new state object bound to the design panel given to the
 * constructor. Each case creates the class whose own type constant equals that code. Codes with no
 * case return null, and these include 2, the code DesignStateMove sets for itself, so callers must
 * check for null.
 */
package net.lorrelin.jdatapanel.design;

public class DesignStateFactory {

  protected JDataDesignPanel panel;

  public DesignStateFactory(JDataDesignPanel target) {
    panel = target;
  }

  //returns the design state for the given type code, or null if unknown
  public DesignState factory(int designState) {
    DesignState ds = null;
    // A new instance is created on every call, so no state object is shared between calls.
    switch (designState) {
      case 1:
        ds = new DesignStateSelect(panel);
        break;
      case 3:
        ds = new DesignStateGroup(panel);
        break;
      case 4:
        ds = new DesignStateTextGroup(panel);
        break;
      case 5:
        ds = new DesignStateText(panel);
        break;
      case 6:
        ds = new DesignStateField(panel);
        break;
      case 7:
        ds = new DesignStatePicture(panel);
        break;
      case 8:
        ds = new DesignStateRectangle(panel);
        break;
      case 9:
        ds = new DesignStateRoundRect(panel);
        break;
      case 10:
        ds = new DesignStateOval(panel);
        break;
      case 11:
        ds = new DesignStateLine(panel);
        break;
      case 12:
        ds = new DesignStateButton(panel);
        break;
      case 14:
        ds = new DesignStateComponent(panel);
        break;
      case 16:
        ds = new DesignStateGrid(panel);
        break;
      case 17:
          ds = new DesignStateGroupBox(panel);
          break;
      default:
        break;
    }
    return ds;
  }

}
