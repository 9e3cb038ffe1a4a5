/*
 * Shows the shop's dashboard. onCreateView inflates the layout, opens a loading dialog and binds
 * the order and visit rows. Each onResume starts a GET through the base class, for which the
 * overrides below give the URL, the response class and a null parameter map. A WorkbenchData with
 * data fills in the shop name, phone, counts and profit, caches the name and logo URL in
 * StaticData.sp, loads the avatar and feeds the visitor list to the line chart. Errors either show
 * a toast or, on HTTP 400, drop the login and switch to LoginActivity. Tapping one of four order
 * rows opens OrdersActivity with an orderType code.
 */
package com.solririo.mcmore.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.MainActivity;
import com.solririo.mcmore.activity.OrdersActivity;
import com.solririo.mcmore.pojo.DrawData;
import com.solririo.mcmore.pojo.WorkbenchData;
import com.solririo.mcmore.util.ExtUtils;
import com.solririo.mcmore.widget.MyChartView;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.evraro.caldaria.dialog.QuatevikAlert;

import java.util.ArrayList;
import java.util.Map;

/**
 * 工作台Fragment
 */
public class WorkbenchFragment extends BaseFragment<WorkbenchData> implements View.OnClickListener{
    /**
     * Host activity, cast in onCreateView, so the fragment must sit in a MainActivity or the cast
     * throws; errorData finishes it on logout.
     */
    private MainActivity mContext;
    
    /**
     * Loading dialog shown in onCreateView, dismissed at the end of processData and at the start
     * of errorData.
     */
    private Dialog mDialog;
    
    /**
     * Row containers for the six statistics; only the first four get this fragment as their click
     * listener.
     */
    private RelativeLayout mRelativeLayoutTodayOrder, // 今日订单数
            mRelativeLayoutPayed, // 已付款订单数
            mRelativeLayoutPaying, // 待支付订单数
            mRelativeLayoutAfter, // 待售后订单数
            mRelativeLayoutVisit, // 昨日账户访次
            mRelativeLayoutMoney;// 昨日交易额
    
    private TextView mTextViewShopKeeper, // 店主昵称
            mTextViewPhone, // 店主电话
            mTextViewTodayOrders, // 今日订单数
            mTextViewPayed, // 已付款订单数
            mTextViewPaying, // 待支付订单数
            mTextViewRefundAftermarket, // 待售后订单数
            mTextViewYesterdayVisit, // 昨日账户访次
            mTextViewYesterdayMoney; // 昨日交易额
    
    private ScrollView mScrollView;
    private ImageView mImageView;
    private MyChartView mMyChartView;
    /**
     * Chart points, rebuilt by doSheet from vrList on every response that has data.
     */
    private ArrayList<DrawData> sheetList;
    
    /**
     * 创建Fragment
     */
    public static WorkbenchFragment newInstance() {
        // Built with no argument bundle; all content comes from the request.
        WorkbenchFragment newFragment = new WorkbenchFragment();
        return newFragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_workbench, null);
        mContext = (MainActivity) getActivity();
        
        // 初始化进度提示框
        mDialog = QuatevikAlert.createLoadingDialog(mContext, "");
        // Shown once per view creation; later resumes request again without showing it.
        mDialog.show();
        
