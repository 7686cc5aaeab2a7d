package com.android.loser.helper;

/**
 * Phone helper that a contact phone row (view/MediaAddPhoneView) keeps; the row calls nothing on
 * it beyond making it.
 */
public class PhoneHelper {
}
