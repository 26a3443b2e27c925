/*
 * HtmlFormatter variant in which every non-null node counts as block-like. needsBreakBefore is
 * false only for null, for the node in h, while preserving whitespace, for blank text, and for a
 * text node that is its parent's only child.
 */
package alnorix;

import org.jsoup.internal.QuietAppendable;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public final class SimpleFormatter extends HtmlFormatter {
    public SimpleFormatter(Node node, QuietAppendable quietAppendable, Document.OutputSettings outputSettings) {
        super(node, quietAppendable, outputSettings);
    }

    @Override
    public final boolean isBlockLike(Node node) {
        return node != null;
    }

     @Override
     public final boolean needsBreakBefore(Node node) {
        return !((node == null || node == h) || this.preserveWhitespace || HtmlFormatter.isBlankText(node) || ((node instanceof TextNode) && node.previousSibling() == null && node.nextSibling() == null));
    }
}
