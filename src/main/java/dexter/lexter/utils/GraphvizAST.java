/*
 * Renders an AST as Graphviz DOT text. toString wraps the statements from a breadth-first walk in
 * a digraph block. Each node is named n plus its id, so ids must be unique for the edges to
 * connect the right boxes.
 */
package dexter.lexter.utils;

import dexter.lexter.QualifiedToken;
import dexter.parser.ast.ASTLeaf;
import dexter.parser.ast.ASTNode;

import java.util.ArrayList;
import java.util.Arrays;

public class GraphvizAST {

    ASTNode root;
    
    public GraphvizAST(ASTNode root) {
        this.root = root;
    }
    
    @Override
    public String toString() {
        return String.format("digraph ParseTree { node[shape=none]; %s }", toString(this.root));
    }
    
    private String toString(ASTNode start) {
        // Inner nodes show their symbol between angle quotes, while leaves show their text in
        // single quotes.
        String node = "n%d [label=\"‹ %s \u2009›\"];\n";
        String leaf = "n%d [label=\"'%s'\"];\n";
        String edge = "n%d -> n%d;\n";
        
        String nodes = "";
        // breadth-first walk over the tree
        ArrayList<ASTNode> queue = new ArrayList<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            // Taking from the front of the list keeps first-in, first-out order, so the walk goes
            // level by level.
            ASTNode n = queue.remove(0);
            if (n instanceof ASTLeaf) {
                String lbl;
                if (n.getSymbol() instanceof QualifiedToken)
                    lbl = ((QualifiedToken) n.getSymbol()).getText()
                            .replaceAll("\\\"", "\\\\\"");
                else lbl = n.toString();
                nodes += String.format(leaf, n.getId(), lbl);
                // Leaves are not expanded, so they add no edges.
                continue;
            }
            nodes += String.format(node, n.getId(), n.getSymbol().toString());
            queue.addAll(Arrays.asList(n.children()));
            
            for (ASTNode child : n.children()) {
                nodes += String.format(edge, n.getId(), child.getId());
            }
        }
        
        return nodes;
    }
}
