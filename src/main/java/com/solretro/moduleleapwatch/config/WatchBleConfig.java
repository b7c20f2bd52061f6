/*
 * Bluetooth LE settings for the watch link: negative disconnect-reason codes, the service and
 * characteristic UUIDs, and help-link strings. The UUIDs are mutable statics with defaults, and
 * init replaces any non-null argument at runtime. Code that reads them must run after init if it
 * depends on the overrides.
 */
package com.solretro.moduleleapwatch.config;

import java.util.UUID;

public class WatchBleConfig {


    //超时断开
    public static final int DISCONNECT_TIMEOUT  = -1;
    //主动断开
    public static final int DISCONNECT_INITIATIVE  = -2;
    //被动断开
    public static final int DISCONNECT_PASSIVE  = -3;

    /**
     * Defaults use the Bluetooth base UUID with the 16-bit IDs FFE0 to FFE3. They stay in effect
     * until init overrides them.
     */
    public static UUID UUID_SERVER = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    public static UUID UUID_WRITE = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    public static UUID UUID_NOTIFY = UUID.fromString("0000FFE2-0000-1000-8000-00805F9B34FB");
    public static UUID UUID_WRITE_NOTIFY = UUID.fromString("0000FFE3-0000-1000-8000-00805F9B34FB");
    //更新UUID
    public static void init(UUID uuid_server, UUID uuid_write, UUID uuid_notify, UUID uuid_write_notify){
        // A null argument leaves the current value unchanged, so a partial override keeps earlier
        // values instead of resetting to the defaults.
        if(uuid_server != null){
            UUID_SERVER = uuid_server;
        }
        if(uuid_write != null){
            UUID_WRITE = uuid_write;
        }
        if(uuid_notify != null){
            UUID_NOTIFY = uuid_notify;
        }
        if(uuid_write_notify != null){
            UUID_WRITE_NOTIFY = uuid_write_notify;
        }
    }
    public static void init(UUID uuid_server, UUID uuid_write, UUID uuid_notify){
        // Passes null for the write-notify UUID, so that UUID keeps whatever value it currently
        // has.
        init(uuid_server,uuid_write,uuid_notify,null);
    }

    //帮助链接
    public static final String WATCH_HELP_URL = "https://help.example/watchApp/index.html?lang=";
    public static final String WATCH_HELP_FEEDBACK = "backToFeedback";//反馈
}
