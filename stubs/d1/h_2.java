// Stand-in for AndroidX EmojiTextWatcher (obfuscated d1.h).
package d1;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an EditText's text for emoji. No emoji metadata loads in this build (the loader fails),
 * so there is nothing to mark in the changed text.
 */
public class h_2 implements TextWatcher {
    public final EditText a;

    public h_2(EditText a) {
        this.a = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
