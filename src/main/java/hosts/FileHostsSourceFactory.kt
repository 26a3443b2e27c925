package hosts

import storage.StorageComponent

/** Makes [FileHostsSource]s with the logger from [component]. */
class FileHostsSourceFactory(val component: StorageComponent)
