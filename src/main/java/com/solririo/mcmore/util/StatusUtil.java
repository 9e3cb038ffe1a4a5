/*
 * Maps a numeric order status code, a numeric notice type code and a payment method string to
 * Chinese display labels. Each method is a stateless static lookup with its own fallback.
 */
package com.solririo.mcmore.util;

public class StatusUtil {
       public static String orderStatus(int status){
           String statusText = "";
    	   // Codes 1 through 11 each have a label. Any other code, such as 0 or a negative number,
    	   // falls to default and returns the empty string.
    	   switch (status) {
    	    case 1:
    	    	statusText = "已下单";
    	        break;
    	    case 2:
    	    	 statusText = "已付款";
    	        break;
    	    case 3:
    	    	statusText = "已发货";
    	        break;
    	    case 4:
    	    	 statusText = "待签收";
    	        break;
    	    case 5:
    	    	statusText = "已评价";
    	        break;
    	    case 6:
    	    	statusText = "已申请退款";
    	        break;
    	    case 7:
    	    	statusText = "已退款";
    	        break;
    	    case 8:
    	    	 statusText = "已确认到帐";
    	        break;
    	    case 9:
    	    	statusText = "商家拒绝退款";
    	        break;
    	    case 10:
    	    	statusText = "关闭订单";
    	        break;
    	   case 11:
	    	    	statusText = "取消订单";
	    	        break;
    	    default:
    	        break;
    	}
    	return   statusText;
       }
       
       public static String noticeType(int noticeType) {
    	   String title = "";
    	   // Only codes 1 to 5 are mapped. There is no default branch, so any other value leaves
    	   // title empty.
    	   switch (noticeType) {
			case 1:
				title= "新订单提醒";
				break;
			case 2:
				title= "支付提醒";
				break;
			case 3:
				title= "订单关闭提醒";
				break;
			case 4:
				title= "收货提醒";
				break;
			case 5:
				title= "评价提醒";
				break;
		 }
		return title;
	}
       
       public static String payType(String payMethod) {
    	   String method = "";
    	   // The constant comes first in equals, so a null payMethod matches neither branch and
    	   // gets the platform-payment label instead of throwing.
    	   if("ALIPAY".equals(payMethod)){
    		   method = "支付宝";
    	   }else if("WXPAY".equals(payMethod)){
    		   method = "微信支付";
    	   }else{
    		   method = "平台支付";
    	   }
    	   return method;
       }

}
