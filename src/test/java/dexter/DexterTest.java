/*
 * Builds small grammars on Dexter2 whose terminals come from strings, asKeyword and asRegex, then
 * compares the printed trees from ASTNode.toString with the expected nesting to check parsing,
 * conflict settling, empty productions and error reports. A separate case drives Dexter directly
 * over a LexterStream with enum terminals, and a last case counts the nodes and edges of the
 * Graphviz output.
 */
package dexter;

import alphabet.Alphabet.NT;
import alphabet.Alphabet.T;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.lexter.LexterStream;
import dexter.lexter.RegexTerminalSym;
import dexter.lexter.utils.GraphvizAST;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static dexter.lexter.utils.Conversions.asKeyword;
import static dexter.lexter.utils.Conversions.asRegex;
import static org.junit.jupiter.api.Assertions.*;

class DexterTest {

    /**
     * Enum constants as nonterminals, so each one is equal only to itself.
     */
    enum N implements NonTerminalSym { e, s, a, b, l }

    /**
     * Scores put + and - at 1, * at 2 and ^ at 3; the parenthesis and number productions keep the
     * default score 0, and only ^ is right-associative.
     */
    private static Dexter2 arithmetic() {
        return new Dexter2()
                .add(new Production(N.e, N.e, asKeyword("+"), N.e).setScore(1))
                .add(new Production(N.e, N.e, asKeyword("-"), N.e).setScore(1))
                .add(new Production(N.e, N.e, asKeyword("*"), N.e).setScore(2))
                .add(new Production(N.e, N.e, asKeyword("^"), N.e).setScore(3).setRightAssociative(true))
                .add(N.e, "(", N.e, ")")
                .add(N.e, asRegex("[0-9]+"));
    }

    /**
     * Fails the test, naming the input, before the tree is read.
     */
    private static String tree(Dexter2 parser, String input) {
        assertTrue(parser.parse(input), input);
        return parser.getAST().toString();
    }

    @Test
    void parsesAGrammarOfImplicitTerminals() {
        assertEquals("e(e(( e(e(1) + e(2)) )) * e(3))", tree(arithmetic(), "(1+2)*3"));
    }

    @Test
    void scoreAndAssociativitySettleConflicts() {
        Dexter2 parser = arithmetic();
        // On * after e+e, reducing by + (score 1) loses to shifting * (score 2), so 2*3 nests
        // under +; in 1-2-3 equal scores and left associativity reduce first, while ^ shifts and
        // nests to the right.
        assertEquals("e(e(1) + e(e(2) * e(3)))", tree(parser, "1+2*3"));
        assertEquals("e(e(e(2) * e(3)) + e(1))", tree(parser, "2*3+1"));
        assertEquals("e(e(e(1) - e(2)) - e(3))", tree(parser, "1-2-3"));
        assertEquals("e(e(2) ^ e(e(3) ^ e(2)))", tree(parser, "2^3^2"));
    }

    @Test
    void reduceReduceConflictTakesHigherScoreThenFirstAdded() {
        // Both x productions conflict on EOF; b's score 1 beats a's 0, and in the second grammar b
        // wins only by being added first.
        Dexter2 scored = new Dexter2().add(N.s, N.a).add(N.s, N.b)
                .add(N.a, "x").add(new Production(N.b, asKeyword("x")).setScore(1));
        assertEquals("s(b(x))", tree(scored, "x"));
        Dexter2 equal = new Dexter2().add(N.s, N.a).add(N.s, N.b).add(N.b, "x").add(N.a, "x");
        assertEquals("s(b(x))", tree(equal, "x"));
    }

    @Test
    void leftRecursionWithAnEmptyProduction() {
        // l -> l x | empty, so empty input gives l with no children and each x wraps one more
        // level.
        Dexter2 parser = new Dexter2().add(N.l, N.l, "x").add(N.l);
        assertEquals("l()", tree(parser, ""));
        assertEquals("l(l(l(l() x) x) x)", tree(parser, "x x x"));
    }

    @Test
    void syntaxErrorIsReported() {
        Dexter2 parser = arithmetic();
        // The tree of a good parse is kept to show that the failed parses below leave getAST
        // unchanged.
        String tree = tree(parser, "1");
        PrintStream err = System.err;
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        // Errors are printed rather than thrown, so System.err is captured here and restored in
        // finally.
        System.setErr(new PrintStream(report, true));
        try {
            assertFalse(parser.parse("1+"));
            assertFalse(parser.parse("1 @ 2"));
        } finally {
            System.setErr(err);
        }
        String[] lines = report.toString().split("\n");
        assertTrue(lines[0].startsWith("Unexpected EOF, expected") && lines[0].contains("("), lines[0]);
        // The unknown token prints as its text and row:col, and + is among the terminals expected
        // after 1.
        assertTrue(lines[1].startsWith("Unexpected <@, 1:2>, expected") && lines[1].contains("+"), lines[1]);
        assertEquals(tree, parser.getAST().toString());
    }

    @Test
    void parsesAStreamWithEnumTerminals() {
        Dexter parser = new Dexter(NT.rule).add(new Production(NT.rule, T.Id, T.Colon, T.Id));
        LexterStream stream = new LexterStream();
        stream.add(new RegexTerminalSym(T.Id, "[a-z]+")).add(new RegexTerminalSym(T.Colon, ":"));
        stream.setInput("a : b");
        assertTrue(parser.parse(stream));
        // The same parser and stream are reused; Id then Id fails where Colon is expected.
        stream.setInput("a b");
        assertFalse(parser.parse(stream));
    }

    @Test
    void graphvizShowsTheTree() {
        Dexter2 parser = arithmetic();
        parser.parse("1+2");
        String dot = new GraphvizAST(parser.getAST()).toString();
        assertTrue(dot.startsWith("digraph ParseTree {") && dot.endsWith("}"), dot);
        // For 1+2 the tree has the root e, three leaves and two inner e nodes, six labels in all,
        // joined by five edges.
        assertEquals(6, dot.split("\\[label=").length - 1, dot);
        assertEquals(5, dot.split("->").length - 1, dot);
        assertTrue(dot.contains("[label=\"'+'\"]"), dot);
    }
}
