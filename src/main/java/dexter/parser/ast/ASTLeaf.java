package dexter.parser.ast;

import dexter.grammar.TerminalSym;

/**
 * A leaf of the parse tree: one token.
 */
public class ASTLeaf extends ASTNode {

    public ASTLeaf(TerminalSym token) {
        super(token);
    }

    /**
     * The token's text.
     */
    @Override
    public String toString() {
        return ((TerminalSym) getSymbol()).getText();
    }
}
