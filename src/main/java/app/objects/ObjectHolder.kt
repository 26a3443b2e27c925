package app.objects

import storage.DiskCache

/** Keeps an object in the file of [store]. */
class ObjectHolder(val store: DiskCache)
