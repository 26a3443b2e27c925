package app.results

import java.io.Serializable

/** Search results kept on disk between runs. */
data class SerializedResults(val results: List<String>) : Serializable
