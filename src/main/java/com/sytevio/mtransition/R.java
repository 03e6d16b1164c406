package com.sytevio.mtransition;

public final class R {

    private R() {
    }

    public static final class anim {

        public static final int no_anim = 0x7f010044;

        private anim() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f120058;

        private string() {
        }
    }

    public static final class style {

        public static final int _mtransition_activityCloseNoAnimation = 0x7f130316;

        public static final int _mtransition_activityCloseNoAnimation_androido = 0x7f130317;

        public static final int _mtransition_activityNoAnimation = 0x7f130318;

        public static final int _mtransition_activityNoAnimation_androido = 0x7f130319;

        public static final int _mtransition_activityOpenNoAnimation = 0x7f13031a;

        public static final int _mtransition_activityOpenNoAnimation_androido = 0x7f13031b;

        private style() {
        }
    }
}
