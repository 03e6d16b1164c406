/*
 * Declares an empty public class with no members of its own.
 */
package com.fenralix.video;

public class DataBindingTriggerClass {}
