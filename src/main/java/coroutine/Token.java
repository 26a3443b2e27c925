package coroutine;

import java.io.Serializable;

import org.jsoup.parser.Token.TokenType;

/**
 * Base for parser tokens; the is* checks compare type by identity with TokenType constants.
 */
public abstract class Token {
    public Serializable type;
    public int startPos;
    public int state;
    public Token() {
    }
    /**
     * The no-argument constructor leaves type null and state 0, so every is* check is false.
     */
    public Token(TokenType type) {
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
