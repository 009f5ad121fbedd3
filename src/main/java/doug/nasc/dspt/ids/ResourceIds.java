/*
 * Declares int constants named for accessibility actions, notification parts and view tags. Most
 * get their values at declaration, which makes them compile-time constants copied into any class
 * that reads them. Nine are declared blank and set in the static block, so their values are read
 * from this class once it is initialized. Values rise by one in the order of the names sorted as
 * text, with gaps between some groups.
 */
package doug.nasc.dspt.ids;

public final class ResourceIds {
    /**
     * This is a blank final whose value is set first in the static block, one below
     * accessibility_custom_action_0.
     */
    public static final int accessibility_action_clickable_span;
    public static final int accessibility_custom_action_0 = 2131230727;
    public static final int accessibility_custom_action_1 = 2131230728;
    /**
     * The names sort as text, so _10 comes right after _1, and the values follow that order:
     * 2131230728, then 2131230729.
     */
    public static final int accessibility_custom_action_10 = 2131230729;
    public static final int accessibility_custom_action_11 = 2131230730;
    public static final int accessibility_custom_action_12 = 2131230731;
    public static final int accessibility_custom_action_13 = 2131230732;
    public static final int accessibility_custom_action_14 = 2131230733;
    public static final int accessibility_custom_action_15 = 2131230734;
    public static final int accessibility_custom_action_16 = 2131230735;
    public static final int accessibility_custom_action_17 = 2131230736;
    public static final int accessibility_custom_action_18 = 2131230737;
    public static final int accessibility_custom_action_19 = 2131230738;
    /**
     * _2 follows _19 in text order, so it gets 2131230739, one above _19.
     */
    public static final int accessibility_custom_action_2 = 2131230739;
    public static final int accessibility_custom_action_20 = 2131230740;
    public static final int accessibility_custom_action_21 = 2131230741;
    public static final int accessibility_custom_action_22 = 2131230742;
    public static final int accessibility_custom_action_23 = 2131230743;
    public static final int accessibility_custom_action_24 = 2131230744;
    public static final int accessibility_custom_action_25 = 2131230745;
    public static final int accessibility_custom_action_26 = 2131230746;
    public static final int accessibility_custom_action_27 = 2131230747;
    public static final int accessibility_custom_action_28 = 2131230748;
    public static final int accessibility_custom_action_29 = 2131230749;
    public static final int accessibility_custom_action_3 = 2131230750;
    public static final int accessibility_custom_action_30 = 2131230751;
    public static final int accessibility_custom_action_31 = 2131230752;
    public static final int accessibility_custom_action_4 = 2131230753;
    public static final int accessibility_custom_action_5 = 2131230754;
    public static final int accessibility_custom_action_6 = 2131230755;
    public static final int accessibility_custom_action_7 = 2131230756;
    public static final int accessibility_custom_action_8 = 2131230757;
    public static final int accessibility_custom_action_9 = 2131230758;
    /**
     * The values skip here, from 2131230758 to 2131230767, and skip again between several later
     * names, so the numbers are not contiguous across the class.
     */
    public static final int action_container = 2131230767;
    public static final int action_divider = 2131230769;
    public static final int action_image = 2131230770;
    public static final int action_text = 2131230777;
    public static final int actions = 2131230778;
    public static final int async = 2131230785;
    public static final int blocking = 2131230788;
    public static final int chronometer = 2131230808;
    public static final int dialog_button = 2131230818;
    public static final int forever = 2131230828;
    public static final int icon = 2131230834;
    public static final int icon_group = 2131230835;
    public static final int info = 2131230838;
    public static final int italic = 2131230839;
    public static final int line1 = 2131230842;
    public static final int line3 = 2131230843;
    public static final int normal = 2131230854;
    public static final int notification_background = 2131230855;
    public static final int notification_main_column = 2131230856;
    public static final int notification_main_column_container = 2131230857;
    public static final int right_icon = 2131230866;
    public static final int right_side = 2131230867;
    /**
     * This and the next seven tag_ fields are blank finals set in the static block, running from
     * 2131230902 to 2131230909.
     */
    public static final int tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading;
    public static final int tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable;
    public static final int tag_transition_group;
    public static final int tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners;
    /**
     * text resumes at 2131230910, right after the last tag_ value.
     */
    public static final int text = 2131230910;
    public static final int text2 = 2131230911;
    public static final int time = 2131230914;
    public static final int title = 2131230915;

    static {
        // Each assignment runs once at class initialization. Because these fields are not constant
        // expressions, code that reads them gets them from this class at run time instead of
        // inlining them.
        accessibility_action_clickable_span = 2131230726;
        tag_accessibility_actions = 2131230902;
        tag_accessibility_clickable_spans = 2131230903;
        tag_accessibility_heading = 2131230904;
        tag_accessibility_pane_title = 2131230905;
        tag_screen_reader_focusable = 2131230906;
        tag_transition_group = 2131230907;
        tag_unhandled_key_event_manager = 2131230908;
        tag_unhandled_key_listeners = 2131230909;
    }
}
