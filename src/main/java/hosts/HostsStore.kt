package hosts

import app.provider.ProviderFactory

/** The id of the hosts list a factory stands for: its kind. */
val ProviderFactory.hostsId: Int
    get() = kind
