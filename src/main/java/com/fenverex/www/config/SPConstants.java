package com.fenverex.www.config;

/**
 * Keys of the values kept in the app's SharedPreferences (see SPUtil and VersionFeature).
 */
public class SPConstants {

    /** The signed-in account, as the JSON of NAccount. */
    public static final String ACCOUNT_INFO = "account_info";

    /** Boolean: whether the user wants push messages. */
    public static final String WHETHER_RECEIVE_PUSH = "whether_receive_push";

    /** Long: when the login token was last refreshed, in milliseconds. */
    public static final String UPDATE_TOKEN_TIME = "update_token_time";

    /** Boolean "show once" flag: the app has not been launched before. */
    public static final String IS_FIRST_LAUNCH = "is_first_launch";

    /** Boolean "show once" flag: the user has not entered a live room before. */
    public static final String IS_FIRST_ENTER_LIVEROOM = "is_first_enter_liveroom";

    /** The phone number a registration is under way for. */
    public static final String REGISTERING_PHONE = "registering_phone";
}
