/*
 * Stand-in for LiteOrm's AssignType (not in a registry): who gives a primary key its value.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF
}
