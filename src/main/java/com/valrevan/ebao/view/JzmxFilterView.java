/*
 * A two-grid filter panel. The first grid lists cost categories and the second lists dated
 * entries, each with "不限" at index 0. One inner CateAdapter class serves both grids: its type tag
 * of 1 or 2 picks which selectedText field marks the chosen cell and which setSelection method a
 * tap calls. Reset returns both grids to index 0. The complete button writes the second grid's
 * code into condition2 and passes that code, with checked as false, to completeListener1. show
 * restores only the second grid, from condition2.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.model.RecordInfo;
import com.valrevan.ebao.model.TextPair;
import com.valrevan.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class JzmxFilterView extends LinearLayout implements Displayable {
	private TextView resetTv;
	private GridView gridView1;
	private GridView gridView2;
	private TextView completeTv;
	private CateAdapter adapter1;
	private CateAdapter adapter2;
	private List<TextPair> types1 = new ArrayList<TextPair>();
	private List<TextPair> types2 = new ArrayList<TextPair>();
	private Context mContext;
	private String selectedText1="不限";
	private String selectedText2="不限";
	protected RecordInfo condition1;
	protected RecordInfo condition2;
	/**
	 * Indices into types1 and types2. Both start at 0, the "不限" entries.
	 */
	private int seletePos1;
	private int seletePos2;
	public JzmxCompleteListener getCompleteListener1() {
		return completeListener1;
	}
	public void setCompleteListener2(JzmxCompleteListener completeListener2) {
		this.completeListener2 = completeListener2;
	}
	public JzmxCompleteListener getCompleteListener2() {
		return completeListener2;
	}
	public void setCompleteListener1(JzmxCompleteListener completeListener) {
		this.completeListener1 = completeListener;
	}
	private JzmxCompleteListener completeListener1;
	private JzmxCompleteListener completeListener2;
	public JzmxFilterView(Context context) {
		super(context);
		init(context);
	}
	public JzmxFilterView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	/**
	 * Codes run from "0" for "不限" to "3", in display order.
	 */
	private void initData1(){
		TextPair pair = new TextPair();
		pair.setFirst("不限");
		pair.setSecond("0");
		types1.add(pair);
		
		TextPair pair1 = new TextPair();
		pair1.setFirst("自费");
		pair1.setSecond("1");
		types1.add(pair1);
		
		TextPair pair2 = new TextPair();
		pair2.setFirst("甲类");
		pair2.setSecond("2");
		types1.add(pair2);
		
		TextPair pair3 = new TextPair();
		pair3.setFirst("乙类");
		pair3.setSecond("3");
		types1.add(pair3);
	}
	/**
	 * Entries are coded "0" to "8" in display order, and "0" is "不限".
	 */
	private void initData2(){
		TextPair pair = new TextPair();
		pair.setFirst("不限");
		pair.setSecond("0");
		types2.add(pair);
		
		TextPair pair1 = new TextPair();
		pair1.setFirst("2015-04-08");
		pair1.setSecond("1");
		types2.add(pair1);
		
		TextPair pair2 = new TextPair();
		pair2.setFirst("2015-04-09");
		pair2.setSecond("2");
		types2.add(pair2);
		
		TextPair pair3 = new TextPair();
		pair3.setFirst("2015-04-10");
		pair3.setSecond("3");
		types2.add(pair3);
		
		TextPair pair4 = new TextPair();
		pair4.setFirst("2015-04-11");
		pair4.setSecond("4");
		types2.add(pair4);
		
		TextPair pair5 = new TextPair();
		pair5.setFirst("2015-04-12");
		pair5.setSecond("5");
		types2.add(pair5);
		
		TextPair pair6 = new TextPair();
		pair6.setFirst("2015-04-13");
		pair6.setSecond("6");
		types2.add(pair6);
		
		TextPair pair7 = new TextPair();
		pair7.setFirst("2015-04-14");
		pair7.setSecond("7");
		types2.add(pair7);
		
		TextPair pair8 = new TextPair();
		pair8.setFirst("2015-04-15");
		pair8.setSecond("8");
		types2.add(pair8);
	}
	/**
	 * Both lists are filled before their adapters are built over them, so each grid shows every
	 * entry on its first layout.
	 */
	private void init(Context context) {
		initData1();
		initData2();
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.jzmx_filter, this, true);	
		resetTv = (TextView) findViewById(R.id.resetTv);
		resetTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reset only moves the on-screen selection in both grids. Nothing is written to a
				// condition or reported until complete is pressed.
				setSelection1(0);
				setSelection2(0);
			}
		});
		gridView2 = (GridView) findViewById(R.id.gridView2);
		// The final argument is the adapter's grid tag: 2 routes this grid to selectedText2 and
		// setSelection2, and 1 routes the other grid to the first set.
		adapter2 = new CateAdapter(mContext,types2,2);
		gridView2.setAdapter(adapter2);
		
		gridView1 = (GridView) findViewById(R.id.gridView1);
		adapter1 = new CateAdapter(mContext,types1,1);
		gridView1.setAdapter(adapter1);
		
		
		completeTv = (TextView) findViewById(R.id.completeTv);
		completeTv.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				// types2 always holds the initData2 entries, so seletePos2 indexes a filled list.
				// condition2 is updated before completeListener1 is called, and the first grid's
				// selection is not passed to either.
				if(condition2!=null){
					if(types2!=null&&types2.size()>0)
						condition2.setNote(types2.get(seletePos2).getSecond());
						 
				}
				if(completeListener1!=null){
					completeListener1.onComplete(false, types2.get(seletePos2).getSecond());
				}
			}
		});
	}
	@Override
	public void hide() {
		
		
	}

	@Override
	public void show() {
		// Selects the first entry in the second grid whose code equals condition2's note, ignoring
		// case; for example, a note of "3" selects index 3. A null or unmatched note leaves the
		// grid unchanged, and the first grid is not restored here.
		if(condition2!=null){
			  if(types2!=null&&types2.size()>0){
				 for(int i=0;i<types2.size();i++){
					 if(types2.get(i).getSecond().equalsIgnoreCase(condition2.getNote())){
						 setSelection2(i);
						 break;
					 }
				 }
			  }
		}
	}
	private void setSelection2(int position) {
		// An out-of-range position is ignored. The notify redraws only the second grid, so the
		// disabled cell moves to the new choice.
		if (types2 != null && types2.size() > 0 && position < types2.size()) {
			  seletePos2=position;
			  selectedText2=types2.get(position).getFirst();
			  if(adapter2!=null)
				  adapter2.notifyDataSetChanged();
		}
	}
	/**
	 * Same as setSelection2 but for the first grid, its index and its text.
	 */
	private void setSelection1(int position) {
		if (types1 != null && types1.size() > 0 && position < types1.size()) {
			  seletePos1=position;
			  selectedText1=types1.get(position).getFirst();
			  if(adapter1!=null)
				  adapter1.notifyDataSetChanged();
		}
	}
	public RecordInfo getCondition2() {
		return condition2;
	}
	public void setCondition2(RecordInfo condition2) {
		this.condition2 = condition2;
	}
	public RecordInfo getCondition1() {
		return condition1;
	}
	public void setCondition1(RecordInfo condition) {
		this.condition1 = condition;
	}
	class CateAdapter extends ArrayAdapter<TextPair> implements android.view.View.OnClickListener {
		/**
		 * Each adapter keeps a reference to its own grid's list, plus the tag that picks which
		 * outer selection state it reads and writes.
		 */
		List<TextPair> types = new ArrayList<TextPair>();
		int type=0;
		
		public CateAdapter(Context context,List<TextPair> types,int pareType) {
			super(context, R.string.no_data,types);
			this.types = types;
			type = pareType;
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView roomTv = convertView == null ? (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.room_choose_item, parent, false) : (TextView) convertView;
			TextPair typePair = types.get(position);
			// A tag of 1 reads selectedText1. Any other value, including 2, reads selectedText2,
			// and the matching cell is disabled to mark the choice.
			if(type==1){
				if(selectedText1!=null&&selectedText1.equals(typePair.getFirst())){
					roomTv.setEnabled(false);
				}else{
					roomTv.setEnabled(true);
				}
			}else{
				if(selectedText2!=null&&selectedText2.equals(typePair.getFirst())){
					roomTv.setEnabled(false);
				}else{
					roomTv.setEnabled(true);
				}
			}
			roomTv.setText(typePair.getFirst());
			roomTv.setOnClickListener(this);
			// The position is stored as the tag so onClick can recover which entry was tapped,
			// even on a recycled view.
			roomTv.setTag(position);
			return roomTv;
		}

		@Override
		public void onClick(View v) {
			int pos = (Integer)v.getTag();
			// The adapter's tag sends the tap to the matching grid's selection method, so a tap
			// never changes the other grid.
			if(type==1){
				setSelection1(pos);
			}else{
				setSelection2(pos);
			}
		}
	}
	 /**
	  * Receives a checked flag and a selected entry's code when complete is pressed.
	  */
	 public interface JzmxCompleteListener {
	        public void onComplete(boolean checked,String note);
	    }

}
