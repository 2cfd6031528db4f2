package dexter.lexter;

import dexter.grammar.SimpleTerminalSym;

/**
 * Terminals defined by static keywords
 */
public class KeywordTerminalSym extends SimpleTerminalSym{

    /**
     * Lexter matches these literally, by startsWith on toString, not as a regex.
     */
    public KeywordTerminalSym(String s) {
        super(s);
    }
}
