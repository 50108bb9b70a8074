package cn.syrovel;

public final class R {

	public static final class anim {

		public static final int fade = 0x7f040000;

		public static final int hold = 0x7f040001;

		public static final int mark_hidden_fromtop = 0x7f040002;

		public static final int mark_show_fromb = 0x7f040003;

		public static final int pop_show = 0x7f040004;

		public static final int pull_left_in = 0x7f040005;

		public static final int push_left_in = 0x7f040006;

		public static final int push_left_out = 0x7f040007;

		public static final int push_right_out = 0x7f040008;

		public static final int statement_view_show = 0x7f040009;

		public static final int style_time_show = 0x7f04000a;

		public static final int vhc_operate = 0x7f04000b;

		public static final int vhc_operate_hidden = 0x7f04000c;

	}

	public static final class attr {

		public static final int buttonBarButtonStyle = 0x7f010001;

		public static final int buttonBarStyle = 0x7f010000;

	}

	public static final class color {

		public static final int black = 0x7f050005;

		public static final int black_overlay = 0x7f050000;

		public static final int blue = 0x7f050002;

		public static final int expandablelistview = 0x7f05000d;

		public static final int gray = 0x7f050003;

		public static final int lblue = 0x7f050004;

		public static final int list_item = 0x7f050008;

		public static final int list_item_textcolor = 0x7f050001;

		public static final int login_blue = 0x7f05000a;

		public static final int login_button_selector = 0x7f05000e;

		public static final int login_gray = 0x7f05000b;

		public static final int selector_search = 0x7f05000f;

		public static final int setting_selector = 0x7f050010;

		public static final int track_bg = 0x7f05000c;

		public static final int transparent = 0x7f050007;

		public static final int white = 0x7f050006;

		public static final int item_gray_cf = 0x7f050009;

	}

	public static final class drawable {

		public static final int add_biaozhu_button = 0x7f020000;

		public static final int all_track_n = 0x7f020001;

		public static final int all_track_s = 0x7f020002;

		public static final int back = 0x7f020003;

		public static final int bg1 = 0x7f020004;

		public static final int biaozhu_onmap = 0x7f020005;

		public static final int black_0 = 0x7f020006;

		public static final int black_135 = 0x7f020007;

		public static final int black_180 = 0x7f020008;

		public static final int black_225 = 0x7f020009;

		public static final int black_270 = 0x7f02000a;

		public static final int black_315 = 0x7f02000b;

		public static final int black_45 = 0x7f02000c;

		public static final int black_90 = 0x7f02000d;

		public static final int blue_0 = 0x7f02000e;

		public static final int blue_135 = 0x7f02000f;

		public static final int blue_180 = 0x7f020010;

		public static final int blue_225 = 0x7f020011;

		public static final int blue_270 = 0x7f020012;

		public static final int blue_315 = 0x7f020013;

		public static final int blue_45 = 0x7f020014;

		public static final int blue_90 = 0x7f020015;

		public static final int bus_n = 0x7f020016;

		public static final int bus_s = 0x7f020017;

		public static final int button_experience = 0x7f020018;

		public static final int button_locked = 0x7f020019;

		public static final int button_login = 0x7f02001a;

		public static final int button_normal = 0x7f02001b;

		public static final int button_pressed = 0x7f02001c;

		public static final int button_style = 0x7f02001d;

		public static final int button_unlock = 0x7f02001e;

		public static final int cbox_play_style = 0x7f02001f;

		public static final int cbox_sava_password_style = 0x7f020020;

		public static final int cbox_track_style = 0x7f020021;

		public static final int enterprise_selected = 0x7f020022;

		public static final int enterprise_unselect = 0x7f020023;

		public static final int ex_smallimage = 0x7f020024;

		public static final int expand_off = 0x7f020025;

		public static final int expand_on = 0x7f020026;

		public static final int expand_up = 0x7f020027;

		public static final int gray_0 = 0x7f020028;

		public static final int gray_135 = 0x7f020029;

		public static final int gray_180 = 0x7f02002a;

		public static final int gray_225 = 0x7f02002b;

		public static final int gray_270 = 0x7f02002c;

		public static final int gray_315 = 0x7f02002d;

		public static final int gray_45 = 0x7f02002e;

		public static final int gray_90 = 0x7f02002f;

		public static final int green_0 = 0x7f020030;

		public static final int green_135 = 0x7f020031;

		public static final int green_180 = 0x7f020032;

		public static final int green_225 = 0x7f020033;

		public static final int green_270 = 0x7f020034;

		public static final int green_315 = 0x7f020035;

		public static final int green_45 = 0x7f020036;

		public static final int green_90 = 0x7f020037;

		public static final int guiji_end = 0x7f020038;

		public static final int guiji_play = 0x7f020039;

		public static final int guiji_stop = 0x7f02003a;

		public static final int history_point = 0x7f02003b;

		public static final int history_point_blue = 0x7f02003c;

		public static final int i = 0x7f02003d;

		public static final int ic_launcher = 0x7f02003e;

		public static final int ico_car = 0x7f02003f;

		public static final int ico_close = 0x7f020040;

		public static final int ico_del = 0x7f020041;

		public static final int ico_detail = 0x7f020042;

		public static final int ico_ip = 0x7f020043;

		public static final int ico_location = 0x7f020044;

		public static final int ico_open = 0x7f020045;

		public static final int ico_password = 0x7f020046;

		public static final int ico_play = 0x7f020047;

		public static final int ico_sendsms = 0x7f020048;

		public static final int ico_track = 0x7f020049;

		public static final int ico_track_c = 0x7f02004a;

		public static final int ico_track_finish = 0x7f02004b;

		public static final int ico_track_play = 0x7f02004c;

