/*
 * Replacement for TextViewBindingAdapter of the data-binding adapters
 * (androidx.databinding:databinding-adapters), which is not served here: the bound text of a TextView.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Sets the text only when it differs, so a rebind with the same text leaves the view alone.
     */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }
}
