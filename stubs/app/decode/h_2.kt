// Stand-in for an image loader's shrunk DataSource enum.
package app.decode

enum class h_2 { MEMORY, MEMORY_CACHE, DISK, NETWORK }