		public static final int ico_track_stop = 0x7f02004d;

		public static final int ico_user = 0x7f02004e;

		public static final int ico_zu = 0x7f02004f;

		public static final int icon = 0x7f020050;

		public static final int icon_biaozhu = 0x7f020051;

		public static final int icon_biaozhu_yixuan = 0x7f020052;

		public static final int icon_car = 0x7f020053;

		public static final int icon_car_yixuan = 0x7f020054;

		public static final int icon_dangqian = 0x7f020055;

		public static final int icon_message = 0x7f020056;

		public static final int input = 0x7f020057;

		public static final int jia = 0x7f020058;

		public static final int jian = 0x7f020059;

		public static final int layout_bottom_small_style = 0x7f02005a;

		public static final int layout_vcenter_click_gray_style = 0x7f02005b;

		public static final int line_track_n = 0x7f02005c;

		public static final int line_track_s = 0x7f02005d;

		public static final int list = 0x7f02005e;

		public static final int list_baobiao_n = 0x7f02005f;

		public static final int list_baobiao_s = 0x7f020060;

		public static final int list_bg = 0x7f020061;

		public static final int list_fanhui_n = 0x7f020062;

		public static final int list_fanhui_s = 0x7f020063;

		public static final int list_fankui = 0x7f020064;

		public static final int list_fankui_n = 0x7f020065;

		public static final int list_fankui_s = 0x7f020066;

		public static final int list_help = 0x7f020067;

		public static final int list_help_n = 0x7f020068;

		public static final int list_help_s = 0x7f020069;

		public static final int list_jiankong = 0x7f02006a;

		public static final int list_logout = 0x7f02006b;

		public static final int list_logout_n = 0x7f02006c;

		public static final int list_logout_s = 0x7f02006d;

		public static final int list_mingling_n = 0x7f02006e;

		public static final int list_mingling_s = 0x7f02006f;

		public static final int list_plan_b = 0x7f020070;

		public static final int list_plan_s = 0x7f020071;

		public static final int list_search_car_bg = 0x7f020072;

		public static final int list_search_car_bg_w = 0x7f020073;

		public static final int list_search_n = 0x7f020074;

		public static final int list_search_s = 0x7f020075;

		public static final int list_select = 0x7f020076;

		public static final int list_setting = 0x7f020077;

		public static final int list_setting_n = 0x7f020078;

		public static final int list_setting_s = 0x7f020079;

		public static final int list_shousuo = 0x7f02007a;

		public static final int list_zu_search = 0x7f02007b;

		public static final int marker_end = 0x7f02007c;

		public static final int marker_start = 0x7f02007d;

		public static final int more = 0x7f02007e;

		public static final int one_alpha_icaon = 0x7f02007f;

		public static final int persion_n = 0x7f020080;

		public static final int persion_s = 0x7f020081;

		public static final int person_n = 0x7f020082;

		public static final int person_s = 0x7f020083;

		public static final int personal_selected = 0x7f020084;

		public static final int personal_unselect = 0x7f020085;

		public static final int pink_0 = 0x7f020086;

		public static final int pink_135 = 0x7f020087;

		public static final int pink_180 = 0x7f020088;

		public static final int pink_225 = 0x7f020089;

		public static final int pink_270 = 0x7f02008a;

		public static final int pink_315 = 0x7f02008b;

		public static final int pink_45 = 0x7f02008c;

		public static final int pink_90 = 0x7f02008d;

		public static final int plan_bg = 0x7f02008e;

		public static final int plan_bg_finish = 0x7f02008f;

		public static final int plan_green = 0x7f020090;

		public static final int plan_white = 0x7f020091;

		public static final int points_track_n = 0x7f020092;

		public static final int points_track_s = 0x7f020093;

		public static final int qiehuan_biaozhu_n = 0x7f020094;

		public static final int qiehuan_biaozhu_s = 0x7f020095;

		public static final int qiehuan_car_n = 0x7f020096;

		public static final int qiehuan_car_s = 0x7f020097;

		public static final int red_0 = 0x7f020098;

		public static final int red_135 = 0x7f020099;

		public static final int red_180 = 0x7f02009a;

		public static final int red_225 = 0x7f02009b;

		public static final int red_270 = 0x7f02009c;

		public static final int red_315 = 0x7f02009d;

		public static final int red_45 = 0x7f02009e;

		public static final int red_90 = 0x7f02009f;

		public static final int refresh = 0x7f0200a0;

		public static final int search = 0x7f0200a1;

		public static final int search_tv_style = 0x7f0200a2;

		public static final int search_zu_bg = 0x7f0200a3;

		public static final int seekbar_img = 0x7f0200a4;

		public static final int serverlist_all = 0x7f0200a5;

		public static final int serverlist_bg = 0x7f0200a6;

		public static final int serverlist_selected = 0x7f0200a7;

		public static final int showother_button = 0x7f0200a8;

		public static final int start = 0x7f0200a9;

		public static final int stopalarm = 0x7f0200aa;

		public static final int thumb = 0x7f0200ab;

		public static final int top = 0x7f0200ac;

		public static final int view_bg = 0x7f0200ad;

		public static final int wheel_bg = 0x7f0200ae;

		public static final int wheel_val = 0x7f0200af;

		public static final int yellow_0 = 0x7f0200b0;

		public static final int yellow_135 = 0x7f0200b1;

		public static final int yellow_180 = 0x7f0200b2;

		public static final int yellow_225 = 0x7f0200b3;

		public static final int yellow_270 = 0x7f0200b4;

		public static final int yellow_315 = 0x7f0200b5;

		public static final int yellow_45 = 0x7f0200b6;

		public static final int yellow_90 = 0x7f0200b7;

		public static final int yuan = 0x7f0200b8;

