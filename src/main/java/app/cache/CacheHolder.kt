package app.cache

import android.app.Application

/** Holds the application whose files the cleaners clear. */
class CacheHolder(val application: Application)
