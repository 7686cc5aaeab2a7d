// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, libammsdk), as on a device without WeChat: the WeChat Pay request (sent with IWXAPI.sendReq, which this stand-in refuses: nothing is paid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
