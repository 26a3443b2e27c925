package ykf.browser.b.search

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The address box: shows the page's URL and takes a URL or search text. */
class SearchView(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
