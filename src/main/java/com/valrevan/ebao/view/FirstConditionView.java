/*
 * A filter panel that shows a list of text pairs with a single-choice adapter and tells an
 * OnSelectListener the chosen pair's second value and its display text. setData refills the shared
 * types list in place, restores the remembered selectPos and then sizes the view. The view's
 * height is capped at half the screen whenever the list's items measure taller than that.
 * onMeasure applies that cap through MaxHeight, which MearsureHeight sets after each data load.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valrevan.ebao.model.TextPair;
import com.valrevan.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class FirstConditionView extends LinearLayout implements Displayable {
	private ListView mListView;
	private SingleSelectAdapter adapter;
	private List<TextPair> types = new ArrayList<TextPair>();
	private int selectPos;
	private Context mContext;
	/**
	 * Zero means no cap, and onMeasure passes the parent's height spec through unchanged. Any
	 * other value is the exact pixel height the view is forced to.
	 */
	private int MaxHeight;
	private String mDistance;
	/**
	 * This label is replaced on a click (only while a listener is set) and by updateShow, so
	 * callers can show the current choice.
	 */
	private String showText="类别";
	public String getShowText() {
		return showText;
	}

	public FirstConditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public FirstConditionView(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context) {
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		// The adapter is given the same list object that setData later clears and refills.
		adapter = new SingleSelectAdapter(context, types,R.color.transparentcolor, R.color.transparentcolor,R.color.type_selected,R.color.black);
		// Marks the entry whose text equals mDistance without a notify, because the adapter is not
		// attached to the ListView until after this loop.
		if(mDistance!=null){
		for(int i=0;i<types.size();i++){  
			   String text = types.get(i).getFirst(); 
			   if(text.equals(mDistance)){
				   adapter.setSelectedPositionNoNotify(i);
				   showText=text;
				   break;
			   }
		}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new SingleSelectAdapter.ItemClickListener() {

			@Override
			public void onItemClick(View v, int pos) {
				// The position is stored even with no listener, so a later setData restores it,
				// but showText only changes when a listener is present.
				selectPos = pos;
				if (mOnSelectListener != null) {
					showText=types.get(pos).getFirst();
					mOnSelectListener.onSelected(types.get(pos).getSecond(),showText);
				}
			}
		});
	}
	
	/**
	 * pos must index the current list when it is non-empty, otherwise types.get throws
	 * IndexOutOfBoundsException.
	 */
	public void updateShow(int pos){
		if (adapter != null) {
			adapter.setSelectedPosition(pos);
		}
		if (types != null && types.size() > 0) {
			showText=types.get(pos).getFirst();
		}
	}
	public void setData(List<TextPair> t) {
		// A null or empty list is ignored and the old items stay. The order matters: the data is
		// refreshed, then the selection is restored, then the height is measured from the
		// adapter's new items.
		if (t != null && t.size() > 0) {
			types.clear();
			types.addAll(t);
			adapter.notifyDataSetChanged();
			adapter.setSelectedPosition(selectPos);
			MearsureHeight(mContext, mListView);
		}
	}
	public interface OnSelectListener {
		public void onSelected(String value,String showText);
	}

	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener l) {
		this.mOnSelectListener = l;
	}
	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// a non-zero MaxHeight forces an exact height
    	int height = MeasureSpec.makeMeasureSpec(MaxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, MaxHeight!=0? height : heightMeasureSpec);
       
    }
    // limits the view to half the screen height unless the list is shorter
    private void MearsureHeight(final Context mContext,final ListView listView) {
	    	try{
		        // Example: on a 1920-pixel-high display the cap is 960. Items totalling 600 clear
		        // the cap to 0 so the view wraps its content, while 1200 keeps 960. A total of 0
		        // also keeps the 960 cap.
		        int curHeight =MearsureListViewHeight(listView);
		        if(mContext!=null){
		        	// The context is cast to Activity. Any exception here, such as a
		        	// ClassCastException, is swallowed and MaxHeight keeps its previous value.
		        	MaxHeight = (int)(((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight()* 0.5);
		        	 if(!(curHeight==0)){
		        		 if(curHeight<MaxHeight){
		        			 MaxHeight=0;
		        		 }
		        	 }
		        	 this.requestLayout();
		       	     this.postInvalidate();
		        }
	    	}catch(Exception e){
	    		
	    	}
    }
    /**
     * Returns the sum of every item's natural height, or 0 when no adapter is set.
     */
    private int MearsureListViewHeight(ListView listView){
    	int totalHeight = 0;
        // 获取对应的ListAdapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return totalHeight;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // listAdatper.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }
}
