package app.adapter

import android.widget.EditText

/** Holds the edit text a kind-25 [ViewDelegate] works on. */
class EditTextDelegate(@JvmField val editText: EditText)
