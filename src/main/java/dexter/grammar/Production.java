package dexter.grammar;

import java.util.List;

/**
 * A grammar rule nt -> body. Its score and associativity settle the parser's conflicts.
 */
public class Production {
    public final NonTerminalSym nt;
    public final List<Symbol> body;

    private String label;
    private boolean rightAssociative;
    private int score;

    public Production(NonTerminalSym nt, Symbol... body) {
        this.nt = nt;
        this.body = List.of(body);
    }

    public String getLabel() {
        return label;
    }

    public Production setLabel(String label) {
        this.label = label;
        return this;
    }

    public boolean isRightAssociative() {
        return rightAssociative;
    }

    public Production setRightAssociative(boolean rightAssociative) {
        this.rightAssociative = rightAssociative;
        return this;
    }

    public int getScore() {
        return score;
    }

    /**
     * Against another production in a conflict, the higher score reduces first.
     */
    public Production setScore(int score) {
        this.score = score;
        return this;
    }
}
