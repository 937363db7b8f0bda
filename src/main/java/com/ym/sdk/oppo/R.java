package com.ym.sdk.oppo;

public final class R {
    private R() {
    }

    public final static class color {
        public static final int colorAccent = 0x7f04002d;

        public static final int colorPrimary = 0x7f040032;

        public static final int colorPrimaryDark = 0x7f040033;

        private color() {
        }
    }

    public final static class drawable {
        public static final int ic_launcher = 0x7f060063;

        public static final int leisure_subject_btn = 0x7f060066;

        private drawable() {
        }
    }

    public final static class mipmap {
        public static final int ic_launcher = 0x7f0a0000;

        private mipmap() {
        }
    }

    public final static class string {
        public static final int PAY_PLUGINS = 0x7f0c0004;
        public static final int PACKAGE_NAME= 0x7f0c0003;
        public static final int GAME_SCREENORIENTATION= 0x7f0c0001;
        public static final int SDK_EXIT = 0x7f0c0005;
        public static final int SDK_EXITWITHJIDI = 0x7f0c0006;

        public static final int USER_PLUGINS = 0x7f0c0008;

        public static final int STATISTICS_PLUGINS = 0x7f0c0007;

        public static final int APP_PROXY_NAME = 0x7f0c0000;

        public static final int Game_isWuBanHao = 0x7f0c0002;

        public static final int app_name = 0x7f0c0026;

        private string() {
        }
    }

    public final static class style {
        public static final int Theme_Dialog_Custom = 0x7f0d0111;

        private style() {
        }
    }
}
