/*
 * Opens a SQLite database whose file name is the logged-in user's id followed by a fixed suffix,
 * and creates the uers table when the file is new. The single instance keeps the name chosen at
 * its first getInstance call for the rest of the process, so a later change of user does not
 * switch files.
 */
package com.android.loser.action.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;

public class UserDbHelper extends SQLiteOpenHelper {


    private static UserDbHelper instance;

    public static UserDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserDbHelper(context.getApplicationContext());
        }
        return instance;
    }


    private static String buildDbName() {
        UserBean userBean = UserManager.getInstance().getUser();
        if (userBean == null) {
            userBean = new UserBean();
            // Without a logged-in user the id undefine is used, so all such rows share one
            // database file.
            userBean.setUserId("undefine");
        }
        return userBean.getUserId() + "_xiaomi.db";
    }

    private UserDbHelper(Context contenxt) {
        super(contenxt, buildDbName(), null, 6);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
