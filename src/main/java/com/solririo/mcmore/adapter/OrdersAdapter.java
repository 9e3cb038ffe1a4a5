/*
 * Binds order entries into list rows, reusing recycled rows through a holder stored in the view's
 * tag. For each order, getView fills the header fields and then rebuilds the product section from
 * scratch. It clears the container and inflates one product_item view per product, loading that
 * product's image through RequestManager. A single detail intent per row is shared by the row and
 * all of its product views, so a tap anywhere on the row opens the order detail for that orderId.
 */
package com.solririo.mcmore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.activity.OrderDetailActivity;
import com.solririo.mcmore.pojo.OrderListData.Data;
import com.solririo.mcmore.pojo.OrderListData.Product;
import com.solririo.mcmore.util.StatusUtil;
import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import java.util.List;

public class OrdersAdapter extends PullLoadArrayAdaper<Data> {

	private Context mContext;
	private ViewHold mViewHold;
	private List<Data> list;
	private int viewResId;

	public OrdersAdapter(Context context, int textViewResourceId,
			List<Data> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.viewResId = textViewResourceId;
		this.list = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Data data = list
				.get(position);

		if (convertView == null) {

			LayoutInflater li = LayoutInflater.from(mContext);
			convertView = li.inflate(viewResId, null);

			mViewHold = new ViewHold(convertView);
			convertView.setTag(mViewHold);
		} else {

			mViewHold = (ViewHold) convertView.getTag();
		}

		mViewHold.mTextViewOrderTime.setText(data.updatedAt);
		mViewHold.mTextViewOrderSn.setText(data.orderSn);
		mViewHold.mTextViewOrderStatus.setText(StatusUtil.orderStatus(data.statusId));
		// Concatenating with an empty string makes the amount text; an int passed straight to
		// setText would be read as a string resource id.
		mViewHold.mTextViewProductNum.setText(data.amount+"");
		mViewHold.mTextViewFreight.setText("￥ "+data.shipmentFee);
		mViewHold.mTextViewMoney.setText("￥ "+data.totalPayPrice);
		// A recycled row still holds the previous order's product views; clearing first keeps
		// products from piling up across binds.
		mViewHold.mLinearLayout.removeAllViews();
		// Built once per bind and shared by every click listener of this row, so all of them open
		// the same order.
		final Intent intent = new Intent(mContext, OrderDetailActivity.class)
				.putExtra("orderId", data.orderId);
		// An order with a null product list shows only its header, with the product container left
		// empty.
		if (list.get(position).ps != null) {
			
			for (Product p: data.ps) {
				View view = LayoutInflater.from(mContext)
						.inflate(R.layout.product_item, null);
				
				// The full URL is the store prefix joined to the product's path; the listener
				// targets this product view's image and is given a quarter of
				// StaticData.ScreenWidth and default_image for both drawable arguments.
				RequestManager.loadImage(Urls.STORE_IMAGE_PREFIX+p.prodUrl, 
						RequestManager.getImageListener((ImageView)
								view.findViewById(R.id.product_image),
								StaticData.ScreenWidth / 4, 
								mContext.getResources().getDrawable(R.drawable.default_image),
								mContext.getResources().getDrawable(R.drawable.default_image)));
				
				((TextView)view.findViewById(R.id.product_title)).setText(p.name);
				((TextView)view.findViewById(R.id.univalent)).setText("￥ "+p.price);
				((TextView)view.findViewById(R.id.product_number)).setText("X "+p.amount);
				((TextView)view.findViewById(R.id.product_property)).setText(p.optionSetValues);
				
				// Each product view gets its own listener, so tapping a product opens the same
				// order detail as tapping the row.
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mContext.startActivity(intent);
					}
				});
				mViewHold.mLinearLayout.addView(view);
			}
		}
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.startActivity(intent);
			}
		});

		return convertView;

	}

	/**
	 * Caches the header views plus the part_2 container that getView refills with product views on
	 * every bind.
	 */
	private class ViewHold {

		private TextView mTextViewOrderTime;
		private TextView mTextViewOrderSn;
		private TextView mTextViewOrderStatus;
		private TextView mTextViewProductNum;
		private TextView mTextViewFreight;
		private TextView mTextViewMoney;
		private LinearLayout mLinearLayout;
		

		public ViewHold(View convertView) {

			mTextViewOrderTime = (TextView) convertView
					.findViewById(R.id.order_time);

			mTextViewOrderSn = (TextView) convertView
					.findViewById(R.id.order_sn);
			
			mTextViewOrderStatus = (TextView) convertView
					.findViewById(R.id.order_status);
			
			mTextViewProductNum = (TextView) convertView
					.findViewById(R.id.product_number);
			
			mTextViewFreight = (TextView) convertView
					.findViewById(R.id.freight);
			
			mTextViewMoney = (TextView) convertView
					.findViewById(R.id.money_count);
			
			mLinearLayout = (LinearLayout) convertView.findViewById(R.id.part_2);
		}
	}
}
