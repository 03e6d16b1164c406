/*
 * Stand-in for Kongzue DialogV3's BottomMenu (not in a registry): a dialog at the bottom with an
 * optional title and one row an item; a tap closes it and reports the item.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public class BottomMenu {
    private final Dialog dialog;
    private final TextView title;

    private BottomMenu(AppCompatActivity activity, String[] items, OnMenuItemClickListener listener) {
        dialog = new Dialog(activity);
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        title = row(menu, null);
        title.setVisibility(View.GONE);
        for (int i = 0; i < items.length; i++) {
            int index = i;
            row(menu, items[i]).setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClick(items[index], index);
            });
        }
        // The menu has no cancel row, which the library's BottomMenu shows under the items by
        // default.
        dialog.setContentView(menu);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private static TextView row(LinearLayout menu, String text) {
        TextView row = new TextView(menu.getContext());
        row.setText(text);
        row.setTextColor(Color.BLACK);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 32, 0, 32);
        menu.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return row;
    }

    public static BottomMenu show(AppCompatActivity activity, String[] items, OnMenuItemClickListener listener) {
        return new BottomMenu(activity, items, listener);
    }

    public BottomMenu setTitle(String text) {
        title.setText(text);
        title.setTextColor(Color.GRAY);
        title.setVisibility(View.VISIBLE);
        return this;
    }
}
