package dexter.parser;

import dexter.grammar.TerminalSym;

import java.util.Collection;

/**
 * A stream of tokens with one token of lookahead.
 */
public interface ITokenStream {

    /**
     * Reads the next token among the expected terminals.
     */
    TerminalSym getNext(Collection<TerminalSym> expected);

    /**
     * Returns the lookahead token and reads the one after it.
     */
    TerminalSym getNext();

    /**
     * Whether the lookahead token is not the end of the input.
     */
    boolean hasMore();

    /**
     * Returns the lookahead token without reading.
     */
    TerminalSym peek();
}
