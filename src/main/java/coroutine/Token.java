/*
 * Base for parser tokens whose type holds a constant of jsoup's Token.TokenType, and each isX
 * method compares it by identity. The no-argument constructor leaves type null, so every isX
 * returns false. Subclasses supply reset.
 */
package coroutine;

import java.io.Serializable;

public abstract class Token {
    /**
     * jsoup's Token.TokenType is public but nested in a package-private class, so its constants are
     * looked up by name.
     */
    private static final class TokenType {
        static final Enum<?> Comment = of("Comment"), Doctype = of("Doctype"), EOF = of("EOF"), EndTag = of("EndTag"), StartTag = of("StartTag");

        @SuppressWarnings({"unchecked", "rawtypes"})
        static Enum<?> of(String name) {
            try {
                // If the class is missing, the IllegalStateException is thrown from the static
                // initializer, so the first isX call fails with ExceptionInInitializerError.
                return Enum.valueOf((Class) Class.forName("org.jsoup.parser.Token$TokenType"), name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
    public Serializable type;
    public int startPos;
    public int state;
    public Token() {
    }
    public Token(Enum<?> type) {
        // Only the typed constructor sets state to -1; the no-argument one leaves it at 0.
        this.state = -1;
        this.type = type;
    }
    public abstract void reset();
    public boolean isComment() { 
        return type == TokenType.Comment;
    }
    public boolean isDoctype() { 
        return type == TokenType.Doctype;
    }
    public boolean isEOF() { 
        return type == TokenType.EOF;
    }
    public boolean isEndTag() { 
        return type == TokenType.EndTag;
    }
    public boolean isStartTag() {
        return type == TokenType.StartTag;
    }
}
