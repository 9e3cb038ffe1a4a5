package com.solririo.mcmore;

/**
 * url常量类
 */
public class Urls {
	// 数据请求路径，可由系统属性mcmore.server指定
	public static final String URL_PREFIX = System.getProperty("mcmore.server", "http://203.0.113.10:10030");
	// 图片地址前缀，可由系统属性mcmore.images指定
	public static final String IMAGE_PREFIX = System.getProperty("mcmore.images", "http://img.shop.example/");
	// 商品图片地址前缀，可由系统属性mcmore.storeImages指定
	public static final String STORE_IMAGE_PREFIX = System.getProperty("mcmore.storeImages", "http://img.store.example/");
	// 发送微信消息
	public static final String SEND_WECHAT_URL = "http://www.shop.example/weixin/receive_order_manager_reply";
}
