package com.fenralix.video.bean;

/**
 * RxBus event: switch the bottom bar to the genres tab.
 */
public class JumpToGenres {
}
