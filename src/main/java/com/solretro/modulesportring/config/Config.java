/*
 * String constants shared across the module: a channel name, a channel id and a key for activity
 * reminders.
 */
package com.solretro.modulesportring.config;

public class Config {
    public static final String CHANNEL_NAME = "channel_name_sport_ring_zalvotia";
    public static final String CHANNEL_ID = "channel_id_sport_ring_zalvotia";

    public static final String ACTIVITY_REMIND_KEY = "ACTIVITY_REMIND_KEY";
}
