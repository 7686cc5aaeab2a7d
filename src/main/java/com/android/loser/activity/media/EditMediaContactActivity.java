/*
 * Edits an existing media contact by reusing the add-contact screen and changing only how it
 * saves. save finishes without a request when nothing changed. Otherwise it checks the email and
 * posts the built contact with the inherited media id and type.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.loser.domain.media.MediaContact;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class EditMediaContactActivity extends AddMediaContactActivity {

    /**
     * A negative requestCode opens the screen without expecting a result; a null contact adds no
     * "contact" extra.
     */
    public static void start(Activity activity, String mediaId, int type, MediaContact contact, int requestCode) {
        Intent intent = new Intent(activity, EditMediaContactActivity.class);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("type", type);
        if(contact != null) {
            intent.putExtra("contact", contact);
        }

        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void save() {
        if(isUnchanged()) {
            finish();
        }else{
            MediaContact value = buildContact();
            String email = value.getEmail();
            // An empty email is allowed; only a non-empty email that fails validation blocks the
            // request.
            if(TextUtils.isEmpty(email) || ValidationUtils.isValidEmail(email)) {
                showLoadingView(rootLayout, -1);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("pMid", mediaId);
                params.put("type", type);
                params.put("contact", value);
                // The callback receives the same contact object that was sent.
                HttpClient.getInstance().post("u/media/contactinfo?", params, handler, new ContactSaveCallback(this, value));
            }else{
                showToast("邮箱格式不正确！");
            }
        }
    }
}
