package com.solretro.modulechargingcase.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Reads names and numbers from the phone's contacts.
 */
public class ChargingCaseContactsUtils {
    private static ChargingCaseContactsUtils sInstance;

    public static synchronized ChargingCaseContactsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ChargingCaseContactsUtils();
        }
        return sInstance;
    }

    /**
     * The contact name of a phone number, or the number itself when no contact has it (or the
     * contacts cannot be read).
     */
    public String getContactsName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Name and number of the phone entry a contact picker returned.
     *
     * @return [0] name, [1] number (digits, '+' and '#', '*' only); empty texts when unreadable
     */
    public String[] getContactsNameAndNumber(Context context, Uri uri) {
        String[] result = new String[]{"", ""};
        if (uri == null) {
            return result;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                result[0] = cursor.getString(0);
                String number = cursor.getString(1);
                result[1] = number == null ? "" : number.replaceAll("[^0-9+*#]", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
