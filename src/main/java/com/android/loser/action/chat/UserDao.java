/*
 * Reads and writes user rows (id, nickname, avatar) in the uers table of the database opened by
 * UserDbHelper. Its one instance is created when the class loads and holds the helper obtained
 * with the application context.
 */
package com.android.loser.action.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.loser.domain.UserBean;
import com.sydefen.framework.LBaseApplication;

public class UserDao {

    private static UserDao instance = new UserDao();

    public static synchronized UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }

    private UserDbHelper dbHelper;

    private UserDao() {
        dbHelper = UserDbHelper.getInstance(LBaseApplication.getInstance().getApplicationContext());
    }

    public UserBean queryUser(String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        UserBean userBean = null;
        if (db.isOpen()) {
            // username is the primary key, so at most one row can match; null is returned when no
            // row matches or the database is not open.
            Cursor cursor = db.rawQuery("select * from uers where username=?", new String[]{userId});
            if (cursor.moveToNext()) {
                String nick = cursor.getString(cursor.getColumnIndex("nick"));
                String uaderAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
                userBean = new UserBean();
                userBean.setUserId(userId);
                userBean.setNickName(nick);
                userBean.setHeadImg(uaderAvatar);
            }
            cursor.close();
        }
        return userBean;
    }

    public synchronized void saveUser(UserBean userBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", userBean.getUserId());
        // Null fields are left out, but replace deletes a conflicting row and inserts a new one,
        // so an omitted nick or avatar ends up NULL rather than keeping its old value.
        if (userBean.getNickName() != null) {
            values.put("nick", userBean.getNickName());
        }
        if (userBean.getHeadImg() != null) {
            values.put("avatar", userBean.getHeadImg());
        }
        if (db.isOpen()) {
            db.replace("uers", null, values);
        }
    }

}
