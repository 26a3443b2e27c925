package app.settings

import app.log.Logger2

class SettingsRepository(val logger: Logger2)
