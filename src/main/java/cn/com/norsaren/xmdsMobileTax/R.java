package cn.com.norsaren.xmdsMobileTax;

/**
 * *******************************************************
 * <br>
 *         <b>概要说明：该类为自动生成类，如果需要在某个界面调用某个控件，要用 R.类型（layout,id,...).名称</b><br>
 				<br>
 *        		eg: in a avtivity: <br>
 *        		private Button startButton; <br>
 *        		... ... ... <br>
 *        		startButton = (Button) findViewById(R.id.startButton); <br>
 * 				see method findViewById(int id) of activity.java <br>
 * *******************************************************
 */
public final class R {
    public static final class anim {
        public static final int loading_progressdialog=0x7f040000;
        public static final int out_to_right=0x7f040001;
    }
    public static final class array {
        /** 个人服务的证件类型 */
        public static final int grfw_login_zjlx=0x7f060000;
        public static final int grfw_gsmx_query_sm_names=0x7f060001;
        public static final int grfw_gsmx_query_sm_values=0x7f060002;
        public static final int grfw_gsmx_query_sm_ysxm_key=0x7f060003;
        /** 个人服务的应税项目列表 */
        public static final int ysxm_names_default=0x7f060004;
        public static final int ysxm_values_default=0x7f060005;
        public static final int ysxm_names_060100=0x7f060006;
        public static final int ysxm_values_060100=0x7f060007;
        public static final int ysxm_names_060200=0x7f060008;
        public static final int ysxm_values_060200=0x7f060009;
        public static final int ysxm_names_060300=0x7f06000a;
        public static final int ysxm_values_060300=0x7f06000b;
        public static final int ysxm_names_060400=0x7f06000c;
        public static final int ysxm_values_060400=0x7f06000d;
        public static final int ysxm_names_060500=0x7f06000e;
        public static final int ysxm_values_060500=0x7f06000f;
        public static final int ysxm_names_060600=0x7f060010;
        public static final int ysxm_values_060600=0x7f060011;
        public static final int ysxm_names_060700=0x7f060012;
        public static final int ysxm_values_060700=0x7f060013;
        public static final int ysxm_names_060800=0x7f060014;
        public static final int ysxm_values_060800=0x7f060015;
        public static final int ysxm_names_060901=0x7f060016;
        public static final int ysxm_values_060901=0x7f060017;
        public static final int ysxm_names_060999=0x7f060018;
        public static final int ysxm_values_060999=0x7f060019;
        public static final int ysxm_names_061000=0x7f06001a;
        public static final int ysxm_values_061000=0x7f06001b;
        public static final int ysxm_names_069000=0x7f06001c;
        public static final int ysxm_values_069000=0x7f06001d;
        public static final int ysxm_names_069901=0x7f06001e;
        public static final int ysxm_values_069901=0x7f06001f;
        public static final int ysxm_names_069902=0x7f060020;
        public static final int ysxm_values_069902=0x7f060021;
        public static final int grfw_gsmx_sfjn_names=0x7f060022;
        public static final int grfw_gsmx_sfjn_values=0x7f060023;
        public static final int nsrxx_register_zjlx_names=0x7f060024;
        public static final int nsrxx_register_zjlx_values=0x7f060025;
    }
    public static final class attr {
        public static final int activeColor=0x7f010001;
        public static final int activeType=0x7f010008;
        public static final int bb_icon_left=0x7f010013;
        public static final int bb_icon_right=0x7f010014;
        public static final int bb_roundedCorners=0x7f010015;
        public static final int bb_size=0x7f010017;
        public static final int bb_text_alignment=0x7f010016;
        public static final int bb_text_gravity=0x7f010018;
        public static final int bb_type=0x7f010012;
        public static final int bct_image=0x7f010021;
        public static final int bct_minimal=0x7f010023;
        public static final int bct_size=0x7f010022;
        public static final int be_roundedCorners=0x7f01001a;
        public static final int be_state=0x7f01001b;
        public static final int bt_height=0x7f01001f;
        public static final int bt_image=0x7f01001d;
        public static final int bt_inside_padding=0x7f010020;
        public static final int bt_roundedCorners=0x7f01001c;
        public static final int bt_width=0x7f01001e;
        public static final int centered=0x7f010005;
        public static final int fa_icon=0x7f010019;
        public static final int fadeOut=0x7f010006;
        public static final int inactiveColor=0x7f010002;
        public static final int inactiveType=0x7f010007;
        public static final int max=0x7f01000f;
        public static final int radius=0x7f010003;
        public static final int roundColor=0x7f01000a;
        public static final int roundProgressColor=0x7f01000b;
        public static final int roundWidth=0x7f01000c;
        public static final int sidebuffer=0x7f010000;
        public static final int snap=0x7f010009;
        public static final int spacing=0x7f010004;
        public static final int style=0x7f010011;
        public static final int textColor=0x7f01000d;
        public static final int textIsDisplayable=0x7f010010;
        public static final int textSize=0x7f01000e;
    }
    public static final class color {
        public static final int mainTitleBackgroudColor=0x7f080000;
        public static final int mainFuncTabBackgroudColor1=0x7f080001;
        public static final int mainFuncTabBackgroudColor2=0x7f080002;
        public static final int mainFuncTabBackgroudColor3=0x7f080003;
        public static final int mainFuncTabBackgroudColor4=0x7f080004;
        public static final int mainQuickNavSplitBackgroudColor=0x7f080005;
        public static final int mainFuncTabBarSelectBackgroudColor=0x7f080006;
        public static final int title=0x7f080007;
        public static final int frame=0x7f080008;
        public static final int divider=0x7f080009;
        public static final int gainsboro=0x7f08000a;
        public static final int contents_text=0x7f08000b;
        public static final int encode_view=0x7f08000c;
        public static final int help_button_view=0x7f08000d;
        public static final int help_view=0x7f08000e;
        public static final int possible_result_points=0x7f08000f;
        public static final int result_image_border=0x7f080010;
        public static final int result_minor_text=0x7f080011;
        public static final int result_points=0x7f080012;
        public static final int result_text=0x7f080013;
        public static final int result_view=0x7f080014;
        public static final int sbc_header_text=0x7f080015;
        public static final int sbc_header_view=0x7f080016;
        public static final int sbc_list_item=0x7f080017;
        public static final int sbc_layout_view=0x7f080018;
        public static final int sbc_page_number_text=0x7f080019;
        public static final int sbc_snippet_text=0x7f08001a;
        public static final int share_text=0x7f08001b;
        public static final int status_view=0x7f08001c;
        public static final int status_text=0x7f08001d;
        public static final int transparent=0x7f08001e;
        public static final int viewfinder_frame=0x7f08001f;
        public static final int viewfinder_laser=0x7f080020;
        public static final int viewfinder_mask=0x7f080021;
        public static final int white=0x7f080022;
        public static final int black=0x7f080023;
        public static final int bbutton_edittext_border=0x7f080024;
        public static final int bbutton_edittext_disabled=0x7f080025;
        public static final int bbutton_primary=0x7f080026;
        public static final int bbutton_primary_edge=0x7f080027;
        public static final int bbutton_primary_pressed=0x7f080028;
        public static final int bbutton_primary_pressed_edge=0x7f080029;
        public static final int bbutton_primary_disabled=0x7f08002a;
        public static final int bbutton_primary_disabled_edge=0x7f08002b;
        public static final int bbutton_danger=0x7f08002c;
        public static final int bbutton_danger_edge=0x7f08002d;
        public static final int bbutton_danger_pressed=0x7f08002e;
        public static final int bbutton_danger_pressed_edge=0x7f08002f;
        public static final int bbutton_danger_disabled=0x7f080030;
        public static final int bbutton_danger_disabled_edge=0x7f080031;
        public static final int bbutton_success=0x7f080032;
        public static final int bbutton_success_edge=0x7f080033;
        public static final int bbutton_success_pressed=0x7f080034;
        public static final int bbutton_success_pressed_edge=0x7f080035;
        public static final int bbutton_success_disabled=0x7f080036;
        public static final int bbutton_success_disabled_edge=0x7f080037;
        public static final int bbutton_warning=0x7f080038;
        public static final int bbutton_warning_edge=0x7f080039;
        public static final int bbutton_warning_pressed=0x7f08003a;
        public static final int bbutton_warning_pressed_edge=0x7f08003b;
        public static final int bbutton_warning_disabled=0x7f08003c;
        public static final int bbutton_warning_disabled_edge=0x7f08003d;
        public static final int bbutton_info=0x7f08003e;
        public static final int bbutton_info_edge=0x7f08003f;
        public static final int bbutton_info_pressed=0x7f080040;
        public static final int bbutton_info_pressed_edge=0x7f080041;
        public static final int bbutton_info_disabled=0x7f080042;
        public static final int bbutton_info_disabled_edge=0x7f080043;
        public static final int bbutton_default=0x7f080044;
        public static final int bbutton_default_edge=0x7f080045;
        public static final int bbutton_default_pressed=0x7f080046;
        public static final int bbutton_default_pressed_edge=0x7f080047;
        public static final int bbutton_default_disabled=0x7f080048;
        public static final int bbutton_default_disabled_edge=0x7f080049;
        public static final int bbutton_inverse=0x7f08004a;
        public static final int bbutton_inverse_edge=0x7f08004b;
        public static final int bbutton_inverse_pressed=0x7f08004c;
        public static final int bbutton_inverse_pressed_edge=0x7f08004d;
        public static final int bbutton_inverse_disabled=0x7f08004e;
        public static final int bbutton_inverse_disabled_edge=0x7f08004f;
        public static final int bthumbnail_background=0x7f080050;
        public static final int bthumbnail_placeholder=0x7f080051;
        public static final int bthumbnail_border=0x7f080052;
        public static final int bthumbnail_font=0x7f080053;
        public static final int mainButtonSelected=0x7f080054;
        public static final int mainButton=0x7f080055;
        public static final int mainBottomBackgroundColor=0x7f080056;
        public static final int qyfw_mail_folder=0x7f080057;
        public static final int qyfw_mail_list_text=0x7f080058;
        public static final int qyfw_mail_line_color=0x7f080059;
        public static final int qyfw_mail_show_color=0x7f08005a;
        public static final int qyfw_mail_senter_color=0x7f08005b;
        public static final int translucent_background=0x7f08005c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int activity_main_func_viewimage_height=0x7f090002;
        public static final int activity_main_func_viewimage_margin=0x7f090003;
        public static final int activity_main_func_viewimage_margin2=0x7f090004;
        public static final int activity_main_func_nav_textsize=0x7f090005;
        public static final int activity_main_func_item_textsize=0x7f090006;
        public static final int activity_main_main_notification_textsize=0x7f090007;
        public static final int activity_main_main_notification_height=0x7f090008;
        public static final int titleHeadHeight=0x7f090009;
        public static final int activity_main_functab_viewimage_select_height=0x7f09000a;
        public static final int bbuton_rounded_corner_radius=0x7f09000b;
        public static final int bthumbnail_rounded_corner_radius=0x7f09000c;
        public static final int padding_micro=0x7f09000d;
        public static final int padding_small=0x7f09000e;
        public static final int padding_medium=0x7f09000f;
        public static final int padding_large=0x7f090010;
        public static final int query_split_margin=0x7f090012;
        public static final int query_view_margin=0x7f090011;
        public static final int query_textview_margin=0x7f090013;
        public static final int query_textview_textsize=0x7f090014;
        public static final int query_textview_titlesize=0x7f090015;
        public static final int query_bootstrapedittext_layoutheight=0x7f090016;
        public static final int query_button_margin=0x7f090017;
        public static final int query_bootstrapbutton_margin=0x7f090018;
        public static final int launhpage_intecator_bottom=0x7f090019;
        public static final int launhpage_btn_go_bottom=0x7f09001a;
        public static final int qyfw_folder_margin=0x7f09001b;
    }
    public static final class drawable {
        public static final int baidumap_icon_en=0x7f020000;
        public static final int baidumap_icon_gcoding=0x7f020001;
        public static final int baidumap_icon_mark1=0x7f020002;
        public static final int baidumap_icon_mark10=0x7f020003;
        public static final int baidumap_icon_mark2=0x7f020004;
        public static final int baidumap_icon_mark3=0x7f020005;
        public static final int baidumap_icon_mark4=0x7f020006;
        public static final int baidumap_icon_mark5=0x7f020007;
        public static final int baidumap_icon_mark6=0x7f020008;
        public static final int baidumap_icon_mark7=0x7f020009;
        public static final int baidumap_icon_mark8=0x7f02000a;
        public static final int baidumap_icon_mark9=0x7f02000b;
        public static final int baidumap_icon_st=0x7f02000c;
        public static final int baidumap_info_taximage_01=0x7f02000d;
        public static final int baidumap_info_taximage_haichang_dongfu=0x7f02000e;
        public static final int baidumap_info_taximage_haichang_haichangquju=0x7f02000f;
        public static final int baidumap_info_taximage_haichang_xinyang=0x7f020010;
        public static final int baidumap_info_taximage_huli_dianqian=0x7f020011;
        public static final int baidumap_info_taximage_huli_heshan=0x7f020012;
        public static final int baidumap_info_taximage_huli_hulifenju=0x7f020013;
        public static final int baidumap_info_taximage_huli_huliquju=0x7f020014;
        public static final int baidumap_info_taximage_huli_jiangtou=0x7f020015;
        public static final int baidumap_info_taximage_huli_jinshan=0x7f020016;
        public static final int baidumap_info_taximage_huoju=0x7f020017;
        public static final int baidumap_info_taximage_jicha=0x7f020018;
        public static final int baidumap_info_taximage_jimei_guankou=0x7f020019;
        public static final int baidumap_info_taximage_jimei_houxi=0x7f02001a;
        public static final int baidumap_info_taximage_jimei_jicha=0x7f02001b;
        public static final int baidumap_info_taximage_jimei_jimeifenju=0x7f02001c;
        public static final int baidumap_info_taximage_jimei_jimeiquju=0x7f02001d;
        public static final int baidumap_info_taximage_jimei_qiaoyin=0x7f02001e;
        public static final int baidumap_info_taximage_jimei_xinbin=0x7f02001f;
        public static final int baidumap_info_taximage_jimei_xinglin=0x7f020020;
        public static final int baidumap_info_taximage_shewai=0x7f020021;
        public static final int baidumap_info_taximage_siming_binhai=0x7f020022;
        public static final int baidumap_info_taximage_siming_gulangyu=0x7f020023;
        public static final int baidumap_info_taximage_siming_jialian=0x7f020024;
        public static final int baidumap_info_taximage_siming_kaihe=0x7f020025;
        public static final int baidumap_info_taximage_siming_kaiyuan=0x7f020026;
        public static final int baidumap_info_taximage_siming_lianqian=0x7f020027;
        public static final int baidumap_info_taximage_siming_simingquju=0x7f020028;
        public static final int baidumap_info_taximage_siming_wucun=0x7f020029;
        public static final int baidumap_info_taximage_siming_xiagang=0x7f02002a;
        public static final int baidumap_info_taximage_siming_yuandang=0x7f02002b;
        public static final int baidumap_info_taximage_siming_zhonghua=0x7f02002c;
        public static final int baidumap_info_taximage_tongan_dingxi=0x7f02002d;
        public static final int baidumap_info_taximage_tongan_llianhua=0x7f02002e;
        public static final int baidumap_info_taximage_tongan_tongan01=0x7f02002f;
        public static final int baidumap_info_taximage_tongan_wuxian=0x7f020030;
        public static final int baidumap_info_taximage_tongan_xike=0x7f020031;
        public static final int baidumap_info_taximage_tongan_xinming=0x7f020032;
        public static final int baidumap_info_taximage_xiangan_dadeng=0x7f020033;
        public static final int baidumap_info_taximage_xiangan_maxiang=0x7f020034;
        public static final int baidumap_info_taximage_xiangan_neicuo=0x7f020035;
        public static final int baidumap_info_taximage_xiangan_xianganquju=0x7f020036;
        public static final int baidumap_info_taximage_xiangan_xindian=0x7f020037;
        public static final int baidumap_info_taximage_xiangan_xinyu=0x7f020038;
        public static final int baidumap_info_taximage_xy=0x7f020039;
        public static final int baidumap_info_taximage_zhishu_01=0x7f02003a;
        public static final int baidumap_info_taximage_zhishu_xingzhenfuwu=0x7f02003b;
        public static final int baidumap_nav_bus=0x7f02003c;
        public static final int baidumap_nav_car=0x7f02003d;
        public static final int baidumap_nav_custom_loc=0x7f02003e;
        public static final int baidumap_nav_pedestrian_crossing=0x7f02003f;
        public static final int baidumap_nav_popup=0x7f020040;
        public static final int baidumap_route_next_=0x7f020041;
        public static final int baidumap_route_next_down_=0x7f020042;
        public static final int baidumap_route_pre_=0x7f020043;
        public static final int baidumap_route_pre_down_=0x7f020044;
        public static final int bbuton_danger=0x7f020045;
        public static final int bbuton_danger_rounded=0x7f020046;
        public static final int bbuton_default=0x7f020047;
        public static final int bbuton_default_rounded=0x7f020048;
        public static final int bbuton_info=0x7f020049;
        public static final int bbuton_info_rounded=0x7f02004a;
        public static final int bbuton_inverse=0x7f02004b;
        public static final int bbuton_inverse_rounded=0x7f02004c;
        public static final int bbuton_primary=0x7f02004d;
        public static final int bbuton_primary_rounded=0x7f02004e;
        public static final int bbuton_success=0x7f02004f;
        public static final int bbuton_success_rounded=0x7f020050;
        public static final int bbuton_warning=0x7f020051;
        public static final int bbuton_warning_rounded=0x7f020052;
        public static final int bg_card=0x7f020053;
        public static final int border=0x7f020054;
        public static final int bthumbnail_container_rounded=0x7f020055;
        public static final int bthumbnail_container_square=0x7f020056;
        public static final int bthumbnail_placeholder_default=0x7f020057;
        public static final int edittext_background=0x7f020058;
        public static final int edittext_background_danger=0x7f020059;
        public static final int edittext_background_rounded=0x7f02005a;
        public static final int edittext_background_rounded_danger=0x7f02005b;
        public static final int edittext_background_rounded_success=0x7f02005c;
        public static final int edittext_background_rounded_warning=0x7f02005d;
        public static final int edittext_background_success=0x7f02005e;
        public static final int edittext_background_warning=0x7f02005f;
        public static final int gsfw_grcb=0x7f020060;
        public static final int gsfw_grxx=0x7f020061;
        public static final int gsfw_gssb=0x7f020062;
        public static final int gsfw_gsws=0x7f020063;
        public static final int gsfw_yhwtdk=0x7f020064;
        public static final int gsfw_ykt=0x7f020065;
        public static final int gsfw_zmkj=0x7f020066;
        public static final int gsmx_item=0x7f020067;
        public static final int header_back_bg=0x7f020068;
        public static final int ic_launcher=0x7f020069;
        public static final int img_lanuch_1=0x7f02006a;
        public static final int img_lanuch_2=0x7f02006b;
        public static final int img_lanuch_3=0x7f02006c;
        public static final int img_lanuch_4=0x7f02006d;
        public static final int img_lanuch_5=0x7f02006e;
        public static final int index_bottom_ditu=0x7f02006f;
        public static final int index_bottom_ditu_a=0x7f020070;
        public static final int index_bottom_fapiao=0x7f020071;
        public static final int index_bottom_fapiao_a=0x7f020072;
        public static final int index_bottom_sousuo=0x7f020073;
        public static final int index_bottom_sousuo_a=0x7f020074;
        public static final int index_bottom_xitong=0x7f020075;
        public static final int index_bottom_xitong_a=0x7f020076;
        public static final int index_main_1_1=0x7f020077;
        public static final int index_main_1_2=0x7f020078;
        public static final int index_main_1_3=0x7f020079;
        public static final int index_main_1_4=0x7f02007a;
        public static final int index_main_1_5=0x7f02007b;
        public static final int index_main_1_6=0x7f02007c;
        public static final int index_main_1_7=0x7f02007d;
        public static final int index_main_1_8=0x7f02007e;
        public static final int index_main_2_1=0x7f02007f;
        public static final int index_main_2_2=0x7f020080;
        public static final int index_main_2_3=0x7f020081;
        public static final int index_main_2_4=0x7f020082;
        public static final int index_main_2_5=0x7f020083;
        public static final int index_main_2_6=0x7f020084;
        public static final int index_main_2_7=0x7f020085;
        public static final int index_main_2_8=0x7f020086;
        public static final int index_main_3_1=0x7f020087;
        public static final int index_main_3_2=0x7f020088;
        public static final int index_main_3_3=0x7f020089;
        public static final int index_main_3_4=0x7f02008a;
        public static final int index_main_3_5=0x7f02008b;
        public static final int index_main_3_6=0x7f02008c;
        public static final int index_main_3_7=0x7f02008d;
        public static final int index_main_3_8=0x7f02008e;
        public static final int index_main_4_1=0x7f02008f;
        public static final int index_main_4_2=0x7f020090;
        public static final int index_main_4_3=0x7f020091;
        public static final int index_main_4_4=0x7f020092;
        public static final int index_main_4_5=0x7f020093;
        public static final int index_main_4_6=0x7f020094;
        public static final int index_main_4_7=0x7f020095;
        public static final int index_main_4_8=0x7f020096;
        public static final int index_main_corner_blue=0x7f020097;
        public static final int index_main_corner_green=0x7f020098;
        public static final int index_main_corner_origin=0x7f020099;
        public static final int index_main_corner_red=0x7f02009a;
        public static final int index_nav_line=0x7f02009b;
        public static final int index_nav_over=0x7f02009c;
        public static final int index_nav_over_a=0x7f02009d;
        public static final int index_nav_repeat=0x7f02009e;
        public static final int index_pic=0x7f02009f;
        public static final int index_pic_1=0x7f0200a0;
        public static final int index_pic_2=0x7f0200a1;
        public static final int index_pic_3=0x7f0200a2;
        public static final int index_tongzhi=0x7f0200a3;
        public static final int indicator_bg=0x7f0200a4;
        public static final int listviewborder=0x7f0200a5;
        public static final int listviewcommonborder=0x7f0200a6;
        public static final int loading_progress_1=0x7f0200a7;
        public static final int loading_progress_2=0x7f0200a8;
        public static final int loading_progress_3=0x7f0200a9;
        public static final int loading_progress_4=0x7f0200aa;
        public static final int loading_progress_5=0x7f0200ab;
        public static final int loading_progress_6=0x7f0200ac;
        public static final int loading_progress_7=0x7f0200ad;
        public static final int loading_progress_8=0x7f0200ae;
        public static final int main_bottom_bg=0x7f0200af;
        public static final int main_func_item_1_1=0x7f0200b0;
        public static final int main_func_item_1_2=0x7f0200b1;
        public static final int main_func_item_1_3=0x7f0200b2;
        public static final int main_func_item_1_4=0x7f0200b3;
        public static final int main_func_item_1_5=0x7f0200b4;
        public static final int main_func_item_1_6=0x7f0200b5;
        public static final int main_func_item_1_7=0x7f0200b6;
        public static final int main_func_item_1_8=0x7f0200b7;
        public static final int main_func_item_2_1=0x7f0200b8;
        public static final int main_func_item_2_2=0x7f0200b9;
        public static final int main_func_item_2_3=0x7f0200ba;
        public static final int main_func_item_2_4=0x7f0200bb;
        public static final int main_func_item_2_5=0x7f0200bc;
        public static final int main_func_item_2_6=0x7f0200bd;
        public static final int main_func_item_2_7=0x7f0200be;
        public static final int main_func_item_2_8=0x7f0200bf;
        public static final int main_func_item_3_1=0x7f0200c0;
        public static final int main_func_item_3_2=0x7f0200c1;
        public static final int main_func_item_3_3=0x7f0200c2;
        public static final int main_func_item_3_4=0x7f0200c3;
        public static final int main_func_item_3_5=0x7f0200c4;
        public static final int main_func_item_3_6=0x7f0200c5;
        public static final int main_func_item_3_7=0x7f0200c6;
        public static final int main_func_item_3_8=0x7f0200c7;
        public static final int main_func_item_4_1=0x7f0200c8;
        public static final int main_func_item_4_2=0x7f0200c9;
        public static final int main_func_item_4_3=0x7f0200ca;
        public static final int main_func_item_4_4=0x7f0200cb;
        public static final int main_func_item_4_5=0x7f0200cc;
        public static final int main_func_item_4_6=0x7f0200cd;
        public static final int main_func_item_4_7=0x7f0200ce;
        public static final int main_func_item_4_8=0x7f0200cf;
        public static final int main_funcnav_1=0x7f0200d0;
        public static final int main_funcnav_2=0x7f0200d1;
        public static final int main_funcnav_3=0x7f0200d2;
        public static final int main_funcnav_4=0x7f0200d3;
        public static final int main_notice_alert=0x7f0200d4;
        public static final int main_quicknav_1=0x7f0200d5;
        public static final int main_quicknav_2=0x7f0200d6;
        public static final int main_quicknav_3=0x7f0200d7;
        public static final int main_quicknav_4=0x7f0200d8;
        public static final int main_viewflow_1=0x7f0200d9;
        public static final int main_viewflow_2=0x7f0200da;
        public static final int main_viewflow_3=0x7f0200db;
        public static final int nav_over=0x7f0200dc;
        public static final int nav_repeat=0x7f0200dd;
        public static final int nsrxx_kcgg=0x7f0200de;
        public static final int nsrxx_login_user=0x7f0200df;
        public static final int nsrxx_pxkj=0x7f0200e0;
        public static final int nsrxx_pxsp=0x7f0200e1;
        public static final int nsrxx_wdkc=0x7f0200e2;
        public static final int nsrxx_xxjs=0x7f0200e3;
        public static final int nsrxx_xyzc=0x7f0200e4;
        public static final int qyfw_mail_add_receiver=0x7f0200e5;
        public static final int qyfw_mail_file=0x7f0200e6;
        public static final int qyfw_mail_folder_01=0x7f0200e7;
        public static final int qyfw_mail_folder_02=0x7f0200e8;
        public static final int qyfw_mail_folder_03=0x7f0200e9;
        public static final int qyfw_mail_folder_04=0x7f0200ea;
        public static final int qyfw_mail_folder_05=0x7f0200eb;
        public static final int qyfw_mail_folder_new=0x7f0200ec;
        public static final int qyfw_mail_go=0x7f0200ed;
        public static final int qyfw_mail_move_button=0x7f0200ee;
        public static final int qyfw_mail_new=0x7f0200ef;
        public static final int qyfw_mail_not_select=0x7f0200f0;
        public static final int qyfw_mail_selected=0x7f0200f1;
        public static final int qyfw_mail_send_button=0x7f0200f2;
        public static final int shape=0x7f0200f3;
        public static final int shape_corner_fragment=0x7f0200f4;
        public static final int shape_corner_list_title=0x7f0200f5;
        public static final int shuihui=0x7f0200f6;
        public static final int splashscreenbg=0x7f0200f7;
        public static final int splashscreenbg_to_main=0x7f0200f8;
        public static final int thumbnail_circle=0x7f0200f9;
        public static final int thumbnail_circle_container=0x7f0200fa;
        public static final int thumbnail_circle_minimal=0x7f0200fb;
    }
    public static final class id {
        public static final int FILL=0x7f070003;
        public static final int STROKE=0x7f070002;
        public static final int SplashScreenLinearLayout=0x7f0700cf;
        public static final int TEST=0x7f0700e9;
        public static final int action_settings=0x7f07014c;
        public static final int allowReply=0x7f0700bc;
        public static final int allowReplyImg=0x7f0700bd;
        public static final int baiduMapInfo=0x7f070009;
        public static final int baiduMapInfoAddr=0x7f07000c;
        public static final int baiduMapInfoName=0x7f07000b;
        public static final int baiduMapInfoTel=0x7f07000d;
        public static final int baiduMapInfoWorkTime=0x7f07000e;
        public static final int baiduMapNavBus=0x7f070010;
        public static final int baiduMapNavCar=0x7f070011;
        public static final int baiduMapNavFoot=0x7f070012;
        public static final int baiduMapRequestMyLocation=0x7f070006;
        public static final int bmapView=0x7f070005;
        public static final int bottom_line=0x7f0700ff;
        public static final int container=0x7f0700e5;
        public static final int content=0x7f0700ed;
        public static final int contentEditText=0x7f0700b9;
        public static final int dataDesc=0x7f0700f7;
        public static final int dataKey=0x7f07010e;
        public static final int dataList=0x7f0700f8;
        public static final int dataValue=0x7f07010f;
        public static final int delete=0x7f0700c2;
        public static final int detailDesc=0x7f0700f3;
        public static final int detailKey=0x7f07011c;
        public static final int detailList=0x7f0700f4;
        public static final int detailScrollView=0x7f0700f2;
        public static final int detailValue=0x7f07011d;
        public static final int dimensionsLabel=0x7f0700e7;
        public static final int divider=0x7f070109;
        public static final int earlierMail=0x7f07009b;
        public static final int edit=0x7f0700ce;
        public static final int fill=0x7f070001;
        public static final int flashlightButton=0x7f0700df;
        public static final int fpResultListView=0x7f07001a;
        public static final int fpcxButton=0x7f070015;
        public static final int fpdmEditText=0x7f070013;
        public static final int fphmEditText=0x7f070014;
        public static final int fpmxInputLayout=0x7f070017;
        public static final int fpmxcxButton=0x7f070019;
        public static final int fuwutingListView=0x7f0700d4;
        public static final int grfwForgetPwd=0x7f070031;
        public static final int grfwGrjbxxListView=0x7f07001e;
        public static final int grfwLoginButton=0x7f07002f;
        public static final int grfwLogoutButton=0x7f07001f;
        public static final int grfwPwdEditText=0x7f07002e;
        public static final int grfwResetButton=0x7f070030;
        public static final int grfw_common_result_root=0x7f07001b;
        public static final int grfw_grcbxx_root=0x7f07001c;
        public static final int grfw_grjbxx_root=0x7f07001d;
        public static final int grfw_gsmx_query_btn=0x7f07002a;
        public static final int grfw_gsmx_query_sfjn_input=0x7f070029;
        public static final int grfw_gsmx_query_sfjn_text=0x7f070028;
        public static final int grfw_gsmx_query_skssqs_input=0x7f070021;
        public static final int grfw_gsmx_query_skssqs_text=0x7f070020;
        public static final int grfw_gsmx_query_skssqz_input=0x7f070023;
        public static final int grfw_gsmx_query_skssqz_text=0x7f070022;
        public static final int grfw_gsmx_query_sm_input=0x7f070025;
        public static final int grfw_gsmx_query_sm_text=0x7f070024;
        public static final int grfw_gsmx_query_ysxm_input=0x7f070027;
        public static final int grfw_gsmx_query_ysxm_text=0x7f070026;
        public static final int grfw_menu=0x7f070032;
        public static final int grfw_sbfjf_query_btn=0x7f070037;
        public static final int grfw_sbfjf_query_fkssqs_input=0x7f070034;
        public static final int grfw_sbfjf_query_fkssqs_text=0x7f070033;
        public static final int grfw_sbfjf_query_fkssqz_input=0x7f070036;
        public static final int grfw_sbfjf_query_fkssqz_text=0x7f070035;
        public static final int grfw_wsqk_query_btn=0x7f07003c;
        public static final int grfw_wsqk_query_skssqs_input=0x7f070039;
        public static final int grfw_wsqk_query_skssqs_text=0x7f070038;
        public static final int grfw_wsqk_query_skssqz_input=0x7f07003b;
        public static final int grfw_wsqk_query_skssqz_text=0x7f07003a;
        public static final int grfw_yhwt_query_fkssqs_input=0x7f07003e;
        public static final int grfw_yhwt_query_fkssqs_text=0x7f07003d;
        public static final int grfw_yhwt_query_fkssqz_input=0x7f070040;
        public static final int grfw_yhwt_query_fkssqz_text=0x7f07003f;
        public static final int grfw_yhwt_query_fsrqs_input=0x7f070042;
        public static final int grfw_yhwt_query_fsrqs_text=0x7f070041;
        public static final int grfw_yhwt_query_fsrqz_input=0x7f070044;
        public static final int grfw_yhwt_query_fsrqz_text=0x7f070043;
        public static final int grfw_yhwtdk_query_btn=0x7f070045;
        public static final int grfw_zmkj_query_btn=0x7f07004a;
        public static final int grfw_zmkj_query_kjrqs_input=0x7f070047;
        public static final int grfw_zmkj_query_kjrqs_text=0x7f070046;
        public static final int grfw_zmkj_query_kjrqz_input=0x7f070049;
        public static final int grfw_zmkj_query_kjrqz_text=0x7f070048;
        public static final int headBackButton=0x7f070101;
        public static final int headDelButton=0x7f070103;
        public static final int headPrnButton=0x7f070104;
        public static final int headTitle=0x7f070004;
        public static final int headTitleName=0x7f070102;
        public static final int image=0x7f0700e8;
        public static final int imgView=0x7f07014a;
        public static final int indicator_text=0x7f0700fe;
        public static final int infoTipImage=0x7f07000a;
        public static final int infoTipNavButtonLayout=0x7f07000f;
        public static final int item1=0x7f07012e;
        public static final int item2=0x7f070131;
        public static final int item3=0x7f070134;
        public static final int item3_item1=0x7f070113;
        public static final int item3_item2=0x7f070116;
        public static final int item3_item3=0x7f070119;
        public static final int item3_key_1=0x7f070114;
        public static final int item3_key_2=0x7f070117;
        public static final int item3_key_3=0x7f07011a;
        public static final int item3_out=0x7f070112;
        public static final int item3_value_1=0x7f070115;
        public static final int item3_value_2=0x7f070118;
        public static final int item3_value_3=0x7f07011b;
        public static final int item4=0x7f070137;
        public static final int item5=0x7f07013a;
        public static final int item6=0x7f07013d;
        public static final int item7=0x7f070140;
        public static final int itemClick=0x7f070106;
        public static final int itemName=0x7f070107;
        public static final int itemValue=0x7f070108;
        public static final int item_out=0x7f07012d;
        public static final int jbxxDesc=0x7f0700f5;
        public static final int jbxxList=0x7f0700f6;
        public static final int je=0x7f07010d;
        public static final int jeEditText=0x7f070018;
        public static final int key_1=0x7f07012f;
        public static final int key_2=0x7f070132;
        public static final int key_3=0x7f070135;
        public static final int key_4=0x7f070138;
        public static final int key_5=0x7f07013b;
        public static final int key_6=0x7f07013e;
        public static final int key_7=0x7f070141;
        public static final int lanchGo=0x7f07014b;
        public static final int launch_flow=0x7f07004b;
        public static final int layout=0x7f0700e0;
        public static final int lblColA=0x7f0700fc;
        public static final int lblColB=0x7f0700fd;
        public static final int lblLeft=0x7f0700e1;
        public static final int lblMiddle=0x7f0700e2;
        public static final int lblOne=0x7f0700eb;
        public static final int lblRight=0x7f0700e3;
        public static final int lblSubTitle=0x7f0700fb;
        public static final int lblText=0x7f0700f1;
        public static final int lblThree=0x7f07002b;
        public static final int lblTitle=0x7f0700fa;
        public static final int line1=0x7f07010a;
        public static final int listItem=0x7f070105;
        public static final int listScrollView=0x7f0700d6;
        public static final int loadingMore=0x7f070088;
        public static final int loading_image_view=0x7f0700ea;
        public static final int mainFuncItem1=0x7f07005e;
        public static final int mainFuncItem2=0x7f070060;
        public static final int mainFuncItem3=0x7f070062;
        public static final int mainFuncItem4=0x7f070064;
        public static final int mainFuncItem5=0x7f070067;
        public static final int mainFuncItem6=0x7f070069;
        public static final int mainFuncItem7=0x7f07006b;
        public static final int mainFuncItem8=0x7f07006d;
        public static final int mainFuncLinearLayout=0x7f070053;
        public static final int mainFuncNav1=0x7f070054;
        public static final int mainFuncNav2=0x7f070056;
        public static final int mainFuncNav3=0x7f070058;
        public static final int mainFuncNav4=0x7f07005a;
        public static final int mainFuncNavSelecct1=0x7f070055;
        public static final int mainFuncNavSelecct2=0x7f070057;
        public static final int mainFuncNavSelecct3=0x7f070059;
        public static final int mainFuncNavSelecct4=0x7f07005b;
        public static final int mainFuncTabRow1=0x7f07005d;
        public static final int mainFuncTabRow2=0x7f070066;
        public static final int mainFuncTableLayout=0x7f07005c;
        public static final int mainNoticeAlertImage=0x7f070051;
        public static final int mainNoticeAlertMsg=0x7f070052;
        public static final int mainPicContainer=0x7f070149;
        public static final int mainQucikNav1=0x7f070070;
        public static final int mainQucikNav2=0x7f070071;
        public static final int mainQucikNav3=0x7f070072;
        public static final int mainQucikNav4=0x7f070073;
        public static final int mainQuickNavLinearLayout=0x7f07006f;
        public static final int mainText1=0x7f07005f;
        public static final int mainText2=0x7f070061;
        public static final int mainText3=0x7f070063;
        public static final int mainText4=0x7f070065;
        public static final int mainText5=0x7f070068;
        public static final int mainText6=0x7f07006a;
        public static final int mainText7=0x7f07006c;
        public static final int mainText8=0x7f07006e;
        public static final int mainTitle=0x7f07004d;
        public static final int main_tree_title_id=0x7f070146;
        public static final int menu_item_icon=0x7f070110;
        public static final int menu_item_text=0x7f070111;
        public static final int needReceipt=0x7f0700be;
        public static final int needReceiptImg=0x7f0700bf;
        public static final int noticeLinearLayout=0x7f070050;
        public static final int nsrxxBackButton=0x7f07007b;
        public static final int nsrxxCancelButton0=0x7f07008f;
        public static final int nsrxxCancelButton1=0x7f070090;
        public static final int nsrxxCancelButton2=0x7f070091;
        public static final int nsrxxCancelButton3=0x7f070092;
        public static final int nsrxxCountTimer=0x7f070078;
        public static final int nsrxxForgetPwd=0x7f070082;
        public static final int nsrxxGrjbxxListView=0x7f07007d;
        public static final int nsrxxLoginButton=0x7f070080;
        public static final int nsrxxLogoutButton=0x7f07007e;
        public static final int nsrxxPwdEditText=0x7f07007f;
        public static final int nsrxxRegisterButton=0x7f07008c;
        public static final int nsrxxResetButton=0x7f070081;
        public static final int nsrxxSendButton=0x7f07007a;
        public static final int nsrxxSendYzmButton=0x7f070077;
        public static final int nsrxxSjhmEditText=0x7f070076;
        public static final int nsrxxSurePwdEditText=0x7f07008b;
        public static final int nsrxxWdkcDetail=0x7f07008e;
        public static final int nsrxxWdkcList=0x7f07008d;
        public static final int nsrxxYzmEditText=0x7f070079;
        public static final int nsrxxZjhmEditText=0x7f070075;
        public static final int nsrxxZjlxSelect=0x7f070074;
        public static final int nsrxx_action_btn=0x7f07008a;
        public static final int nsrxx_grjbxx_root=0x7f07007c;
        public static final int nsrxx_menu=0x7f070083;
        public static final int nsrxx_query_btn=0x7f070086;
        public static final int nsrxx_query_detail=0x7f070089;
        public static final int nsrxx_query_key_input=0x7f070085;
        public static final int nsrxx_query_key_name=0x7f070084;
        public static final int nsrxx_query_result=0x7f070087;
        public static final int placeholder=0x7f0700e6;
        public static final int qujuListView=0x7f0700d5;
        public static final int qyfwAddBCC=0x7f0700a7;
        public static final int qyfwAddCC=0x7f0700a4;
        public static final int qyfwAddFile1=0x7f0700ac;
        public static final int qyfwAddFile2=0x7f0700b1;
        public static final int qyfwAddFile3=0x7f0700b6;
        public static final int qyfwAddReceiver=0x7f0700a1;
        public static final int qyfwAddressEditText=0x7f070094;
        public static final int qyfwBCCKey=0x7f0700a5;
        public static final int qyfwBCCValue=0x7f0700a6;
        public static final int qyfwCCKey=0x7f0700a2;
        public static final int qyfwCCValue=0x7f0700a3;
        public static final int qyfwCheckBox=0x7f07012b;
        public static final int qyfwContentKey=0x7f0700cd;
        public static final int qyfwEarlierMailList=0x7f07009d;
        public static final int qyfwEarlierMailText=0x7f07009c;
        public static final int qyfwFile1=0x7f0700a8;
        public static final int qyfwFile2=0x7f0700ad;
        public static final int qyfwFile3=0x7f0700b2;
        public static final int qyfwFileKey1=0x7f0700a9;
        public static final int qyfwFileKey2=0x7f0700ae;
        public static final int qyfwFileKey3=0x7f0700b3;
        public static final int qyfwFileSize1=0x7f0700ab;
        public static final int qyfwFileSize2=0x7f0700b0;
        public static final int qyfwFileSize3=0x7f0700b5;
        public static final int qyfwFileText1=0x7f0700ca;
        public static final int qyfwFileText2=0x7f0700cb;
        public static final int qyfwFileText3=0x7f0700cc;
        public static final int qyfwFileValue1=0x7f0700aa;
        public static final int qyfwFileValue2=0x7f0700af;
        public static final int qyfwFileValue3=0x7f0700b4;
        public static final int qyfwFolderLayout=0x7f07011e;
        public static final int qyfwFolderName=0x7f070120;
        public static final int qyfwImage=0x7f07011f;
        public static final int qyfwLayout=0x7f07012a;
        public static final int qyfwListValue=0x7f07012c;
        public static final int qyfwLoginButton=0x7f070096;
        public static final int qyfwMailFile=0x7f070127;
        public static final int qyfwMailLayout=0x7f070125;
        public static final int qyfwMailRead=0x7f070124;
        public static final int qyfwMailSelect=0x7f070123;
        public static final int qyfwMailSendTime=0x7f070128;
        public static final int qyfwMailSenter=0x7f070126;
        public static final int qyfwMailTitle=0x7f070129;
        public static final int qyfwMove=0x7f0700c1;
        public static final int qyfwNewCount=0x7f070121;
        public static final int qyfwNext=0x7f0700c3;
        public static final int qyfwPrevious=0x7f0700c4;
        public static final int qyfwPwdEditText=0x7f070095;
        public static final int qyfwReceiverKey=0x7f07009f;
        public static final int qyfwReceiverValue=0x7f0700a0;
        public static final int qyfwReply=0x7f0700c0;
        public static final int qyfwResetButton=0x7f070097;
        public static final int qyfwSendButton=0x7f07009e;
        public static final int qyfwSendTimeKey=0x7f0700c8;
        public static final int qyfwSendTimeValue=0x7f0700c9;
        public static final int qyfwSenterKey=0x7f0700c6;
        public static final int qyfwSenterValue=0x7f0700c7;
        public static final int qyfwShowFolder=0x7f070093;
        public static final int qyfwTest=0x7f070122;
        public static final int qyfwTitle=0x7f0700b7;
        public static final int qyfwTitleValue=0x7f0700c5;
        public static final int qyfwTodayMailList=0x7f07009a;
        public static final int qyfwTodayMailText=0x7f070099;
        public static final int routeNext=0x7f070008;
        public static final int routePre=0x7f070007;
        public static final int saveToSendBox=0x7f0700ba;
        public static final int saveToSendBoxImg=0x7f0700bb;
        public static final int scanButton=0x7f070016;
        public static final int scanCancelButton=0x7f0700de;
        public static final int searchButton=0x7f0700d8;
        public static final int searchResult=0x7f0700d9;
        public static final int searchkey=0x7f0700d7;
        public static final int skssq=0x7f07010c;
        public static final int smmc=0x7f07010b;
        public static final int spinnerText=0x7f070143;
        public static final int splashscreenMainName=0x7f0700d0;
        public static final int splashscreenTipName=0x7f0700d1;
        public static final int stroke=0x7f070000;
        public static final int systemSetListView=0x7f0700d2;
        public static final int tab_host=0x7f070100;
        public static final int taxLocAddr=0x7f070145;
        public static final int taxLocName=0x7f070144;
        public static final int tipMessage=0x7f0700ee;
        public static final int tipNegativeButton=0x7f0700f0;
        public static final int tipPositiveButton=0x7f0700ef;
        public static final int tipTitle=0x7f0700ec;
        public static final int titleEditText=0x7f0700b8;
        public static final int toast_layout_root=0x7f070147;
        public static final int todayMail=0x7f070098;
        public static final int tvForToast=0x7f070148;
        public static final int txtText=0x7f0700e4;
        public static final int updateRoundProgressBar=0x7f0700f9;
        public static final int value_1=0x7f070130;
        public static final int value_2=0x7f070133;
        public static final int value_3=0x7f070136;
        public static final int value_4=0x7f070139;
        public static final int value_5=0x7f07013c;
        public static final int value_6=0x7f07013f;
        public static final int value_7=0x7f070142;
        public static final int viewfinder_view=0x7f0700dd;
        public static final int viewflow=0x7f07004f;
        public static final int viewflowFrameLayout=0x7f07004e;
        public static final int viewflowindic=0x7f07004c;
        public static final int viewpager_indicator_view=0x7f0700d3;
        public static final int webView=0x7f0700db;
        public static final int webviewroot=0x7f0700da;
        public static final int zbarCameraPreview=0x7f0700dc;
        public static final int zjhmEditText=0x7f07002d;
        public static final int zjlxSelect=0x7f07002c;
    }
    public static final class layout {
        /** 百度地图主界面 */
        public static final int activity_baidumap=0x7f030000;
        public static final int activity_common_get_data=0x7f030001;
        public static final int activity_fpcx=0x7f030002;
        public static final int activity_grfw_common_result=0x7f030003;
        public static final int activity_grfw_grcbxxcx=0x7f030004;
        public static final int activity_grfw_grjbxx=0x7f030005;
        public static final int activity_grfw_gsmx_query=0x7f030006;
        public static final int activity_grfw_login=0x7f030007;
        public static final int activity_grfw_menu=0x7f030008;
        public static final int activity_grfw_sbfjfxxcx=0x7f030009;
        public static final int activity_grfw_wsqk_query=0x7f03000a;
        public static final int activity_grfw_yhwtdkcx=0x7f03000b;
        public static final int activity_grfw_zmkjqkcx=0x7f03000c;
        public static final int activity_launch=0x7f03000d;
        public static final int activity_main=0x7f03000e;
        public static final int activity_nsrxx_forget_pwd=0x7f03000f;
        public static final int activity_nsrxx_jbxx=0x7f030010;
        public static final int activity_nsrxx_login=0x7f030011;
        public static final int activity_nsrxx_menu=0x7f030012;
        public static final int activity_nsrxx_query=0x7f030013;
        public static final int activity_nsrxx_query_detail=0x7f030014;
        public static final int activity_nsrxx_register=0x7f030015;
        public static final int activity_nsrxx_wdkc=0x7f030016;
        public static final int activity_nsrxx_wdkc_detail=0x7f030017;
        public static final int activity_qyfw_folder_list=0x7f030018;
        public static final int activity_qyfw_login=0x7f030019;
        public static final int activity_qyfw_mail_list=0x7f03001a;
        public static final int activity_qyfw_send_mail=0x7f03001b;
        public static final int activity_qyfw_show_mail=0x7f03001c;
        public static final int activity_splash_screen=0x7f03001d;
        public static final int activity_systemset=0x7f03001e;
        public static final int activity_taxmap=0x7f03001f;
        public static final int activity_taxmap_fuwuting=0x7f030020;
        public static final int activity_taxmap_quju=0x7f030021;
        public static final int activity_taxmap_search=0x7f030022;
        public static final int activity_webview=0x7f030023;
        public static final int activity_webview_jbxx=0x7f030024;
        public static final int activity_zbar_capture=0x7f030025;
        public static final int bootstrap_button=0x7f030026;
        public static final int bootstrap_button_fill=0x7f030027;
        public static final int bootstrap_edit_text=0x7f030028;
        public static final int bootstrap_thumbnail=0x7f030029;
        public static final int bootstrap_thumbnail_circle=0x7f03002a;
        public static final int dialog_baidumap_popup=0x7f03002b;
        public static final int dialog_loading_progressdialog=0x7f03002c;
        public static final int dialog_tip_dialog=0x7f03002d;
        public static final int font_awesome_text=0x7f03002e;
        public static final int fragment_query_detail=0x7f03002f;
        public static final int fragment_query_list=0x7f030030;
        public static final int fragment_query_list_2=0x7f030031;
        public static final int progressbar_update_progressbar=0x7f030032;
        public static final int row_title=0x7f030033;
        public static final int row_title_and_subtitle=0x7f030034;
        public static final int row_two_columns=0x7f030035;
        public static final int tab_indicator_item=0x7f030036;
        public static final int tab_indicator_layout=0x7f030037;
        public static final int tab_indicator_line=0x7f030038;
        public static final int update_progressbar=0x7f030039;
        public static final int widget_delete_header=0x7f03003a;
        public static final int widget_grfw_header=0x7f03003b;
        public static final int widget_header=0x7f03003c;
        public static final int widget_header_webview=0x7f03003d;
        public static final int widget_listview_in_listview=0x7f03003e;
        public static final int widget_listview_inner_item=0x7f03003f;
        public static final int widget_listview_item_gsmx_data=0x7f030040;
        public static final int widget_listview_item_gsmx_jbxx=0x7f030041;
        public static final int widget_main_func=0x7f030042;
        public static final int widget_map_search_result_item=0x7f030043;
        public static final int widget_menu_listview_item=0x7f030044;
        public static final int widget_nsrxx_header=0x7f030045;
        public static final int widget_result_common_listview_item=0x7f030046;
        public static final int widget_result_common_listview_item_2=0x7f030047;
        public static final int widget_result_common_listview_item_3=0x7f030048;
        public static final int widget_result_common_listview_item_4=0x7f030049;
        public static final int widget_result_common_listview_item_folder=0x7f03004a;
        public static final int widget_result_common_listview_item_grcbdw=0x7f03004b;
        public static final int widget_result_common_listview_item_grcbxx=0x7f03004c;
        public static final int widget_result_common_listview_item_gsmx=0x7f03004d;
        public static final int widget_result_common_listview_item_mail=0x7f03004e;
        public static final int widget_result_common_listview_item_receiver_list=0x7f03004f;
        public static final int widget_result_common_listview_item_sbjf=0x7f030050;
        public static final int widget_result_common_listview_item_wsqk=0x7f030051;
        public static final int widget_result_common_listview_item_ykt=0x7f030052;
        public static final int widget_result_common_listview_item_zmxq=0x7f030053;
        public static final int widget_result_listview_item_zmkj=0x7f030054;
        public static final int widget_spinner_checked_text=0x7f030055;
        public static final int widget_spinner_display=0x7f030056;
        public static final int widget_spinner_downlist=0x7f030057;
        public static final int widget_systemset_listview_item=0x7f030058;
        public static final int widget_tab_indicator_item=0x7f030059;
        public static final int widget_tab_indicator_layout=0x7f03005a;
        public static final int widget_tab_indicator_line=0x7f03005b;
        public static final int widget_tax_baidumap_expandlist_child=0x7f03005c;
        public static final int widget_tax_baidumap_expandlist_main=0x7f03005d;
        public static final int widget_toast_custom=0x7f03005e;
        public static final int widget_viewflow_image_item=0x7f03005f;
        public static final int widget_viewflow_launchpage_item=0x7f030060;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        /** 地图定位数据 */
        public static final int baidumaptaxlocation=0x7f050000;
        public static final int beep=0x7f050001;
    }
    public static final class string {
        public static final int JSON_PARSE_ERROR=0x7f0a0074;
        public static final int MAIN_GET_NEWS_ERROR=0x7f0a0075;
        public static final int SERVER_REQUEST_ERROR=0x7f0a0073;
        public static final int WEBVIEW_LOADING_TIMEOUT=0x7f0a0076;
        public static final int action_settings=0x7f0a0001;
        public static final int activity_baidumap_title=0x7f0a0009;
        public static final int activity_fpcx_title=0x7f0a0008;
        public static final int activity_grfw_grcb_title=0x7f0a006d;
        public static final int activity_grfw_mxsb_title=0x7f0a0053;
        public static final int activity_grfw_sbjf_title=0x7f0a0060;
        public static final int activity_grfw_title=0x7f0a0039;
        public static final int activity_grfw_wsqk_title=0x7f0a006a;
        public static final int activity_grfw_yhwt_title=0x7f0a0067;
        public static final int activity_grfw_ykt_title=0x7f0a0070;
        public static final int activity_grfw_zmkj_title=0x7f0a005a;
        public static final int activity_grjbxx_title=0x7f0a003c;
        public static final int activity_nsrxx_title=0x7f0a0077;
        public static final int activity_qyfw_new_mail_title=0x7f0a009c;
        public static final int activity_qyfw_title=0x7f0a0090;
        public static final int activity_systemset_title=0x7f0a000b;
        public static final int activity_taxmap_title=0x7f0a000a;
        public static final int app_name=0x7f0a0000;
        public static final int baidumap_dialog_msg=0x7f0a002f;
        public static final int baidumap_dialog_no=0x7f0a0031;
        public static final int baidumap_dialog_title=0x7f0a002e;
        public static final int baidumap_dialog_yes=0x7f0a0030;
        public static final int baidumap_geo=0x7f0a002c;
        public static final int baidumap_nav_bus=0x7f0a0029;
        public static final int baidumap_nav_car=0x7f0a002a;
        public static final int baidumap_nav_cross=0x7f0a002b;
        public static final int baidumap_route_nodata=0x7f0a002d;
        public static final int button_cancle=0x7f0a0005;
        public static final int button_ok=0x7f0a0004;
        public static final int fpcx_comment=0x7f0a0026;
        public static final int fpcx_input_fpdm=0x7f0a0020;
        public static final int fpcx_input_fpdm_tip=0x7f0a0021;
        public static final int fpcx_input_fphm=0x7f0a0022;
        public static final int fpcx_input_fphm_tip=0x7f0a0023;
        public static final int fpcx_input_je=0x7f0a0024;
        public static final int fpcx_input_je_tip=0x7f0a0025;
        public static final int fpcx_query_button=0x7f0a001d;
        public static final int fpcx_scan_button=0x7f0a001e;
        public static final int fpmxcx_query_button=0x7f0a001f;
        public static final int grfw_grcb_result_data_desc=0x7f0a006e;
        public static final int grfw_grcb_result_detail_desc=0x7f0a006f;
        public static final int grfw_gsmx_query_btn_text=0x7f0a0051;
        public static final int grfw_gsmx_query_comment=0x7f0a0052;
        public static final int grfw_gsmx_query_sfjn=0x7f0a0050;
        public static final int grfw_gsmx_query_skssqs=0x7f0a004c;
        public static final int grfw_gsmx_query_skssqz=0x7f0a004d;
        public static final int grfw_gsmx_query_sm=0x7f0a004e;
        public static final int grfw_gsmx_query_ysxm=0x7f0a004f;
        public static final int grfw_gsmx_result_data_desc=0x7f0a0055;
        public static final int grfw_gsmx_result_detail_desc=0x7f0a0056;
        public static final int grfw_gsmx_result_jbxx_desc=0x7f0a0054;
        public static final int grfw_input_pwd=0x7f0a0048;
        public static final int grfw_input_pwd_tip=0x7f0a0049;
        public static final int grfw_input_zjhm=0x7f0a0046;
        public static final int grfw_input_zjhm_tip=0x7f0a0047;
        public static final int grfw_input_zjlx=0x7f0a0045;
        public static final int grfw_login_button=0x7f0a004a;
        public static final int grfw_logout_button=0x7f0a003b;
        public static final int grfw_menu_grcb=0x7f0a0041;
        public static final int grfw_menu_grxx=0x7f0a0042;
        public static final int grfw_menu_gssb=0x7f0a003d;
        public static final int grfw_menu_gsws=0x7f0a003e;
        public static final int grfw_menu_yhwtdk=0x7f0a0044;
        public static final int grfw_menu_ykt=0x7f0a0043;
        public static final int grfw_menu_zmkj=0x7f0a003f;
        public static final int grfw_menu_zmkj_sb=0x7f0a0040;
        public static final int grfw_query_result_no_data=0x7f0a003a;
        public static final int grfw_reset_button=0x7f0a004b;
        public static final int grfw_sbfjf_query_fkssqs=0x7f0a005e;
        public static final int grfw_sbfjf_query_fkssqz=0x7f0a005f;
        public static final int grfw_sbjf_result_data_desc=0x7f0a0061;
        public static final int grfw_sbjf_result_detail_desc=0x7f0a0062;
        public static final int grfw_wsqk_result_data_desc=0x7f0a006c;
        public static final int grfw_wsqk_result_jbxx_desc=0x7f0a006b;
        public static final int grfw_yhwt_query_fsrqs=0x7f0a0065;
        public static final int grfw_yhwt_query_fsrqz=0x7f0a0066;
        public static final int grfw_yhwt_query_skssqs=0x7f0a0063;
        public static final int grfw_yhwt_query_skssqz=0x7f0a0064;
        public static final int grfw_yhwt_result_data_desc=0x7f0a0068;
        public static final int grfw_yhwt_result_detail_desc=0x7f0a0069;
        public static final int grfw_ykt_result_data_desc=0x7f0a0071;
        public static final int grfw_ykt_result_detail_desc=0x7f0a0072;
        public static final int grfw_zmkj_query_comment=0x7f0a0059;
        public static final int grfw_zmkj_query_kjrqs=0x7f0a0057;
        public static final int grfw_zmkj_query_kjrqz=0x7f0a0058;
        public static final int grfw_zmkj_result_data_desc=0x7f0a005b;
        public static final int grfw_zmkj_result_nsxq=0x7f0a005d;
        public static final int grfw_zmkj_result_nsxx=0x7f0a005c;
        public static final int launchpage_go=0x7f0a000c;
        public static final int loading_msg=0x7f0a0003;
        public static final int main_noti_title=0x7f0a0007;
        public static final int main_tip_application_exit=0x7f0a0006;
        public static final int main_title=0x7f0a0002;
        public static final int menu_exit=0x7f0a0036;
        public static final int menu_share_to=0x7f0a0033;
        public static final int menu_suggest=0x7f0a0034;
        public static final int menu_update=0x7f0a0032;
        public static final int menu_version=0x7f0a0035;
        public static final int nsrxx_detail_action=0x7f0a008b;
        public static final int nsrxx_forget_pwd=0x7f0a008d;
        public static final int nsrxx_forget_pwd_back=0x7f0a008f;
        public static final int nsrxx_forget_pwd_send=0x7f0a008e;
        public static final int nsrxx_kcgg_kcm=0x7f0a0088;
        public static final int nsrxx_menu_kcgg=0x7f0a007a;
        public static final int nsrxx_menu_pxkj=0x7f0a007b;
        public static final int nsrxx_menu_pxsp=0x7f0a007c;
        public static final int nsrxx_menu_wdkc=0x7f0a007f;
        public static final int nsrxx_menu_xxjs=0x7f0a0079;
        public static final int nsrxx_menu_xydl=0x7f0a007e;
        public static final int nsrxx_menu_xyzc=0x7f0a007d;
        public static final int nsrxx_modify_button=0x7f0a0078;
        public static final int nsrxx_pxkj_kjm=0x7f0a008a;
        public static final int nsrxx_query_btn_text=0x7f0a0089;
        public static final int nsrxx_register_button=0x7f0a0087;
        public static final int nsrxx_register_pwd=0x7f0a0080;
        public static final int nsrxx_register_pwd_hint=0x7f0a0081;
        public static final int nsrxx_register_sendYzm=0x7f0a0086;
        public static final int nsrxx_register_sjhm=0x7f0a0082;
        public static final int nsrxx_register_sjhm_hint=0x7f0a0083;
        public static final int nsrxx_register_yzm=0x7f0a0084;
        public static final int nsrxx_register_yzm_hint=0x7f0a0085;
        public static final int nsrxx_zbar_login=0x7f0a008c;
        public static final int qyfw_caogao_button=0x7f0a0099;
        public static final int qyfw_chakan_button=0x7f0a0095;
        public static final int qyfw_fajian_button=0x7f0a0098;
        public static final int qyfw_file_button=0x7f0a00aa;
        public static final int qyfw_input_BCC=0x7f0a00a1;
        public static final int qyfw_input_BCC_tip=0x7f0a00a2;
        public static final int qyfw_input_CC=0x7f0a009f;
        public static final int qyfw_input_CC_tip=0x7f0a00a0;
        public static final int qyfw_input_address=0x7f0a0091;
        public static final int qyfw_input_address_tip=0x7f0a0092;
        public static final int qyfw_input_content=0x7f0a00a5;
        public static final int qyfw_input_content_tip=0x7f0a00a6;
        public static final int qyfw_input_pwd=0x7f0a0093;
        public static final int qyfw_input_pwd_tip=0x7f0a0094;
        public static final int qyfw_input_receipt=0x7f0a00a9;
        public static final int qyfw_input_receiver=0x7f0a009d;
        public static final int qyfw_input_receiver_tip=0x7f0a009e;
        public static final int qyfw_input_reply=0x7f0a00a8;
        public static final int qyfw_input_save=0x7f0a00a7;
        public static final int qyfw_input_title=0x7f0a00a3;
        public static final int qyfw_input_title_tip=0x7f0a00a4;
        public static final int qyfw_laji_button=0x7f0a009a;
        public static final int qyfw_newMail_button=0x7f0a0096;
        public static final int qyfw_qita_button=0x7f0a009b;
        public static final int qyfw_receiver_list=0x7f0a00ad;
        public static final int qyfw_reset_button=0x7f0a00ac;
        public static final int qyfw_send_button=0x7f0a00ab;
        public static final int qyfw_shoujian_button=0x7f0a0097;
        public static final int qyfw_show_mail_move=0x7f0a00af;
        public static final int qyfw_show_mail_reply=0x7f0a00ae;
        public static final int scaning_capture=0x7f0a0027;
        public static final int scaning_get_camare=0x7f0a0028;
        public static final int share_content=0x7f0a0037;
        public static final int soft_ver_str=0x7f0a0038;
        public static final int splash_screen_main_name=0x7f0a0013;
        public static final int splash_screen_tip_name=0x7f0a0014;
        public static final int splash_tip_dialog_message=0x7f0a0016;
        public static final int splash_tip_dialog_ok=0x7f0a0017;
        public static final int splash_tip_dialog_title=0x7f0a0015;
        public static final int update_dialog_cancle=0x7f0a001a;
        public static final int update_dialog_ok=0x7f0a0019;
        public static final int update_dialog_title=0x7f0a0018;
        public static final int update_tip_current_new=0x7f0a001c;
        public static final int update_tip_network_error=0x7f0a001b;
        public static final int xlistview_footer_hint_normal=0x7f0a0011;
        public static final int xlistview_footer_hint_ready=0x7f0a0012;
        public static final int xlistview_header_hint_loading=0x7f0a000f;
        public static final int xlistview_header_hint_normal=0x7f0a000d;
        public static final int xlistview_header_hint_ready=0x7f0a000e;
        public static final int xlistview_header_last_time=0x7f0a0010;
    }
    public static final class style {
        /** Application theme. */
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        /** 加载框 */
        public static final int LoadingDialog=0x7f0b0002;
        public static final int LoadingProgressDialog=0x7f0b0003;
        /** 提示框样式 */
        public static final int tipDialogText=0x7f0b0004;
        public static final int tipDialogText_Title=0x7f0b0005;
        public static final int tipDialog=0x7f0b0006;
        public static final int scrollTranslucent=0x7f0b0007;
    }
    public static final class styleable {
        /** Attributes that can be used with a BootstrapButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BootstrapButton_android_enabled cn.com.norsaren.xmdsMobileTax:android:enabled}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_android_textSize cn.com.norsaren.xmdsMobileTax:android:textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_android_layout_width cn.com.norsaren.xmdsMobileTax:android:layout_width}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_android_text cn.com.norsaren.xmdsMobileTax:android:text}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_bb_type cn.com.norsaren.xmdsMobileTax:bb_type}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_bb_icon_left cn.com.norsaren.xmdsMobileTax:bb_icon_left}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_bb_icon_right cn.com.norsaren.xmdsMobileTax:bb_icon_right}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_bb_roundedCorners cn.com.norsaren.xmdsMobileTax:bb_roundedCorners}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_bb_text_alignment cn.com.norsaren.xmdsMobileTax:bb_text_alignment}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_bb_size cn.com.norsaren.xmdsMobileTax:bb_size}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapButton_bb_text_gravity cn.com.norsaren.xmdsMobileTax:bb_text_gravity}</code></td><td></td></tr>
           </table>
           @see #BootstrapButton_android_enabled
           @see #BootstrapButton_android_layout_width
           @see #BootstrapButton_android_text
           @see #BootstrapButton_android_textSize
           @see #BootstrapButton_bb_icon_left
           @see #BootstrapButton_bb_icon_right
           @see #BootstrapButton_bb_roundedCorners
           @see #BootstrapButton_bb_size
           @see #BootstrapButton_bb_text_alignment
           @see #BootstrapButton_bb_text_gravity
           @see #BootstrapButton_bb_type
         */
        public static final int[] BootstrapButton={
            0x101000e, 0x1010095, 0x10100f4, 0x101014f, 
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 
            0x7f010016, 0x7f010017, 0x7f010018
        };
        /** <p>This symbol is the offset where the {@link android.R.attr#enabled}
          attribute's value can be found in the {@link #BootstrapButton} array.


          <p>Must be a boolean value, either &quot;<code>true</code>&quot; or &quot;<code>false</code>&quot;.
          May also be a reference to another resource, in the form
          &quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot; or a theme attribute in the form
          &quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;.
          
          @attr name android:enabled
        */
        public static final int BootstrapButton_android_enabled=0;
        /** <p>This symbol is the offset where the {@link android.R.attr#layout_width}
          attribute's value can be found in the {@link #BootstrapButton} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>fill_parent</code></td><td>0xffffffff</td><td>The view should be as big as its parent (minus padding).
                {@deprecated Use match_parent instead.} This constant was deprecated
                in API level 8. Use {@code match_parent} instead.</td></tr>
<tr><td><code>match_parent</code></td><td>0xffffffff</td><td>The view should be as big as its parent (minus padding).
                Introduced in API Level 8.</td></tr>
<tr><td><code>wrap_content</code></td><td>0xfffffffe</td><td>The view should be only big enough to enclose its content (plus padding)</td></tr>
</table>
<p>This is a private symbol.</p>
          
          @attr name android:layout_width
        */
        public static final int BootstrapButton_android_layout_width=2;
        /** <p>This symbol is the offset where the {@link android.R.attr#text}
          attribute's value can be found in the {@link #BootstrapButton} array.


          <p>Must be a string value, using &quot;<code>\\;</code>&quot; to escape characters such as
<ul>
<li><code>\\n</code> is a new line</li>
<li><code>\\t</code> is a tab</li>
<li><code>\\uxxxx</code> is a Unicode character</li>
<li><code>\\&apos;</code>, <code>\\&quot;</code>, and <code>\\\\</code> is the &apos;, &quot;, and \ characters</li>
</ul>

May also be a reference to another resource, in the form
&quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot; or a theme attribute in the form
&quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;.
<p>This is a private symbol.</p>
          
          @attr name android:text
        */
        public static final int BootstrapButton_android_text=3;
        /** <p>This symbol is the offset where the {@link android.R.attr#textSize}
          attribute's value can be found in the {@link #BootstrapButton} array.


          <p>Must be a dimension value, which is a floating point number appended with a unit such as &quot;<code>14.5sp</code>&quot;.
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
<p>This may also be a reference to a resource (in the form
&quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot;) or
theme attribute (in the form
&quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;)
containing a value of this type.
<p>This is a private symbol.</p>
          
          @attr name android:textSize
        */
        public static final int BootstrapButton_android_textSize=1;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bb_icon_left}
          attribute's value can be found in the {@link #BootstrapButton} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bb_icon_left
        */
        public static final int BootstrapButton_bb_icon_left=5;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bb_icon_right}
          attribute's value can be found in the {@link #BootstrapButton} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bb_icon_right
        */
        public static final int BootstrapButton_bb_icon_right=6;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bb_roundedCorners}
          attribute's value can be found in the {@link #BootstrapButton} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bb_roundedCorners
        */
        public static final int BootstrapButton_bb_roundedCorners=7;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bb_size}
          attribute's value can be found in the {@link #BootstrapButton} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bb_size
        */
        public static final int BootstrapButton_bb_size=9;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bb_text_gravity}
          attribute's value can be found in the {@link #BootstrapButton} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bb_text_gravity
        */
        public static final int BootstrapButton_bb_text_gravity=10;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bb_text_alignment}
          attribute's value can be found in the {@link #BootstrapButton} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bb_text_alignment
        */
        public static final int BootstrapButton_bb_text_alignment=8;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bb_type}
          attribute's value can be found in the {@link #BootstrapButton} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bb_type
        */
        public static final int BootstrapButton_bb_type=4;
        /** Attributes that can be used with a BootstrapCircleThumbnail.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BootstrapCircleThumbnail_android_text cn.com.norsaren.xmdsMobileTax:android:text}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapCircleThumbnail_bct_image cn.com.norsaren.xmdsMobileTax:bct_image}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapCircleThumbnail_bct_size cn.com.norsaren.xmdsMobileTax:bct_size}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapCircleThumbnail_bct_minimal cn.com.norsaren.xmdsMobileTax:bct_minimal}</code></td><td></td></tr>
           </table>
           @see #BootstrapCircleThumbnail_android_text
           @see #BootstrapCircleThumbnail_bct_image
           @see #BootstrapCircleThumbnail_bct_minimal
           @see #BootstrapCircleThumbnail_bct_size
         */
        public static final int[] BootstrapCircleThumbnail={
            0x101014f, 0x7f010021, 0x7f010022, 0x7f010023
        };
        /** <p>This symbol is the offset where the {@link android.R.attr#text}
          attribute's value can be found in the {@link #BootstrapCircleThumbnail} array.


          <p>Must be a string value, using &quot;<code>\\;</code>&quot; to escape characters such as
<ul>
<li><code>\\n</code> is a new line</li>
<li><code>\\t</code> is a tab</li>
<li><code>\\uxxxx</code> is a Unicode character</li>
<li><code>\\&apos;</code>, <code>\\&quot;</code>, and <code>\\\\</code> is the &apos;, &quot;, and \ characters</li>
</ul>

May also be a reference to another resource, in the form
&quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot; or a theme attribute in the form
&quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;.
<p>This is a private symbol.</p>
          
          @attr name android:text
        */
        public static final int BootstrapCircleThumbnail_android_text=0;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bct_image}
          attribute's value can be found in the {@link #BootstrapCircleThumbnail} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bct_image
        */
        public static final int BootstrapCircleThumbnail_bct_image=1;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bct_minimal}
          attribute's value can be found in the {@link #BootstrapCircleThumbnail} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bct_minimal
        */
        public static final int BootstrapCircleThumbnail_bct_minimal=3;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bct_size}
          attribute's value can be found in the {@link #BootstrapCircleThumbnail} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bct_size
        */
        public static final int BootstrapCircleThumbnail_bct_size=2;
        /** Attributes that can be used with a BootstrapEditText.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BootstrapEditText_android_enabled cn.com.norsaren.xmdsMobileTax:android:enabled}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapEditText_android_textSize cn.com.norsaren.xmdsMobileTax:android:textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapEditText_android_text cn.com.norsaren.xmdsMobileTax:android:text}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapEditText_android_hint cn.com.norsaren.xmdsMobileTax:android:hint}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapEditText_be_roundedCorners cn.com.norsaren.xmdsMobileTax:be_roundedCorners}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapEditText_be_state cn.com.norsaren.xmdsMobileTax:be_state}</code></td><td></td></tr>
           </table>
           @see #BootstrapEditText_android_enabled
           @see #BootstrapEditText_android_hint
           @see #BootstrapEditText_android_text
           @see #BootstrapEditText_android_textSize
           @see #BootstrapEditText_be_roundedCorners
           @see #BootstrapEditText_be_state
         */
        public static final int[] BootstrapEditText={
            0x101000e, 0x1010095, 0x101014f, 0x1010150, 
            0x7f01001a, 0x7f01001b
        };
        /** <p>This symbol is the offset where the {@link android.R.attr#enabled}
          attribute's value can be found in the {@link #BootstrapEditText} array.


          <p>Must be a boolean value, either &quot;<code>true</code>&quot; or &quot;<code>false</code>&quot;.
          May also be a reference to another resource, in the form
          &quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot; or a theme attribute in the form
          &quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;.
          
          @attr name android:enabled
        */
        public static final int BootstrapEditText_android_enabled=0;
        /** <p>This symbol is the offset where the {@link android.R.attr#hint}
          attribute's value can be found in the {@link #BootstrapEditText} array.


          <p>May be a reference to another resource, in the form
          &quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot; or a theme attribute in the form
          &quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;.
          
          @attr name android:hint
        */
        public static final int BootstrapEditText_android_hint=3;
        /** <p>This symbol is the offset where the {@link android.R.attr#text}
          attribute's value can be found in the {@link #BootstrapEditText} array.


          <p>Must be a string value, using &quot;<code>\\;</code>&quot; to escape characters such as
<ul>
<li><code>\\n</code> is a new line</li>
<li><code>\\t</code> is a tab</li>
<li><code>\\uxxxx</code> is a Unicode character</li>
<li><code>\\&apos;</code>, <code>\\&quot;</code>, and <code>\\\\</code> is the &apos;, &quot;, and \ characters</li>
</ul>

May also be a reference to another resource, in the form
&quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot; or a theme attribute in the form
&quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;.
<p>This is a private symbol.</p>
          
          @attr name android:text
        */
        public static final int BootstrapEditText_android_text=2;
        /** <p>This symbol is the offset where the {@link android.R.attr#textSize}
          attribute's value can be found in the {@link #BootstrapEditText} array.


          <p>Must be a dimension value, which is a floating point number appended with a unit such as &quot;<code>14.5sp</code>&quot;.
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
<p>This may also be a reference to a resource (in the form
&quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot;) or
theme attribute (in the form
&quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;)
containing a value of this type.
<p>This is a private symbol.</p>
          
          @attr name android:textSize
        */
        public static final int BootstrapEditText_android_textSize=1;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#be_roundedCorners}
          attribute's value can be found in the {@link #BootstrapEditText} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:be_roundedCorners
        */
        public static final int BootstrapEditText_be_roundedCorners=4;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#be_state}
          attribute's value can be found in the {@link #BootstrapEditText} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:be_state
        */
        public static final int BootstrapEditText_be_state=5;
        /** Attributes that can be used with a BootstrapThumbnail.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BootstrapThumbnail_android_text cn.com.norsaren.xmdsMobileTax:android:text}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapThumbnail_bt_roundedCorners cn.com.norsaren.xmdsMobileTax:bt_roundedCorners}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapThumbnail_bt_image cn.com.norsaren.xmdsMobileTax:bt_image}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapThumbnail_bt_width cn.com.norsaren.xmdsMobileTax:bt_width}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapThumbnail_bt_height cn.com.norsaren.xmdsMobileTax:bt_height}</code></td><td></td></tr>
           <tr><td><code>{@link #BootstrapThumbnail_bt_inside_padding cn.com.norsaren.xmdsMobileTax:bt_inside_padding}</code></td><td></td></tr>
           </table>
           @see #BootstrapThumbnail_android_text
           @see #BootstrapThumbnail_bt_height
           @see #BootstrapThumbnail_bt_image
           @see #BootstrapThumbnail_bt_inside_padding
           @see #BootstrapThumbnail_bt_roundedCorners
           @see #BootstrapThumbnail_bt_width
         */
        public static final int[] BootstrapThumbnail={
            0x101014f, 0x7f01001c, 0x7f01001d, 0x7f01001e, 
            0x7f01001f, 0x7f010020
        };
        /** <p>This symbol is the offset where the {@link android.R.attr#text}
          attribute's value can be found in the {@link #BootstrapThumbnail} array.


          <p>Must be a string value, using &quot;<code>\\;</code>&quot; to escape characters such as
<ul>
<li><code>\\n</code> is a new line</li>
<li><code>\\t</code> is a tab</li>
<li><code>\\uxxxx</code> is a Unicode character</li>
<li><code>\\&apos;</code>, <code>\\&quot;</code>, and <code>\\\\</code> is the &apos;, &quot;, and \ characters</li>
</ul>

May also be a reference to another resource, in the form
&quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot; or a theme attribute in the form
&quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;.
<p>This is a private symbol.</p>
          
          @attr name android:text
        */
        public static final int BootstrapThumbnail_android_text=0;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bt_height}
          attribute's value can be found in the {@link #BootstrapThumbnail} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bt_height
        */
        public static final int BootstrapThumbnail_bt_height=4;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bt_image}
          attribute's value can be found in the {@link #BootstrapThumbnail} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bt_image
        */
        public static final int BootstrapThumbnail_bt_image=2;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bt_inside_padding}
          attribute's value can be found in the {@link #BootstrapThumbnail} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bt_inside_padding
        */
        public static final int BootstrapThumbnail_bt_inside_padding=5;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bt_roundedCorners}
          attribute's value can be found in the {@link #BootstrapThumbnail} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bt_roundedCorners
        */
        public static final int BootstrapThumbnail_bt_roundedCorners=1;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#bt_width}
          attribute's value can be found in the {@link #BootstrapThumbnail} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:bt_width
        */
        public static final int BootstrapThumbnail_bt_width=3;
        /** Attributes that can be used with a CircleFlowIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeColor cn.com.norsaren.xmdsMobileTax:activeColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_inactiveColor cn.com.norsaren.xmdsMobileTax:inactiveColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_radius cn.com.norsaren.xmdsMobileTax:radius}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_spacing cn.com.norsaren.xmdsMobileTax:spacing}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_centered cn.com.norsaren.xmdsMobileTax:centered}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_fadeOut cn.com.norsaren.xmdsMobileTax:fadeOut}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_inactiveType cn.com.norsaren.xmdsMobileTax:inactiveType}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeType cn.com.norsaren.xmdsMobileTax:activeType}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_snap cn.com.norsaren.xmdsMobileTax:snap}</code></td><td></td></tr>
           </table>
           @see #CircleFlowIndicator_activeColor
           @see #CircleFlowIndicator_activeType
           @see #CircleFlowIndicator_centered
           @see #CircleFlowIndicator_fadeOut
           @see #CircleFlowIndicator_inactiveColor
           @see #CircleFlowIndicator_inactiveType
           @see #CircleFlowIndicator_radius
           @see #CircleFlowIndicator_snap
           @see #CircleFlowIndicator_spacing
         */
        public static final int[] CircleFlowIndicator={
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 
            0x7f010009
        };
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#activeColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:activeColor
        */
        public static final int CircleFlowIndicator_activeColor=0;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#activeType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:activeType
        */
        public static final int CircleFlowIndicator_activeType=7;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#centered}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:centered
        */
        public static final int CircleFlowIndicator_centered=4;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#fadeOut}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:fadeOut
        */
        public static final int CircleFlowIndicator_fadeOut=5;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#inactiveColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:inactiveColor
        */
        public static final int CircleFlowIndicator_inactiveColor=1;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#inactiveType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:inactiveType
        */
        public static final int CircleFlowIndicator_inactiveType=6;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#radius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:radius
        */
        public static final int CircleFlowIndicator_radius=2;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#snap}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:snap
        */
        public static final int CircleFlowIndicator_snap=8;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#spacing}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:spacing
        */
        public static final int CircleFlowIndicator_spacing=3;
        /** Attributes that can be used with a FontAwesomeText.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #FontAwesomeText_android_textSize cn.com.norsaren.xmdsMobileTax:android:textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #FontAwesomeText_android_textColor cn.com.norsaren.xmdsMobileTax:android:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #FontAwesomeText_fa_icon cn.com.norsaren.xmdsMobileTax:fa_icon}</code></td><td></td></tr>
           </table>
           @see #FontAwesomeText_android_textColor
           @see #FontAwesomeText_android_textSize
           @see #FontAwesomeText_fa_icon
         */
        public static final int[] FontAwesomeText={
            0x1010095, 0x1010098, 0x7f010019
        };
        /** <p>This symbol is the offset where the {@link android.R.attr#textColor}
          attribute's value can be found in the {@link #FontAwesomeText} array.


          <p>May be a color value, in the form of &quot;<code>#<i>rgb</i></code>&quot;,
          &quot;<code>#<i>argb</i></code>&quot;, &quot;<code>#<i>rrggbb</i></code>&quot;, or &quot;<code>#<i>aarrggbb</i></code>&quot;.
          <p>This may also be a reference to a resource (in the form
&quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot;) or
theme attribute (in the form
&quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;)
containing a value of this type.
<p>This is a private symbol.</p>
          
          @attr name android:textColor
        */
        public static final int FontAwesomeText_android_textColor=1;
        /** <p>This symbol is the offset where the {@link android.R.attr#textSize}
          attribute's value can be found in the {@link #FontAwesomeText} array.


          <p>Must be a dimension value, which is a floating point number appended with a unit such as &quot;<code>14.5sp</code>&quot;.
Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
in (inches), and mm (millimeters).
<p>This may also be a reference to a resource (in the form
&quot;<code>@[<i>package</i>:]type:<i>name</i></code>&quot;) or
theme attribute (in the form
&quot;<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>&quot;)
containing a value of this type.
<p>This is a private symbol.</p>
          
          @attr name android:textSize
        */
        public static final int FontAwesomeText_android_textSize=0;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#fa_icon}
          attribute's value can be found in the {@link #FontAwesomeText} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:fa_icon
        */
        public static final int FontAwesomeText_fa_icon=2;
        /** Attributes that can be used with a RoundProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundProgressBar_roundColor cn.com.norsaren.xmdsMobileTax:roundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundProgressColor cn.com.norsaren.xmdsMobileTax:roundProgressColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundWidth cn.com.norsaren.xmdsMobileTax:roundWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textColor cn.com.norsaren.xmdsMobileTax:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textSize cn.com.norsaren.xmdsMobileTax:textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_max cn.com.norsaren.xmdsMobileTax:max}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textIsDisplayable cn.com.norsaren.xmdsMobileTax:textIsDisplayable}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_style cn.com.norsaren.xmdsMobileTax:style}</code></td><td></td></tr>
           </table>
           @see #RoundProgressBar_max
           @see #RoundProgressBar_roundColor
           @see #RoundProgressBar_roundProgressColor
           @see #RoundProgressBar_roundWidth
           @see #RoundProgressBar_style
           @see #RoundProgressBar_textColor
           @see #RoundProgressBar_textIsDisplayable
           @see #RoundProgressBar_textSize
         */
        public static final int[] RoundProgressBar={
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:max
        */
        public static final int RoundProgressBar_max=5;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#roundColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:roundColor
        */
        public static final int RoundProgressBar_roundColor=0;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#roundProgressColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:roundProgressColor
        */
        public static final int RoundProgressBar_roundProgressColor=1;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:roundWidth
        */
        public static final int RoundProgressBar_roundWidth=2;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#style}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:style
        */
        public static final int RoundProgressBar_style=7;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#textColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:textColor
        */
        public static final int RoundProgressBar_textColor=3;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#textIsDisplayable}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:textIsDisplayable
        */
        public static final int RoundProgressBar_textIsDisplayable=6;
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#textSize}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:textSize
        */
        public static final int RoundProgressBar_textSize=4;
        /** Attributes that can be used with a ViewFlow.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ViewFlow_sidebuffer cn.com.norsaren.xmdsMobileTax:sidebuffer}</code></td><td></td></tr>
           </table>
           @see #ViewFlow_sidebuffer
         */
        public static final int[] ViewFlow={
            0x7f010000
        };
        /** <p>This symbol is the offset where the {@link cn.com.norsaren.xmdsMobileTax.R.attr#sidebuffer}
          attribute's value can be found in the {@link #ViewFlow} array.
          
          @attr name cn.com.norsaren.xmdsMobileTax:sidebuffer
        */
        public static final int ViewFlow_sidebuffer=0;
    }
}
