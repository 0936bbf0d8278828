package com.braravan.stickman.death.basketball;

public final class R {
    public static final class anim {
        public static final int hz_slide_down_from_bottom=0x7f040000;
        public static final int hz_slide_from_top=0x7f040001;
        public static final int hz_slide_up=0x7f040002;
        public static final int hz_slide_up_from_bottom=0x7f040003;
    }
    public static final class attr {
        public static final int tag=0x7f010000;
    }
    public static final class drawable {
        public static final int banner_l_corner_bottom=0x7f020000;
        public static final int banner_p_corner_bottom=0x7f020001;
        public static final int bannertop_l_corner=0x7f020002;
        public static final int bannertop_p_corner=0x7f020003;
        public static final int hz_achievements_bubble=0x7f020004;
        public static final int hz_achievements_dialog=0x7f020005;
        public static final int hz_achievements_dialog_gradient=0x7f020006;
        public static final int hz_badge_new=0x7f020007;
        public static final int hz_bg_stream_feedlette=0x7f020008;
        public static final int hz_bg_stream_feedlette_hover=0x7f020009;
        public static final int hz_bg_tile_stream=0x7f02000a;
        public static final int hz_bg_tile_stream_hover=0x7f02000b;
        public static final int hz_bubble=0x7f02000c;
        public static final int hz_button_action_gray=0x7f02000d;
        public static final int hz_button_action_gray_drawable=0x7f02000e;
        public static final int hz_button_action_gray_sel=0x7f02000f;
        public static final int hz_button_action_green=0x7f020010;
        public static final int hz_button_action_green_drawable=0x7f020011;
        public static final int hz_button_action_green_sel=0x7f020012;
        public static final int hz_button_fb_down=0x7f020013;
        public static final int hz_button_fb_up=0x7f020014;
        public static final int hz_button_round_green=0x7f020015;
        public static final int hz_button_round_green_drawable=0x7f020016;
        public static final int hz_button_round_green_sel=0x7f020017;
        public static final int hz_button_transparent=0x7f020018;
        public static final int hz_button_transparent_drawable=0x7f020019;
        public static final int hz_button_transparent_sel=0x7f02001a;
        public static final int hz_checkin_dialog_bg=0x7f02001b;
        public static final int hz_close=0x7f02001c;
        public static final int hz_cog_down=0x7f02001d;
        public static final int hz_cog_up=0x7f02001e;
        public static final int hz_dialog_action_bar=0x7f02001f;
        public static final int hz_dialog_background=0x7f020020;
        public static final int hz_dialog_banner_default=0x7f020021;
        public static final int hz_dialog_border=0x7f020022;
        public static final int hz_dialog_users_ratings=0x7f020023;
        public static final int hz_down_arrow=0x7f020024;
        public static final int hz_fb_login_down=0x7f020025;
        public static final int hz_fb_login_up=0x7f020026;
        public static final int hz_getheyzap_down=0x7f020027;
        public static final int hz_getheyzap_up=0x7f020028;
        public static final int hz_green_action_button=0x7f020029;
        public static final int hz_green_action_button_drawable=0x7f02002a;
        public static final int hz_green_action_button_sel=0x7f02002b;
        public static final int hz_green_button=0x7f02002c;
        public static final int hz_green_button_new=0x7f02002d;
        public static final int hz_green_button_new_down=0x7f02002e;
        public static final int hz_grouped_stream_bg=0x7f02002f;
        public static final int hz_heyzap_button=0x7f020030;
        public static final int hz_heyzap_circle=0x7f020031;
        public static final int hz_ic_divider=0x7f020032;
        public static final int hz_icon_check=0x7f020033;
        public static final int hz_icon_default_badge=0x7f020034;
        public static final int hz_icon_default_people=0x7f020035;
        public static final int hz_install_button=0x7f020036;
        public static final int hz_install_heyzap_button=0x7f020037;
        public static final int hz_install_heyzap_button_drawable=0x7f020038;
        public static final int hz_install_heyzap_button_sel=0x7f020039;
        public static final int hz_invite_grn_btn=0x7f02003a;
        public static final int hz_leaderboard_bottom_btn_drawable=0x7f02003b;
        public static final int hz_leaderboard_bottom_btn_sel=0x7f02003c;
        public static final int hz_leaderboard_bubble_friends=0x7f02003d;
        public static final int hz_leaderboard_bubble_pedestal=0x7f02003e;
        public static final int hz_leaderboard_bubble_pedestal_arrow=0x7f02003f;
        public static final int hz_leaderboard_dialog_x=0x7f020040;
        public static final int hz_leaderboard_glow_bottom=0x7f020041;
        public static final int hz_leaderboard_glow_top=0x7f020042;
        public static final int hz_leaderboard_heyzap_logo=0x7f020043;
        public static final int hz_leaderboard_highlight=0x7f020044;
        public static final int hz_leaderboard_in_game_dialog=0x7f020045;
        public static final int hz_leaderboard_people=0x7f020046;
        public static final int hz_leaderboard_popover=0x7f020047;
        public static final int hz_leaderboard_savebg=0x7f020048;
        public static final int hz_leaderboard_top_logo=0x7f020049;
        public static final int hz_leaderboard_top_overlay=0x7f02004a;
        public static final int hz_play_friends_action_button_drawable=0x7f02004b;
        public static final int hz_play_friends_button=0x7f02004c;
        public static final int hz_play_friends_button_sel=0x7f02004d;
        public static final int hz_sdk_checkin=0x7f02004e;
        public static final int hz_sdk_leaderboard=0x7f02004f;
        public static final int hz_sdk_z=0x7f020050;
        public static final int hz_toggle_bg=0x7f020051;
        public static final int hz_toggle_slider_down=0x7f020052;
        public static final int hz_toggle_slider_up=0x7f020053;
        public static final int hz_top_left_button_drawable=0x7f020054;
        public static final int hz_top_left_pressed_state=0x7f020055;
        public static final int icon=0x7f020056;
        public static final int robot15=0x7f020057;
    }
    public static final class id {
        public static final int achievement_description=0x7f07000f;
        public static final int achievement_icon=0x7f07000b;
        public static final int achievement_name=0x7f07000e;
        public static final int achievement_text=0x7f07000d;
        public static final int big_text=0x7f070014;
        public static final int blue_fade=0x7f070012;
        public static final int bottom_button_wrapper=0x7f070005;
        public static final int bubble=0x7f07001f;
        public static final int bubble_friends=0x7f070019;
        public static final int bubble_pedestal=0x7f07001a;
        public static final int bubble_trophy=0x7f07001d;
        public static final int button_wrapper=0x7f070015;
        public static final int buttons=0x7f070011;
        public static final int close_button=0x7f070007;
        public static final int close_icon=0x7f07002d;
        public static final int close_wrapper=0x7f07002c;
        public static final int content=0x7f070010;
        public static final int container=0x7f070008;
        public static final int controller_text=0x7f07001e;
        public static final int cta=0x7f07000a;
        public static final int edit_user_name=0x7f070038;
        public static final int empty_text=0x7f070029;
        public static final int feed_empty=0x7f070031;
        public static final int feed_frame=0x7f070003;
        public static final int feed_frame_wrapper=0x7f070026;
        public static final int friends_text=0x7f07001b;
        public static final int glow_bottom=0x7f07003e;
        public static final int glow_top=0x7f07003f;
        public static final int green_action_button=0x7f07003a;
        public static final int header_wrapper=0x7f070001;
        public static final int icon=0x7f070023;
        public static final int install_button=0x7f070016;
        public static final int label=0x7f07003d;
        public static final int level_name=0x7f070022;
        public static final int levels_feed_empty=0x7f070028;
        public static final int levels_feed_frame=0x7f070027;
        public static final int levels_retry=0x7f07002a;
        public static final int levels_spinner=0x7f07002b;
        public static final int light_action_button=0x7f07003c;
        public static final int light_action_wrapper=0x7f07003b;
        public static final int linear_layout=0x7f070020;
        public static final int logo=0x7f07002e;
        public static final int new_badge_icon=0x7f07000c;
        public static final int pedestal_text=0x7f07001c;
        public static final int people=0x7f070018;
        public static final int picture=0x7f070009;
        public static final int rank=0x7f070035;
        public static final int reject_button=0x7f070017;
        public static final int retry=0x7f070032;
        public static final int save_button=0x7f070006;
        public static final int score=0x7f070039;
        public static final int score_text=0x7f070024;
        public static final int separator_bottom=0x7f070025;
        public static final int separator_top=0x7f070021;
        public static final int show_levels=0x7f070030;
        public static final int show_levels_wrapper=0x7f07002f;
        public static final int spinner=0x7f070004;
        public static final int title=0x7f070002;
        public static final int user_name=0x7f070037;
        public static final int user_thumb=0x7f070036;
        public static final int view_full_button=0x7f070034;
        public static final int view_full_button_wrapper=0x7f070033;
        public static final int white_bg=0x7f070013;
        public static final int wrapper=0x7f070000;
    }
    public static final class layout {
        public static final int hz_achievement_dialog_full=0x7f030000;
        public static final int hz_achievement_earned_dialog_top=0x7f030001;
        public static final int hz_achievement_feedlette=0x7f030002;
        public static final int hz_heyzap_dialog=0x7f030003;
        public static final int hz_leaderboard_full_overlay=0x7f030004;
        public static final int hz_leaderboard_in_game_overlay=0x7f030005;
        public static final int hz_leaderboard_level_feedlette=0x7f030006;
        public static final int hz_leaderboard_levels_dialog=0x7f030007;
        public static final int hz_leaderboard_score_dialog_full=0x7f030008;
        public static final int hz_leaderboard_score_dialog_top=0x7f030009;
        public static final int hz_leaderboard_user_feedlette=0x7f03000a;
        public static final int main=0x7f03000b;
    }
    public static final class string {
        public static final int achievement_icon=0x7f050003;
        public static final int achievements=0x7f050000;
        public static final int app_name=0x7f05000d;
        public static final int close=0x7f050002;
        public static final int leaderboard=0x7f050007;
        public static final int more_dot_dot_dot=0x7f05000b;
        public static final int new_badge=0x7f050004;
        public static final int no_fun=0x7f050005;
        public static final int no_level_load=0x7f050008;
        public static final int no_score_post=0x7f050009;
        public static final int play_friends=0x7f050006;
        public static final int retry=0x7f05000c;
        public static final int save=0x7f050001;
        public static final int view_full_leaderboard=0x7f05000a;
    }
    public static final class style {
        public static final int HzAchievementFeedLabel=0x7f06002c;
        public static final int HzAchievementFeedRow=0x7f060029;
        public static final int HzAchievementFeedSublabel=0x7f06002f;
        public static final int HzActionGrayButton=0x7f060010;
        public static final int HzActionGreenButton=0x7f060011;
        public static final int HzAuthCallToAction=0x7f06001a;
        public static final int HzAuthHeader=0x7f060019;
        public static final int HzAuthSellLight=0x7f06001b;
        public static final int HzBigFeedHeadline=0x7f060021;
        public static final int HzBlock=0x7f060001;
        public static final int HzButtonRoundGreen=0x7f060049;
        public static final int HzCheckinBannerText=0x7f060014;
        public static final int HzCheckinSettingsIcon=0x7f060035;
        public static final int HzCheckinSettingsLabel=0x7f060036;
        public static final int HzCheckinSettingsLine=0x7f060037;
        public static final int HzCheckinSettingsSection=0x7f060034;
        public static final int HzCheckinShareHeader=0x7f06003f;
        public static final int HzCheckinShareShareIcon=0x7f060040;
        public static final int HzCheckinShareZappy=0x7f06003e;
        public static final int HzDarkTopShadow=0x7f060048;
        public static final int HzDetailsHeader=0x7f060018;
        public static final int HzDialogSeparator=0x7f060013;
        public static final int HzDividerText=0x7f060031;
        public static final int HzErrorDividerText=0x7f060032;
        public static final int HzFeed=0x7f06001d;
        public static final int HzFeedActionTitle=0x7f060022;
        public static final int HzFeedCheckinCount=0x7f060025;
        public static final int HzFeedCommentCount=0x7f060027;
        public static final int HzFeedDetails=0x7f06001e;
        public static final int HzFeedHeadline=0x7f060020;
        public static final int HzFeedLabel=0x7f06002a;
        public static final int HzFeedMessage=0x7f060024;
        public static final int HzFeedSublabel=0x7f06002d;
        public static final int HzFeedTextView=0x7f06001f;
        public static final int HzFeedUser=0x7f060023;
        public static final int HzFeedWhen=0x7f060026;
        public static final int HzFollowLoading=0x7f060030;
        public static final int HzFormMessage=0x7f060033;
        public static final int HzFriendsFoundTitle=0x7f06001c;
        public static final int HzFull=0x7f060002;
        public static final int HzGreenActionButton=0x7f06000e;
        public static final int HzGreenButton=0x7f06000d;
        public static final int HzHorizontalBlock=0x7f060005;
        public static final int HzInline=0x7f060000;
        public static final int HzLargeGreenButton=0x7f06000f;
        public static final int HzLargeIcon=0x7f06000a;
        public static final int HzLargeUserImage=0x7f06000b;
        public static final int HzLoadMoreButton=0x7f060016;
        public static final int HzLoadMoreButtonLabel=0x7f060017;
        public static final int HzLoadMoreButtonSpinner=0x7f060012;
        public static final int HzMediumIcon=0x7f060009;
        public static final int HzNotificationText=0x7f060045;
        public static final int HzNotificationTitle=0x7f060044;
        public static final int HzPlayFriendsActionButton=0x7f060046;
        public static final int HzRetroCheckinBannerText=0x7f060015;
        public static final int HzShareRowIcon=0x7f060041;
        public static final int HzShareRowText=0x7f060042;
        public static final int HzSmallGreenButton=0x7f06000c;
        public static final int HzSmallIcon=0x7f060007;
        public static final int HzTextEditRowField=0x7f060043;
        public static final int HzTinyIcon=0x7f060006;
        public static final int HzTutorialIcon=0x7f06003c;
        public static final int HzTutorialItemHeader=0x7f06003a;
        public static final int HzTutorialItemStack=0x7f060039;
        public static final int HzTutorialItemSub=0x7f06003b;
        public static final int HzTutorialProgress=0x7f06003d;
        public static final int HzTutorialTable=0x7f060038;
        public static final int HzUserFeedIcon=0x7f060008;
        public static final int HzUserFeedLabel=0x7f06002b;
        public static final int HzUserFeedRow=0x7f060028;
        public static final int HzUserFeedSublabel=0x7f06002e;
        public static final int HzVerticalBlock=0x7f060003;
        public static final int HzVerticalFull=0x7f060004;
        public static final int HzWhiteBottomShadow=0x7f060047;
    }
    public static final class styleable {
        /** Attributes that can be used with a HzBannerAdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #HzBannerAdView_tag com.braravan.stickman.death.basketball:tag}</code></td><td></td></tr>
           </table>
           @see #HzBannerAdView_tag
         */
        public static final int[] HzBannerAdView = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.braravan.stickman.death.basketball.R.attr#tag}
          attribute's value can be found in the {@link #HzBannerAdView} array.

          <p>Attribute name: tag
        */
        public static final int HzBannerAdView_tag = 0;
    };
}
