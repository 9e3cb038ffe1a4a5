/*
 * Hosts two child fragments, a chat history list and a notices list, stacked in one container and
 * switched by two tab labels. initView adds both children on first creation, with chat shown and
 * notices hidden, and styles the chat tab as selected. toggleChatAndNotice swaps them with show
 * and hide rather than replace, so both children keep their state, and it restyles the tabs to
 * match. The child fragment fields are set by initView, so it must run before any tab click.
 */
package com.solririo.mcmore.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.solririo.mcmore.R;

public class ChatNoticeFragment extends Fragment {

	private TextView mTextViewChat;
	private TextView mTextViewNotice;
	private FragmentTransaction mFragmentTransaction;
	public ChatAllHistoryFragment mChatFragment;
	private NoticeFragment mNoticeFragment;
	private FragmentManager mFragmentManager;
	
	/**
	 * Takes no arguments and returns a plain instance without an arguments bundle.
	 */
	public static ChatNoticeFragment newInstance(){
		
		ChatNoticeFragment newFragment = new ChatNoticeFragment();
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_chat_notice, null);
		initView(view);
		return view;
	}
	
	/**
	 * View.setBackground exists only from API level 16; the annotation silences lint's minimum-API
	 * check for this method.
	 */
	@SuppressLint("NewApi")
	private void initView(View view) {
		
		mTextViewChat = (TextView)view.findViewById(R.id.toggle_chat);
		mTextViewNotice = (TextView)view.findViewById(R.id.toggle_notice);
		
		// true selects the chat child and false selects the notices child.
		mTextViewChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleChatAndNotice(true);
			}
		});
		
		mTextViewNotice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleChatAndNotice(false);
			}
		});
		
		//初始显示聊天内容
		mFragmentManager = getChildFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// The pair is added once; when the view is created again the manager puts the same pair
		// back, also after a restore.
		mChatFragment = (ChatAllHistoryFragment) mFragmentManager.findFragmentByTag("chat");
		mNoticeFragment = (NoticeFragment) mFragmentManager.findFragmentByTag("notice");
		if (mChatFragment == null) {
			mChatFragment = new ChatAllHistoryFragment();
			mNoticeFragment = NoticeFragment.newInstance();
			
			// Both children go into the same container in one transaction, and show and hide
			// decide which one is visible.
			mFragmentTransaction.add(R.id.chat_notice_content, mChatFragment, "chat");
			mFragmentTransaction.show(mChatFragment);
			mFragmentTransaction.add(R.id.chat_notice_content, mNoticeFragment, "notice");
			mFragmentTransaction.hide(mNoticeFragment);
			// commit only schedules the transaction, so the children are attached after this
			// method returns.
			mFragmentTransaction.commit();
		}
		
		// The selected tab gets the bar drawable and red text, and the other tab gets no
		// background and white text; toggleChatAndNotice repeats this pairing.
		mTextViewChat.setBackground(getActivity().getResources()
				.getDrawable(R.drawable.notice_title_bar_selected));
		mTextViewChat.setTextColor(getActivity().getResources()
					.getColor(R.color.common_tilte_red));
		mTextViewNotice.setBackground(null);
		mTextViewNotice.setTextColor(getActivity().getResources()
				.getColor(R.color.white));
	}
	
	@SuppressLint("NewApi")
	protected void toggleChatAndNotice(boolean isShowChat) {
		
		if (isShowChat) { //聊天

			mFragmentManager = getChildFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();

			// Acts only when chat is hidden, so tapping the already selected tab changes nothing
			// and the begun transaction is never committed.
			if (mChatFragment.isHidden()) {
				
				mTextViewChat.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.notice_title_bar_selected));
				mTextViewChat.setTextColor(getActivity().getResources()
							.getColor(R.color.common_tilte_red));
				mTextViewNotice.setBackground(null);
				mTextViewNotice.setTextColor(getActivity().getResources()
						.getColor(R.color.white));

				// Showing one child and hiding the other in a single transaction makes the swap
				// happen at once.
				mFragmentTransaction.show(mChatFragment).hide(mNoticeFragment)
						.commit();
			}

		} else { //通知

			mFragmentManager = getChildFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();

			// Mirrors the chat branch: acts only if the notices child is hidden, then swaps the
			// tab styling and the visible child.
			if (mNoticeFragment.isHidden()) {
				
				mTextViewNotice.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.notice_title_bar_selected));
				mTextViewNotice.setTextColor(getActivity().getResources()
						.getColor(R.color.common_tilte_red));
				mTextViewChat.setBackground(null);
				mTextViewChat.setTextColor(getActivity().getResources()
						.getColor(R.color.white));

				mFragmentTransaction.show(mNoticeFragment).hide(mChatFragment)
						.commit();
			}
		}
	}
}
