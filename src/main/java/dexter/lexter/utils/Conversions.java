/*
 * Builds grammar productions whose bodies can mix plain strings with symbols, and makes small
 * factories for terminal symbols. The array overload walks the body once: strings become keyword
 * terminals, and keyword or regex terminals are registered with the given lexer. Everything else
 * is cast to Symbol unchanged. Label, right-associativity and score are then copied onto the new
 * production, so the lexer gains every terminal the production needs as a side effect.
 */
package dexter.lexter.utils;

import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.Symbol;
import dexter.lexter.KeywordTerminalSym;
import dexter.lexter.Lexter;
import dexter.lexter.RegexTerminalSym;

public class Conversions {
    
    /**
     * Rebuilds an existing production by passing its body as an array, along with its label,
     * associativity and score, so its terminals get registered with this lexer.
     */
    public static Production implicitTerminals(Production p, Lexter lexer) {
        return implicitTerminals(p.nt, 
                                 p.body.toArray(), 
                                 lexer, 
                                 p.getLabel(), 
                                 p.isRightAssociative(), 
                                 p.getScore());
    }
    
    public static Production implicitTerminals(NonTerminalSym nt, 
                                               Object[] symbols, Lexter lexer, String label, 
                                               boolean isRightAssociative, 
                                               int score) {
        Symbol[] body = new Symbol[symbols.length];
        for (int i = 0; i < symbols.length; i++) {
            Object sym = symbols[i];
            // For example a body of "if", expr gives a new KeywordTerminalSym for "if", adds it to
            // the lexer, and keeps expr as it is.
            if (sym instanceof String) {
                KeywordTerminalSym ts = new KeywordTerminalSym((String) sym);
                body[i] = ts;
                lexer.add(ts);
            } else if (sym instanceof KeywordTerminalSym) {
                KeywordTerminalSym ts = (KeywordTerminalSym) sym;
                lexer.add(ts);
                body[i] = ts;
            } else if (sym instanceof RegexTerminalSym) {
                RegexTerminalSym ts = (RegexTerminalSym) sym;
                lexer.add(ts);
                body[i] = ts;
            } else {
                // Non-terminals and other symbols are kept without lexer registration; an object
                // that is not a Symbol throws ClassCastException here.
                body[i] = (Symbol) sym;
            }
            
        }
        
        Production p = new Production(nt, body);
        p.setRightAssociative(isRightAssociative);
        p.setScore(score);
        // The label is set last, and setLabel's return value is what the caller receives.
        return p.setLabel(label);
    }
    
    public static RegexTerminalSym asRegex(String s) {
        return new RegexTerminalSym(s);
    }
    
    public static RegexTerminalSym asRegex(String name, String r) {
        return new RegexTerminalSym(name, r);
    }
    
    public static KeywordTerminalSym asKeyword(String s) {
        return new KeywordTerminalSym(s);
    }
    
}
