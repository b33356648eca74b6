package com.tortalia.zhuoyou;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int dp_1=2130771968;
        public static final int dp_10=2130771969;
        public static final int dp_110=2130771970;
        public static final int dp_120=2130771971;
        public static final int dp_15=2130771972;
        public static final int dp_2=2130771973;
        public static final int dp_20=2130771974;
        public static final int dp_200=2130771975;
        public static final int dp_25=2130771976;
        public static final int dp_3=2130771977;
        public static final int dp_30=2130771978;
        public static final int dp_35=2130771979;
        public static final int dp_4=2130771980;
        public static final int dp_40=2130771981;
        public static final int dp_5=2130771982;
        public static final int dp_50=2130771983;
        public static final int dp_52=2130771984;
        public static final int dp_6=2130771985;
        public static final int dp_7=2130771986;
        public static final int dp_70=2130771987;
        public static final int dp_8=2130771988;
        public static final int dp_90=2130771989;
        public static final int sp_10=2130771990;
        public static final int sp_11=2130771991;
        public static final int sp_12=2130771992;
        public static final int sp_13=2130771993;
        public static final int sp_14=2130771994;
        public static final int sp_15=2130771995;
        public static final int sp_16=2130771996;
        public static final int sp_17=2130771997;
        public static final int sp_18=2130771998;
        public static final int sp_19=2130771999;
        public static final int sp_20=2130772000;
        public static final int sp_6=2130772001;
        public static final int sp_7=2130772002;
        public static final int sp_8=2130772003;
        public static final int sp_9=2130772004;
    }

    public static final class id {
        private id() {}

        public static final int unitySurfaceView=2130837504;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int app_icon=2130903040;
        public static final int ic_launcher=2130903041;
    }

    public static final class string {
        private string() {}

        public static final int app_name=2130968576;
        public static final int game_view_content_description=2130968577;
    }

    public static final class style {
        private style() {}

        public static final int BaseUnityTheme=2131034112;
        public static final int UnityThemeSelector=2131034113;
        public static final int UnityThemeSelector_Translucent=2131034114;
    }
}
