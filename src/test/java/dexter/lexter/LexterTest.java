/*
 * Checks the Lexter, whose tokens carry their row and column, with rows from 1 and columns from 0.
 * The cases cover the longest match and a keyword's priority over a regex, line ends including
 * CRLF, skip patterns that take the place of the default whitespace skipping, and unknown text,
 * which becomes an UnexpectedTerminalSym at its position. They also cover the primed LexterStream,
 * whose getNext(expected) wraps the failure in an Error.
 */
package dexter.lexter;

import dexter.grammar.Grammar;
import dexter.grammar.TerminalSym;
import dexter.parser.UnexpectedSymbolException;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LexterTest {

    /** The tokens up to EOF, then EOF's row:col. */
    private static String tokens(Lexter lexer, String input) {
        lexer.setInput(input);
        StringBuilder s = new StringBuilder();
        QualifiedToken t;
        // The last t kept is the EOF token itself, so its row and column end the string.
        while (!(t = (QualifiedToken) lexer.getNextToken()).equals(Grammar.EOF))
            s.append(t).append(' ');
        return s.append("EOF ").append(t.row).append(':').append(t.col).toString();
    }

    private static Lexter lexer() {
        // Both < and <= are keywords, so the test below shows <= read as one token by the longest
        // match.
        return new Lexter().addKeyword("if").addKeyword("<").addKeyword("<=")
                .addRegex("[a-z]+").addRegex("[0-9]+");
    }

    @Test
    void tokenizesWithRowAndColumn() {
        // The trailing newline moves EOF to the start of row 3.
        assertEquals("<if, 1:0> <iffy, 1:3> <<=, 1:8> <42, 1:11> <x, 2:2> EOF 3:0",
                tokens(lexer(), "if iffy <= 42\n  x\n"));
    }

    @Test
    void keywordBeatsRegexOfEqualLengthAndLongestMatchWins() {
        Lexter lexer = lexer();
        lexer.setInput("if iffy");
        assertEquals(new KeywordTerminalSym("if"), ((QualifiedToken) lexer.getNextToken()).tokenId);
        assertInstanceOf(RegexTerminalSym.class, ((QualifiedToken) lexer.getNextToken()).tokenId);
    }

    @Test
    void lineEnds() {
        assertEquals("EOF 2:0", tokens(lexer(), "\n"));
        // CRLF counts as a single line end, so the second x is at 2:0.
        assertEquals("<x, 1:0> <x, 2:0> EOF 2:1", tokens(lexer(), "x\r\nx"));
    }

    @Test
    void skipPatternsReplaceWhitespace() {
        // Once skips are added, only they are skipped, so a tab is no longer read as whitespace.
        Lexter lexer = lexer().addSkip(" ").addSkip("#[^\n]*").addSkip("\n");
        assertEquals("<a, 1:0> <b, 2:1> EOF 2:2", tokens(lexer, "a # note\n b"));
        lexer.setInput("\ta");
        assertInstanceOf(UnexpectedTerminalSym.class, ((QualifiedToken) lexer.getNextToken()).tokenId);
    }

    @Test
    void unknownTokenIsReportedWhereItStands() {
        Lexter lexer = lexer();
        lexer.setInput("x @@ y");
        lexer.getNextToken();
        QualifiedToken unknown = (QualifiedToken) lexer.getNextToken();
        assertInstanceOf(UnexpectedTerminalSym.class, unknown.tokenId);
        // The unknown run covers both @ characters from column 2.
        assertEquals("<@@, 1:2>", unknown.toString());
    }

    @Test
    void streamReadsAPrimedInput() {
        LexterStream stream = new LexterStream();
        stream.addRegex("[a-z]+");
        stream.setInput("ab cd");
        assertEquals("<ab, 1:0>", stream.peek().toString());
        assertEquals("<ab, 1:0>", stream.getNext().toString());
        assertEquals("<cd, 1:3>", stream.getNext().toString());
        assertFalse(stream.hasMore());

        stream.setInput("@");
        List<TerminalSym> expected = new ArrayList<>(stream.getTerminals());
        // Nothing matches @, so getNext(expected) throws an Error whose cause is the
        // UnexpectedSymbolException naming the token.
        Error e = assertThrows(Error.class, () -> stream.getNext(expected));
        assertInstanceOf(UnexpectedSymbolException.class, e.getCause());
        assertTrue(e.getCause().getMessage().contains("<@, 1:0>"), e.getCause().getMessage());
    }
}
