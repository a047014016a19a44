package com.gardavex.officeview;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int translucent = 2130968693;
        public static final int yi_office_blue = 2130968695;
        public static final int yi_office_dark_gray_bg = 2130968696;
    }

    public static final class drawable {
        private drawable() {}

        public static final int uz_icon = 2131099880;
        public static final int uz_splash_bg = 2131099881;
        public static final int yi_office_progressbar_color = 2131099884;
    }

    public static final class id {
        private id() {}

        public static final int yj_office_back_icon = 2131165538;
        public static final int yj_office_progressBar_download = 2131165539;
        public static final int yj_office_rl_tbsView = 2131165540;
        public static final int yj_office_title = 2131165541;
        public static final int yj_office_top_bar = 2131165542;
        public static final int yj_office_tv_download = 2131165543;
    }

    public static final class layout {
        private layout() {}

        public static final int yf_office_preview = 2131296357;
        public static final int yi_office_title = 2131296358;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int yf_back = 2131427341;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131492903;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131558407;
        public static final int translucent = 2131558779;
    }
}
