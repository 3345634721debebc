package net.lorrelin.rallyengine;

import net.lorrelin.util.StringService;
import net.lorrelin.util.xml.XMLNode;

/**
 * A single entry of the centralized message registry: the message
 * text together with its type and screen position.
 */
public class MessageRegistryItem {
	public String index, x, xe, y, ye;
	public String width, height, type, message;

	public String defaultColumnWidth, defaultRowHeight;
	

	public MessageRegistryItem() {
	}
	
	public MessageRegistryItem(String index, String message) {
		this.index = index;
		this.message = message;
	}
	
	public MessageRegistryItem(
			String index, String type,
			String x, String y,String width, String height,
			String message) {
		this.index = index;
		this.type = type;
		this.x = x;
		this.y = y;
		
		this.width = width;
		this.height = height;
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}

	/**
	 * Gets the xml structure of the Message attribute and contents.
	 * @return The output xml string.
	 */
	public String getXml() {
		StringBuffer sb = new StringBuffer();
		
		// Create the XML structure.
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<message name=\"");
		sb.append(index);
		sb.append("\" type=\"");
		sb.append(type);
		sb.append("\" x=\"");
		sb.append(x);
		sb.append("\" y=\"");
		sb.append(y);
		sb.append("\" width=\"");
		sb.append(width);
		sb.append("\" height=\"");
		sb.append(height);
		sb.append("\" >");
		sb.append(StringService.toUnicodeHtml(message));
		sb.append("</message>");
		
		// Done.
		return sb.toString();
	}
	
	/**
	 * Gets the data for the messagesListQuery and messageListResponse.
	 * @return The output data.
	 */
	public String getDataForList() {
		String t = (type == null) ? "" : type;
		return 
			" "+(t.length() > 0 ? t.substring(0, 1).toUpperCase() + t.substring(1) : "")
			+":"+index;
	}
	
	// Loads the item values from the XML node.
	// Fills the index, position, width, height, type and message fields.
	public void load(XMLNode node) {
		if (node == null)
			return;
		
		int columnWidth = Integer.parseInt(defaultColumnWidth);
		int rowHeight = Integer.parseInt(defaultRowHeight);
		
		index = node.getStringAttribute("name");
		type = node.getStringAttribute("type");

		String x = node.getStringAttribute("x");
		if (x.length() > 0) {
			this.x = String.valueOf(Integer.parseInt(x) * columnWidth);
		}
		
		String xe = node.getStringAttribute("xe");
		if (xe.length() > 0) {
			this.xe = String.valueOf(Integer.parseInt(xe) * columnWidth);
		}
		
		String y = node.getStringAttribute("y");
		if (y.length() > 0) {
			this.y = String.valueOf(Integer.parseInt(y) * rowHeight);
		}
		
		String ye = node.getStringAttribute("ye");
		if (ye.length() > 0) {
			this.ye = String.valueOf(Integer.parseInt(ye) * rowHeight);
		}
		
		width = String.valueOf(Integer.parseInt(this.xe)-Integer.parseInt(this.x));
		height = String.valueOf(Integer.parseInt(this.ye)-Integer.parseInt(this.y));
		
		message = node.getNodeValue();
	}
}
