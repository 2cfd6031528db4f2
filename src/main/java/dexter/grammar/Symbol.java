package dexter.grammar;

/**
 * A grammar symbol: a {@link TerminalSym} or a {@link NonTerminalSym}.
 */
public interface Symbol {
}
