/*
 * Holds a Logger, readable but not replaceable, and has no other state.
 */
package app.settings

import app.log.Logger

class SettingsRepository(val logger: Logger)
