/*
 * NodeFilter that sets the shared flag to true and stops the traversal at the first text node with
 * non-blank content. Every other node continues, and found is never reset to false here.
 */
package alnorix;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeFilter;

public final class NonBlankTextFilter implements NodeFilter {
    public final AtomicBoolean found;

    public NonBlankTextFilter(AtomicBoolean found) {
        this.found = found;
    }

    @Override
    public NodeFilter.FilterResult head(Node node, int depth) {
        if (node instanceof TextNode && !((TextNode) node).isBlank()) {
            this.found.set(true);
            return NodeFilter.FilterResult.STOP;
        }
        return NodeFilter.FilterResult.CONTINUE;
    }
}
