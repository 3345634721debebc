/*
 * A DSD field node whose constructors set its type to TypeDSDField and whose generateJava returns
 * only a fixed message.
 */
package net.lorrelin.rallysyntax;

public class RallyDSDField	extends RallySyntaxRecognizer {
	
	public String generateJava () {
		return "RallyDSDField - the 'generateJava' feature is not supported\r\n";
	}

		public RallyDSDField	() {
			super();
			type = TypeDSDField;
		}

		public RallyDSDField	( String s ) {
			super ( s );
			type = TypeDSDField;
		}
	
}
