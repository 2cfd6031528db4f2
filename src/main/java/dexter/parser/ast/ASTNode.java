package dexter.parser.ast;

import dexter.grammar.Symbol;

import java.util.StringJoiner;

/**
 * A node of the parse tree: a nonterminal and the nodes of its production's body, in order.
 */
public class ASTNode {

    private static int count;

    private final int id = count++;
    private final Symbol symbol;
    private final ASTNode[] children;

    public ASTNode(Symbol symbol, ASTNode... children) {
        this.symbol = symbol;
        this.children = children;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    /**
     * Unique among the nodes of a tree.
     */
    public int getId() {
        return id;
    }

    public ASTNode[] children() {
        return children;
    }

    /**
     * The subtree, as symbol(child child ...).
     */
    @Override
    public String toString() {
        StringJoiner s = new StringJoiner(" ", symbol + "(", ")");
        for (ASTNode child : children)
            s.add(child.toString());
        return s.toString();
    }
}
