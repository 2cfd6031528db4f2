package dexter;

import dexter.grammar.Grammar;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.Symbol;
import dexter.grammar.TerminalSym;
import dexter.parser.ITokenStream;
import dexter.parser.UnexpectedSymbolException;
import dexter.parser.ast.ASTLeaf;
import dexter.parser.ast.ASTNode;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Canonical LR(1) parser of the productions added. Conflicts are settled by the productions'
 * score and associativity: on a shift/reduce conflict the production to reduce by is compared with
 * the highest scored production that shifts; the higher reduces, the lower shifts, and on equal
 * scores a right-associative production shifts and a left-associative one reduces. On a
 * reduce/reduce conflict the higher score wins, then the production added first.
 */
public class Dexter {

    /** An LR(0) core: a production, by its index in rules, and the position of the dot. */
    private record Item(int production, int dot) {
    }

    private final List<Production> productions = new ArrayList<>();
    private NonTerminalSym start;

    /** The augmented start production first, then the productions; null until built. */
    private List<Production> rules;
    /** Per state: the state reached over each symbol, by shifting a terminal or going to a nonterminal. */
    private List<Map<Symbol, Integer>> shifts;
    /** Per state: the production to reduce by on each lookahead. */
    private List<Map<TerminalSym, Production>> reduces;

    private ASTNode ast;

    /**
     * The start symbol is the nonterminal of the first production added.
     */
    public Dexter() {
    }

    public Dexter(NonTerminalSym start) {
        this.start = start;
    }

    public Dexter add(Production p) {
        if (start == null)
            start = p.nt;
        productions.add(p);
        rules = null;
        return this;
    }

    /**
     * The root of the parse tree of the last successful parse.
     */
    public ASTNode getAST() {
        return ast;
    }

    /**
     * Parses a primed stream, to the end of the input. On a token with no action, prints the
     * error to System.err and returns false.
     */
    public boolean parse(ITokenStream input) {
        if (rules == null)
            build();
        Deque<Integer> states = new ArrayDeque<>();
        Deque<ASTNode> nodes = new ArrayDeque<>();
        states.push(0);
        while (true) {
            // The token is the argument of every lookup, so its equals matches the grammar's terminals.
            TerminalSym token = input.peek();
            Integer next = shifts.get(states.peek()).get(token);
            if (next != null) {
                nodes.push(new ASTLeaf(input.getNext()));
                states.push(next);
                continue;
            }
            Production p = reduces.get(states.peek()).get(token);
            if (p == null) {
                System.err.println(new UnexpectedSymbolException(token, expected(states.peek()), null).getMessage());
                return false;
            }
            if (p == rules.get(0)) {
                ast = nodes.pop();
                return true;
            }
            ASTNode[] children = new ASTNode[p.body.size()];
            for (int i = children.length - 1; i >= 0; i--) {
                children[i] = nodes.pop();
                states.pop();
            }
            nodes.push(new ASTNode(p.nt, children));
            states.push(shifts.get(states.peek()).get(p.nt));
        }
    }

    private List<TerminalSym> expected(int state) {
        List<TerminalSym> expected = new ArrayList<>(reduces.get(state).keySet());
        for (Symbol s : shifts.get(state).keySet())
            if (s instanceof TerminalSym)
                expected.add((TerminalSym) s);
        return expected;
    }

    private void build() {
        rules = new ArrayList<>();
        rules.add(new Production(new NonTerminalSym() {
        }, start));
        rules.addAll(productions);
        Grammar grammar = new Grammar(rules);
        shifts = new ArrayList<>();
        reduces = new ArrayList<>();

        List<Map<Item, Set<TerminalSym>>> states = new ArrayList<>();
        Map<Map<Item, Set<TerminalSym>>, Integer> index = new HashMap<>();
        states.add(closure(Map.of(new Item(0, 0), Set.of(Grammar.EOF)), grammar));
        index.put(states.get(0), 0);
        for (int s = 0; s < states.size(); s++) {
            Map<Symbol, Map<Item, Set<TerminalSym>>> kernels = new LinkedHashMap<>();
            Map<TerminalSym, Integer> shiftScores = new HashMap<>();
            Map<TerminalSym, Production> reduce = new LinkedHashMap<>();
            for (Map.Entry<Item, Set<TerminalSym>> e : states.get(s).entrySet()) {
                Item item = e.getKey();
                Production p = rules.get(item.production);
                if (item.dot < p.body.size()) {
                    Symbol x = p.body.get(item.dot);
                    kernels.computeIfAbsent(x, k -> new HashMap<>()).put(new Item(item.production, item.dot + 1), e.getValue());
                    if (x instanceof TerminalSym)
                        shiftScores.merge((TerminalSym) x, p.getScore(), Math::max);
                } else {
                    for (TerminalSym t : e.getValue())
                        reduce.merge(t, p, (a, b) -> b.getScore() > a.getScore()
                                || b.getScore() == a.getScore() && rules.indexOf(b) < rules.indexOf(a) ? b : a);
                }
            }
            Map<Symbol, Integer> shift = new LinkedHashMap<>();
            for (Map.Entry<Symbol, Map<Item, Set<TerminalSym>>> e : kernels.entrySet()) {
                Map<Item, Set<TerminalSym>> target = closure(e.getValue(), grammar);
                Integer t = index.get(target);
                if (t == null) {
                    t = states.size();
                    states.add(target);
                    index.put(target, t);
                }
                shift.put(e.getKey(), t);
            }
            reduce.entrySet().removeIf(r -> {
                Integer shiftScore = shiftScores.get(r.getKey());
                if (shiftScore == null)
                    return false;
                int score = r.getValue().getScore();
                boolean shifts = score < shiftScore || score == shiftScore && r.getValue().isRightAssociative();
                if (!shifts)
                    shift.remove(r.getKey());
                return shifts;
            });
            shifts.add(shift);
            reduces.add(reduce);
        }
    }

    /**
     * The LR(1) closure of a kernel: its items with their lookaheads, and the items they predict.
     */
    private Map<Item, Set<TerminalSym>> closure(Map<Item, Set<TerminalSym>> kernel, Grammar grammar) {
        Map<Item, Set<TerminalSym>> items = new HashMap<>();
        kernel.forEach((item, lookaheads) -> items.put(item, new HashSet<>(lookaheads)));
        Deque<Item> work = new ArrayDeque<>(items.keySet());
        while (!work.isEmpty()) {
            Item item = work.pop();
            List<Symbol> body = rules.get(item.production).body;
            if (item.dot == body.size() || !(body.get(item.dot) instanceof NonTerminalSym))
                continue;
            Set<TerminalSym> lookaheads = grammar.first(body.subList(item.dot + 1, body.size()));
            if (lookaheads.remove(Grammar.EPSILON))
                lookaheads.addAll(items.get(item));
            for (int q = 0; q < rules.size(); q++) {
                Item predicted = new Item(q, 0);
                if (rules.get(q).nt.equals(body.get(item.dot))
                        && items.computeIfAbsent(predicted, k -> new HashSet<>()).addAll(lookaheads))
                    work.push(predicted);
            }
        }
        return items;
    }
}
