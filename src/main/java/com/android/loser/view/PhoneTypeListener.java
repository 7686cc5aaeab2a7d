package com.android.loser.view;

import com.android.loser.widget.popup.OnTypeSelectedListener;

/**
 * Shows the picked type in the contact phone row.
 */
class PhoneTypeListener implements OnTypeSelectedListener {

    final MediaAddPhoneView phoneView;

    PhoneTypeListener(MediaAddPhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onTypeSelected(String type) {
        phoneView.typeTv.setText(type);
    }
}