		public static final int zk_ceng_bg = 0x7f0200b9;

		public static final int zk_ceng_title_bg = 0x7f0200ba;

	}

	public static final class id {

		public static final int ScrollLayoutVhcData = 0x7f080089;

		public static final int SecondaryProgress = 0x01010000;

		public static final int bt_Selectgroup = 0x7f080028;

		public static final int bt_addmark_ok = 0x7f080025;

		public static final int bt_tomarkadd = 0x7f080059;

		public static final int btdown = 0x7f080074;

		public static final int btnBack = 0x7f080055;

		public static final int btnDelUser = 0x7f080037;

		public static final int btnSavePass = 0x7f080068;

		public static final int btnSelectServerBus = 0x7f08005c;

		public static final int btnSelectServerPer = 0x7f080063;

		public static final int btnSelectUserBus = 0x7f08005f;

		public static final int btnSelectUserPer = 0x7f080065;

		public static final int btnSubmit = 0x7f08007f;

		public static final int btup = 0x7f080073;

		public static final int button_back = 0x7f08006a;

		public static final int button_business = 0x7f080081;

		public static final int button_experience = 0x7f080084;

		public static final int button_login = 0x7f080085;

		public static final int button_personal = 0x7f080082;

		public static final int button_refresh = 0x7f08006b;

		public static final int day = 0x7f080092;

		public static final int editText_passWord_personal = 0x7f080066;

		public static final int editText_password_business = 0x7f080061;

		public static final int editText_search = 0x7f080069;

		public static final int editText_userName_business = 0x7f08005e;

		public static final int editText_userName_personal = 0x7f080064;

		public static final int editText_vhcName_personal = 0x7f080067;

		public static final int etSetTime = 0x7f080072;

		public static final int etSugcontent = 0x7f08007e;

		public static final int etSugtel = 0x7f08007d;

		public static final int etSugtitle = 0x7f08007c;

		public static final int expandableListView_group_marker = 0x7f08008d;

		public static final int expandableListView_group_vehicle = 0x7f08008e;

		public static final int frameData = 0x7f08000d;

		public static final int frameLayout_amap = 0x7f080095;

		public static final int frameLayout_amap_track = 0x7f08009f;

		public static final int group_item_left = 0x7f08000e;

		public static final int group_item_show_flag = 0x7f080010;

		public static final int group_item_show_mark = 0x7f08001e;

		public static final int hiddenVhcname = 0x7f080078;

		public static final int hour = 0x7f080093;

		public static final int huifang = 0x7f080051;

		public static final int imgDelUser = 0x7f08001d;

		public static final int imgMark = 0x7f080000;

		public static final int imgMessage = 0x7f080001;

		public static final int imgMyLocation = 0x7f080002;

		public static final int ipShow = 0x7f08005a;

		public static final int iv_detail = 0x7f08004c;

		public static final int iv_left = 0x7f08006f;

		public static final int iv_location = 0x7f08004b;

		public static final int iv_play = 0x7f08004d;

		public static final int iv_right = 0x7f080070;

		public static final int iv_track = 0x7f08004e;

		public static final int iv_track_finish = 0x7f080034;

		public static final int iv_track_left = 0x7f0800a0;

		public static final int iv_track_play = 0x7f080033;

		public static final int iv_track_right = 0x7f0800a1;

		public static final int iv_track_stop = 0x7f080032;

		public static final int latlng = 0x7f080023;

		public static final int layoutChartView = 0x7f080004;

		public static final int layout_show_twopage = 0x7f080036;

		public static final int layout_vhc_or_marker = 0x7f08008c;

		public static final int linearLayout_group_manager = 0x7f080054;

		public static final int linearLayout_listview_markgroup = 0x7f080058;

		public static final int linearLayout_login_childs = 0x7f080083;

		public static final int listView_service = 0x7f08006c;

		public static final int ll_function = 0x7f08004a;

		public static final int ll_mark_updateAndDel = 0x7f08002a;

		public static final int ll_markadd_bottom = 0x7f080020;

		public static final int ll_markadd_group_view = 0x7f080057;

		public static final int ll_showother = 0x7f080039;

		public static final int ll_showother_mark = 0x7f080022;

		public static final int ll_track_function = 0x7f080031;

		public static final int ll_track_showother = 0x7f080030;

		public static final int lvAllUsers = 0x7f080056;

		public static final int lvSubServer = 0x7f08006d;

		public static final int mapButton = 0x7f0800a2;

		public static final int mapClassic = 0x7f080075;

		public static final int mapSatellite = 0x7f080076;

		public static final int mapView = 0x7f080086;

		public static final int marker_message = 0x7f080087;

		public static final int marker_update = 0x7f080088;

		public static final int mark_cancel = 0x7f08002d;

		public static final int mark_del = 0x7f08002c;

		public static final int mark_desc = 0x7f080029;

		public static final int mark_group = 0x7f080027;

		public static final int mark_name = 0x7f080026;

		public static final int mark_update = 0x7f08002b;

		public static final int mid_jia = 0x7f080003;

		public static final int min = 0x7f080094;

		public static final int month = 0x7f080091;

		public static final int operateMore = 0x7f080096;

		public static final int pageControl = 0x7f08008a;

		public static final int position = 0x7f080018;

		public static final int pwdShow = 0x7f080060;

		public static final int rbMarker = 0x7f08007a;

		public static final int rbVhc = 0x7f080079;

		public static final int rb_all_track = 0x7f080008;

		public static final int rb_line_track = 0x7f080007;

		public static final int rb_point_track = 0x7f080006;

		public static final int rl_dis_totaldis = 0x7f080042;

		public static final int rl_oil = 0x7f080047;

		public static final int rl_s_temp = 0x7f08003e;

