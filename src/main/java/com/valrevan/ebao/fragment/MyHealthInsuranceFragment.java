/*
 * The "my medical insurance" home tab, which shows a looping image carousel and opens the
 * insurance and social-security-card screens. setHeader copies the pages held in ModelCache and
 * sorts them by page number. initHeader then builds one clickable ImageView and one indicator dot
 * per page, and starts the ViewPager at a very large position so it can loop. mHandler moves the
 * pager one page every SCROLL_SPACE_TIME ms: onResume starts that chain, and onPause, touches or
 * isTouch stop it. Most buttons go through the private startActivity(Class) overload, which opens
 * LoginActivity instead of the target when UserSession has no user info.
 */
package com.valrevan.ebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.firstpage.SysFirstPage;
import com.valrevan.ebao.activity.EbaoWebViewActivity;
import com.valrevan.ebao.activity.convenient.CardApplyBasicInfoInputActivity;
import com.valrevan.ebao.activity.convenient.CardCancelLossActivity;
import com.valrevan.ebao.activity.convenient.CardQueryActivity;
import com.valrevan.ebao.activity.convenient.CardTempLossActivity;
import com.valrevan.ebao.activity.insurance.BasicInfoActivity;
import com.valrevan.ebao.activity.insurance.EbaoAcountActivity;
import com.valrevan.ebao.activity.insurance.EbaoCalcultorActivity;
import com.valrevan.ebao.activity.insurance.ExpensesStatisticsActivity;
import com.valrevan.ebao.activity.insurance.MaternityFilterActivity;
import com.valrevan.ebao.activity.insurance.TreatmentRecordActivity;
import com.valrevan.ebao.activity.insurance.YbjfcxActivity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.jyzs.adapter.ScrollImgHeaderAdapter;
import com.valrevan.ebao.model.ModelCache;
import com.valrevan.ebao.store.ImageOptions;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;
import com.jl.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Title: MyHealthInsuranceFragment.java
 *
 * @ClassName: MyHealthInsuranceFragment.java
 * @Description: 我的医保
 */
@ContentView(value=R.layout.fragment_wdyb)
public class MyHealthInsuranceFragment extends BaseFragment{

	@BindView(value= R.id.header_scroll_pager)
	private ViewPager mPager;
	@BindView(value=R.id.header_check_dot)
	private LinearLayout mDotLlLayout;
	@BindView(value=R.id.rightBtnWithText)
	private Button mRightButton;
	@BindView(value=R.id.tv_title)        //标题
	private TextView title;

	private TextView mCurrDot;
	private ScrollImgHeaderAdapter headerAdapter;
	/**
	 * Holds one ImageView per sorted page, in the same order as mPagesList; it becomes the
	 * adapter's data.
	 */
	private ArrayList<ImageView> mList=new ArrayList<ImageView>();
	/**
	 * Base for the image view ids, so page i gets id 1000 + i.
	 */
	public static final int IMAGEVIEW_ID=1000;
	/**
	 * The pager's starting position, 2^30, which is far enough from 0 to swipe backwards for a
	 * long time.
	 */
	public static final int INIPAGER_ID=0X40000000;
	/**
	 * The pager position now shown; onPageSelected keeps it in step after swipes, and the
	 * handler's next step is currItemId + 1.
	 */
	private int currItemId=0x40000000;
	private static final int SCROLL_SPACE_TIME=3000;

	/**
	 * A private copy of the cached pages, so the sort below never reorders the list held by
	 * ModelCache.
	 */
	private  ArrayList<SysFirstPage> mPagesList=new ArrayList<SysFirstPage>();

