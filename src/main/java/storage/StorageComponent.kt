/*
 * Holds the logger supplier, which must be assigned before anything reads it.
 */
package storage

import di.Supplier

/** Supplies what the storage classes need. */
class StorageComponent {
    lateinit var loggerProvider: Supplier<*>
}
