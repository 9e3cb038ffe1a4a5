/*
 * Shows one order's details, fetched by GET from cust-orderDetail with the orderId extra. The
 * reply fills the text fields, a four-step progress line and one inflated row per product.
 * processData is the one place the reply is used: orderLine colours the progress line from
 * statusId, and a status of 2 reveals a delivery button. delivery sends its own POST through
 * RequestManager, outside the base-class request flow and with a local loading dialog; on success
 * it advances the progress line one step in place without refetching. A required_login error on
 * either request opens LoginActivity.
 */
package com.solririo.mcmore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.pojo.CommonData;
import com.solririo.mcmore.pojo.OrderDetailData;
import com.solririo.mcmore.util.ExtUtils;
import com.solririo.mcmore.util.StatusUtil;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.evraro.caldaria.dialog.QuatevikAlert;

import java.util.HashMap;
import java.util.Map;

/*
 * 订单详情
 */
public class OrderDetailActivity
		extends
			BaseActivityNoActionBarActivity<OrderDetailData> {
	/**
	 * Labels under the four progress points; each one turns red when its step is reached.
	 */
	private TextView mTextViewOrderSn, mTextViewText1, mTextViewText2,
			mTextViewText3, mTextViewText4;
	private TextView mTextViewReceivePerson, mTextViewReceivePhone,
			mTextViewReceiveAddress, mTextViewBuyerMessage,
			mTextViewProductNum, mTextViewMoneyCount, mTextViewPayMethod,
			mTextViewOrderTime, mTextViewPayTime, mTextViewTransactionFlow;
	private Button mButtonDelivery;
	/**
	 * The points and three connecting lines form the progress line; orderLine colours line N
	 * together with point N+1.
	 */
	private ImageView mImageViewPoint1, mImageViewPoint2, mImageViewPoint3,
			mImageViewPoint4;
	private LinearLayout mLinearLayoutProductArea;
	private View mViewLine1, mViewLine2, mViewLine3;
	/**
	 * Container of the delivery button; it is made visible only for status 2 and hidden again
	 * after a successful delivery.
	 */
	private FrameLayout mFrameLayout;
	/**
	 * -1 marks a missing extra; in that case no request is made and the views stay empty.
	 */
	private int orderId;// 传递过来的orderId

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		orderId = getIntent().getIntExtra("orderId", -1);
		initView();
		if (orderId != -1)
			startExecuteRequest(Request.Method.GET);
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("订单详情");
		mTextViewOrderSn = (TextView) findViewById(R.id.order_sn);
		mTextViewText1 = (TextView) findViewById(R.id.text_1);
		mTextViewText2 = (TextView) findViewById(R.id.text_2);
		mTextViewText3 = (TextView) findViewById(R.id.text_3);
		mTextViewText4 = (TextView) findViewById(R.id.text_4);
		mTextViewReceivePerson = (TextView) findViewById(R.id.receive_person);
		mTextViewReceivePhone = (TextView) findViewById(R.id.receive_phone);
		mTextViewReceiveAddress = (TextView) findViewById(R.id.receive_address);
		mTextViewBuyerMessage = (TextView) findViewById(R.id.buyer_message);
		mTextViewProductNum = (TextView) findViewById(R.id.product_number);
		mTextViewMoneyCount = (TextView) findViewById(R.id.money_count);
		mTextViewPayMethod = (TextView) findViewById(R.id.pay_method);
		mTextViewOrderTime = (TextView) findViewById(R.id.order_time);
		mTextViewPayTime = (TextView) findViewById(R.id.pay_time);
		mTextViewTransactionFlow = (TextView) findViewById(R.id.transaction_flow);
		mImageViewPoint1 = (ImageView) findViewById(R.id.point_1);
		mImageViewPoint2 = (ImageView) findViewById(R.id.point_2);
		mImageViewPoint3 = (ImageView) findViewById(R.id.point_3);
		mImageViewPoint4 = (ImageView) findViewById(R.id.point_4);
		mViewLine1 = findViewById(R.id.line_1);
		mViewLine2 = findViewById(R.id.line_2);
		mViewLine3 = findViewById(R.id.line_3);
		mLinearLayoutProductArea = (LinearLayout) findViewById(R.id.product_area);
		mFrameLayout = (FrameLayout) findViewById(R.id.delivery_part);
		mButtonDelivery = (Button) findViewById(R.id.delivery_btn);

	}

	@Override
	protected void processData(OrderDetailData response) {
		// data is checked before error; a reply with neither is ignored.
		if (response != null && response.data != null) {
			mTextViewOrderSn.setText(response.data.orderSn);// 订单编号
			mTextViewReceivePerson.setText(response.data.name);// 收货人
			mTextViewReceivePhone.setText(response.data.mobile);// 收货电话
			mTextViewReceiveAddress.setText(response.data.alias);// 收货地址
			mTextViewBuyerMessage.setText(response.data.note);// 买家留言
			// Concatenating an empty string turns the value into text, so a numeric amount is
			// shown as a number.
			mTextViewProductNum.setText(response.data.amount + "");// 商品数量
			// The parentheses make the sum happen before the join with the prefix, so numeric
			// fields are added: shouldPay 10 and shipmentFee 5 give "￥ 15", not "￥ 105".
			mTextViewMoneyCount.setText("￥ "
					+ (response.data.shouldPay + response.data.shipmentFee));// 合计金额
			mTextViewPayMethod.setText(StatusUtil
					.payType(response.data.payMethod));// 付款方式
			mTextViewOrderTime.setText(response.data.createdAt);// 订单时间
			mTextViewPayTime.setText(response.data.updatedAt);// 付款时间
			mTextViewTransactionFlow.setText(response.data.tradeNo);// 交易流水号
			// Called for every status, but only statuses 1 to 9 change any colours.
			orderLine(response.data.statusId);
			// 状态为2时显示发货按钮
			if (response.data.statusId == 2) {
				// Nothing here hides the container for other statuses, so its visibility in that
				// case comes from the layout.
				mFrameLayout.setVisibility(View.VISIBLE);
				mButtonDelivery.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						delivery();
					}
				});
			}
			if (response.data.ps != null) {
				// Each call appends rows to product_area without clearing rows already there.
				for (OrderDetailData.Product product : response.data.ps) {
					// Inflated with a null parent, so the row's root layout parameters are
					// replaced by the container's defaults when it is added.
					View view = LayoutInflater.from(this).inflate(
							R.layout.product_item, null);
					// The image URL is STORE_IMAGE_PREFIX plus prodUrl; the listener gets a
					// quarter of the screen width and default_image for both of its drawables.
					RequestManager
							.loadImage(
									Urls.STORE_IMAGE_PREFIX
											+ product.prodUrl,
									RequestManager.getImageListener(
											(ImageView) view
													.findViewById(R.id.product_image),
											StaticData.ScreenWidth / 4,
											getResources().getDrawable(
													R.drawable.default_image),
											getResources().getDrawable(
													R.drawable.default_image)));
					((TextView) view.findViewById(R.id.product_title))
							.setText(product.name);
					((TextView) view.findViewById(R.id.univalent))
							.setText("￥ " + product.price);
					((TextView) view.findViewById(R.id.product_number))
							.setText("X " + product.amount);
					((TextView) view.findViewById(R.id.product_property))
							.setText(product.optionSetValues);
					mLinearLayoutProductArea.addView(view);
				}

			}
		} else if (response != null && response.error != null) {
			// Other error codes show nothing on this screen.
			if ("required_login".equals(response.error)) {
				ExtUtils.shortToast(this, "亲，您还未登陆吧？");
				startActivity(new Intent(this, LoginActivity.class));
			}
		}
	}

	private void orderLine(int status) {
		switch (status) {
			case 1 :
				mImageViewPoint1.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText1.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				break;

			case 2 :
				mImageViewPoint1.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText1.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				mViewLine1.setBackgroundColor(getResources()
						.getColor(R.color.common_tilte_red));
				mImageViewPoint2.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText2.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				break;

			case 3 :
				mImageViewPoint1.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText1.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				mViewLine1.setBackgroundColor(getResources()
						.getColor(R.color.common_tilte_red));
				mImageViewPoint2.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText2.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				mViewLine2.setBackgroundColor(getResources()
						.getColor(R.color.common_tilte_red));
				mImageViewPoint3.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText3.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				break;

			case 4 :
				mImageViewPoint1.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText1.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				mViewLine1.setBackgroundColor(getResources()
						.getColor(R.color.common_tilte_red));
				mImageViewPoint2.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText2.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				mViewLine2.setBackgroundColor(getResources()
						.getColor(R.color.common_tilte_red));
				mImageViewPoint3.setBackground(getResources()
						.getDrawable(R.drawable.order_detail_red_point));
				mTextViewText3.setTextColor(getResources()
						.getColor(R.color.common_tilte_red));
				mViewLine3.setBackgroundColor(getResources()
						.getColor(R.color.common_tilte_red));
				break;

			case 5 :
				orderLineAll();
				break;

			case 6 :
				orderLineAll();
				break;

			case 7 :
				orderLineAll();
				break;

			case 8 :
				orderLineAll();
				break;

			case 9 :
				orderLineAll();
				break;

			default :
				break;
		}
	}

	/**
	 * Marks all four points and all three lines; shared by statuses 5 to 9.
	 */
	private void orderLineAll() {
		mImageViewPoint1.setBackground(getResources()
				.getDrawable(R.drawable.order_detail_red_point));
		mTextViewText1.setTextColor(getResources()
				.getColor(R.color.common_tilte_red));
		mViewLine1.setBackgroundColor(getResources()
				.getColor(R.color.common_tilte_red));
		mImageViewPoint2.setBackground(getResources()
				.getDrawable(R.drawable.order_detail_red_point));
		mTextViewText2.setTextColor(getResources()
				.getColor(R.color.common_tilte_red));
		mViewLine2.setBackgroundColor(getResources()
				.getColor(R.color.common_tilte_red));
		mImageViewPoint3.setBackground(getResources()
				.getDrawable(R.drawable.order_detail_red_point));
		mTextViewText3.setTextColor(getResources()
				.getColor(R.color.common_tilte_red));
		mViewLine3.setBackgroundColor(getResources()
				.getColor(R.color.common_tilte_red));
		mImageViewPoint4.setBackground(getResources()
				.getDrawable(R.drawable.order_detail_red_point));
		mTextViewText4.setTextColor(getResources()
				.getColor(R.color.common_tilte_red));
	}

	/*
	 * 发货
	 */
	private void delivery() {
		// A local dialog, separate from any field, captured by both listeners so each one can
		// dismiss it.
		final Dialog mDialog = QuatevikAlert.createLoadingDialog(this, "");
		mDialog.show();
		Map<String, String> map = new HashMap<String, String>();
		// orderId is sent as a decimal string parameter; this request has no other parameters.
		map.put("orderId", orderId + "");
		String url = Urls.URL_PREFIX + "/cust-delivery";
		Log.i("url->", url);
		RequestManager.requestData(Request.Method.POST, url, CommonData.class, map,
				"buff", new Response.Listener<CommonData>() {

					@Override
					public void onResponse(CommonData response) {
						// Dismissed first, so every reply path closes the dialog, including
						// unrecognised errors.
						mDialog.dismiss();
						if (response != null && response.msg != null) {
							ExtUtils.shortToast(OrderDetailActivity.this,
									"发货成功");
							mFrameLayout.setVisibility(View.GONE);
							mViewLine2.setBackgroundColor(getResources()
									.getColor(R.color.common_tilte_red));
							mImageViewPoint3.setBackground(getResources()
									.getDrawable(R.drawable.order_detail_red_point));
							mTextViewText3.setTextColor(getResources()
									.getColor(R.color.common_tilte_red));
						} else if (response != null && response.error != null) {
							// "failed" and "required_login" are the only codes handled; for
							// required_login the login screen is opened after the toast.
							if ("failed".equals(response.error))
								ExtUtils.shortToast(OrderDetailActivity.this,
										"哎呀，发货失败了，等下再试一试吧");
							else if ("required_login".equals(response.error)) {
								ExtUtils.shortToast(OrderDetailActivity.this,
										"亲，先登录再发货吧");
								startActivity(new Intent(
										OrderDetailActivity.this,
										LoginActivity.class));
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley failures get the same toast as a "failed" reply.
						mDialog.dismiss();
						ExtUtils.shortToast(OrderDetailActivity.this,
								"哎呀，发货失败了，等下再试一试吧");
					}
				});
	}

	@Override
	protected void errorData(VolleyError error) {
		// Only shows a toast; the GET path opened no dialog, so there is nothing to dismiss.
		ExtUtils.shortToast(this, "噢，出错了，等下再试试吧！");
	}

	@Override
	protected String getRequestUrl() {
		// The GET carries orderId in the query string, so getParamMap returns null.
		return Urls.URL_PREFIX + "/cust-orderDetail?orderId=" + orderId;
	}

	@Override
	protected Class<OrderDetailData> getResponseDataClass() {
		return OrderDetailData.class;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

}
