/*
 * Loads the list of photo URLs offered for selection. Success parses the string array under list
 * from the reply JSON into the activity's photos and refreshes the adapter. Failure shows the
 * network or server error page.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

import java.util.List;

class ServerPhotoListCallback implements ResultCallback {
        final SelectPhotoFromServerActivity activity;
        ServerPhotoListCallback(SelectPhotoFromServerActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            String json = result.getJson();
            JSONObject jo = JSON.parseObject(json);
            String listJson = jo.getString("list");
            List<String> list = JSON.parseArray(listJson, String.class);
            // A missing or empty list shows the error page and leaves the current photos
            // untouched.
            if (list == null || list.size() == 0) {
                activity.showNetOrServerError(activity.rootLayout);
            } else {
                // photos is emptied and refilled in place rather than replaced. For example, a
                // reply whose list holds three URLs leaves photos with exactly those three,
                // whatever it held before.
                activity.photos.clear();
                activity.photos.addAll(list);
                activity.adapter.notifyDataSetChanged();
            }
        }
        @Override
        public void onFailure(RequestResult result) {
            // A failed request gets the same error page as an empty list.
            activity.removeOverlays(activity.rootLayout);
            activity.showNetOrServerError(activity.rootLayout);
        }
    }
