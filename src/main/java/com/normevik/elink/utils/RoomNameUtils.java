package com.normevik.elink.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.normevik.elink.R;
import com.normevik.greendaolib.bean.Room;

import java.util.Arrays;
import java.util.List;

/**
 * Names of the rooms a new account gets (R.array.default_room_names, in the phone's language; the
 * first one is the main room).
 */
public class RoomNameUtils {

    /**
     * @return the default room names as a JSON array, sent when an account is created
     */
    public static String getRoomList(Context context) {
        return new Gson().toJson(Arrays.asList(context.getResources().getStringArray(R.array.default_room_names)));
    }

    /**
     * The main room (roomFlag 1) is shown under the main room's name in the current language.
     */
    public static List<Room> updateMainRoomNameList(Context context, List<Room> rooms) {
        if (rooms != null) {
            String mainName = context.getResources().getStringArray(R.array.default_room_names)[0];
            for (Room room : rooms) {
                if (room.getRoomFlag() != null && room.getRoomFlag() == 1) {
                    room.setRoomName(mainName);
                }
            }
        }
        return rooms;
    }
}
