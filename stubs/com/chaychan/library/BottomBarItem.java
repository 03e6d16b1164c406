/*
 * Stand-in for chaychan's BottomBarItem (not in a registry): one tab of a BottomBarLayout, its
 * text given in XML; the selected tab shows selected.
 */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BottomBarItem extends AppCompatTextView {
    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
