package com.evraro.wheelprovincecityd;

public final class R {
    public static final class anim {
        public static final int push_bottom_in = 2130968597;
        public static final int push_bottom_out = 2130968598;
    }
    public static final class color {
        public static final int black = 2131230722;
        public static final int blue = 2131230723;
        public static final int grey = 2131230721;
    }
    public static final class dimen {
        /**  Default screen margins.
    */
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837774;
        public static final int layout_bg = 2130837790;
        public static final int product_details_redbuttom = 2130837874;
        public static final int product_details_yellowbuttom = 2130837875;
        public static final int wheel_bg = 2130837995;
        public static final int wheel_val = 2130837996;
    }
    public static final class id {
        public static final int action_settings = 2131362277;
        public static final int citys_cancel = 2131361978;
        public static final int citys_complete = 2131361974;
        public static final int citys_ly = 2131361973;
        public static final int citys_ok = 2131361979;
        public static final int id_area = 2131361977;
        public static final int id_city = 2131361976;
        public static final int id_province = 2131361975;
        public static final int wheeltext_tv = 2131362272;
    }
    public static final class layout {
        public static final int activity_main = 2130903073;
        public static final int citys = 2130903084;
        public static final int wheelitem = 2130903193;
    }
    public static final class menu {
        public static final int main = 2131558403;
    }
    public static final class string {
        public static final int action_settings = 2131099679;
        public static final int app_name = 2131099648;
        public static final int citys_cancel = 2131099683;
        public static final int citys_ok = 2131099682;
        public static final int citys_select_city = 2131099681;
        /**  Default "Hello world!" text.
    */
        public static final int hello_world = 2131099680;
    }
    public static final class style {
        public static final int AnimBottom = 2131165187;
        public static final int AppBaseTheme = 2131165184;
        /**  Application theme.
    */
        public static final int AppTheme = 2131165185;
        public static final int WheelViewDialog = 2131165186;
    }
}