		public static final int rootView = 0x7f080080;

		public static final int searchMore = 0x7f08008b;

		public static final int settingMore = 0x7f08006e;

		public static final int showVhcname = 0x7f080077;

		public static final int show_group_name = 0x7f080021;

		public static final int show_latlng = 0x7f080024;

		public static final int showvhc_dis = 0x7f080044;

		public static final int showvhc_name = 0x7f08003a;

		public static final int showvhc_num = 0x7f08004f;

		public static final int showvhc_oil = 0x7f080049;

		public static final int showvhc_position = 0x7f08003c;

		public static final int showvhc_speed = 0x7f08003f;

		public static final int showvhc_state = 0x7f08003d;

		public static final int showvhc_temp = 0x7f080041;

		public static final int showvhc_time = 0x7f08003b;

		public static final int showvhc_totaldis = 0x7f080046;

		public static final int skBar = 0x7f080035;

		public static final int sugMore = 0x7f08007b;

		public static final int tempreture = 0x7f080040;

		public static final int textView_group_item = 0x7f08000f;

		public static final int textView_group_mark = 0x7f08001a;

		public static final int textView_ipserver_business = 0x7f08005b;

		public static final int textView_ipserver_personal = 0x7f080062;

		public static final int timePicker1 = 0x7f08008f;

		public static final int totaldis = 0x7f080045;

		public static final int track_endtime = 0x7f08000c;

		public static final int track_show_endtime = 0x7f08000b;

		public static final int track_show_rgtype = 0x7f080005;

		public static final int track_show_stime = 0x7f080009;

		public static final int track_starttime = 0x7f08000a;

		public static final int tvServerIP = 0x7f08002f;

		public static final int tvServerInfo = 0x7f08001c;

		public static final int tvServerName = 0x7f08002e;

		public static final int tvUserName = 0x7f08001b;

		public static final int tv_back = 0x7f080097;

		public static final int tv_direct = 0x7f080015;

		public static final int tv_info = 0x7f080019;

		public static final int tv_logout = 0x7f08009b;

		public static final int tv_markname = 0x7f08001f;

		public static final int tv_order = 0x7f08009d;

		public static final int tv_recvtime = 0x7f080013;

		public static final int tv_search = 0x7f080098;

		public static final int tv_setting = 0x7f080099;

		public static final int tv_speed = 0x7f080017;

		public static final int tv_statement = 0x7f08009c;

		public static final int tv_suggestion = 0x7f08009a;

		public static final int tv_time = 0x7f080071;

		public static final int tv_usinghelp = 0x7f08009e;

		public static final int tv_vhcname = 0x7f080012;

		public static final int userShow = 0x7f08005d;

		public static final int vhc_ico = 0x7f080011;

		public static final int vhcdis = 0x7f080043;

		public static final int vhcoil = 0x7f080048;

		public static final int vhcspeed = 0x7f080016;

		public static final int vhcstate = 0x7f080014;

		public static final int view_showVhc = 0x7f080038;

		public static final int view_showVhc_left = 0x7f080053;

		public static final int weizhi = 0x7f080050;

		public static final int welcome = 0x7f0800a3;

		public static final int year = 0x7f080090;

		public static final int zhuizong = 0x7f080052;

	}

	public static final class layout {

		public static final int button_map_marker = 0x7f030000;

		public static final int button_map_message = 0x7f030001;

		public static final int button_map_position = 0x7f030002;

		public static final int button_mid_map = 0x7f030003;

		public static final int chart_track_showbottom = 0x7f030004;

		public static final int chart_track_time_type_bottom = 0x7f030005;

		public static final int frame_data_showbottom = 0x7f030006;

		public static final int item_allvhc_p = 0x7f030007;

		public static final int item_allvhc_s = 0x7f030008;

		public static final int item_group = 0x7f030009;

		public static final int item_history_user = 0x7f03000a;

		public static final int item_mark_p = 0x7f03000b;

		public static final int item_mark_s = 0x7f03000c;

		public static final int item_marker_group_showbottom = 0x7f03000d;

		public static final int item_marker_showbottom = 0x7f03000e;

		public static final int item_marker_update = 0x7f03000f;

		public static final int item_server = 0x7f030010;

		public static final int item_sub_server = 0x7f030011;

		public static final int item_track_showbottom = 0x7f030012;

		public static final int item_user = 0x7f030013;

		public static final int item_vhc_showbottom = 0x7f030014;

		public static final int item_vhc_showbottom_left = 0x7f030015;

		public static final int item_vhc_showbottom_personal = 0x7f030016;

		public static final int layout_acctout_manage = 0x7f030017;

		public static final int layout_group_showbottom = 0x7f030018;

		public static final int layout_login_business = 0x7f030019;

		public static final int layout_login_business_otherapk = 0x7f03001a;

		public static final int layout_login_personal = 0x7f03001b;

		public static final int layout_login_personal_otherapk = 0x7f03001c;

		public static final int layout_login_pwdsave = 0x7f03001d;

		public static final int layout_search = 0x7f03001e;

		public static final int layout_service = 0x7f03001f;

		public static final int layout_setting = 0x7f030020;

		public static final int layout_suggestion = 0x7f030021;

		public static final int login = 0x7f030022;

		public static final int lv_user = 0x7f030023;

		public static final int mapvew_amap = 0x7f030024;

		public static final int marker_show_top = 0x7f030025;

		public static final int scrollayout_in = 0x7f030026;

		public static final int search_in_vhcmonitor = 0x7f030027;

		public static final int search_showmark = 0x7f030028;

		public static final int search_showvhc = 0x7f030029;

		public static final int timepicker = 0x7f03002a;

		public static final int vhc_monitor = 0x7f03002b;

		public static final int vhc_track = 0x7f03002d;

