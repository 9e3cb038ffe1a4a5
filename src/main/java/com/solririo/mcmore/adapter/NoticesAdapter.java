/*
 * Binds notice items of a pull-loading list into row views, reusing recycled rows through a holder
 * kept in each view's tag. For a position, getView reads the notice from the list given to the
 * constructor and fills seven text views, turning the type, pay method and status codes into text
 * with StatusUtil. It then makes the whole row open the order detail screen for that notice's
 * order id.
 */
package com.solririo.mcmore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solririo.mcmore.R;
import com.solririo.mcmore.activity.OrderDetailActivity;
import com.solririo.mcmore.pojo.NoticesData.Notice;
import com.solririo.mcmore.util.StatusUtil;
import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import java.util.List;

public class NoticesAdapter extends PullLoadArrayAdaper<Notice> {

	private Context mContext;
	/**
	 * Holds the holder of the row being bound; getView reassigns it on every call, so it only
	 * means something during that call.
	 */
	private ViewHold mViewHold;
	/**
	 * The same list passed to the superclass constructor; getView indexes it directly by position.
	 */
	private List<Notice> list;
	/**
	 * Layout inflated for each new row; it must contain every id looked up in ViewHold.
	 */
	private int viewResId;

	public NoticesAdapter(Context context, int textViewResourceId,
			List<Notice> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.viewResId = textViewResourceId;
		this.list = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Notice notice = list
				.get(position);

		// A null convertView means there is no recycled row, so one is inflated and its holder is
		// stored in the tag; later reuse then skips the findViewById lookups.
		if (convertView == null) {

			LayoutInflater li = LayoutInflater.from(mContext);
			convertView = li.inflate(viewResId, null);

			mViewHold = new ViewHold(convertView);
			convertView.setTag(mViewHold);
		} else {

			mViewHold = (ViewHold) convertView.getTag();
		}

		mViewHold.mTextViewNoticeType.setText(StatusUtil.noticeType(notice.contentType));
		mViewHold.mTextViewNoticeTime.setText(notice.updatedAt);
		// Plain string concatenation, so the amount shows as it converts to text, e.g. 12.5 gives
		// "￥12.5" with no decimal formatting.
		mViewHold.mTextViewNoticeMoney.setText("￥"+notice.shouldPay);
		mViewHold.mTextViewPayMethod.setText(StatusUtil.payType(notice.payMethod));
		mViewHold.mTextViewPayStatus.setText(StatusUtil.orderStatus(notice.statusId));
		
		mViewHold.mTextViewContent.setText(notice.tradeContent);
		mViewHold.mTextViewMemberMessage.setText(notice.note);
		
		// A listener is set on every bind because a recycled row still carries the listener of its
		// previous notice; the captured notice makes the click open this row's order under the
		// extra key "orderId".
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, OrderDetailActivity.class)
					.putExtra("orderId", notice.orderId));
			}
		});

		return convertView;

	}

	/**
	 * Caches a row's text views once per inflated row; an id missing from the row layout leaves
	 * its field null and binding then throws a NullPointerException.
	 */
	private class ViewHold {

		private TextView mTextViewNoticeType;
		private TextView mTextViewNoticeTime;
		private TextView mTextViewNoticeMoney;
		private TextView mTextViewPayMethod;
		private TextView mTextViewPayStatus;
		private TextView mTextViewContent;
		private TextView mTextViewMemberMessage;
		

		public ViewHold(View convertView) {

			mTextViewNoticeType = (TextView) convertView
					.findViewById(R.id.notice_type);

			mTextViewNoticeTime = (TextView) convertView
					.findViewById(R.id.notice_time);
			
			mTextViewNoticeMoney = (TextView) convertView
					.findViewById(R.id.notice_money);
			
			mTextViewPayMethod = (TextView) convertView
					.findViewById(R.id.pay_method);
			
			mTextViewPayStatus = (TextView) convertView
					.findViewById(R.id.pay_status);
			
			mTextViewContent = (TextView) convertView
					.findViewById(R.id.exchange_content);
			
			mTextViewMemberMessage = (TextView) convertView
					.findViewById(R.id.member_message);
		}
	}
}
