/*
 * Chooses where pretty-printed output gets extra breaks by overriding the superclass callbacks a
 * and c (which take an Element), b (a LeafNode) and g (a TextNode), and calling u(depth) before
 * the superclass when needsBreakBefore approves. isBlockLike and needsBreakBefore hold the layout
 * rules, and SimpleFormatter replaces both. a sets the preserveWhitespace flag and c clears it, so
 * its value depends on the order in which those callbacks arrive.
 */
package alnorix;

import androidx.appcompat.app.u0_2;

import org.jsoup.internal.QuietAppendable;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.LeafNode;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;

public class HtmlFormatter extends u0_2 {
    /**
     * While true, needsBreakBefore returns false and g passes textFlags 0, so none of the u(depth)
     * calls here fire.
     */
    public boolean preserveWhitespace;

    public HtmlFormatter(Node node, QuietAppendable appendable, Document.OutputSettings outputSettings) {
        super(node, appendable, outputSettings, 8);
        this.preserveWhitespace = false;

        // Checks the starting node and every ancestor, so output that begins inside an element
        // whose tag has the PreserveWhitespace option starts with the flag already set.
        Node ancestor = node;
        while(ancestor != null) {
            if (ancestor instanceof Element && ((Element)ancestor).tag().is(Tag.PreserveWhitespace)) {
                this.preserveWhitespace = true;
                break;
            }

            ancestor = ancestor.parentNode();
        }

    }

    public static boolean isBlankText(Node node) {
        return node instanceof TextNode && ((TextNode)node).isBlank();
    }

    /**
     * True for br, for block elements, and for unknown tags that sit directly under the Document
     * or have a block or unknown element among their first five element children. For example, an
     * unknown tag wrapping a div is block-like, and one wrapping only spans is not.
     */
    public boolean isBlockLike(Node node) {
        if (node == null) {
            return false;
        } else if (node instanceof Element) {
            Element element = (Element)node;
            if (element.nameIs("br")) {
                return true;
            } else if (element.isBlock()) {
                return true;
            } else if (!element.tag().isKnownTag()) {
                // An unknown tag whose parent is a Document is always treated as block-like.
                if (element.parentNode() instanceof Document) {
                    return true;
                } else {
                    // an unknown inline tag counts as block-like if one of its first children is
                    Element sib = element.firstElementChild();

                    for(int i = 0; i < 5 && sib != null; ++i) {
                        if (sib.isBlock() || !sib.tag().isKnownTag()) {
                            return true;
                        }

                        sib = sib.nextElementSibling();
                    }

                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * False for null, for the node in h, while preserving whitespace, and for blank text.
     * Otherwise it is true if the node or its nearest non-blank previous sibling is block-like,
     * and failing that it falls back to the parent rule.
     */
    public boolean needsBreakBefore(Node node) {
        if ((node == null || node == h) || this.preserveWhitespace || isBlankText(node)) {
            return false;
        } else if (isBlockLike(node)) {
            return true;
        } else {
            Node prev;
            for(prev = node.previousSibling(); isBlankText(prev); prev = prev.previousSibling()) {
            }

            if (isBlockLike(prev)) {
                return true;
            } else {
                Element parent = node.parentElement();
                if (isBlockLike(parent) && !parent.tag().is(Tag.InlineContainer)) {
                    // only when the parent has a non-text node among its first children
                    Node child = parent.firstChild();

                    for(int i = 0; i < 5 && child != null; ++i) {
                        if (!(child instanceof TextNode)) {
                            // A block-like prev has already returned true above, so this holds
                            // only when prev is null or is a node that is neither text nor an
                            // Element, such as a comment.
                            return (prev == null) || !(prev instanceof TextNode) && (isBlockLike(prev) || !(prev instanceof Element));
                        }

                        child = child.nextSibling();
                    }

                    return false;
                }

                return false;
            }
        }
    }

    @Override
    public final void a(int depth, Element element) {
        // The break check comes before the superclass call and the flag is set after it, so the
        // element itself is judged normally while its contents are preserved.
        if (this.needsBreakBefore(element)) {
            u(depth);
        }

        super.a(depth, element);
        if (element.tag().is(Tag.PreserveWhitespace)) {
            this.preserveWhitespace = true;
        }

    }

    @Override
    public final void b(LeafNode node, int depth) {
        if (this.needsBreakBefore(node)) {
            u(depth);
        }

        super.b(node, depth);
    }

    @Override
    public final void c(int depth, Element element) {
        // The loop skips blank leading children. If every child is blank, or there are none,
        // firstChild ends as null, isBlankText(null) ends the loop, and needsBreakBefore(null)
        // adds no break.
        Node firstChild = element.firstChild();

        while(true) {
            if (!isBlankText(firstChild)) {
                if (this.needsBreakBefore(firstChild)) {
                    u(depth);
                }

                super.c(depth, element);
                // The flag stays set if any ancestor's tag reports preserveWhitespace(), as when
                // one such element is nested in another; otherwise it is cleared.
                if (this.preserveWhitespace && element.tag().is(Tag.PreserveWhitespace)) {

                    for(Element parent = element.parent(); parent != null; parent = parent.parent()) {
                        if (parent.tag().preserveWhitespace()) {
                            return;
                        }
                    }

                    this.preserveWhitespace = false;
                }

                return;
            }

            firstChild = firstChild.nextSibling();
        }
    }

    @Override
    public final void g(TextNode node, int flags, int depth) {
        // textFlags stays 0 while preserving whitespace. Otherwise it starts at 4 and, only under
        // a block-like parent, may become 12 and gain bit 16.
        int textFlags = 0;
        if (!this.preserveWhitespace) {
            boolean parentBlockLike = this.isBlockLike(node.parentNode());
            textFlags = 4;
            if (parentBlockLike) {
                Node prev = node.previousSibling();
                Node next = node.nextSibling();
                // 12 applies when the previous sibling is null, or is a non-text node that is
                // either a non-Element or a block-like Element and itself needs a break.
                if ((!(prev instanceof Element) || isBlockLike(prev)) && (prev == null || !(prev instanceof TextNode) && this.needsBreakBefore(prev))) {
                    textFlags = 12;
                }

                // Bit 16 is set when there is no next sibling or it is a non-text node needing a
                // break. Otherwise blank text is skipped, and 16 is set only if the next non-blank
                // sibling is text starting with whitespace.
                if (next != null && ((next instanceof TextNode) || !this.needsBreakBefore(next))) {
                    for(; isBlankText(next); next = next.nextSibling()) {
                    }

                    if (next instanceof TextNode && StringUtil.isWhitespace(next.nodeValue().codePointAt(0))) {
                        textFlags |= 16;
                    }
                } else {
                    textFlags |= 16;
                }
            }

            if (!node.isBlank() && this.isBlockLike(node.parentNode()) && this.needsBreakBefore(node)) {
                u(depth);
            }
        }

        super.g(node, textFlags, depth);
    }
}
