/*
 * Pairs one MediaUserBean with one ProductInfoBean for a single entry; both are null until set and
 * come back as the stored references.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class MediaSellerListBean implements Serializable {
	
	private MediaUserBean userInfo;
	
	private ProductInfoBean productInfo;

	public ProductInfoBean getProductInfo() {
		return productInfo;
	}

	public MediaUserBean getUserInfo() {
		return userInfo;
	}

	public void setProductInfo(ProductInfoBean productInfo) {
		this.productInfo = productInfo;
	}

	public void setUserInfo(MediaUserBean userInfo) {
		this.userInfo = userInfo;
	}
}
