package helper

import android.widget.TextView

/** Holds the text view a kind-26 ViewDelegate works on. */
class TextViewDelegate(@JvmField val textView: TextView)
