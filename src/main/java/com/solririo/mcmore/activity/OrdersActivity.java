/*
 * Shows a list of orders filtered by a numeric type, with a title that opens a drop-down of six
 * filter buttons. The starting type comes from the launching intent. After that, each button click
 * swaps in a new OrdersFragment for its type and records that type in orderType; picking the type
 * already shown just closes the drop-down. The arrow on the right of the title tracks the
 * drop-down: it points up when the drop-down opens and down when it closes, set by the dismiss
 * listener or by replaceFragment.
 */
package com.solririo.mcmore.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.solririo.mcmore.R;
import com.solririo.mcmore.fragment.OrdersFragment;

/**
 * Description 订单 类
 * 
 */
public class OrdersActivity extends FragmentActivity implements OnClickListener {

	private Button mButtonOrderAll;
	private Button mButtonOrderPaying;
	private Button mButtonOrderDelivering;
	private Button mButtonReceiving;
	private Button mButtonReceived;
	private Button mButtonEvaluated;

	/**
	 * Created lazily on the first title click and reused after that, so its dismiss listener is
	 * registered only once.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Content of the drop-down; the six filter buttons live here rather than in the activity
	 * layout, so their clicks only arrive while the popup is on screen.
	 */
	private ViewGroup mViewGroup;
	private TextView mTextViewTitle;

	private OrdersFragment mOrdersFragment;

	/**
	 * Current filter, following the button mapping in onClick: 0 all, 1 paying, 2 delivering, 3
	 * receiving, 4 received, 5 evaluated. Defaults to 0 when the intent carries no "orderType"
	 * extra.
	 */
	private int orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders);
		orderType = getIntent().getIntExtra("orderType", 0);
		initView();
	}

	private void initView() {
		mViewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.orders_popupwindows, null);

		mTextViewTitle = (TextView) findViewById(R.id.title);
		mTextViewTitle.setOnClickListener(this);

		// Only types 1 and 2 get a title here; any other starting type keeps whatever text the
		// layout gives the title view.
		if (orderType == 2) {
			mTextViewTitle.setText("待发货订单");
		} else if (orderType == 1) {
			mTextViewTitle.setText("未支付订单");
		}

		mButtonOrderAll = (Button) mViewGroup.findViewById(R.id.order_all);
		mButtonOrderAll.setOnClickListener(this);

		mButtonOrderPaying = (Button) mViewGroup.findViewById(R.id.order_paying);
		mButtonOrderPaying.setOnClickListener(this);

		mButtonOrderDelivering = (Button) mViewGroup.findViewById(R.id.order_delivering);
		mButtonOrderDelivering.setOnClickListener(this);

		mButtonReceiving = (Button) mViewGroup.findViewById(R.id.order_receiving);
		mButtonReceiving.setOnClickListener(this);

		mButtonReceived = (Button) mViewGroup.findViewById(R.id.order_received);
		mButtonReceived.setOnClickListener(this);

		mButtonEvaluated = (Button) mViewGroup.findViewById(R.id.order_evaluated);
		mButtonEvaluated.setOnClickListener(this);

		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		mOrdersFragment = OrdersFragment.newInstance(this, orderType);
		t.replace(R.id.order_content, mOrdersFragment);
		t.commit();
	}

	public void back(View v) {
		finish();
	}

	@SuppressWarnings("deprecation")
	private void showPopWindow(View v) {

		// Works as a toggle: a second title click while the list is open closes it instead of
		// showing it again.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {

			if (mPopupWindow == null) {
				mPopupWindow = new PopupWindow(mViewGroup);
				mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
				mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);

				// A non-null background is needed for outside touches and the back key to dismiss
				// the popup on older platform versions.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
				mPopupWindow.setOutsideTouchable(true); // 设置PopupWindow可触摸补关闭
				// Runs on every dismissal, whether it comes from a button, an outside touch or a
				// second title click, so the arrow always returns to pointing down.
				mPopupWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
						/// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mTextViewTitle.setCompoundDrawables(null, null, drawable, null);
					}
				});
			}

			mPopupWindow.showAsDropDown(v);
			mPopupWindow.update();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
			Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTextViewTitle.setCompoundDrawables(null, null, drawable, null);
			showPopWindow(v);
			break;

		case R.id.order_all:

			// mPopupWindow is non-null here because these buttons can only be clicked inside the
			// shown popup. Picking the active type, such as tapping the first button while
			// orderType is 0, just closes the list without rebuilding the fragment.
			if (orderType == 0) {
				mPopupWindow.dismiss();
			} else {
				replaceFragment(0, v);
			}

			break;
		case R.id.order_paying:
			if (1 == orderType) {
				mPopupWindow.dismiss();
			} else {
				replaceFragment(1, v);
			}
			break;
		case R.id.order_delivering:
			if (2 == orderType) {
				mPopupWindow.dismiss();
			} else {
				replaceFragment(2, v);
			}
			break;
		case R.id.order_receiving:
			if (3 == orderType) {
				mPopupWindow.dismiss();
			} else {
				replaceFragment(3, v);
			}
			break;
		case R.id.order_received:
			if (4 == orderType) {
				mPopupWindow.dismiss();
			} else {
				replaceFragment(4, v);
			}
			break;
		case R.id.order_evaluated:
			if (5 == orderType) {
				mPopupWindow.dismiss();
			} else {
				replaceFragment(5, v);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Updating orderType first is what lets the checks in onClick recognise the new type next
	 * time. The title copies the clicked button's label, so v must be one of the popup Buttons.
	 */
	private void replaceFragment(int type, View v) {
		orderType = type;
		mTextViewTitle.setText(((Button) v).getText());
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTextViewTitle.setCompoundDrawables(null, null, drawable, null);
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		mOrdersFragment = OrdersFragment.newInstance(this, type);
		t.replace(R.id.order_content, mOrdersFragment);
		t.commit();
		// Closing the popup last fires the dismiss listener, which sets the down arrow again after
		// the lines above already did.
		mPopupWindow.dismiss();
	}

}
