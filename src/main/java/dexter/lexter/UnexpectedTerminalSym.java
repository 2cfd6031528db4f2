package dexter.lexter;

import dexter.grammar.SimpleTerminalSym;

/**
 * Use this to reify the token that was not expected
 */
public class UnexpectedTerminalSym extends SimpleTerminalSym {
    /**
     * The offending text becomes the symbol's name; Lexter builds one per unmatched token.
     */
    public UnexpectedTerminalSym(String token) {
        super(token);
    }
}
