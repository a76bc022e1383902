package com.cyrotor.lib;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837770;
        public static final int pull_arrow = 2130837903;
    }

    public static final class id {
        public static final int footerProgressBar = 2131362135;
        public static final int footerTipsTextView = 2131362136;
        public static final int head_arrowImageView = 2131362383;
        public static final int head_lastUpdatedTextView = 2131362386;
        public static final int head_progressBar = 2131362384;
        public static final int head_tipsTextView = 2131362385;
        public static final int mPullFooterView = 2131362382;
    }

    public static final class layout {
        public static final int pull_to_refresh_footer = 2130903238;
        public static final int pull_to_refresh_header = 2130903239;
    }

    public static final class string {
        public static final int action_settings = 2131099654;
        public static final int app_name = 2131099648;
        public static final int down_refresh_success = 2131099658;
        public static final int ensure = 2131099660;
        public static final int hello_world = 2131099655;
        public static final int loading = 2131099656;
        public static final int NoMore = 2131099661;
        public static final int pull_down_refresh = 2131099657;
        public static final int pull_release_refresh = 2131099659;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165188;
    }
}
