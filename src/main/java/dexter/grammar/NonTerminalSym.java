package dexter.grammar;

/**
 * Symbols that stand on the left of productions.
 */
public interface NonTerminalSym extends Symbol {
}
