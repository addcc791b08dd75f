package com.umeng.fb.example;

public final class R {
   public static final class anim {
      public static final int umeng_fb_audio_play_anim = 2130968601;
      public static final int umeng_fb_dialog_enter_anim = 2130968602;
      public static final int umeng_fb_dialog_exit_anim = 2130968603;
   }

   public static final class array {
      public static final int umeng_fb_contact_key_array = 2131361793;
      public static final int umeng_fb_contact_type_array = 2131361792;
      public static final int umeng_fb_tabs_title = 2131361794;
   }

   public static final class color {
      public static final int umeng_fb_audo_dialog_bg = 2131230739;
      public static final int umeng_fb_background = 2131230741;
      public static final int umeng_fb_gray = 2131230735;
      public static final int umeng_fb_lightblue = 2131230734;
      public static final int umeng_fb_line = 2131230736;
      public static final int umeng_fb_secondary_text_light = 2131230737;
      public static final int umeng_fb_tab_bg_pressed = 2131230740;
      public static final int umeng_fb_white = 2131230738;
   }

   public static final class dimen {
      public static final int umeng_fb_item_content_size = 2131296260;
      public static final int umeng_fb_item_height = 2131296259;
      public static final int umeng_fb_item_line_height = 2131296262;
      public static final int umeng_fb_item_time_size = 2131296261;
      public static final int umeng_fb_normal_size = 2131296265;
      public static final int umeng_fb_record_btn_text_size = 2131296264;
      public static final int umeng_fb_spinner_padding_left = 2131296263;
   }

   public static final class drawable {
      public static final int umeng_fb_action_replay = 2130837779;
      public static final int umeng_fb_arrow_right = 2130837780;
      public static final int umeng_fb_audio_dialog_cancel = 2130837781;
      public static final int umeng_fb_audio_dialog_content = 2130837782;
      public static final int umeng_fb_audio_play_01 = 2130837783;
      public static final int umeng_fb_audio_play_02 = 2130837784;
      public static final int umeng_fb_audio_play_03 = 2130837785;
      public static final int umeng_fb_audio_play_bg = 2130837786;
      public static final int umeng_fb_help_tab_bg = 2130837787;
      public static final int umeng_fb_keyboard = 2130837788;
      public static final int umeng_fb_plus = 2130837789;
      public static final int umeng_fb_record = 2130837790;
      public static final int umeng_fb_round_white_bg = 2130837791;
   }

   public static final class id {
      public static final int fb_reply_item_view_line = 2131427987;
      public static final int fb_reply_item_view_tag = 2131427986;
      public static final int umeng_fb_action_collapse = 2131427971;
      public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131427969;
      public static final int umeng_fb_audio_dialog_count_down_tv = 2131427967;
      public static final int umeng_fb_audio_dialog_count_tv = 2131427968;
      public static final int umeng_fb_audio_dialog_layout = 2131427966;
      public static final int umeng_fb_contact_spinner = 2131427981;
      public static final int umeng_fb_contact_title = 2131427970;
      public static final int umeng_fb_container = 2131427963;
      public static final int umeng_fb_help_pager = 2131427965;
      public static final int umeng_fb_help_tabs = 2131427964;
      public static final int umeng_fb_image_detail_imageview = 2131427977;
      public static final int umeng_fb_input_layout = 2131427978;
      public static final int umeng_fb_keyboard_tag_btn = 2131427988;
      public static final int umeng_fb_plus_btn = 2131427985;
      public static final int umeng_fb_question = 2131427976;
      public static final int umeng_fb_record_btn = 2131427989;
      public static final int umeng_fb_record_tag_btn = 2131427984;
      public static final int umeng_fb_reply_audio_duration = 2131427993;
      public static final int umeng_fb_reply_audio_layout = 2131427991;
      public static final int umeng_fb_reply_audio_play_anim = 2131427992;
      public static final int umeng_fb_reply_content = 2131427996;
      public static final int umeng_fb_reply_content_layout = 2131427990;
      public static final int umeng_fb_reply_date = 2131427994;
      public static final int umeng_fb_reply_image = 2131427997;
      public static final int umeng_fb_reply_item_view_line = 2131427980;
      public static final int umeng_fb_reply_item_view_tag = 2131427979;
      public static final int umeng_fb_reply_list = 2131427975;
      public static final int umeng_fb_resend = 2131427995;
      public static final int umeng_fb_send_btn = 2131427982;
      public static final int umeng_fb_send_content = 2131427983;
      public static final int umeng_fb_send_layout = 2131427973;
      public static final int umeng_fb_spinnerTarget = 2131427972;
      public static final int umeng_fb_swipe_container = 2131427974;
      public static final int umeng_fb_welcome_info = 2131427998;
   }

