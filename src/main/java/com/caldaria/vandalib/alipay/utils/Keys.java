package com.caldaria.vandalib.alipay.utils;

/**
 * 功能：配置公私钥 以及支付宝的partner和seller_id
 */
public final class Keys {

    //合作者身份ID
    public static final String DEFAULT_PARTNER = "";
    //收款支付宝账号
    public static final String DEFAULT_SELLER = "";
    //商户私钥，自助生成
    public static final String PRIVATE = "";
    //支付宝公钥
    public static final String PUBLIC = "" +
            "\t MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

}
