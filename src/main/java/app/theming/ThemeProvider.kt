package app.theming

/** Supplies the colours of the app's own pages. */
class ThemeProvider
