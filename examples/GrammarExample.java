import alphabet.Alphabet.NT;
import alphabet.Alphabet.T;
import dexter.Dexter2;
import dexter.lexter.RegexTerminalSym;
import dexter.lexter.utils.GraphvizAST;

import java.io.IOException;

/**
 * Reads grammar rules such as "expr : expr '+' term | term ;" with the Alphabet symbols, and prints
 * whether they parse, then their parse tree as Graphviz DOT.
 * Run after the build: java -cp target/classes examples/GrammarExample.java "rules"
 * (the rules from the arguments, or from standard input when there are none).
 */
public class GrammarExample {

    public static void main(String[] args) throws IOException {
        String rules = args.length > 0 ? String.join(" ", args) : new String(System.in.readAllBytes());

        Dexter2 parser = new Dexter2();
        parser.add(NT.program, NT.ruleList);
        parser.add(NT.ruleList, NT.rule, NT.ruleList);
        parser.add(NT.ruleList, NT.rule);
        parser.add(NT.rule, NT.id, T.Colon, NT.bodyList, T.Semicolon);
        parser.add(NT.bodyList, NT.body, T.Or, NT.bodyList);
        parser.add(NT.bodyList, NT.body);
        parser.add(NT.body, NT.idList);
        parser.add(NT.idList, NT.id, NT.idList);
        parser.add(NT.idList, NT.idDiff, NT.idList);
        parser.add(NT.idList);
        parser.add(NT.id, T.Id);
        parser.add(NT.idDiff, T.IdDiff);

        parser.getLexter()
                .add(new RegexTerminalSym(T.Id, "[A-Za-z_][A-Za-z0-9_]*"))
                .add(new RegexTerminalSym(T.IdDiff, "'[^']*'"))
                .add(new RegexTerminalSym(T.Colon, ":"))
                .add(new RegexTerminalSym(T.Semicolon, ";"))
                .add(new RegexTerminalSym(T.Or, "\\|"));

        boolean parsed = parser.parse(rules);
        System.out.println(parsed);
        if (parsed)
            System.out.println(new GraphvizAST(parser.getAST()));
    }
}
