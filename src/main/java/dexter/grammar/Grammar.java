package dexter.grammar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The FIRST sets of a list of productions, and the special terminals EOF and EPSILON.
 */
public class Grammar {

    /** The end of the input. Equal only to itself, and to the tokens that carry it. */
    public static final TerminalSym EOF = new TerminalSym() {
        @Override
        public String toString() {
            return "EOF";
        }
    };

    /** The empty string. Equal only to itself, and to the tokens that carry it. */
    public static final TerminalSym EPSILON = new TerminalSym() {
        @Override
        public String toString() {
            return "EPSILON";
        }
    };

    private final Map<Symbol, Set<TerminalSym>> first = new HashMap<>();

    public Grammar(List<Production> productions) {
        for (Production p : productions)
            first.put(p.nt, new HashSet<>());
        boolean changed = true;
        while (changed) {
            changed = false;
            for (Production p : productions)
                changed |= first.get(p.nt).addAll(first(p.body));
        }
    }

    /**
     * The terminals that can begin the given sequence, with EPSILON when it can derive the empty
     * string.
     */
    public Set<TerminalSym> first(List<Symbol> symbols) {
        Set<TerminalSym> result = new HashSet<>();
        for (Symbol s : symbols) {
            Set<TerminalSym> f = s instanceof TerminalSym ? Set.of((TerminalSym) s)
                    : first.getOrDefault(s, Set.of());
            result.addAll(f);
            result.remove(EPSILON);
            if (!f.contains(EPSILON))
                return result;
        }
        result.add(EPSILON);
        return result;
    }
}
