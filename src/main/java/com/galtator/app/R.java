package com.galtator.app;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int avatar_bar_association_gold = 2131230813;
        public static int avatar_bar_association_official = 2131230814;
        public static int avatar_judiciary_center_gold = 2131230815;
        public static int avatar_judiciary_center_official = 2131230816;
        public static int ic_galtator_launcher_foreground = 2131230854;
        public static int ic_galtator_launcher_foreground_v12_1 = 2131230855;
        public static int ic_galtator_notification = 2131230856;
        public static int ic_splash_transparent = 2131230857;
        public static int lawyer_login_avatar = 2131230858;
        public static int legal_club_gift_box_reference_v1 = 2131230859;
        public static int legal_club_hero_relief_reference = 2131230860;
        public static int legal_club_star_medal_reference_v1 = 2131230861;
        public static int legal_office_hero = 2131230862;
        public static int galtator_daily_quote_feather = 2131230863;
        public static int galtator_daily_quote_feather_cutout = 2131230864;
        public static int galtator_launcher_artwork_v12_1 = 2131230865;
        public static int galtator_logo_source = 2131230866;
        public static int galtator_logo_transparent = 2131230867;
        public static int galtator_mark_transparent = 2131230868;
        public static int galtator_mark_v12 = 2131230869;
        public static int galtator_mark_vector = 2131230870;
        public static int galtator_pixel_calendar_badge = 2131230871;
        public static int galtator_pixel_mehr_dad_mark = 2131230872;
        public static int galtator_pixel_metric_case = 2131230873;
        public static int galtator_pixel_metric_client = 2131230874;
        public static int galtator_pixel_metric_reminder = 2131230875;
        public static int galtator_pixel_profile_silhouette = 2131230876;
        public static int galtator_pixel_row_deadline = 2131230877;
        public static int galtator_pixel_row_followup = 2131230878;
        public static int galtator_pixel_row_hearing = 2131230879;
        public static int ic_empty_state_law_office = 2131230880;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
        public static int ic_launcher_round_v12_1 = 2131558402;
        public static int ic_launcher_v12_1 = 2131558403;

        private mipmap() {
        }
    }

    public static final class color {
        public static int galtator_launcher_background = 2131099713;

        private color() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;
        public static int file_paths = 2131820546;
        public static int network_security_config = 2131820547;

        private xml() {
        }
    }

    public static final class style {
        public static int Theme_GaltaTor = 2131689743;
        public static int Theme_GaltaTor_Starting = 2131689744;

        private style() {
        }
    }
}