		public static final int vhcmarker_show_top = 0x7f03002e;

		public static final int vhc_monitor_personal = 0x7f03002c;

		public static final int view_button_map = 0x7f03002f;

		public static final int welcome = 0x7f030030;

	}

	public static final class string {

		public static final int B1S1 = 0x7f060099;

		public static final int B1S2 = 0x7f06009a;

		public static final int CANCEL = 0x7f06005c;

		public static final int DEL = 0x7f06005d;

		public static final int DynamicLoadValues = 0x7f0600a4;

		public static final int History = 0x7f06003f;

		public static final int Loading_addMarker = 0x7f0600f9;

		public static final int Location = 0x7f06003e;

		public static final int MarkerRemark = 0x7f06002b;

		public static final int OBD2AVOil = 0x7f060081;

		public static final int OBD2Batteryvoltage = 0x7f060084;

		public static final int OBD2CurrentOil = 0x7f060080;

		public static final int OBD2Distanct = 0x7f06007e;

		public static final int OBD2Enginecount = 0x7f060087;

		public static final int OBD2Enginetemp = 0x7f060085;

		public static final int OBD2FaultCode = 0x7f060088;

		public static final int OBD2LoadValue = 0x7f060083;

		public static final int OBD2Site = 0x7f060086;

		public static final int OBD2drivetime = 0x7f060082;

		public static final int OBD2veo = 0x7f06007f;

		public static final int OK = 0x7f06005a;

		public static final int SERVER_EXCEPTION = 0x7f060123;

		public static final int SIMCountTooLang = 0x7f06015b;

		public static final int SIMEmpty = 0x7f06014a;

		public static final int SIMNam = 0x7f060092;

		public static final int SendSmsFail = 0x7f0601a6;

		public static final int SendSmsSuc = 0x7f0601a5;

		public static final int TestingServer = 0x7f060196;

		public static final int TestingServerIP = 0x7f060197;

		public static final int Track = 0x7f060040;

		public static final int VALIDATE_LOGIN = 0x7f0600fc;

		public static final int accessServerFail = 0x7f060125;

		public static final int accountManage = 0x7f060053;

		public static final int add = 0x7f0600d9;

		public static final int addClientFail = 0x7f060116;

		public static final int addClientSucc = 0x7f060115;

		public static final int addGroupFail = 0x7f060118;

		public static final int addGroupSucc = 0x7f060117;

		public static final int addMarkergConfirm = 0x7f060101;

		public static final int addVhc = 0x7f0600af;

		public static final int addVhcFail = 0x7f06011a;

		public static final int addVhcSucc = 0x7f060119;

		public static final int add_failure = 0x7f060114;

		public static final int add_markerGroup = 0x7f060059;

		public static final int add_success = 0x7f060113;

		public static final int addressEmpty = 0x7f060132;

		public static final int addressTooLang = 0x7f060136;

		public static final int airTemp = 0x7f0600a2;

		public static final int alarm = 0x7f060191;

		public static final int alarmLocation = 0x7f060195;

		public static final int alarmState = 0x7f060194;

		public static final int alarmTime = 0x7f060192;

		public static final int alarmliatback = 0x7f06019d;

		public static final int alarmlisttile = 0x7f06019e;

		public static final int all = 0x7f060056;

		public static final int allChart = 0x7f060024;

		public static final int allDistance = 0x7f06009d;

		public static final int all_marker = 0x7f0600c1;

		public static final int alreadyLastPage = 0x7f06012d;

		public static final int amap = 0x7f0600b5;

		public static final int answer = 0x7f060184;

		public static final int app_name = 0x7f060000;

		public static final int application = 0x7f0600de;

		public static final int autologin = 0x7f06017c;

		public static final int batteryVoltage = 0x7f06009b;

		public static final int btnPlayBack = 0x7f0600b0;

		public static final int bugsCount = 0x7f0600a0;

		public static final int business = 0x7f0600bf;

		public static final int businessLogin = 0x7f060002;

		public static final int businessName = 0x7f06008c;

		public static final int businessNameEmpty = 0x7f060130;

		public static final int businessNameTooLang = 0x7f060134;

		public static final int callPhone = 0x7f0600b7;

		public static final int cancelfitification = 0x7f060190;

		public static final int canceltracking = 0x7f060188;

		public static final int charsetException = 0x7f060124;

		public static final int chart = 0x7f060050;

		public static final int chartTitle = 0x7f060042;

		public static final int chartTitleShow = 0x7f060043;

		public static final int checkFailure = 0x7f06017f;

		public static final int chooesedVhc = 0x7f0600cb;

		public static final int choose = 0x7f060055;

		public static final int chooseMap = 0x7f0600b3;

		public static final int chooseMarker = 0x7f0600c2;

		public static final int classic = 0x7f060017;

		public static final int client = 0x7f060071;

		public static final int clientCount = 0x7f06008e;

		public static final int clientData = 0x7f060065;

		public static final int close = 0x7f0600e4;

		public static final int codeCity = 0x7f0600da;

		public static final int color = 0x7f060063;

		public static final int contact = 0x7f0600f0;

		public static final int contactMust = 0x7f0600ef;

		public static final int content = 0x7f060097;

		public static final int ctrackparams0 = 0x7f060189;

		public static final int ctrackparams1 = 0x7f06018a;

		public static final int currentLocation = 0x7f0600e5;

		public static final int currentTime = 0x7f060193;

		public static final int dataException = 0x7f060128;

		public static final int dataExceptionAndChooseVhc = 0x7f060126;

		public static final int dataParseException = 0x7f060127;

		public static final int dataSumbit = 0x7f0600f3;

		public static final int date = 0x7f06019a;

		public static final int dayMileage = 0x7f06003b;

