package com.android.ndk.thirdparty.jsoncpp;

public final class R {
  private R() {}
}
