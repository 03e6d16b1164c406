/*
 * Stand-in for Kongzue DialogV3's OnMenuItemClickListener (not in a registry).
 */
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