		public static final int decodingException = 0x7f06012b;

		public static final int delConfirm = 0x7f0600fe;

		public static final int delGroup = 0x7f0600cd;

		public static final int delMarker = 0x7f0600ce;

		public static final int delMarkergConfirm = 0x7f060100;

		public static final int delPhoneConfirm = 0x7f060102;

		public static final int delUserConfirm = 0x7f0600ff;

		public static final int deleteClient = 0x7f0600e3;

		public static final int deleteClientFail = 0x7f06010e;

		public static final int deleteClientSucc = 0x7f06010d;

		public static final int deleteFail = 0x7f060108;

		public static final int deleteGroupFail = 0x7f06010c;

		public static final int deleteGroupSucc = 0x7f06010b;

		public static final int deleteSucc = 0x7f060107;

		public static final int deleteVhcFail = 0x7f06010a;

		public static final int deleteVhcSucc = 0x7f060109;

		public static final int deleting = 0x7f0600f5;

		public static final int descBack = 0x7f06001d;

		public static final int descMore = 0x7f06001f;

		public static final int detailed = 0x7f0600c3;

		public static final int deviceID = 0x7f060098;

		public static final int deviceIDCountTooLang = 0x7f06015c;

		public static final int deviceIDEmpty = 0x7f06014b;

		public static final int dir = 0x7f060035;

		public static final int disCountInBug = 0x7f0600a1;

		public static final int distanceClear = 0x7f0600a7;

		public static final int downloadFail = 0x7f060176;

		public static final int downloadFailure = 0x7f060180;

		public static final int downloading = 0x7f060175;

		public static final int driverLicenseNum = 0x7f0600a3;

		public static final int driverName = 0x7f06008b;

		public static final int driverNameCountTooLang = 0x7f06015d;

		public static final int driverNameEmpty = 0x7f06014c;

		public static final int east = 0x7f060048;

		public static final int encodingException = 0x7f06012a;

		public static final int endCity = 0x7f060095;

		public static final int endTime = 0x7f060026;

		public static final int engineSpeed = 0x7f06009e;

		public static final int engineWaterTemp = 0x7f06009f;

		public static final int enterMarkerName = 0x7f060029;

		public static final int enterMugg = 0x7f0600f1;

		public static final int enterOrselectGroup = 0x7f06002a;

		public static final int enterSms = 0x7f0601a4;

		public static final int exit = 0x7f060006;

		public static final int exitAgain = 0x7f060007;

		public static final int experience = 0x7f060001;

		public static final int extDevice = 0x7f0600e9;

		public static final int externalDevices = 0x7f06005f;

		public static final int faq = 0x7f06017d;

		public static final int feedback = 0x7f06000d;

		public static final int feedback2 = 0x7f06000e;

		public static final int finish = 0x7f06005b;

		public static final int fireUp1 = 0x7f06009c;

		public static final int fitification = 0x7f06018d;

		public static final int from = 0x7f060198;

		public static final int gmap = 0x7f0600b6;

		public static final int group = 0x7f060070;

		public static final int groupData = 0x7f060066;

		public static final int groupName = 0x7f06008d;

		public static final int groupNameCountTooLang = 0x7f060159;

		public static final int groupNameEmpty = 0x7f060133;

		public static final int groupNameTooLang = 0x7f060156;

		public static final int imUpdate = 0x7f060183;

		public static final int info = 0x7f060076;

		public static final int infomation = 0x7f06006c;

		public static final int inputCity = 0x7f060161;

		public static final int inputClient = 0x7f060168;

		public static final int inputCompanyName = 0x7f060165;

		public static final int inputContact = 0x7f060013;

		public static final int inputContent = 0x7f060014;

		public static final int inputEndCity = 0x7f060163;

		public static final int inputIPserver = 0x7f060008;

		public static final int inputMarkerName = 0x7f060142;

		public static final int inputName = 0x7f060009;

		public static final int inputOverTime = 0x7f060169;

		public static final int inputPhoneNum = 0x7f060166;

		public static final int inputPlateNum = 0x7f06000b;

		public static final int inputPwd = 0x7f06000a;

		public static final int inputSmsContent = 0x7f0601a7;

		public static final int inputStartCity = 0x7f060162;

		public static final int inputSugcontent = 0x7f060011;

		public static final int inputTel = 0x7f060010;

		public static final int inputTitel = 0x7f060012;

		public static final int inputTitle = 0x7f06000f;

		public static final int inputUserName = 0x7f060164;

		public static final int inputVhcColor = 0x7f06016a;

		public static final int inputVhcGroup = 0x7f06016d;

		public static final int inputVhcName = 0x7f0601a9;

		public static final int inputVhcType = 0x7f06016b;

		public static final int inputVhcUse = 0x7f06016c;

		public static final int instruction = 0x7f06017a;

		public static final int isDel_marker = 0x7f0600f6;

		public static final int keyWord = 0x7f060021;

		public static final int lat = 0x7f060033;

		public static final int latlng = 0x7f060089;

		public static final int lineChart = 0x7f060022;

		public static final int list = 0x7f06006d;

		public static final int lng = 0x7f060034;

		public static final int lnglat = 0x7f060028;

		public static final int loadFinish = 0x7f060177;

		public static final int loading = 0x7f0600f7;

		public static final int loading_updateMarker = 0x7f0600fa;

		public static final int locating = 0x7f0600fb;

		public static final int login = 0x7f060004;

		public static final int loginError = 0x7f060121;

		public static final int logining = 0x7f0600f8;

		public static final int logout = 0x7f060005;

		public static final int maintain_info = 0x7f0600d8;

		public static final int manualRefresh = 0x7f06006b;

		public static final int map = 0x7f060069;

		public static final int mapModel = 0x7f0600b2;

