// Stand-in for MaterialSearchBar (not served): a bar with a back button and a search text field.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MaterialSearchBar extends LinearLayout {
    public static final int BUTTON_BACK = 3;
    private final EditText searchEdit;
    private OnSearchActionListener listener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageButton back = new ImageButton(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClicked(BUTTON_BACK);
            }
        });
        addView(back);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setBackgroundColor(Color.TRANSPARENT);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (listener != null) {
                listener.onSearchConfirmed(searchEdit.getText());
            }
            return true;
        });
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setRoundedSearchBarEnabled(false);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public void setRoundedSearchBarEnabled(boolean rounded) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(rounded ? 24 * getResources().getDisplayMetrics().density : 0);
        setBackground(background);
    }

    public EditText getSearchEditText() {
        return searchEdit;
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setText(String text) {
        searchEdit.setText(text);
    }

    public void enableSearch() {
        searchEdit.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, 0);
    }

    public void disableSearch() {
        searchEdit.clearFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Unlike the library's OnSearchActionListener, this interface has no onSearchStateChanged
     * callback, so enableSearch and disableSearch here only move focus and the soft keyboard
     * without telling any listener.
     */
    public interface OnSearchActionListener {
        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
