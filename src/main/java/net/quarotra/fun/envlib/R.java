package net.quarotra.fun.envlib;

public final class R {
    public static final class attr {
        public static final int sb_handlerColor = 2130903361;
        public static final int sb_horizontal = 2130903362;
        public static final int sb_indicatorColor = 2130903363;
        public static final int sb_indicatorTextColor = 2130903364;
    }

    public static final class color {
        public static final int aliceblue = 2131034139;
        public static final int antiquewhite = 2131034140;
        public static final int app_main_color = 2131034141;
        public static final int aqua = 2131034142;
        public static final int aquamarine = 2131034143;
        public static final int azure = 2131034144;
        public static final int beige = 2131034151;
        public static final int bisque = 2131034153;
        public static final int black = 2131034154;
        public static final int black15 = 2131034155;
        public static final int black20 = 2131034156;
        public static final int blanchedalmond = 2131034157;
        public static final int blue = 2131034158;
        public static final int blue_main_btn = 2131034159;
        public static final int blueviolet = 2131034160;
        public static final int brown = 2131034167;
        public static final int btn_green = 2131034170;
        public static final int burlywood = 2131034173;
        public static final int cadetblue = 2131034176;
        public static final int chartreuse = 2131034181;
        public static final int chocolate = 2131034182;
        public static final int colorAccent = 2131034183;
        public static final int colorPrimary = 2131034184;
        public static final int colorPrimaryDark = 2131034185;
        public static final int color_actionbar_bg = 2131034186;
        public static final int color_actionbar_menu = 2131034187;
        public static final int color_actionbar_title = 2131034188;
        public static final int color_app_main = 2131034189;
        public static final int color_dialog_transparent_bg = 2131034195;
        public static final int color_main = 2131034197;
        public static final int coral = 2131034201;
        public static final int cornflowerblue = 2131034202;
        public static final int cornsilk = 2131034203;
        public static final int crimson = 2131034204;
        public static final int cyan = 2131034205;
        public static final int darkblue = 2131034207;
        public static final int darkcyan = 2131034208;
        public static final int darkgoldenrod = 2131034209;
        public static final int darkgray = 2131034210;
        public static final int darkgreen = 2131034211;
        public static final int darkkhaki = 2131034212;
        public static final int darkmagenta = 2131034213;
        public static final int darkolivegreen = 2131034214;
        public static final int darkorange = 2131034215;
        public static final int darkorchid = 2131034216;
        public static final int darkred = 2131034217;
        public static final int darksalmon = 2131034218;
        public static final int darkseagreen = 2131034219;
        public static final int darkslateblue = 2131034220;
        public static final int darkslategray = 2131034221;
        public static final int darkturquoise = 2131034222;
        public static final int darkviolet = 2131034223;
        public static final int deeppink = 2131034224;
        public static final int deepskyblue = 2131034225;
        public static final int dimgray = 2131034243;
        public static final int dodgerblue = 2131034245;
        public static final int edit_tv_bg = 2131034246;
        public static final int firebrick = 2131034248;
        public static final int floralwhite = 2131034249;
        public static final int forestgreen = 2131034252;
        public static final int fuchsia = 2131034253;
        public static final int gainsboro = 2131034254;
        public static final int ghostwhite = 2131034255;
        public static final int gold = 2131034256;
        public static final int goldenrod = 2131034257;
        public static final int grassgreen = 2131034258;
        public static final int gray = 2131034259;
        public static final int gray_8f = 2131034260;
        public static final int gray_97 = 2131034261;
        public static final int gray_cc = 2131034262;
        public static final int gray_main = 2131034263;
        public static final int green = 2131034264;
        public static final int greenyellow = 2131034265;
        public static final int honeydew = 2131034270;
        public static final int hotpink = 2131034271;
        public static final int indianred = 2131034272;
        public static final int indigo = 2131034273;
        public static final int ivory = 2131034279;
        public static final int khaki = 2131034280;
        public static final int lavender = 2131034281;
        public static final int lavenderblush = 2131034282;
        public static final int lawngreen = 2131034283;
        public static final int lemonchiffon = 2131034284;
        public static final int lightblue = 2131034285;
        public static final int lightcoral = 2131034286;
        public static final int lightcyan = 2131034287;
        public static final int lightgoldenrodyellow = 2131034288;
        public static final int lightgray = 2131034289;
        public static final int lightgreen = 2131034290;
        public static final int lightpink = 2131034291;
        public static final int lightsalmon = 2131034292;
        public static final int lightseagreen = 2131034293;
        public static final int lightskyblue = 2131034294;
        public static final int lightslategray = 2131034295;
        public static final int lightsteelblue = 2131034296;
        public static final int lightyellow = 2131034297;
        public static final int lime = 2131034298;
        public static final int limegreen = 2131034299;
        public static final int linen = 2131034300;
        public static final int main_bg_color_gray = 2131034304;
        public static final int main_divider_line = 2131034306;
        public static final int main_text_color = 2131034312;
        public static final int maroon = 2131034313;
        public static final int mediumaquamarine = 2131034326;
        public static final int mediumblue = 2131034327;
        public static final int mediumorchid = 2131034328;
        public static final int mediumpurple = 2131034329;
        public static final int mediumseagreen = 2131034330;
        public static final int mediumslateblue = 2131034331;
        public static final int mediumspringgreen = 2131034332;
        public static final int mediumturquoise = 2131034333;
        public static final int mediumvioletred = 2131034334;
        public static final int midnightblue = 2131034335;
        public static final int mintcream = 2131034336;
        public static final int mistyrose = 2131034337;
        public static final int moccasin = 2131034338;
        public static final int navajowhite = 2131034340;
        public static final int navy = 2131034341;
        public static final int oldlace = 2131034346;
        public static final int olive = 2131034347;
        public static final int olivedrab = 2131034348;
        public static final int orange = 2131034349;
        public static final int orangered = 2131034350;
        public static final int orchid = 2131034351;
        public static final int palegoldenrod = 2131034352;
        public static final int palegreen = 2131034353;
        public static final int paleturquoise = 2131034354;
        public static final int palevioletred = 2131034355;
        public static final int papayawhip = 2131034356;
        public static final int peachpuff = 2131034357;
        public static final int peru = 2131034358;
        public static final int pink = 2131034359;
        public static final int plum = 2131034361;
        public static final int powderblue = 2131034362;
        public static final int purple = 2131034373;
        public static final int red = 2131034374;
        public static final int rosybrown = 2131034377;
        public static final int royalblue = 2131034378;
        public static final int saddlebrown = 2131034379;
        public static final int salmon = 2131034380;
        public static final int sandybrown = 2131034381;
        public static final int seagreen = 2131034382;
        public static final int seashell = 2131034383;
        public static final int sienna = 2131034389;
        public static final int silver = 2131034391;
        public static final int skyblue = 2131034392;
        public static final int slateblue = 2131034393;
        public static final int slategray = 2131034394;
        public static final int snow = 2131034408;
        public static final int springgreen = 2131034409;
        public static final int steelblue = 2131034410;
        public static final int tan = 2131034418;
        public static final int teal = 2131034419;
        public static final int thistle = 2131034420;
        public static final int tomato = 2131034426;
        public static final int transparent = 2131034430;
        public static final int turquoise = 2131034432;
        public static final int txt_tv_bg = 2131034433;
        public static final int violet = 2131034434;
        public static final int wheat = 2131034435;
        public static final int white = 2131034436;
        public static final int whitesmoke = 2131034439;
        public static final int yellow = 2131034440;

