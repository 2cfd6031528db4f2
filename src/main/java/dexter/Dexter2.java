/*
 * Extends Dexter so that each add first passes the production through
 * Conversions.implicitTerminals with one shared LexterStream, and parse(String) feeds input to
 * that same lexer before parsing from it.
 */
package dexter;

import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.lexter.Lexter;
import dexter.lexter.LexterStream;
import dexter.lexter.utils.Conversions;

/**
 * Just a wrapper to add some convenience methods
 */
public class Dexter2 extends Dexter {
    protected LexterStream lexer = new LexterStream() ;

    public Dexter2() {
        super();
    }

    public Dexter2(NonTerminalSym s) {
        super(s);
    }

    @Override
    public Dexter2 add(Production p) {
        super.add(Conversions.implicitTerminals(p,lexer));
        return this;
    }

    public Dexter2 add(NonTerminalSym nt, Object... symbols){
        super.add(Conversions.implicitTerminals(nt,symbols,lexer,null,false,0));
        return this;
    }

    /**
     * setInput already reads the first token into the stream, so the parent parse starts with a
     * token to peek at.
     */
    public boolean parse(String input){
        lexer.setInput(input);
        return parse(lexer);
    }

    public Lexter getLexter(){
        return lexer;
    }


}
