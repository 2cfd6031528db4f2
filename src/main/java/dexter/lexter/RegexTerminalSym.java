/*
 * Pairs a compiled regex with a display name for a terminal; the lexer matches getPattern at its
 * current position, and toString returns the name.
 */
package dexter.lexter;

import dexter.grammar.SimpleTerminalSym;
import dexter.grammar.TerminalSym;

import java.util.regex.Pattern;

/**
 * Terminal symbols defined by regex
 */
public class RegexTerminalSym extends SimpleTerminalSym {

    Pattern p;
    String name;

    public RegexTerminalSym(TerminalSym s, String regex) {
        this(s.toString(), regex);
        this.id = s.hashCode();
    }

    public RegexTerminalSym(Pattern p) {
        this(p.toString());
        // Replaces the pattern compiled from p.toString(), keeping p's flags, which the string
        // form does not carry.
        this.p = p;
    }
    public RegexTerminalSym(String regex) {
        super(regex);
        name = regex;
        p = Pattern.compile(regex);
    }

    public RegexTerminalSym(String name, String regex) {
        this(regex);
        this.name = name;
    }

    public Pattern getPattern(){
        return p;
    }

    public String toString(){
        return name;
    }
}