		public static final int map_tv = 0x7f060020;

		public static final int maps = 0x7f060016;

		public static final int markInfo = 0x7f060079;

		public static final int marker = 0x7f060058;

		public static final int markerAddFail = 0x7f06002d;

		public static final int markerAddOk = 0x7f06002c;

		public static final int markerDelFail = 0x7f06002f;

		public static final int markerDelOk = 0x7f06002e;

		public static final int markerInfo = 0x7f0600c4;

		public static final int markerPboto = 0x7f0600c8;

		public static final int markerUPFail = 0x7f060031;

		public static final int markerUPOk = 0x7f060030;

		public static final int maxoil = 0x7f06019c;

		public static final int maxveo = 0x7f06019b;

		public static final int messageInfo = 0x7f06012c;

		public static final int metre = 0x7f060061;

		public static final int mileage = 0x7f06018f;

		public static final int muggTitle = 0x7f0600ed;

		public static final int myLocation = 0x7f0600e6;

		public static final int name = 0x7f060075;

		public static final int nameOrPassError = 0x7f060137;

		public static final int networkError = 0x7f060138;

		public static final int networkTimeout = 0x7f060139;

		public static final int newest = 0x7f060181;

		public static final int newversion = 0x7f060182;

		public static final int noDirInfo = 0x7f060144;

		public static final int noLocationInfo = 0x7f060141;

		public static final int noODB = 0x7f06015e;

		public static final int noPermission = 0x7f06014d;

		public static final int noPermissionAddClient = 0x7f060155;

		public static final int noPermissionAddGroup = 0x7f060152;

		public static final int noPermissionDeleteClient = 0x7f060151;

		public static final int noPermissionDeleteGroup = 0x7f060150;

		public static final int noPermissionDeleteVhc = 0x7f06014f;

		public static final int noPermissionUpdateClient = 0x7f060154;

		public static final int noPermissionUpdateGroup = 0x7f060153;

		public static final int noPermissionUpdateVhc = 0x7f06014e;

		public static final int noPhoto = 0x7f060174;

		public static final int noPlaybackData = 0x7f06015f;

		public static final int noPlaybackDataInTime = 0x7f060160;

		public static final int noPosInfo = 0x7f060147;

		public static final int noStateInfo = 0x7f060143;

		public static final int noTimeInfo = 0x7f060146;

		public static final int noVeoInfo = 0x7f060145;

		public static final int north = 0x7f060047;

		public static final int northeast = 0x7f06004b;

		public static final int northwest = 0x7f06004e;

		public static final int nullPhoneNum = 0x7f0601a8;

		public static final int obd1Params = 0x7f06007a;

		public static final int obd2Params = 0x7f06007b;

		public static final int obd2jitime = 0x7f06007d;

		public static final int obd2jump = 0x7f06007c;

		public static final int obdParams = 0x7f060185;

		public static final int oil = 0x7f06003d;

		public static final int oils = 0x7f060045;

		public static final int oneMonth = 0x7f0600b9;

		public static final int oneYear = 0x7f0600bb;

		public static final int operateFail = 0x7f060110;

		public static final int operateSucc = 0x7f06010f;

		public static final int ordinaryView = 0x7f0600db;

		public static final int other = 0x7f060179;

		public static final int overTime = 0x7f0600e8;

		public static final int ownClient = 0x7f0600e7;

		public static final int ownnGroup = 0x7f0600ec;

		public static final int ownnLocation = 0x7f060073;

		public static final int params1 = 0x7f0600a8;

		public static final int params2 = 0x7f0600a9;

		public static final int params3 = 0x7f0600aa;

		public static final int params4 = 0x7f0600ab;

		public static final int params5 = 0x7f0600ac;

		public static final int params6 = 0x7f0600ad;

		public static final int params7 = 0x7f0600ae;

		public static final int paramsEmpty = 0x7f06013d;

		public static final int paramsPatternError = 0x7f06013c;

		public static final int pboneTooLang = 0x7f060135;

		public static final int personal = 0x7f0600c0;

		public static final int personalLogin = 0x7f060003;

		public static final int phone = 0x7f060078;

		public static final int phoneEmpty = 0x7f060131;

		public static final int phoneNotSupportFunction = 0x7f060172;

		public static final int phoneNum = 0x7f0601a3;

		public static final int phonePathException = 0x7f060171;

		public static final int photograph = 0x7f06006f;

		public static final int photos = 0x7f0600c5;

		public static final int playBack = 0x7f0600bc;

		public static final int playBackInfo = 0x7f060074;

		public static final int play_back = 0x7f0600dd;

		public static final int pointChart = 0x7f060023;

		public static final int position = 0x7f060038;

		public static final int publish = 0x7f060067;

		public static final int publishFail = 0x7f060167;

		public static final int publishTime = 0x7f060093;

		public static final int queryFail = 0x7f060104;

		public static final int recvtime = 0x7f060032;

		public static final int refresh = 0x7f060068;

		public static final int refreshFail = 0x7f060103;

		public static final int refreshTime = 0x7f060015;

		public static final int remark = 0x7f060077;

		public static final int repair = 0x7f06005e;

		public static final int report = 0x7f060041;

		public static final int satellite = 0x7f060018;

		public static final int satelliteView = 0x7f0600dc;

		public static final int savaNoPass = 0x7f06013b;

		public static final int savaPass = 0x7f06013a;

		public static final int search = 0x7f06001e;

		public static final int selectGroup = 0x7f060052;

		public static final int selectOverTime = 0x7f0600b8;

		public static final int selectServer = 0x7f06000c;

		public static final int selectTime = 0x7f0600be;

		public static final int send = 0x7f0601a1;

		public static final int sendSms = 0x7f06019f;

