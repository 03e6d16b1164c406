package com.sytevio.mtransition;

/**
 * A transition between two screens, as its listeners see it.
 */
public class MTransition {
}
