/*
 * Checks four pure helpers without Android: hosts-file parsing, suffix lookup in a sorted rule
 * list, the mapping of throwables to status events, and a hex rotation. Each test feeds fixed
 * input and compares the exact result, so the expected values record the normalisation rules.
 */
package app.database

import app.browser.ui.TypedDelegate
import app.offline.OfflinePagesProvider
import binary.ImmutableBytes
import errors.UnexpectedError
import hosts.Entry
import hosts.Failure
import hosts.HostsFileReader
import java.io.File
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import status.StatusEvent

class BrowserDataRulesTest {
    @Test
    fun parseHostsReadsAllThreeInputs() {
        // The text mixes a comment line, a localhost line that the expected list leaves out, two
        // names on one line with a trailing comment, a blank line and a bare name. Only the three
        // hosts survive, and Ads.Example.com comes back lowercased.
        val text = "# list\n127.0.0.1 localhost\n0.0.0.0 Ads.Example.com tracker.test # two\n\nplain.test\n"
        val names = listOf("ads.example.com", "tracker.test", "plain.test")
        // The Int overload stamps every Entry with the given source, here 7. The stream and file
        // overloads both use Entry's default.
        assertEquals(names.map { Entry(it, 7) }, HostsFileReader.parseHosts(7, text.byteInputStream()))
        assertEquals(names.map { Entry(it) }, HostsFileReader.parseHosts(text.byteInputStream()))
        val file = File.createTempFile("hosts", ".txt").apply { writeText(text); deleteOnExit() }
        assertEquals(names.map { Entry(it) }, HostsFileReader.parseHosts(file))
    }

    @Test
    fun findMatchedRuleSearchesSortedRules() {
        // Rules stay sorted, one per line, and end with a newline, because the lookup searches
        // them as a sorted list.
        val rules = ImmutableBytes("ac\nco.uk\ncom\nexample.com\nuk\n".toByteArray())
        fun find(host: String, i: Int) = TypedDelegate.findMatchedRule(
            rules, host.split('.').map { ImmutableBytes(it.toByteArray()) }.toTypedArray(), i)
        assertEquals("example.com", find("www.example.com", 1))
        assertEquals("com", find("www.example.com", 2))
        assertEquals("co.uk", find("bbc.co.uk", 1))
        assertEquals("ac", find("ac", 0))
        // Null cases: example.org has no rule, c.om splits into labels that differ from com, and
        // co is only a prefix of co.uk.
        assertNull(find("example.org", 0))
        assertNull(find("c.om", 0))
        assertNull(find("co", 0))
    }

    @Test
    fun typedDelegateMapsFailuresToStatus() {
        val io = IOException("x")
        // With 15, an IOException becomes code 5 carrying a Failure, and any other throwable
        // becomes code 3 carrying UnexpectedError. With 10, the throwable comes back unchanged.
        val ioEvent = TypedDelegate(15).apply(io) as StatusEvent
        assertEquals(5, ioEvent.code)
        assertEquals(Failure(io), ioEvent.payload)
        val other = IllegalStateException()
        val otherEvent = TypedDelegate(15).apply(other) as StatusEvent
        assertEquals(3, otherEvent.code)
        assertSame(other, (otherEvent.payload as UnexpectedError).throwable)
        assertSame(other, TypedDelegate(10).apply(other))
    }

    @Test
    fun rotateHexBytesMovesFirstTwoDigitsToEnd() {
        // 0x11223344 prints as 11223344, and its first two digits move to the end. 0xABC gives
        // abc, then cab. A single digit has no two digits to move, so the substring call throws.
        assertEquals("22334411", OfflinePagesProvider.rotateHexBytes(0x11223344))
        assertEquals("cab", OfflinePagesProvider.rotateHexBytes(0xABC))
        assertThrows(StringIndexOutOfBoundsException::class.java) { OfflinePagesProvider.rotateHexBytes(0xA) }
    }
}
