package dexter.lexter;

import dexter.grammar.Grammar;
import dexter.grammar.TerminalSym;
import dexter.parser.ITokenStream;
import dexter.parser.UnexpectedSymbolException;

import java.util.Collection;

/**
* A {@link ITokenStream} implementation over a lexter.<br>
* This lexter {@link #setInput(String)} with the source input substring
* and advances to the next token.
*/public class LexterStream extends Lexter implements ITokenStream {

    /**
     * One-token lookahead: holds the token that getNext() and peek() will return.
     */
    TerminalSym lastToken;

    @Override
    public void setInput(String input) {
        super.setInput(input);
        getNext();
    }

    public void setInput(String input, Collection<TerminalSym> terminalSyms) {
        // Resets the input without reading the first token, unlike setInput(String).
        super.setInput(input);
    }

    /**
     * Returns the next token among the expected terminals; throws if the token is unexpected.
     * @param terminalSyms
     * @return
     */
    @Override
    public TerminalSym getNext(Collection<TerminalSym> terminalSyms) {
        // Returns the freshly read token, while getNext() returns the previously buffered one.
        TerminalSym nxt = super.getNextToken(terminalSyms);

        QualifiedToken nxtQt = ((QualifiedToken) nxt);
        if (nxtQt.tokenId instanceof UnexpectedTerminalSym){
            // Tokens no given terminal matched are thrown wrapped in an Error.
            throw new Error(new UnexpectedSymbolException(nxtQt, terminalSyms, null));
        }
        lastToken = nxt;
        return nxt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TerminalSym getNext() {
        TerminalSym tok = lastToken;
        TerminalSym nxt = super.getNextToken();
        lastToken = nxt;
        return tok;
    }

    @Override
    public boolean hasMore() {
        // Works because QualifiedToken.equals compares its tokenId with the argument.
        return !lastToken.equals(Grammar.EOF);
    }

    @Override
    public TerminalSym peek() {
        return lastToken;
    }


}
