/*
 * The interface gives the integer codes no meaning of its own and only carries each code with its
 * payload.
 */
package events

import java.io.Serializable

/** Receives an event code with a serializable payload. */
interface SerializableEventListener {
    fun onSerializedEvent(code: Int, msg: Serializable)
}
