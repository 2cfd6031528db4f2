package dexter.parser;

import dexter.grammar.TerminalSym;

import java.util.Collection;

/**
 * A token that none of the expected terminals accepts.
 */
public class UnexpectedSymbolException extends Exception {

    public UnexpectedSymbolException(TerminalSym token, Collection<TerminalSym> expected, Throwable cause) {
        super(String.format("Unexpected %s, expected one of %s", token, expected), cause);
    }
}
