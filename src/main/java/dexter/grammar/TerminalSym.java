package dexter.grammar;

/**
 * Symbols that the lexer reads from the input.
 */
public interface TerminalSym extends Symbol {

    /**
     * The text of this terminal; a token read from the input gives the text it matched.
     */
    default String getText() {
        return toString();
    }
}
