/*
 * Lists four fixed permission names in a ListView. initView fills competenceList and then attaches
 * CompetenceListAdapter, which reads that list directly for its count and row text. Rows are
 * recycled through a view holder kept in each row's tag.
 */
package com.solririo.mcmore.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solririo.mcmore.R;

import java.util.ArrayList;

/**
 * 角色权限管理
 *
 */
public class CompetenceActivity extends FragmentActivity {

	// 标题
	private TextView mTextViewTitle;
	// 权限列表listViw	
	private ListView mListView;
	// 权限名称存取集合
	private ArrayList<String> competenceList;
	// 多个增加适配器
	private CompetenceListAdapter mCompetenceListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.competence);
		initView();
	}

	public void initView(){
		mTextViewTitle = (TextView)findViewById(R.id.title);
		mTextViewTitle.setText(R.string.competence_manage);
		// The list must exist before the adapter is set, since getCount reads it straight away.
		competenceList = new ArrayList<String>();
		
		mListView = (ListView)findViewById(R.id.competence_listview);
		
		competenceList.add("商品上下架");
		competenceList.add("查看订单");
		competenceList.add("处理订单");
		competenceList.add("接收系统通知");
		
		mCompetenceListAdapter = new CompetenceListAdapter();
		mListView.setAdapter(mCompetenceListAdapter);
	}
	
	public void back(View view){
		finish();
	}
	
	/**
	 * 权限描述适配器
	 *
	 */
	class CompetenceListAdapter extends BaseAdapter{
		/**
		 * Shared across getView calls; it is valid only for the row being bound in the current
		 * call.
		 */
		private ViewHoldItem mViewHoldItem;
		@Override
		public int getCount() {
			return competenceList.size();
		}

		@Override
		public Object getItem(int position) {
			return competenceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when none is recycled; its holder is stored in the tag so
			// later reuse skips findViewById.
			if(convertView == null){
				// A null parent means the item root's layout parameters are ignored.
				convertView = LayoutInflater.from(CompetenceActivity.this).inflate(R.layout.competence_listview_item, null);
				mViewHoldItem = new ViewHoldItem(convertView);
				convertView.setTag(mViewHoldItem);
			}else{
				mViewHoldItem = (ViewHoldItem)convertView.getTag();
			}
			mViewHoldItem.mTextView.setText(competenceList.get(position));
			return convertView;
		}
		
		private class ViewHoldItem{
			public TextView mTextView;
			
			/**
			 * Looks up the name view once per inflated row.
			 */
			public ViewHoldItem(View convertView){
				mTextView = (TextView)convertView.findViewById(R.id.competence_name);
			}
		}
		
	}
	
	
	
}
