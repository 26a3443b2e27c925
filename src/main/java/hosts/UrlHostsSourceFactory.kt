package hosts

import settings.SettingsComponent

/** Makes [UrlHostsSource]s with the client, logger, preferences and application from [component]. */
class UrlHostsSourceFactory(val component: SettingsComponent)
