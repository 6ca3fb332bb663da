package tv.galsato.x5;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2130837504;
        public static int blue = 2130837505;
        public static int green_end = 2130837506;
        public static int green_start = 2130837507;
        public static int purple_200 = 2130837510;
        public static int purple_500 = 2130837511;
        public static int purple_700 = 2130837512;
        public static int teal_200 = 2130837515;
        public static int teal_700 = 2130837516;
        public static int white = 2130837517;

        private color() {
        }
    }

    public static final class dimen {
        public static int fontBig = 2130903050;
        public static int fontDefault = 2130903051;
        public static int fontSmall = 2130903052;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_banner = 2130968577;
        public static int btnsel = 2130968578;
        public static int btnshape = 2130968579;
        public static int ic_launcher_background = 2130968580;
        public static int ic_launcher_foreground = 2130968581;
        public static int login_btn_select = 2130968582;
        public static int menu_button_background = 2130968583;
        public static int menu_item_background = 2130968584;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnAutoStart = 2131034152;
        public static int btnCancel = 2131034153;
        public static int btnFavorite = 2131034154;
        public static int btnOpenX5 = 2131034155;
        public static int btnStartToggle = 2131034156;
        public static int channelButton = 2131034157;
        public static int channelList = 2131034158;
        public static int dialogBackdrop = 2131034161;
        public static int donateText = 2131034163;
        public static int exitDialog = 2131034164;
        public static int exitDialogContainer = 2131034165;
        public static int exitDialogContent = 2131034166;
        public static int fullscreen = 2131034168;
        public static int hzBtn = 2131034169;
        public static int hzItem = 2131034170;
        public static int hzListInExit = 2131034171;
        public static int hzs_view = 2131034172;
        public static int jdBtn = 2131034178;
        public static int jdItem = 2131034179;
        public static int jds_view = 2131034180;
        public static int liveName = 2131034183;
        public static int liveWebViewContainer = 2131034184;
        public static int menuContainer = 2131034185;
        public static int nextBtn = 2131034186;
        public static int nextProvinceArea = 2131034187;
        public static int notify = 2131034192;
        public static int prevProvinceArea = 2131034195;
        public static int progressApk = 2131034196;
        public static int progressLoad = 2131034197;
        public static int progressTxt = 2131034198;
        public static int progressWrapper = 2131034199;
        public static int progressbar = 2131034200;
        public static int provinceName = 2131034201;
        public static int qrDonate = 2131034202;
        public static int rateBtn = 2131034203;
        public static int rateItem = 2131034204;
        public static int rates_view = 2131034205;
        public static int reloadBtn = 2131034206;
        public static int startX5Container = 2131034209;
        public static int startX5Wrapper = 2131034210;
        public static int tvExitHint = 2131034224;
        public static int tvMenu = 2131034225;
        public static int tvMenuTitle = 2131034226;
        public static int updateApkWrapper = 2131034227;
        public static int updateBtnWrapper = 2131034228;
        public static int updateCancelBtn = 2131034229;
        public static int updateDesc = 2131034230;
        public static int updateOkBtn = 2131034231;
        public static int webViewContainer = 2131034233;
        public static int webviewWrapper = 2131034234;
        public static int xjBtn = 2131034235;
        public static int xjItem = 2131034236;
        public static int xjs_view = 2131034237;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_douyin = 2131165184;
        public static int activity_live = 2131165185;
        public static int activity_main = 2131165186;
        public static int activity_start = 2131165187;
        public static int dialog_exit = 2131165189;
        public static int dialog_exit_main = 2131165190;
        public static int item_channel = 2131165191;
        public static int item_hz = 2131165192;
        public static int item_hz_live = 2131165193;
        public static int item_jd = 2131165194;
        public static int item_rate = 2131165195;
        public static int item_xj = 2131165196;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_foreground = 2131230721;
        public static int ic_launcher_round = 2131230722;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131296257;
        public static int desc = 2131296258;
        public static int font = 2131296259;
        public static int hz = 2131296260;
        public static int jd = 2131296261;
        public static int kong = 2131296262;
        public static int next = 2131296263;
        public static int rate = 2131296264;
        public static int reload = 2131296265;
        public static int updateCancel = 2131296267;
        public static int updateDesc = 2131296268;
        public static int updateOk = 2131296269;
        public static int xj = 2131296270;
        public static int zb = 2131296271;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131492864;
        public static int data_extraction_rules = 2131492865;
        public static int file_path = 2131492866;

        private xml() {
        }
    }
}
