// Stand-in for one shrunk name merging jsoup's HTML printer base, a menu-item listener holder and AppCompat's tinted TypedArray.
package androidx.appcompat.app;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import org.jsoup.internal.QuietAppendable;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.nodes.LeafNode;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;
import org.jsoup.select.NodeVisitor;

/**
 * As printer, {@code h} is the root node, {@code i} the QuietAppendable and {@code j} the
 * OutputSettings; as the visitor of jsoup's {@code node.traverse} it calls {@link #a}, {@link #b},
 * {@link #c} and {@link #g}. As listener holder, {@code j} is a MenuItemListener. As tinted
 * attributes, {@code i} is the TypedArray read by {@link #l}.
 */
public class u0_2 implements NodeVisitor {
    public Object h;
    public Object i;
    public Object j;

    public u0_2(Object h, Object i, Object j, int kind) {
        this.h = h;
        this.i = i;
        this.j = j;
    }

    @Override
    public void head(Node node, int depth) {
        if (node instanceof Element) {
            a(depth, (Element) node);
        } else if (node instanceof TextNode) {
            g((TextNode) node, 0, depth);
        } else if (node instanceof LeafNode) {
            b((LeafNode) node, depth);
        }
    }

    @Override
    public void tail(Node node, int depth) {
        if (node instanceof Element) {
            c(depth, (Element) node);
        }
    }

    private Document.OutputSettings settings() {
        return (Document.OutputSettings) j;
    }

    /** Empty elements close in their start tag when the syntax is XML or the tag self-closes. */
    private boolean closesInHead(Element element) {
        return element.childNodeSize() == 0
                && (settings().syntax() == Document.OutputSettings.Syntax.xml || element.tag().isSelfClosing());
    }

    /** Writes an element's start tag with its attributes. */
    public void a(int depth, Element element) {
        if (element instanceof Document) {
            return;
        }
        Document.OutputSettings out = settings();
        QuietAppendable accum = (QuietAppendable) i;
        accum.append('<').append(element.tagName());
        for (Attribute attribute : element.attributes()) {
            String key = Attribute.getValidKey(attribute.getKey(), out.syntax());
            if (key == null) {
                continue;
            }
            accum.append(' ').append(key);
            String value = attribute.getValue();
            boolean collapse = out.syntax() == Document.OutputSettings.Syntax.html && Attribute.isBooleanAttribute(key)
                    && (value.isEmpty() || value.equalsIgnoreCase(key));
            if (!collapse) {
                accum.append("=\"").append(Entities.escape(value, out).replace("&apos;", "'")).append('"');
            }
        }
        if (closesInHead(element)) {
            boolean voidTag = out.syntax() == Document.OutputSettings.Syntax.html && element.tag().is(Tag.Void);
            accum.append(voidTag ? ">" : " />");
        } else {
            accum.append('>');
        }
    }

    /** Writes a leaf other than text (comment, data, doctype ...) as jsoup writes it. */
    public void b(LeafNode node, int depth) {
        ((QuietAppendable) i).append(node.outerHtml());
    }

    /** Writes an element's end tag, unless it closed in its start tag. */
    public void c(int depth, Element element) {
        if (!(element instanceof Document) && !closesInHead(element)) {
            ((QuietAppendable) i).append("</").append(element.tagName()).append('>');
        }
    }

    /**
     * Writes escaped text. Flags: 4 collapses whitespace runs to one space, 8 drops leading and
     * 16 trailing whitespace.
     */
    public void g(TextNode node, int flags, int depth) {
        if (node instanceof CDataNode) {
            ((QuietAppendable) i).append(node.outerHtml());
            return;
        }
        String text = node.getWholeText();
        if ((flags & 4) != 0) {
            // A no-break space is kept: only HTML whitespace collapses.
            StringBuilder normalised = StringUtil.borrowBuilder();
            for (int n = 0; n < text.length(); n++) {
                char ch = text.charAt(n);
                boolean white = StringUtil.isWhitespace(ch);
                if (!white || n == 0 || !StringUtil.isWhitespace(text.charAt(n - 1))) normalised.append(white ? ' ' : ch);
            }
            text = StringUtil.releaseBuilder(normalised);
        }
        int start = 0;
        int end = text.length();
        if ((flags & 8) != 0) {
            while (start < end && StringUtil.isWhitespace(text.charAt(start))) start++;
        }
        if ((flags & 16) != 0) {
            while (end > start && StringUtil.isWhitespace(text.charAt(end - 1))) end--;
        }
        String escaped = Entities.escape(text.substring(start, end), settings());
        ((QuietAppendable) i).append(escaped.replace("&quot;", "\"").replace("&apos;", "'"));
    }

    /** Writes a newline and the indent for depth. */
    public void u(int depth) {
        Document.OutputSettings out = settings();
        ((QuietAppendable) i).append('\n').append(StringUtil.padding(depth * out.indentAmount(), out.maxPaddingWidth()));
    }

    /** The colour list at index of the held TypedArray. */
    public ColorStateList l(int index) {
        return ((TypedArray) i).getColorStateList(index);
    }
}