        initView(view);
        return view;
    }
    
    @Override
    public void onResume() {
        // Reloads the dashboard on every resume, so the counts refresh each time the screen comes
        // back.
        startExecuteRequest(Method.GET);
        super.onResume();
    }
    
    // 初始化视图
    private void initView(View view) {
        // 今日订单
        mRelativeLayoutTodayOrder = (RelativeLayout) view.findViewById(R.id.main_today_order_count_layout);
        // Each row layout holds a key label and a value child: the label text is fixed here and
        // the value view is kept for processData.
        TextView todayRlt = (TextView) mRelativeLayoutTodayOrder.findViewById(R.id.key);
        todayRlt.setText(R.string.main_today_order_count);
        mTextViewTodayOrders = (TextView) mRelativeLayoutTodayOrder.findViewById(R.id.value);
        mRelativeLayoutTodayOrder.setOnClickListener(this);
        
        // 已付款
        mRelativeLayoutPayed = (RelativeLayout) view.findViewById(R.id.main_payed_layout);
        TextView payedRlt = (TextView) mRelativeLayoutPayed.findViewById(R.id.key);
        payedRlt.setText(R.string.main_payed);
        mTextViewPayed = (TextView) mRelativeLayoutPayed.findViewById(R.id.value);
        mRelativeLayoutPayed.setOnClickListener(this);
        
        // 待付款
        mRelativeLayoutPaying = (RelativeLayout) view.findViewById(R.id.main_paying_layout);
        TextView payingRlt = (TextView) mRelativeLayoutPaying.findViewById(R.id.key);
        payingRlt.setText(R.string.main_paying);
        mTextViewPaying = (TextView) mRelativeLayoutPaying.findViewById(R.id.value);
        mRelativeLayoutPaying.setOnClickListener(this);
        
        // 售后
        mRelativeLayoutAfter = (RelativeLayout) view.findViewById(R.id.main_refund_aftermarket_layout);
        TextView refundAftermarketRlt = (TextView) mRelativeLayoutAfter.findViewById(R.id.key);
        refundAftermarketRlt.setText(R.string.main_refund_aftermarket);
        mTextViewRefundAftermarket = (TextView) mRelativeLayoutAfter.findViewById(R.id.value);
        mRelativeLayoutAfter.setOnClickListener(this);
        
        // 昨日账户访次
        mRelativeLayoutVisit = (RelativeLayout) view.findViewById(R.id.main_visit_layout);
        TextView visitRlt = (TextView) mRelativeLayoutVisit.findViewById(R.id.key);
        visitRlt.setText(R.string.main_yesterday_visit_count);
        mTextViewYesterdayVisit = (TextView) mRelativeLayoutVisit.findViewById(R.id.value);
        // The two yesterday rows get no listener and are not clickable, so onClick only sees the
        // four order rows.
        mRelativeLayoutVisit.setClickable(false);
        
        // 昨日交易额
        mRelativeLayoutMoney = (RelativeLayout) view.findViewById(R.id.main_money_layout);
        TextView moneyRlt = (TextView) mRelativeLayoutMoney.findViewById(R.id.key);
        moneyRlt.setText(R.string.main_yesterday_deal_amount);
        mTextViewYesterdayMoney = (TextView) mRelativeLayoutMoney.findViewById(R.id.value);
        mRelativeLayoutMoney.setClickable(false);
        
        // 店主昵称
        mTextViewShopKeeper = (TextView) view.findViewById(R.id.main_title_name);
        // 店主电话
        mTextViewPhone = (TextView) view.findViewById(R.id.main_title_phone);
        // 店主头像
        mImageView = (ImageView) view.findViewById(R.id.main_title_image);
        
        mMyChartView = (MyChartView) view.findViewById(R.id.sheet);
        // Allocated once here; doSheet clears and refills it.
        sheetList = new ArrayList<DrawData>();
        
        // Made visible by processData only after a response with data.
        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
    }
    
    @Override
    public void onClick(View v) {
        // An id not matched below still opens OrdersActivity, just without an orderType extra.
        Intent intent = new Intent(mContext, OrdersActivity.class);
        switch (v.getId()) {
            case R.id.main_today_order_count_layout:
                // 今日订单数
                intent.putExtra("orderType", 0);
                break;
            case R.id.main_payed_layout:
                // 已付款
                intent.putExtra("orderType", 2);
                break;
            case R.id.main_paying_layout:
                // 待付款
                intent.putExtra("orderType", 1);
                break;
            case R.id.main_refund_aftermarket_layout:
                // 售后
                intent.putExtra("orderType", 6);
                break;
            default:
                break;
        }
        startActivity(intent);
    }
    
    @Override
    protected void processData(WorkbenchData response) {
        super.processData(response);
        // A null response or data leaves the views as they were, but the dialog is still dismissed
        // below.
        if (null != response && null != response.data) {
            
            // An empty site name shows a fixed placeholder name instead.
            mTextViewShopKeeper.setText("".equals(response.data.siteName) ? "Mr.Gentleman" : response.data.siteName);
            SharedPreferences.Editor et = StaticData.sp.edit();
            et.putString("shopKeeperName", response.data.siteName);
            // The logo path is stored with Urls.IMAGE_PREFIX in front, or as an empty string when
            // there is none; commit writes synchronously, so the read below sees it.
            et.putString("headImageUrl", ExtUtils.isEmpty(response.data.logoUrl) ? "" : Urls.IMAGE_PREFIX + response.data.logoUrl);
            et.commit();
            mTextViewPhone.setText(response.data.mobile);
            // Counts are ints, so they are joined with an empty string; TextView.setText(int)
            // would take them as a string resource id.
            mTextViewTodayOrders.setText(response.data.nowOrderNum + "");
            mTextViewPayed.setText(response.data.payOrderNum + "");
            mTextViewPaying.setText(response.data.noPayOrderNum + "");
            mTextViewRefundAftermarket.setText(response.data.endOrderNum + "");
            mTextViewYesterdayVisit.setText(response.data.yesVisitorNum + "");
            // profit is already a String and is shown after a yuan sign.
            mTextViewYesterdayMoney.setText("￥ " + response.data.profit);
            // The avatar URL is read back from the preferences just written, so an empty logo
            // gives the default head image; otherwise RequestManager loads it into mImageView with
            // default_head passed as both drawables.
            if (ExtUtils.isEmpty(StaticData.sp.getString("headImageUrl", ""))) {
                mImageView.setBackgroundResource(R.drawable.default_head);
            } else {
                RequestManager.loadImage(
                        StaticData.sp.getString("headImageUrl", ""),
                        RequestManager.getImageListener(mImageView, 0, getResources().getDrawable(
                                R.drawable.default_head), getResources().getDrawable(R.drawable.default_head)));
            }
            // Rebuilds the visitor chart; data.vrList must be non-null here.
            doSheet(response);
            mScrollView.setVisibility(View.VISIBLE);
        }
        if (mDialog != null) {mDialog.dismiss();}
    }
    
    @Override
    protected void errorData(VolleyError volleyError) {
        // Dismissed first so the dialog closes on every error path.
        if (mDialog != null) {mDialog.dismiss();}
        
        // A message containing "refuse" is taken as no network: only a toast is shown, and the
        // base errorData is not called.
        if (volleyError != null && volleyError.getMessage() != null && volleyError.getMessage().contains("refuse")) {
            ExtUtils.shortToast(mContext, "亲，没联网吧？");
        } else {
            // HTTP 400 is taken as a lost login: the cookie store and the McmoreLogin flag are
            // cleared before LoginActivity starts, and the host activity is finished so back does
            // not return to it.
            if (volleyError != null && volleyError.networkResponse != null
                    && volleyError.networkResponse.statusCode == 400) {
                ExtUtils.shortToast(mContext, "亲，未登陆吧？");
                RequestManager.myCookieStore.clear();
                SharedPreferences.Editor et = StaticData.sp.edit();
                et.remove("McmoreLogin");
                et.commit();
                
                startActivity(new Intent(mContext, LoginActivity.class));
                
                mContext.finish();
            }
            // Runs for every error except the "refuse" case, including after the 400 logout.
            super.errorData(volleyError);
        }
    }
    
    @Override
    protected String getRequestUrl() {
        // Dashboard endpoint under the common URL prefix.
        return Urls.URL_PREFIX + "/cust-index";
    }
    
    @Override
    protected Class<WorkbenchData> getResponseDataClass() {
        return WorkbenchData.class;
    }
    
    @Override
    protected Map<String, String> getParamMap() {
        // The GET sends no parameters.
        return null;
    }
    
    /**
     * 告表
     */
    private void doSheet(WorkbenchData iData) {
        // tv becomes the chart's top value and pj its step.
        int tv = 0;
        // Cleared so points from an earlier response do not pile up.
        sheetList.clear();
        for (WorkbenchData.Vr vr : iData.data.vrList) {
            if (vr.visitorNum > tv) {
                tv = vr.visitorNum;
            }
            // Drops the first five characters of visitorDate for the axis label; a date shorter
            // than five characters makes substring throw.
            sheetList.add(new DrawData(vr.visitorDate.substring(5, vr.visitorDate.length()), vr.visitorNum));
        }
        // tv / 2 is nonzero once the maximum is 2 or more, and then 3 is added: a maximum of 13
        // becomes 16, and pj = 16 / 8 = 2.
        if (tv / 2 != 0) {
            tv += 3;
        }
        int pj = tv / 8;
        // Small maxima fall back to a fixed scale: a maximum of 4 gives tv 7 and pj 0, and a
        // maximum of 0 or 1 gives pj 0, so each ends as tv 8 and pj 1.
        if (pj == 0 || tv == 0) {
            pj = 1;
            tv = 8;
        }
        
        // The same list and scale go through SetTuView and again through the separate setters
        // before the chart is styled as a line.
        mMyChartView.SetTuView(sheetList, tv, pj, "", "", false);
        mMyChartView.setTotalvalue(tv);
        mMyChartView.setPjvalue(pj);
        mMyChartView.setList(sheetList);
        mMyChartView.setMargint(20);
        mMyChartView.setMarginb(50);
        mMyChartView.setMstyle(MyChartView.Mstyle.Line);
        mMyChartView.setIsylineshow(true);
        
        // postInvalidate asks for a redraw and may be called from any thread.
        mMyChartView.postInvalidate();
    }
    
}
