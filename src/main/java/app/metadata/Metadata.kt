/*
 * A mutable holder filled in while parsing; reading buffer before it is assigned throws, because
 * it is lateinit.
 */
package app.metadata

import java.nio.ByteBuffer

/** Where an emoji font's metadata table sits in [buffer], and how many entries it has. */
class Metadata {
    lateinit var buffer: ByteBuffer
    var offset = 0
    var tableOffset = 0
    var count: Short = 0
}
