/*
 * Names the SQL words and operators used by the parser and maps a token's text to the SqlKey
 * subclass that parses that clause. The parser's tokenizer joins word pairs with a space, so
 * multi-word entries such as "group by" arrive as one token.
 */
package net.lorrelin.util.sql;

import net.lorrelin.util.tokenizer.ParseKey;

public class SqlKey extends ParseKey {
	public static final String WHERE = "where";
	public static final String GROUP = "group";
	public static final String ORDER = "order";
	public static final String GROUP_BY = "group by";
	public static final String HAVING = "having";
	public static final String ORDER_BY = "order by";
	public static final String UNION = "union";
	public static final String UNION_ALL = "union all";

	public static final String SELECT = "select";
	public static final String DISTINCT = "distinct";
	public static final String ALL = "all";
	public static final String FROM = "from";
	public static final String INNER = "inner";
	public static final String RIGNT = "rignt";
	public static final String LEFT = "left";
	public static final String OUTER = "outer";
	public static final String JOIN = "join";
	public static final String AS = "as";
	public static final String COMMA = ",";

	public static final String AND = "and";
	public static final String OR = "or";
	public static final String EQUALS = "=";
	public static final String NOTEQUALS = "!=";
	public static final String LE = "<=";
	public static final String GE = ">=";
	public static final String LT = "<";
	public static final String GT = ">";
	public static final String BY = "by";

public ParseKey factory(java.lang.String text) {
	SqlKey key = null;
	// Comparisons use the lowercased text, so "SELECT", "Select" and "select" all give a
	// SqlKeySelect.
	String lc = text.toLowerCase();

	if(lc.equals("(")) key = new SqlKeyParanthese();
	else if(lc.equals("[")) key = new SqlKeySqParanthese();
	else if(lc.equals("{")) key = new SqlKeyBrace();
	else if(lc.equals(SELECT)) {
		key = new SqlKeySelect();
	} else if(lc.equals(FROM)) key = new SqlKeyFrom();
	else if(lc.equals(WHERE)) key = new SqlKeyWhere();
	else if(lc.equals(GROUP_BY)) key = new SqlKeyGroupBy();
	else if(lc.equals(HAVING)) key = new SqlKeyHaving();
	else if(lc.equals(ORDER_BY)) key = new SqlKeyOrderBy();
	else if(lc.equals(UNION_ALL)) key = new SqlKeyUnionAll();
	else if(lc.equals(UNION)) key = new SqlKeyUnion();

	// Any other text returns null, including constants such as AND, JOIN or "=" that have no
	// subclass here.
	return key;
}

public SqlKey() {
}


public SqlKey(String key) {
	super(key);
	// keyWord is stored lowercased, and SqlItem.build prints it, so rebuilt SQL shows keywords in
	// lowercase.
	keyWord = key.toLowerCase();
}


}
