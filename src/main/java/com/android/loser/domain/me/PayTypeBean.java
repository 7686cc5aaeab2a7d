package com.android.loser.domain.me;

import java.io.Serializable;

/**
 * One pay method under a recharge type. It travels in an ArrayList extra; no field of it is read yet.
 */
public class PayTypeBean implements Serializable {
}
