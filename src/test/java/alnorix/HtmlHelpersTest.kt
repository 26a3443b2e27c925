/*
 * Unit tests for helpers built on jsoup, each parsing a small snippet or string and checking the
 * exact text, list or exception a helper gives. They cover formatting, data-attribute maps,
 * attribute iteration, filters, comparators, text extraction, URL escaping, token text and
 * compatibility calls.
 */
package alnorix

import app.adapter.Dispatcher
import app.adapter.ViewDelegate
import app.ui.support.CompatUtils
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import org.jsoup.Jsoup
import org.jsoup.internal.QuietAppendable
import org.jsoup.nodes.*
import org.jsoup.parser.Parser
import org.junit.Assert.*
import org.junit.Test

class HtmlHelpersTest {
    private fun p(html: String) = Jsoup.parse(html).selectFirst("p")!!
    /**
     * The formatter is built for the node and a QuietAppendable over a fresh builder, then
     * traverses the node.
     */
    private fun print(node: Node, make: (Node, QuietAppendable, Document.OutputSettings) -> HtmlFormatter) =
        StringBuilder().also { node.traverse(make(node, QuietAppendable.wrap(it), Document.OutputSettings())) }.toString()

    @Test fun formatters() {
        val div = Jsoup.parse("<div><p>a <b>b</b></p><pre> x\n  y</pre><span>c</span></div>").selectFirst("div")!!
        // HtmlFormatter keeps p's inline content on one line where SimpleFormatter breaks out each
        // child; pre text keeps its spaces in both.
        assertEquals("<div>\n <p>a <b>b</b></p>\n <pre> x\n  y</pre>\n <span>c</span>\n</div>", print(div, ::HtmlFormatter))
        assertEquals("<div>\n <p>\n  a\n  <b>b</b>\n </p>\n <pre> x\n  y</pre>\n <span>c</span>\n</div>", print(div, ::SimpleFormatter))
        assertEquals("<pre><p>\n</p></pre>", print(Jsoup.parse("<pre><p>\n</p></pre>").selectFirst("pre")!!, ::HtmlFormatter))
        assertEquals("<p>&lt;<!--c-->\n <br></p>", print(p("<p>&lt;<!--c--><br>"), ::HtmlFormatter))
    }

    @Test fun dataMaps() {
        val el = p("<p data-a=1 data-=x id=i>")
        val map = DataMap(el.attributes())
        // put returns the previous value, null then 3, and remove returns 4; data- with nothing
        // after the dash is not an entry.
        assertEquals(listOf(null, "3", "4", mapOf("a" to "1")), listOf(map.put("c", "3"), map.put("c", "4"), map.remove("c"), HashMap(map)))
        assertEquals(listOf(1, "<p data-a=\"1\" data-=\"x\" id=\"i\"></p>"), listOf(map.size, el.outerHtml()))
        val arrayMap = s.e_2<String, Int>().apply { for (n in 0..5) put("k$n", n) }
        arrayMap.entries.removeIf { it.value % 2 == 0 }
        assertEquals(mapOf("k1" to 1, "k3" to 3, "k5" to 5), HashMap(arrayMap))
    }

    @Test fun attributeIterator() {
        val attrs = p("<p a=1 b=2 c=3>").attributes().userData("u", 1)
        val it = AttributeIterator(attrs)
        assertEquals(listOf("a", "b"), listOf(it.next().key, it.next().key))
        // remove drops b, the last key returned, and iteration goes on with c.
        it.remove()
        assertEquals(listOf("c", " a=\"1\" c=\"3\""), listOf(it.next().key, attrs.html()))
        assertThrows(NoSuchElementException::class.java) { it.next() }
        attrs.put("d", "4")
        assertThrows(ConcurrentModificationException::class.java) { it.hasNext() }
    }

