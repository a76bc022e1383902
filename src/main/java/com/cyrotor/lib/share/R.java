package com.cyrotor.lib.share;

public final class R {
    public static final class anim {
        public static final int share_up_in = 2130968587;
        public static final int share_up_out = 2130968588;
    }

    public static final class color {
        public static final int transparent = 2131034112;
    }

    public static final class drawable {
        public static final int bg_bottom = 2130837527;
        public static final int btn_back_w = 2130837537;
        public static final int btn_share = 2130837543;
        public static final int buttonshape = 2130837545;
        public static final int buttonshape_s = 2130837546;
        public static final int defalt_loading = 2130837553;
        public static final int ic_back = 2130837685;
        public static final int ic_launcher = 2130837770;
        public static final int ic_location_off = 2130837773;
        public static final int ic_location_on = 2130837774;
        public static final int ic_right = 2130837810;
        public static final int ic_sina_off = 2130837812;
        public static final int ic_sina_on = 2130837813;
        public static final int ic_tx_off = 2130837821;
        public static final int ic_tx_on = 2130837822;
        public static final int ic_wechat = 2130837825;
        public static final int ic_wechat_gray = 2130837826;
        public static final int ic_wxcircle = 2130837828;
        public static final int ic_wxcircle_gray = 2130837829;
        public static final int ic_x_button = 2130837830;
        public static final int img_bg = 2130837852;
        public static final int navigationbar_4 = 2130837892;
    }

    public static final class id {
        public static final int back = 2131361845;
        public static final int blankView = 2131362119;
        public static final int bottom = 2131361800;
        public static final int btn_sina = 2131362121;
        public static final int btn_tencent = 2131362122;
        public static final int btn_wx = 2131362123;
        public static final int btn_wx_circle = 2131362124;
        public static final int delete = 2131362116;
        public static final int edit = 2131362117;
        public static final int img = 2131362115;
        public static final int imgLay = 2131362114;
        public static final int loc = 2131362112;
        public static final int progress = 2131362113;
        public static final int right = 2131361795;
        public static final int shareL = 2131362120;
        public static final int tip = 2131362118;
        public static final int top = 2131361809;
        public static final int topTitle = 2131361846;
        public static final int web = 2131361860;
    }

    public static final class layout {
        public static final int activity_auth = 2130903047;
        public static final int activity_share = 2130903102;
        public static final int activity_sharedlg = 2130903103;
        public static final int layout_top_all = 2130903227;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int send = 2131099649;
        public static final int text_btn_sina = 2131099650;
        public static final int text_btn_tecent = 2131099651;
        public static final int text_btn_wx = 2131099652;
        public static final int text_btn_wx_circle = 2131099653;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int ShareActivity = 2131165187;
        public static final int ShareAppTheme = 2131165185;
        public static final int ShareDlgAnimation = 2131165186;
    }
}