        public color() {
        }
    }

    public static final class dimen {
        public static final int actionbar_button_height = 2131099722;
        public static final int actionbar_button_spinner_width = 2131099723;
        public static final int actionbar_button_txt = 2131099724;
        public static final int actionbar_buttonedit_edit_width = 2131099725;
        public static final int actionbar_home_count_size = 2131099726;
        public static final int actionbar_home_count_textsize = 2131099727;
        public static final int actionbar_home_left_margin = 2131099728;
        public static final int actionbar_home_location_width = 2131099729;
        public static final int actionbar_home_margin = 2131099730;
        public static final int actionbar_home_side_height = 2131099731;
        public static final int actionbar_home_side_width = 2131099732;
        public static final int actionbar_search_margin = 2131099733;
        public static final int actionbar_tab_txt = 2131099734;
        public static final int actionbar_title_txt = 2131099735;
        public static final int actionbar_titleandback_back_padding = 2131099736;
        public static final int actionbar_titleandback_back_width = 2131099737;
        public static final int actionbar_txt = 2131099738;
        public static final int actionbar_txt_webview = 2131099739;
        public static final int actionbar_txt_webview_title = 2131099740;
        public static final int dimen_actionbar_txt_menu = 2131099769;
        public static final int dimen_actionbar_txt_title = 2131099770;
        public static final int dimen_dialog_button_height = 2131099771;
        public static final int dimen_dialog_content_txt = 2131099772;
        public static final int dimen_dialog_horizontal_padding = 2131099773;
        public static final int dimen_dialog_title_height = 2131099774;
        public static final int dimen_dialog_title_txt = 2131099775;
        public static final int dimen_dialog_vertial_padding = 2131099776;
        public static final int dimen_share_height = 2131099777;
        public static final int dimen_share_item_padding = 2131099778;
        public static final int dimen_share_padding = 2131099779;
        public static final int dimen_share_txt = 2131099780;
        public static final int j2clib_actionBarSize = 2131099800;
        public static final int j2clib_actionbar_button_height = 2131099801;
        public static final int j2clib_actionbar_button_spinner_width = 2131099802;
        public static final int j2clib_actionbar_button_txt = 2131099803;
        public static final int j2clib_actionbar_buttonedit_edit_width = 2131099804;
        public static final int j2clib_actionbar_home_count_size = 2131099805;
        public static final int j2clib_actionbar_home_count_textsize = 2131099806;
        public static final int j2clib_actionbar_home_left_margin = 2131099807;
        public static final int j2clib_actionbar_home_location_width = 2131099808;
        public static final int j2clib_actionbar_home_margin = 2131099809;
        public static final int j2clib_actionbar_home_side_height = 2131099810;
        public static final int j2clib_actionbar_home_side_width = 2131099811;
        public static final int j2clib_actionbar_search_margin = 2131099812;
        public static final int j2clib_actionbar_tab_txt = 2131099813;
        public static final int j2clib_actionbar_title_txt = 2131099814;
        public static final int j2clib_actionbar_titleandback_back_padding = 2131099815;
        public static final int j2clib_actionbar_titleandback_back_width = 2131099816;
        public static final int j2clib_actionbar_txt = 2131099817;
        public static final int j2clib_actionbar_txt_webview = 2131099818;
        public static final int j2clib_actionbar_txt_webview_title = 2131099819;
        public static final int j2clib_single_item_height = 2131099820;
        public static final int j2clib_single_item_horizontal_padding = 2131099821;
        public static final int j2clib_single_item_vertial_padding = 2131099822;
        public static final int single_item_height = 2131099844;
        public static final int single_item_horizontal_padding = 2131099845;
        public static final int single_item_vertial_padding = 2131099846;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int actionbar_close = 2131165267;
        public static final int actionbar_ic_home_up = 2131165268;
        public static final int actionbar_ico_mine = 2131165269;
        public static final int actionbar_ico_pedia_search = 2131165270;
        public static final int actionbar_ico_reg_dxm_blue = 2131165271;
        public static final int actionbar_icon_my_order = 2131165272;
        public static final int actionbar_refresh = 2131165273;
        public static final int actionbar_refresh_new = 2131165274;
        public static final int actionbar_return = 2131165275;
        public static final int anim_loading_frame = 2131165277;
        public static final int default_scroll_handle_bottom = 2131165358;
        public static final int default_scroll_handle_left = 2131165359;
        public static final int default_scroll_handle_right = 2131165360;
        public static final int default_scroll_handle_top = 2131165361;
        public static final int ico_back = 2131165369;
        public static final int ico_close_j2jlib = 2131165370;
        public static final int ico_loading_01 = 2131165371;
        public static final int ico_loading_02 = 2131165372;
        public static final int ico_loading_03 = 2131165373;
        public static final int ico_loading_04 = 2131165374;
        public static final int ico_loading_05 = 2131165375;
        public static final int ico_loading_06 = 2131165376;
        public static final int ico_loading_07 = 2131165377;
        public static final int ico_loading_08 = 2131165378;
        public static final int jt_black = 2131165381;
        public static final int jtc_pic_search_clearall = 2131165382;
        public static final int jtc_pic_search_l = 2131165383;
        public static final int jtc_pic_search_m = 2131165384;
        public static final int jtc_pic_search_r_button = 2131165385;
        public static final int jtc_pic_search_r_button_press = 2131165386;
        public static final int pic_dialog_loading_bg = 2131165404;
        public static final int refresh_white_black = 2131165415;
        public static final int selector_search = 2131165416;

