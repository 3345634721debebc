/*
 * SQL parse-tree node that rebuilds statement text. build appends this node's keyword, or its
 * token text when it has no key, then recurses into sub-items in order.
 */
package net.lorrelin.util.sql;

import java.util.ListIterator;

import net.lorrelin.util.tokenizer.ParseItem;
import net.lorrelin.util.tokenizer.Token;

public class SqlItem extends ParseItem {

public ParseItem factory(Token token) {
	return new SqlItem(token);
}

protected void build(StringBuffer out) {
	if(token != null) {
		// Commas attach directly. Other tokens after the first get a line break plus two spaces
		// per level above 1, or one space when flatBuild is set.
		if(out.length() > 0 && !token.equals(SqlKey.COMMA)){
			if(!flatBuild) {
				out.append(" \r\n");
				for(int i=1; i<level; i++) out.append("  ");
			} else {
				out.append(' ');
			}
		}

		if(key != null) {
			out.append(key.getKeyWord());
		} else out.append(token.getText());
	}

	if(subItems != null) {
		ListIterator li = subItems.listIterator();
		while(li.hasNext()) {
			SqlItem item = (SqlItem)li.next();
			item.build(out);
		}
	}
}

public SqlItem() {
}


public SqlItem(Token token) {
	super(token);
}


}