		public static final int sendSmsSuccess = 0x7f0601a0;

		public static final int serverIDEmpty = 0x7f060140;

		public static final int serverIPEmpty = 0x7f06013f;

		public static final int serverNameEmpty = 0x7f06013e;

		public static final int serverParseException = 0x7f060129;

		public static final int setParams = 0x7f0600b1;

		public static final int setting = 0x7f06006a;

		public static final int share = 0x7f060057;

		public static final int showVhc = 0x7f0600e0;

		public static final int sixMonth = 0x7f0600ba;

		public static final int smsContent = 0x7f0601a2;

		public static final int south = 0x7f060049;

		public static final int southeast = 0x7f06004c;

		public static final int southwest = 0x7f06004d;

		public static final int speed = 0x7f060039;

		public static final int startCity = 0x7f060094;

		public static final int startDate = 0x7f06008a;

		public static final int startTime = 0x7f060025;

		public static final int starttracking = 0x7f060187;

		public static final int state = 0x7f060037;

		public static final int stop = 0x7f06004f;

		public static final int submit = 0x7f0600f2;

		public static final int submitFail = 0x7f060112;

		public static final int submitSucc = 0x7f060111;

		public static final int surplusOil = 0x7f0600a6;

		public static final int systemException = 0x7f060122;

		public static final int takePictrue = 0x7f06006e;

		public static final int temp = 0x7f06003a;

		public static final int time = 0x7f060062;

		public static final int timeSpace = 0x7f0600b4;

		public static final int timeoutData = 0x7f0600a5;

		public static final int times = 0x7f060036;

		public static final int tips = 0x7f0600bd;

		public static final int title = 0x7f0600ee;

		public static final int title_state = 0x7f0600d7;

		public static final int to = 0x7f060199;

		public static final int totalMileage = 0x7f06003c;

		public static final int trackBack = 0x7f060027;

		public static final int tracking = 0x7f060186;

		public static final int trackparams0 = 0x7f06018b;

		public static final int trackparams1 = 0x7f06018c;

		public static final int tv_client_add = 0x7f0600d4;

		public static final int tv_client_all = 0x7f0600d3;

		public static final int tv_client_update = 0x7f0600d5;

		public static final int tv_group_add = 0x7f0600d1;

		public static final int tv_group_all = 0x7f0600d0;

		public static final int tv_logistics = 0x7f0600d6;

		public static final int tv_more = 0x7f0600c9;

		public static final int tv_vhc_add = 0x7f0600cc;

		public static final int tv_vhc_all = 0x7f0600ca;

		public static final int tv_vhc_update = 0x7f0600cf;

		public static final int update = 0x7f06017b;

		public static final int updateClient = 0x7f0600e2;

		public static final int updateClientFail = 0x7f06011c;

		public static final int updateClientSucc = 0x7f06011b;

		public static final int updateGroup = 0x7f0600d2;

		public static final int updateGroupFail = 0x7f06011e;

		public static final int updateGroupSucc = 0x7f06011d;

		public static final int updateMrker = 0x7f0600c7;

		public static final int updateVhc = 0x7f0600df;

		public static final int updateVhcFail = 0x7f060120;

		public static final int updateVhcSucc = 0x7f06011f;

		public static final int update_marker = 0x7f0600c6;

		public static final int updates = 0x7f06017e;

		public static final int updating = 0x7f060178;

		public static final int uploadConfirm = 0x7f0600fd;

		public static final int uploadFail = 0x7f060106;

		public static final int uploadSucc = 0x7f060105;

		public static final int uploading = 0x7f0600f4;

		public static final int userCount = 0x7f0600e1;

		public static final int userCountTooLang = 0x7f060157;

		public static final int userName = 0x7f060096;

		public static final int userNameEmpty = 0x7f06012e;

		public static final int userNeedRelogin = 0x7f060170;

		public static final int userNeedSyn = 0x7f06016f;

		public static final int userPassEmpty = 0x7f06012f;

		public static final int validatteInServer = 0x7f06016e;

		public static final int veoOil = 0x7f060044;

		public static final int veos = 0x7f060046;

		public static final int vfitification = 0x7f06018e;

		public static final int vhc = 0x7f060054;

		public static final int vhcCount = 0x7f06008f;

		public static final int vhcCountTooLang = 0x7f060158;

		public static final int vhcIDEmpty = 0x7f060148;

		public static final int vhcImage = 0x7f060090;

		public static final int vhcImages = 0x7f060173;

		public static final int vhcManager = 0x7f060051;

		public static final int vhcMonitor = 0x7f06001c;

		public static final int vhcNam = 0x7f060091;

		public static final int vhcNameHid = 0x7f06001b;

		public static final int vhcNameShow = 0x7f06001a;

		public static final int vhcNameShowOrHid = 0x7f060019;

		public static final int vhcNumCountTooLang = 0x7f06015a;

		public static final int vhcNumEmpty = 0x7f060149;

		public static final int vhcType = 0x7f060064;

		public static final int vhcTypes = 0x7f0600ea;

		public static final int vhcsTypes = 0x7f0600eb;

		public static final int viewLocation = 0x7f060072;

		public static final int warning = 0x7f060060;

		public static final int west = 0x7f06004a;

	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f070000;

		public static final int AppTheme = 0x7f070001;

		public static final int ButtonBar = 0x7f070003;

		public static final int ButtonBarButton = 0x7f070004;

		public static final int FullscreenActionBarStyle = 0x7f070005;

		public static final int FullscreenTheme = 0x7f070002;

	}

	public static final class styleable {

		public static final int[] ButtonBarContainerTheme = {
			0x7f010000, 0x7f010001
		};

		public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;

		public static final int ButtonBarContainerTheme_buttonBarStyle = 0;

	}

}
