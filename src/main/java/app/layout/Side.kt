/*
 * The two edges that SideLayout.side can name.
 */
package app.layout

enum class Side { LEFT, RIGHT }
