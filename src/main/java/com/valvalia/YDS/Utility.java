/*
 * Static helpers for reading a cursor column as text and for showing a short centred toast.
 */
package com.valvalia.YDS;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.Toast;

public class Utility {

    public static String GetColumnValue(Cursor cur, String ColumnName) {
        String Value="";
        try {
            // Returns the empty string when the lookup or read throws, for example for an unknown
            // column name.
            Value = cur.getString(cur.getColumnIndex(ColumnName));
        } catch (Exception ex) {
        }
        return Value;
    }

    public static void ShowMessageBox(Context cont, String msg) {
        Toast toast = Toast.makeText(cont, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
