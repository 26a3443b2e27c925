package ykf.browser.b.search

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView

/** The address box: shows the loaded page, takes a URL or search text and can list matching visited pages under it. */
class SearchView(context: Context, attrs: AttributeSet? = null) : AutoCompleteTextView(context, attrs)
