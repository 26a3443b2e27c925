/*
 * Holds the ImportSource that imports read from; it has no logic of its own.
 */
package app.importer

import app.source.ImportSource

class ImportRepository(val source: ImportSource)
