package ssl

/** The security of the shown page. */
enum class SslState { NONE, VALID }
