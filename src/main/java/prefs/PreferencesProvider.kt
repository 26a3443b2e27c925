/*
 * Names y4.d_2 PreferencesProvider; it is an alias, not a new type.
 */
package prefs

typealias PreferencesProvider = y4.d_2