    @Test fun filtersAndComparators() {
        val el = p("<p> <b></b></p>")
        val dup = FilterPredicate(1, HashSet<Element>())
        val isText = FilterPredicate(0, TextNode::class.java)
        // The HashSet predicate answers true the first time an element is seen and false the next;
        // the class predicate matches the text child, not the paragraph.
        assertEquals(listOf(true, false, true, false), listOf(isText.test(el.childNode(0)), isText.test(el), dup.test(el), dup.test(el)))
        val found = AtomicBoolean()
        el.filter(NonBlankTextFilter(found))
        // The paragraph's only text is a space, so nothing non-blank is found until x is appended.
        assertFalse(found.get())
        el.appendText("x").filter(NonBlankTextFilter(found))
        assertTrue(found.get())
        assertEquals(listOf("abc", "ab", "a"), listOf("a", "abc", "ab").sortedWith(KeyComparator(0)))
        val bytes = listOf(byteArrayOf(1, 2), byteArrayOf(5), byteArrayOf(1, -128)).sortedWith(KeyComparator(1))
        assertEquals("[[5], [1, -128], [1, 2]]", bytes.map { it.contentToString() }.toString())
        val list = ModCountList(1).apply { add(1) }
        val open = list.iterator()
        list.bumpModCount()
        assertThrows(ConcurrentModificationException::class.java) { open.next() }
    }

    @Test fun textVisitor() {
        val sb = StringBuilder()
        Jsoup.parse("<div>a<p>b \n c</p><pre> x\n y</pre>d<br>e<b>f</b></div>").body().traverse(ViewDelegate(0, sb))
        assertEquals("a b c  x\n y d ef", sb.toString())
    }

    @Test fun urls() {
        val url = URL("http://b\u00fccher.example:81/a b/%2F%zz?q=a b&x=\u00e9#f g")
        // The host becomes punycode, spaces become %20 in path and fragment but + in the query,
        // %zz gets its % escaped as %25 while %2F stays, and é becomes UTF-8 escapes.
        assertEquals("http://xn--bcher-kva.example:81/a%20b/%2F%25zz?q=a+b&x=%C3%A9#f%20g", Dispatcher(url).normalizeUrl().toString())
        val sb = StringBuilder()
        Dispatcher.appendEncoded(sb, "\uD83D\uDE00<%4|%41", true)
        // The surrogate pair becomes four UTF-8 bytes and < and | are escaped, while % is kept
        // only before two hex digits: %4| gets %25 but %41 stays.
        assertEquals("%F0%9F%98%80%3C%254%7C%41", sb.toString())
        assertEquals("a b c", Dispatcher.urlDecode("a+b%20c"))
        // Only 0-9, A-F and a-f pass; the other characters sit just outside those ranges in ASCII.
        assertEquals("09AFaf", "09AFafGg@/:`".filter { Dispatcher.isHexDigit(it) })
    }

    @Test fun tokenText() {
        val t = Dispatcher(13, false)
        t.appendChar('a'); t.appendString("bc"); t.appendChar('d')
        assertEquals(listOf(true, "abcd", "abcd", "abcd"), listOf(t.hasContent(), t.toString(), t.consume(), t.consume()))
        t.clear()
        assertEquals(listOf(false, ""), listOf(t.hasContent(), t.toString()))
        for (type in Class.forName("org.jsoup.parser.Token\$TokenType").enumConstants.map { it as Enum<*> }) {
            val token = object : coroutine.Token(type) { override fun reset() {} }
            assertEquals(listOf("Comment", "Doctype", "EOF", "EndTag", "StartTag").map { it == type.name },
                listOf(token.isComment, token.isDoctype, token.isEOF, token.isEndTag, token.isStartTag))
        }
    }

    @Test fun compatHtml() {
        val doc = Jsoup.parse("<p id=x>a</p><p>b</p>")
        assertEquals("a", CompatUtils.selectXpathNodes("//p[@id='x']/text()", doc, TextNode::class.java).single().text())
        val xml = Jsoup.parse("<a/>", "", Parser.xmlParser())
        // An element from an XML-parsed document reports that document's parser, while a lone new
        // element gets a parser whose default namespace is HTML.
        assertSame(xml.parser(), CompatUtils.getParser(xml.child(0)))
        assertEquals(Parser.NamespaceHtml, CompatUtils.getParser(Element("p")).defaultNamespace())
        assertEquals("<html>\n <head></head>\n <body>\n  <p>a</p>\n  <i></i>\n </body>\n</html>",
            CompatUtils.applyAndGetHtml(Jsoup.parse("<p>a</p>")) { body().appendElement("i") })
    }
}
