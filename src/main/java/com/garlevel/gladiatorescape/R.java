package com.garlevel.gladiatorescape;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int icon                  = 2131165302;
		public static int ic_notify_status      = 2131165301;
		public static int close                 = 2131165303;
    }

    public static final class layout {
        private layout() {}
        public static int main                  = 2131427362;
    }

    public static final class id {
        private id() {}
		public static int AdButton              = 2131230721;
    }

    public static final class style {
        private style() {}
		public static int AppBaseTheme          = 2131558405;
		public static int AppShortDescriptionStyle = 2131558406;
		public static int AppTheme              = 2131558407;
		public static int AppTitleStyle         = 2131558408;
		public static int CutomTitleTextStyle   = 2131558565;
		public static int ItemSizeStyle         = 2131558566;
		public static int SelectedCategoryTitle = 2131558594;
		public static int Theme_MyTheme         = 2131558674;
    }

    public static final class string {
        private string() {}
        public static int hello                 = 2131492924;
		public static int app_name              = 2131492893;
		public static int app_id                = 2131492892;
		public static int fb_ID                 = 2131492923;
    }

}