        public drawable() {
        }
    }

    public static final class id {
        public static final int actionBar_webView_close = 2131230735;
        public static final int actionBar_webView_refresh = 2131230736;
        public static final int actionBar_webView_return = 2131230737;
        public static final int actionBar_webView_title = 2131230738;
        public static final int action_bar_root = 2131230742;
        public static final int activity_new_si_web_view = 2131230759;
        public static final int btnFireSearch = 2131230777;
        public static final int edittextSearch = 2131230867;
        public static final int flayout_wvs = 2131230887;
        public static final int imageViewBack = 2131230938;
        public static final int imageViewHome = 2131230939;
        public static final int imageViewLeft = 2131230940;
        public static final int imageViewList = 2131230941;
        public static final int imageViewLoadingDialog = 2131230942;
        public static final int imageViewMe = 2131230943;
        public static final int imageViewMessage = 2131230944;
        public static final int imageViewRight = 2131230945;
        public static final int imageViewScan = 2131230946;
        public static final int imageViewSearch = 2131230947;
        public static final int imageViewSearchClear = 2131230948;
        public static final int imageViewSearchLeft = 2131230949;
        public static final int imageViewSearchRight = 2131230950;
        public static final int ll_layout_actionbar = 2131231052;
        public static final int pdfView = 2131231121;
        public static final int rlayout_actionbar_normal = 2131231152;
        public static final int rlayout_actionbar_search = 2131231153;
        public static final int search_view = 2131231174;
        public static final int textViewAction = 2131231226;
        public static final int textViewCancel = 2131231227;
        public static final int textViewLoadingDialog = 2131231228;
        public static final int textViewTitle = 2131231229;
        public static final int tv_right_more = 2131231266;
        public static final int webview = 2131231301;

