package dexter.lexter;

import dexter.grammar.TerminalSym;

import java.util.regex.MatchResult;

/**
 * Any element of this class should be potentially recoverable to the part it
 * represents in the original source input string
 */
public class QualifiedToken implements TerminalSym {
    public final TerminalSym tokenId;
    public final String text;
    public final MatchResult matches;
    public final int row,col;
    public QualifiedToken(TerminalSym tokenId, String token, int row, int col, MatchResult matches) {
        this.tokenId = tokenId;
        this.text = token;
        this.row = row;
        this.col = col;
        this.matches = matches;

    }

    @Override
    public boolean equals(Object that) {
        // A token equals its raw symbol, so it matches grammar symbols in lookups; hashCode agrees
        // with this.
        return tokenId.equals(that);
    }

    @Override
    public int hashCode() {
        return tokenId.hashCode();
    }

    @Override
    public String toString() {
        // Shows the matched text and row:col.
        return String.format("<%s, %d:%d>", text, row, col);
    }

    @Override
    public String getText() {
        return text;
    }

    public TerminalSym getSymbol() {
        return tokenId;
    }


}
