/*
 * Holds the single text input field of a StringInputAdapter row.
 */
package app.ui.adapter.animated;

import android.widget.EditText;

public class StringViewHolder {

    public EditText editText;

}
