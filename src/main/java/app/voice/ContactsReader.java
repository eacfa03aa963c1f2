/*
 * Builds the device contact list with two levels of ContentResolver queries. The outer query walks
 * the contacts table and reads each row's id and display name, and PinyinUtil turns the name into
 * a lowercased pinyin key. For each contact, a second query on the phone data table, filtered by
 * that id, collects the numbers. Contacts come back in the outer cursor's order, and each one
 * costs its own phone query.
 */
package app.voice;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads contacts from the system contact provider.
 *
 * <p>Queries Android ContactsContract for contact names and phone numbers.</p>
 */
public class ContactsReader {

    public static List<Contacts> readContacts(Context context) {
        List<Contacts> contactsList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
            ContactsContract.Contacts.CONTENT_URI, null, null, null, null
        );

        int idColumn = 0;
        int nameColumn = 0;
        // Column indexes are looked up only when rows exist; with zero rows the loop below never
        // runs, so the default of 0 is never read.
        if (cursor.getCount() > 0) {
            idColumn = cursor.getColumnIndex("_id");
            nameColumn = cursor.getColumnIndex("display_name");
        }

        while (cursor.moveToNext()) {
            Contacts contact = new Contacts();
            String id = cursor.getString(idColumn);
            // A null display name becomes an empty string, so toPinyin and toLowerCase always get
            // a non-null value.
            String name = (cursor.getString(nameColumn) == null)
                ? "" : cursor.getString(nameColumn);
            contact.setId(id);
            contact.setName(name);
            contact.setNameChars(PinyinUtil.getInstance().toPinyin(name).toLowerCase());

            Log.e("TAG", "getContacts: " + contact.getName());

            // The selection is built by joining the contact id onto "contact_id=" rather than
            // passing it as a selection argument.
            Cursor phones = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                "contact_id=" + id,
                null,
                null
            );

            List<String> phoneNumbers = new ArrayList<>();
            int numberColumn = 0;
            if (phones.getCount() > 0) {
                numberColumn = phones.getColumnIndex("data1");
            }

            while (phones.moveToNext()) {
                String phone = (phones.getString(numberColumn) == null)
                    ? "" : phones.getString(numberColumn);
                phoneNumbers.add(phone);
            }

            contact.setPhoneNumbers(phoneNumbers);
            // Each phone cursor is closed before the next contact is read, so at most one phone
            // cursor is open at a time.
            phones.close();
            contactsList.add(contact);
        }

        cursor.close();
        return contactsList;
    }
}