	/**
	 * Set on touch down or scroll and cleared on up or cancel; while true, the handler does not
	 * queue another step.
	 */
	private boolean isTouch=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Set once setHeader finds at least one page, so onCreateView skips setHeader once the header
	 * has been built.
	 */
	private boolean isSetHeader=false;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if(!isSetHeader){
			setHeader();
		}
		return view;
	}

	@Override
	protected void init() {
		title.setText(com.valrevan.nanning.R.string.app_name);
		setHeader();
	}

	@Override
	public void onStart() {
		super.onStart();
		// With no logged-in user the title bar's right button becomes a login entry
		// (onClickToLogin); otherwise it is hidden.
		if(UserSession.getInstance().getUserInfo()==null){
			mRightButton.setVisibility(View.VISIBLE);
			mRightButton.setText(getString(R.string.login));
		}else{
			mRightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置页头
	 *
	 */
	public void setHeader() {
		// When the cache returns null, the previous contents of mPagesList are kept; clear() stops
		// a second call from appending duplicates.
		if(ModelCache.getInstance().getFirstPages()!=null){
			mPagesList.clear();
			mPagesList.addAll(ModelCache.getInstance().getFirstPages());
		}
		if(mPagesList!=null && mPagesList.size() > 0){
			isSetHeader=true;
			// Sorts ascending by getPage_num() using its compareTo, so the carousel order and the
			// dot order follow page numbers, not cache order.
			Collections.sort(mPagesList, new Comparator(){
				@Override
				public int compare(Object lhs, Object rhs) {
					SysFirstPage sysFirstPage1=(SysFirstPage) lhs;
					SysFirstPage sysFirstPage2=(SysFirstPage) rhs;
					return compareByPageNum(sysFirstPage1,sysFirstPage2);
				}
				public int compareByPageNum(SysFirstPage sysFirstPage1,SysFirstPage sysFirstPage2){
					return sysFirstPage1.getPage_num().compareTo(sysFirstPage2.getPage_num());
				}
			}
			);
			int pageCount = mPagesList.size();
			// 从一个很大的位置开始，且对齐到第一页，便于向两个方向循环滚动
			int totalSpace = INIPAGER_ID%pageCount;
			// Example with 3 pages: 0x40000000 is 1073741824, and 1073741824 % 3 = 1, so
			// currItemId = 1073741823; that position % 3 = 0, which is the first page.
			currItemId = INIPAGER_ID - totalSpace;
			initHeader(pageCount);
		}
	}




	private void initHeader(final int pageCount) {
		// getDimension returns pixels as a float; the int cast truncates any fraction.
		int dotSize=(int) getResources().getDimension(R.dimen.head_circle_width);
		int dotMargin=(int) getResources().getDimension(R.dimen.head_circle_margin);

		// Image i and dot i are built in the same pass, so child i of mDotLlLayout is the dot for
		// page i, as onPageSelected needs.
		for(int i=0; i<pageCount;i++){
			ImageView view=new ImageView(mContext);
			view.setId(IMAGEVIEW_ID+i);

			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// The resolved image URL is stored as the view's tag; this method does not load the
			// image itself.
			view.setTag(ImageOptions.imageUrl(mPagesList.get(i).getImage_id()));

			// A final copy is taken for each loop pass, so each listener opens its own page's URL.
			final SysFirstPage sysFirstPage=mPagesList.get(i);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(sysFirstPage!=null){
						// Opens the page's URL in EbaoWebViewActivity, with the news title string
						// as the screen title.
						Intent intent= new Intent(getActivity(), EbaoWebViewActivity.class);
						intent.putExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL", sysFirstPage.getUrl());
						intent.putExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewTitle",getString(R.string.ebao_news));
						startActivity(intent);
					}
				}
			});
			mList.add(view);

			TextView dot=new TextView(mContext);
			// The first dot starts red because currItemId was aligned to page 0 above.
			if(i==0){
				mCurrDot=dot;
				dot.setBackgroundResource(R.drawable.bg_circle_dot_red);
			}else{
				dot.setBackgroundResource(R.drawable.bg_circle_dot_prey);
			}
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(dotSize,dotSize);
			params.leftMargin = dotMargin;
			mDotLlLayout.addView(dot, params);
		}
		headerAdapter=new ScrollImgHeaderAdapter(getActivity());
		headerAdapter.setData(mList);
		mPager.setAdapter(headerAdapter);
		// Jumps to the large aligned position before any scrolling, so the pager starts on the
		// first page.
		mPager.setCurrentItem(currItemId);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int id) {
				// Storing the selected position makes auto-scroll resume from where the user
				// swiped to, not from the old position.
				currItemId=id;
				mCurrDot.setBackgroundResource(R.drawable.bg_circle_dot_prey);
				// Pager positions are never negative, so id % pageCount is always a valid dot
				// index.
				mCurrDot=(TextView) mDotLlLayout.getChildAt(id%pageCount);
				mCurrDot.setBackgroundResource(R.drawable.bg_circle_dot_red);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down and scroll events stop the auto-scroll, and up or cancel restarts it after
				// SCROLL_SPACE_TIME. Removing the message before sending keeps at most one scroll
				// message queued.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					mHandler.removeMessages(SCROLLIMG_MSG);
					isTouch=true;
				}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
					isTouch=false;
					mHandler.removeMessages(SCROLLIMG_MSG);
					mHandler.sendEmptyMessageDelayed(SCROLLIMG_MSG, SCROLL_SPACE_TIME);
				}else if(event.getAction()==MotionEvent.ACTION_SCROLL){
					mHandler.removeMessages(SCROLLIMG_MSG);
					isTouch=true;
				}
				// Returning false leaves the event unconsumed, so the ViewPager still handles the
				// swipe itself.
				return false;
			}
		});

	}

	/**
	 * The only message code that mHandler acts on; it is also used to remove pending steps.
	 */
	private static final int SCROLLIMG_MSG=0XF003;
	/**
	 * Drives the auto-scroll. Each SCROLLIMG_MSG moves one page forward and queues the next one.
	 * The chain stops while isTouch is true, and ACTION_UP or ACTION_CANCEL starts it again.
	 */
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case SCROLLIMG_MSG:
					// If mPager is null, the message is dropped and nothing is queued, which ends
					// the chain.
					if(mPager!=null){
						Logger.i("Header", "SCROLLIMG_MSG");
						if(!isTouch){
							Logger.i("Header", "isTouch false");
							// Moves to the next position; onPageSelected then updates currItemId
							// and the dots.
							mPager.setCurrentItem(currItemId+1);
							mHandler.sendEmptyMessageDelayed(SCROLLIMG_MSG, SCROLL_SPACE_TIME);
						}
					}
					break;
				default:
					break;
			}
		}

	};

	/**
	 *就诊记录
	 * @param view
	 */
	@OnClick(value=R.id.btn_jzjl)
	private void onClickJzjl(View view) {
		// Goes through the login-checking startActivity(Class) overload below, like the other
		// query buttons that use it.
		startActivity(TreatmentRecordActivity.class);
	}

	/**
	 *费用分析
	 * @param view
	 */
	@OnClick(value=R.id.btn_fyfx)
	private void onClickFyfx(View view) {
		startActivity(ExpensesStatisticsActivity.class);
	}
	/**
	 *基本信息
	 * @param view
	 */
	@OnClick(value=R.id.btn_jbxx)
	private void onClickJbxx(View view) {
		startActivity(BasicInfoActivity.class);
	}
	/**
	 *医保缴费查询
	 * @param view
	 */
	@OnClick(value=R.id.btn_ybjfcx)
	private void onClickYbjfcx(View view) {
		startActivity(YbjfcxActivity.class);
	}
	/**
	 *个人账户查询
	 * @param view
	 */
	@OnClick(value=R.id.btn_grzhcx)
	private void onClickGrzhcx(View view) {
		startActivity(EbaoAcountActivity.class);
	}

	/**
	 * 医保计算器
	 *
	 * @param view
	 */
	@OnClick(value = R.id.btn_calculat)
	private void onClickCalculat(View view) {
		// The calculator opens without a login check.
		Intent intent=new Intent();
		intent.setClass(getActivity(), EbaoCalcultorActivity.class);
		startActivity(intent);
	}

	/**
	 * 登录的跳转
	 * @param view
	 */
	@OnClick(value=R.id.rightBtnWithText)
	private void onClickToLogin(View view) {
		// Opens the login screen from the title bar button that onStart shows when no user is
		// logged in.
		startActivity(new Intent(getActivity(),LoginActivity.class));
	}
	/**
	 * 发卡申请
	 * @param view
	 */
	@OnClick(value=R.id.tv_apply)
	private void onClickApply(View view) {
		// The four card-service screens below open without a login check.
		startActivity(new Intent(getActivity(),CardApplyBasicInfoInputActivity.class));
	}

	/**
	 * 信息查询
	 * @param view
	 */
	@OnClick(value=R.id.tv_card_check)
	private void onClickQuery(View view) {
		startActivity(new Intent(getActivity(),CardQueryActivity.class));
	}

	/**
	 * 临时挂失
	 * @param view
	 */
	@OnClick(value=R.id.tv_loss)
	private void onClickLoss(View view) {
		startActivity(new Intent(getActivity(),CardTempLossActivity.class));
	}

	/**
	 * 撤销挂失恢复卡
	 * @param view
	 */
	@OnClick(value=R.id.tv_cancel_loss)
	private void onClickCancelLoss(View view) {
		startActivity(new Intent(getActivity(),CardCancelLossActivity.class));
	}
	/**
	 * 生育待遇
	 * @param view
	 */
	@OnClick(value=R.id.btn_maternity)
	private void onClickMaternity(View view) {
		// Needs a user; the type constant is passed under the key "Extra", and
		// MaternityFilterActivity reads it to choose maternity benefits.
		if(UserSession.getInstance().getUserInfo()==null){
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}else{
			Intent intent= new Intent(getActivity(),MaternityFilterActivity.class);
			intent.putExtra("Extra", MaternityFilterActivity.TYPE_MATERNITY);
			startActivity(intent);
		}
	}
	/**
	 * 工伤待遇
	 * @param view
	 */
	@OnClick(value=R.id.btn_injury)
	private void onClickInjury(View view) {
		// Same flow as onClickMaternity, but it passes TYPE_WORK_INJURY to MaternityFilterActivity
		// instead.
		if(UserSession.getInstance().getUserInfo()==null){
			startActivity(new Intent(getActivity(),LoginActivity.class));
		}else{
			Intent intent= new Intent(getActivity(),MaternityFilterActivity.class);
			intent.putExtra("Extra", MaternityFilterActivity.TYPE_WORK_INJURY);
			startActivity(intent);
		}
	}

	/**
	 * A Class-taking overload of startActivity: without user info it opens LoginActivity instead
	 * of target; the inner calls use the Fragment's Intent version.
	 */
	private void startActivity(Class<?> target){
		if(UserSession.getInstance().getUserInfo()==null){
			startActivity(new Intent(getActivity(),LoginActivity.class));
		}else{
			Intent intent = new Intent();
			intent.setClass(getActivity(), target);
			startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		// Removes any queued step, so the pager does not change page while the fragment is paused.
		mHandler.removeMessages(SCROLLIMG_MSG);
		super.onPause();
	}


	@Override
	public void onResume() {
		// Restarts the chain SCROLL_SPACE_TIME ms after each resume; onPause removing the message
		// keeps the pause and resume pairs from stacking up chains.
		mHandler.sendEmptyMessageDelayed(SCROLLIMG_MSG, SCROLL_SPACE_TIME);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
