package com.fenralix.video;

import com.fenralix.video.utils.SharedPreferencesUtil;
import com.github.houbb.opencc4j.util.ZhHkConverterUtil;
import com.github.houbb.opencc4j.util.ZhTwConverterUtil;

/**
 * Shows Chinese text in the script of the "font" preference that the splash screen sets from the
 * country: 0 as it is, 1 Taiwan traditional, 2 Hong Kong traditional.
 */
public class Tools {
    private static final Tools instance = new Tools();

    public static Tools getInstance() {
        return instance;
    }

    public String changeToCurrentLan(String text) {
        if (text == null) {
            return null;
        }
        switch (SharedPreferencesUtil.getInstance().getInt("font", 0)) {
            case 1:
                return ZhTwConverterUtil.toTraditional(text);
            case 2:
                return ZhHkConverterUtil.toTraditional(text);
            default:
                return text;
        }
    }
}
