/*
 * Declares two enums of grammar symbols: NT values serve as nonterminals and T values as
 * terminals, through the interfaces each implements.
 */
package alphabet;

import dexter.grammar.NonTerminalSym;
import dexter.grammar.TerminalSym;

public class Alphabet {
    public enum NT implements NonTerminalSym {
        program,
        rule,
        body,
        ruleList,
        idList,
        bodyList,
        id,
        idDiff,
        ;

    }
    public enum T implements TerminalSym {
        Id,
        IdDiff,
        Colon,
        Semicolon,
        Or,
        ;
    }
}
