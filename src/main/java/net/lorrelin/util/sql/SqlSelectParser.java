/*
 * Parses SQL select text into a tree of SqlItem nodes using one Tokenizer shared by every
 * instance. buildTokenizer configures that tokenizer once, on first need, and both constructors
 * and getTokenizer call it first. parse feeds the text to the tokenizer, wraps the tokens in a
 * ParseReader and lets a root SqlKey fill a root SqlItem. The static word lists also back the
 * isReserved and isSeparator lookups.
 */
package net.lorrelin.util.sql;

import net.lorrelin.util.tokenizer.ParseReader;
import net.lorrelin.util.tokenizer.Tokenizer;

public class SqlSelectParser {

static protected String[] separators = {
	">=", "!=", "<=", "=", "<>", ">", "<",
	",", "+", "-", "/", "*", "(", ")", ";", "{", "}", "[", "]"
};
static protected String[] commentStarts = {
	"/*", "//"
};
static protected String[] commentEnds = {
	"*/", "\n"
};

static protected String[] reservedWords = {"ada", "add", "all", "alter", "and", 
			"any", "as", "asc", "audit", "authorization", 
			"avg", "begin", "between", "btitle", "by",
			"catalog", "char", "character", "check", "close",
			"cobol", "column", "comment", "commit", "compute",
			"connect", "continue", "count", "create", "current",
			"cursor", "database", "date", "dba", "dbspace",
			"dec", "decimal", "declare", "default", "delete", 
			"desc", "distinct", "double", "drop", "end",
			"escape", "exec", "exists", "fetch", "float",
			"for", "foreign", "format", "fortran", "found",
			"from", "go", "goto", "grant", "group",
			"having", "identified", "in", "index", "indicator",
			"insert", "int", "integer", "into", "is",
			"key", "language", "like", "long", "max",
			"min", "modify", "module", "not", "null",
			"numeric", "of", "on", "open", "option",
			"or", "order", "pascal", "pl1", "presicion",
			"primary", "privileges", "procedure", "public", "real",
			"references", "resource", "revoke", "rollback", "schema",
			"section", "select", "set", "smallint", "some",
			"sql", "sqlcode", "sqlerror", "sqlwarning", "sum",
			"synonym", "table", "tablespace", "time", "timestamp",
			"to", "ttitle", "union", "unique", "update",
			"user", "values", "varchar", "view", "whenever",
			"where", "with", "work"
};

static protected Tokenizer sqlTokenizer;

static protected void buildTokenizer() {
	// Returning early keeps the shared configuration, so later constructors do not rebuild it.
	if(sqlTokenizer != null) return;
	sqlTokenizer = new Tokenizer();

	sqlTokenizer.useDefaults();
	sqlTokenizer.setQuote('\'', true);
	sqlTokenizer.setQuote('"', true);

    sqlTokenizer.setSeparators(separators);

	// A pair joins two adjacent tokens using the space set below. For example, "group" then "by"
	// becomes "group by", which SqlKey.factory matches as GROUP_BY.
	sqlTokenizer.setTokenPair(SqlKey.GROUP, SqlKey.BY, true);
	sqlTokenizer.setTokenPair(SqlKey.ORDER, SqlKey.BY, true);

	sqlTokenizer.setTokenPair(SqlKey.INNER, SqlKey.JOIN, true);
	sqlTokenizer.setTokenPair(SqlKey.LEFT, SqlKey.OUTER, true);
	// Pairs chain: "left" and "outer" first form "left outer", which then pairs with "join" to
	// give "left outer join".
	sqlTokenizer.setTokenPair("left outer", SqlKey.JOIN, true);
	sqlTokenizer.setTokenPair("right", SqlKey.OUTER, true);
	sqlTokenizer.setTokenPair("right outer", SqlKey.JOIN, true);

	sqlTokenizer.setTokenPair("union", "all", true);

    sqlTokenizer.setPairConcatenationChar(' ');
	sqlTokenizer.setNumberParsing(true);
}
/**
 * Determine if word is a reserved word.
 * @return boolean true if word is reserved
 */
public static boolean isReserved(String word) {
	// Null is never reserved. The match ignores case, so "Select" and "SELECT" both count.
	if(word == null) return false;

	int max = reservedWords.length;
	for (int i = 0; i < max; i++) {
		if (word.equalsIgnoreCase(reservedWords[i])) 
			return true;
   }

   return false;
}

/**
 * Determine if argument is a separator.
 * @return boolean true if word is a separator
 */
public static boolean isSeparator(String word) {
	// Only whole-token matches against the separator list count, so ">=" is a separator but ">=x"
	// is not.
	if(word == null) return false;

	int max = separators.length;
	for (int i = 0; i < max; i++) {
		if (word.equalsIgnoreCase(separators[i])) 
			return true;
   }
   return false;
}
public static Tokenizer getTokenizer(){
	// Builds on demand, so callers can get the configured tokenizer without creating a parser.
	if(sqlTokenizer == null) buildTokenizer();
	return sqlTokenizer;
}

public SqlItem parse(String exp) {

	// sqlTokenizer is static, so each call replaces the source for every parser instance. The
	// tokens are taken from it right away into the ParseReader.
	sqlTokenizer.setSource(exp);

	ParseReader preader = new ParseReader(sqlTokenizer.getTokens());
	SqlItem top = new SqlItem();
	SqlKey topKey = new SqlKey();
	top.setKey(topKey);
	// The root key reads tokens from preader and attaches what it parses beneath top, which is
	// returned as the tree's root.
	topKey.parse(preader, top);

return top;
}

public SqlSelectParser(String sql) {
	buildTokenizer();
	parse(sql);

}
public SqlSelectParser() {
	buildTokenizer();
}
}