        public id() {
        }
    }

    public static final class layout {
        public static final int a1_ten_view = 2131361792;
        public static final int a1_title_and_back = 2131361793;
        public static final int a1_title_and_me = 2131361794;
        public static final int a1_title_and_search = 2131361795;
        public static final int actionbar_home = 2131361822;
        public static final int actionbar_home_and_text = 2131361823;
        public static final int actionbar_icon = 2131361824;
        public static final int actionbar_scan_and_me = 2131361825;
        public static final int actionbar_search_and_home = 2131361826;
        public static final int actionbar_title = 2131361827;
        public static final int actionbar_title_and_back = 2131361828;
        public static final int actionbar_title_and_cancel = 2131361829;
        public static final int actionbar_title_and_custom_background = 2131361830;
        public static final int actionbar_title_and_left_text = 2131361831;
        public static final int actionbar_title_and_list = 2131361832;
        public static final int actionbar_title_and_message = 2131361833;
        public static final int actionbar_title_and_search = 2131361834;
        public static final int activity_base_si_web_view = 2131361836;
        public static final int activity_base_si_web_view_jtc = 2131361837;
        public static final int activity_pdf = 2131361858;
        public static final int app_ten_webview = 2131361872;
        public static final int fragment_base_si_web_view = 2131361888;
        public static final int j2jlib_actionbar_webview = 2131361920;
        public static final int ten_view = 2131361970;
        public static final int ten_webview = 2131361971;
        public static final int view_loading_dialog = 2131361975;
    }

    public static final class string {
        public static final int app_name = 2131558448;
        public static final int btn_txt_again = 2131558461;
        public static final int btn_txt_close = 2131558462;
        public static final int btn_txt_retry = 2131558463;
        public static final int btn_txt_return = 2131558464;
        public static final int dialog_loading_default = 2131558525;
        public static final int module_base_msg_error_common_refresh_token_failed_tip = 2131558714;
        public static final int module_lvrip_msg_error_absdownload_dialog_download_failed = 2131558715;
        public static final int module_lvrip_msg_txt_absdownload_dialog_message = 2131558716;
        public static final int module_lvrip_msg_txt_absdownload_dialog_negative_txt = 2131558717;
        public static final int module_lvrip_msg_txt_absdownload_dialog_title = 2131558718;
        public static final int text_cancel = 2131559271;
        public static final int text_done = 2131559272;
        public static final int text_logout = 2131559273;
        public static final int text_share = 2131559274;

        public string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131623944;
        public static final int AppTheme_ActionBarMenuStyle = 2131623945;
        public static final int AppTheme_ActionBarStyle_Base = 2131623946;
        public static final int AppTheme_ActionBarStyle_Title = 2131623947;
        public static final int AppTheme_ActionBarTitleStyle = 2131623948;
        public static final int AppTheme_Base = 2131623949;
        public static final int AppTheme_Title = 2131623950;
        public static final int progress_dialog_custom_style = 2131624330;

        public style() {
        }
    }

    public static final class styleable {
        public static final int[] ScrollBar = new int[]{2130903361, 2130903362, 2130903363, 2130903364};
        public static final int ScrollBar_sb_handlerColor = 0;
        public static final int ScrollBar_sb_horizontal = 1;
        public static final int ScrollBar_sb_indicatorColor = 2;
        public static final int ScrollBar_sb_indicatorTextColor = 3;

        public styleable() {
        }
    }
}
