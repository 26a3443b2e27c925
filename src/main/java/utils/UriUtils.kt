package utils

import android.net.Uri

/** [uri] when it has both a scheme and a host, else null. */
fun toValidUri(uri: Uri): Uri? =
    if (uri.scheme.isNullOrEmpty() || uri.host.isNullOrEmpty()) null else uri
