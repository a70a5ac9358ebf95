package com.lanvetra.avakinforum;

public final class R {
    public static final class anim {
        public static final int applist = 0x7f040000;
        public static final int enterapp = 0x7f040001;
        public static final int exitapp = 0x7f040002;
        public static final int exitapplist = 0x7f040003;
        public static final int fade = 0x7f040004;
        public static final int fade_in = 0x7f040005;
        public static final int fade_out = 0x7f040006;
        public static final int grid_entry = 0x7f040007;
        public static final int grid_exit = 0x7f040008;
        public static final int grow_from_bottom = 0x7f040009;
        public static final int grow_from_bottomleft_to_topright = 0x7f04000a;
        public static final int grow_from_bottomright_to_topleft = 0x7f04000b;
        public static final int grow_from_top = 0x7f04000c;
        public static final int grow_from_topleft_to_bottomright = 0x7f04000d;
        public static final int grow_from_topright_to_bottomleft = 0x7f04000e;
        public static final int hide_applications = 0x7f04000f;
        public static final int image_click = 0x7f040010;
        public static final int layout_grid_fade = 0x7f040011;
        public static final int layout_wave_scale = 0x7f040012;
        public static final int leftright = 0x7f040013;
        public static final int rail = 0x7f040014;
        public static final int rightleft = 0x7f040015;
        public static final int sat_item_anim_click = 0x7f040016;
        public static final int sat_item_anticipate_interpolator = 0x7f040017;
        public static final int sat_item_click_interpolator = 0x7f040018;
        public static final int sat_item_in_rotate_interpolator = 0x7f040019;
        public static final int sat_item_out_rotate_interpolator = 0x7f04001a;
        public static final int sat_item_overshoot_interpolator = 0x7f04001b;
        public static final int sat_main_rotate_left = 0x7f04001c;
        public static final int sat_main_rotate_right = 0x7f04001d;
        public static final int scale_down = 0x7f04001e;
        public static final int show_applications = 0x7f04001f;
        public static final int shrink_from_bottom = 0x7f040020;
        public static final int shrink_from_bottomleft_to_topright = 0x7f040021;
        public static final int shrink_from_bottomright_to_topleft = 0x7f040022;
        public static final int shrink_from_top = 0x7f040023;
        public static final int shrink_from_topleft_to_bottomright = 0x7f040024;
        public static final int shrink_from_topright_to_bottomleft = 0x7f040025;
        public static final int tile_load = 0x7f040026;
        public static final int underapplist = 0x7f040027;
        public static final int wave_scale = 0x7f040028;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        public static final int avakin_b = 0x7f020001;
        public static final int avakin_prog = 0x7f020002;
        public static final int back_b = 0x7f020003;
        public static final int bar_bg = 0x7f020004;
        public static final int big_logo = 0x7f020005;
        public static final int body_bg = 0x7f020006;
        public static final int button = 0x7f020007;
        public static final int button_on = 0x7f020008;
        public static final int button_selector = 0x7f020009;
        public static final int cerebro_logo = 0x7f02000a;
        public static final int forum_logo = 0x7f02000b;
        public static final int forward_b = 0x7f02000c;
        public static final int frame = 0x7f02000d;
        public static final int generic_b = 0x7f02000e;
        public static final int home_b = 0x7f02000f;
        public static final int icon_avakin = 0x7f020010;
        public static final int icon_browser = 0x7f020011;
        public static final int icon_calendar = 0x7f020012;
        public static final int icon_exit = 0x7f020013;
        public static final int icon_face = 0x7f020014;
        public static final int icon_home = 0x7f020015;
        public static final int icon_info = 0x7f020016;
        public static final int icon_insta = 0x7f020017;
        public static final int icon_lkwd = 0x7f020018;
        public static final int icon_profile = 0x7f020019;
        public static final int icon_red = 0x7f02001a;
        public static final int icon_settings = 0x7f02001b;
        public static final int icon_twit = 0x7f02001c;
        public static final int menu_b = 0x7f02001d;
        public static final int menu_background = 0x7f02001e;
        public static final int orangebar = 0x7f02001f;
        public static final int p01 = 0x7f020020;
        public static final int p02 = 0x7f020021;
        public static final int p03 = 0x7f020022;
        public static final int p04 = 0x7f020023;
        public static final int shadow = 0x7f020024;
        public static final int space_bar = 0x7f020025;
        public static final int switch_off = 0x7f020026;
        public static final int switch_on = 0x7f020027;
        public static final int title_bar_menu = 0x7f020028;
        public static final int title_bar_menu_on = 0x7f020029;
        public static final int title_bg = 0x7f02002a;
        public static final int titlebar_menu_selector = 0x7f02002b;
        public static final int tog_one = 0x7f02002c;
        public static final int tog_two = 0x7f02002d;
    }
    public static final class id {
        public static final int AdvWebview = 0x7f070005;
        public static final int IVavakinB = 0x7f07000c;
        public static final int IVavakinB2 = 0x7f07001d;
        public static final int IVbackB = 0x7f070009;
        public static final int IVbackB2 = 0x7f07001a;
        public static final int IVforwardB = 0x7f07000b;
        public static final int IVforwardB2 = 0x7f07001c;
        public static final int IVhomeB = 0x7f07000a;
        public static final int IVhomeB2 = 0x7f07001b;
        public static final int IVmenuB = 0x7f070007;
        public static final int IVmenuB2 = 0x7f070019;
        public static final int LLnavigationMenu = 0x7f070008;
        public static final int RL_loading = 0x7f070006;
        public static final int blankignoredviews = 0x7f070000;
        public static final int homewebView = 0x7f070018;
        public static final int ignored_view = 0x7f070002;
        public static final int ivHomeSwitch = 0x7f070016;
        public static final int ivOverviewSwitch = 0x7f070017;
        public static final int iv_background = 0x7f07000d;
        public static final int iv_icon = 0x7f070014;
        public static final int iv_shadow = 0x7f07000e;
        public static final int layout_left_menu = 0x7f070011;
        public static final int layout_right_menu = 0x7f070013;
        public static final int listView = 0x7f070001;
        public static final int main_fragment = 0x7f070003;
        public static final int sv_left_menu = 0x7f070010;
        public static final int sv_menu_holder = 0x7f07000f;
        public static final int sv_right_menu = 0x7f070012;
        public static final int wvMain = 0x7f070004;
        public static final int tv_title = 0x7f070015;
    }
    
public static final class layout {
	public static final int home = 0x7f030002;
	public static final int main = 0x7f030003;
	public static final int webview = 0x7f03000a;
	public static final int settings = 0x7f030009;
	public static final int profile = 0x7f030004;
	public static final int calendar = 0x7f030001;
	public static final int blank = 0x7f030000;
	public static final int residemenu_item = 0x7f030008;
	
	public static final int residemenu_custom = 0x7f030005;
    public static final int residemenu_custom_left_scrollview = 0x7f030006;
    public static final int residemenu_custom_right_scrollview = 0x7f030007;
}	
    
    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int info = 0x7f050002;
        public static final int info_credits = 0x7f050003;
        public static final int info_name = 0x7f050001;
        public static final int loading = 0x7f050004;
        public static final int noconnection = 0x7f050005;
    }
    public static final class style {
        public static final int fragment_text = 0x7f060000;
    }
}