   public static final class layout {
      public static final int umeng_fb_activity_conversation = 2130903146;
      public static final int umeng_fb_activity_help = 2130903147;
      public static final int umeng_fb_audio_dialog = 2130903148;
      public static final int umeng_fb_contact = 2130903149;
      public static final int umeng_fb_contact_spinner = 2130903150;
      public static final int umeng_fb_fragment = 2130903151;
      public static final int umeng_fb_fragment_question = 2130903152;
      public static final int umeng_fb_image_dialog = 2130903153;
      public static final int umeng_fb_input_contact = 2130903154;
      public static final int umeng_fb_input_conversation = 2130903155;
      public static final int umeng_fb_input_conversation_audio = 2130903156;
      public static final int umeng_fb_reply_item_audio = 2130903157;
      public static final int umeng_fb_reply_item_image = 2130903158;
      public static final int umeng_fb_reply_item_text = 2130903159;
      public static final int umeng_fb_welcome_item = 2130903160;
   }

   public static final class string {
      public static final int umeng_fb_back = 2131099743;
      public static final int umeng_fb_change_contact_title = 2131099746;
      public static final int umeng_fb_contact_email = 2131099760;
      public static final int umeng_fb_contact_info = 2131099747;
      public static final int umeng_fb_contact_info_hint = 2131099742;
      public static final int umeng_fb_contact_key_email = 2131099766;
      public static final int umeng_fb_contact_key_other = 2131099768;
      public static final int umeng_fb_contact_key_phone = 2131099767;
      public static final int umeng_fb_contact_key_qq = 2131099765;
      public static final int umeng_fb_contact_other = 2131099762;
      public static final int umeng_fb_contact_phone = 2131099761;
      public static final int umeng_fb_contact_qq = 2131099759;
      public static final int umeng_fb_contact_save = 2131099754;
      public static final int umeng_fb_count_down = 2131099774;
      public static final int umeng_fb_feedback = 2131099753;
      public static final int umeng_fb_no_record_permission = 2131099776;
      public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099752;
      public static final int umeng_fb_notification_content_formatter_single_msg = 2131099751;
      public static final int umeng_fb_notification_ticker_text = 2131099750;
      public static final int umeng_fb_please_select_picture = 2131099777;
      public static final int umeng_fb_press_speech = 2131099769;
      public static final int umeng_fb_questions_anwser = 2131099779;
      public static final int umeng_fb_questions_question = 2131099778;
      public static final int umeng_fb_record_fail = 2131099775;
      public static final int umeng_fb_record_time_short = 2131099773;
      public static final int umeng_fb_release_cancel = 2131099771;
      public static final int umeng_fb_release_send = 2131099770;
      public static final int umeng_fb_reply_content_default = 2131099749;
      public static final int umeng_fb_send = 2131099748;
      public static final int umeng_fb_send_fail = 2131099763;
      public static final int umeng_fb_sending = 2131099764;
      public static final int umeng_fb_slide_up_cancel = 2131099772;
      public static final int umeng_fb_time_minutes_ago = 2131099756;
      public static final int umeng_fb_time_pre_year_format = 2131099758;
      public static final int umeng_fb_time_right_now = 2131099755;
      public static final int umeng_fb_time_this_year_format = 2131099757;
      public static final int umeng_fb_title = 2131099744;
      public static final int umeng_fb_write_contact_title = 2131099745;
   }

   public static final class style {
      public static final int umeng_fb_image_dialog_anim = 2131165204;
      public static final int umeng_fb_speech_dialog_style = 2131165203;
   }
}
