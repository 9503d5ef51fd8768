/*
 * A hospital filter panel made of a grid of department choices, a checkbox, a reset button and a
 * complete button. The fixed list from initData feeds CateAdapter, which marks the selected cell
 * by disabling the TextView whose text equals selectedText. Tapping a cell calls setSelection,
 * which updates seletePos and selectedText and redraws the grid. Complete copies the checkbox
 * state and the selected code into the shared RecordInfo condition and reports them to the
 * listener. show reads them back from condition, so condition must be set before show for the
 * panel to reflect it.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.model.RecordInfo;
import com.valrevan.ebao.model.TextPair;
import com.valrevan.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalFilterView extends LinearLayout implements Displayable {
	private CheckBox checkBox;
	private TextView resetTv;
	private GridView gridView;
	private TextView completeTv;
	private CateAdapter adapter;
	private List<TextPair> types = new ArrayList<TextPair>();
	private Context mContext;
	/**
	 * The selection is tracked by text, so the cell whose first text matches is the one that
	 * getView disables.
	 */
	private String selectedText="不限";
	protected RecordInfo condition;
	/**
	 * This is the index the complete button reads. It starts at 0, the "不限" entry.
	 */
	private int seletePos;
	public HospitalCompleteListener getCompleteListener() {
		return completeListener;
	}
	public void setCompleteListener(HospitalCompleteListener completeListener) {
		this.completeListener = completeListener;
	}
	private HospitalCompleteListener completeListener;
	public HospitalFilterView(Context context) {
		super(context);
		init(context);
	}
	public HospitalFilterView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	private void initData(){
		// Index 0 has an empty code and is the entry that reset selects. The other entries carry
		// codes "1" to "12" and then "90".
		TextPair pair = new TextPair();
		pair.setFirst("不限");
		pair.setSecond("");
		types.add(pair);
		
		TextPair pair1 = new TextPair();
		pair1.setFirst("内科");
		pair1.setSecond("1");
		types.add(pair1);
		
		
		TextPair pair2 = new TextPair();
		pair2.setFirst("外科");
		pair2.setSecond("2");
		types.add(pair2);
		
		TextPair pair3 = new TextPair();
		pair3.setFirst("妇产科");
		pair3.setSecond("3");
		types.add(pair3);
		
		TextPair pair4 = new TextPair();
		pair4.setFirst("儿科");
		pair4.setSecond("4");
		types.add(pair4);
		
		TextPair pair5 = new TextPair();
		pair5.setFirst("皮肤性病科");
		pair5.setSecond("5");
		types.add(pair5);
		
		TextPair pair6 = new TextPair();
		pair6.setFirst("耳鼻喉科");
		pair6.setSecond("6");
		types.add(pair6);
		
		TextPair pair7 = new TextPair();
		pair7.setFirst("口腔科");
		pair7.setSecond("7");
		types.add(pair7);
		
		TextPair pair8 = new TextPair();
		pair8.setFirst("眼科");
		pair8.setSecond("8");
		types.add(pair8);
		
		TextPair pair9 = new TextPair();
		pair9.setFirst("急诊科");
		pair9.setSecond("9");
		types.add(pair9);
		
		TextPair pair10 = new TextPair();
		pair10.setFirst("中医科");
		pair10.setSecond("10");
		types.add(pair10);
		
		TextPair pair11 = new TextPair();
		pair11.setFirst("全科");
		pair11.setSecond("11");
		types.add(pair11);
		
		TextPair pair12 = new TextPair();
		pair12.setFirst("心理科");
		pair12.setSecond("12");
		types.add(pair12);
		
		TextPair pair13 = new TextPair();
		pair13.setFirst("其他科室");
		pair13.setSecond("90");
		types.add(pair13);
		
	}
	private void init(Context context) {
		// The list is filled before the adapter is built over it, so the grid shows every entry on
		// its first layout.
		initData();
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.hospital_filter, this, true);
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		resetTv = (TextView) findViewById(R.id.resetTv);
		resetTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reset only changes the on-screen state. Nothing is written to condition or
				// reported until complete is pressed.
				if(checkBox.isChecked()){
					checkBox.setChecked(false);
				}
				setSelection(0);
			}
		});
		gridView = (GridView) findViewById(R.id.gridView);
		adapter = new CateAdapter(mContext);
		gridView.setAdapter(adapter);
		completeTv = (TextView) findViewById(R.id.completeTv);
		completeTv.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				// types always holds the initData entries, so seletePos indexes a filled list.
				// Condition is updated before the listener runs, so the listener can read the new
				// values from it.
				if(condition!=null){
					condition.setChecked(checkBox.isChecked());
					if(types!=null&&types.size()>0)
						condition.setNote(types.get(seletePos).getSecond());
						 
				}
				if(completeListener!=null){
					completeListener.onComplete(checkBox.isChecked(), types.get(seletePos).getSecond());
				}
			}
		});
	}
	@Override
	public void hide() {
		
		
	}

	@Override
	public void show() {
		// The checkbox is restored first. The grid then selects the first entry whose code equals
		// the note, ignoring case; for example, a note of "90" selects index 13. A null or
		// unmatched note leaves the grid selection as it was.
		if(condition!=null){
			boolean enable =condition.getChecked();
			checkBox.setChecked(enable);
			if(types!=null&&types.size()>0){
			 for(int i=0;i<types.size();i++){
				 if(types.get(i).getSecond().equalsIgnoreCase(condition.getNote())){
					 setSelection(i);
					 break;
				 }
			 }
		  }
		}
	}
	private void setSelection(int position) {
		// An out-of-range position is ignored. The notify redraws the grid, so the disabled state
		// moves to the new cell.
		if (types != null && types.size() > 0 && position < types.size()) {
			  seletePos=position;
			  selectedText=types.get(position).getFirst();
			  if(adapter!=null)
				  adapter.notifyDataSetChanged();
		}
	}
	public RecordInfo getCondition() {
		return condition;
	}
	public void setCondition(RecordInfo condition) {
		this.condition = condition;
	}
	/**
	 * Draws each cell itself in getView, reading the outer types list and selectedText, and
	 * handles cell taps as the grid's click handler.
	 */
	class CateAdapter extends ArrayAdapter<TextPair> implements android.view.View.OnClickListener {
		
		
		
		public CateAdapter(Context context) {
			super(context, R.string.no_data,types);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView roomTv = convertView == null ? (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.room_choose_item, parent, false) : (TextView) convertView;
			TextPair type = types.get(position);
			// A disabled cell marks the current choice.
			if(selectedText!=null&&selectedText.equals(type.getFirst())){
				roomTv.setEnabled(false);
			}else{
				roomTv.setEnabled(true);
			}
			roomTv.setText(type.getFirst());
			roomTv.setOnClickListener(this);
			// The position is stored as the tag so onClick can recover which entry was tapped,
			// even on a recycled view.
			roomTv.setTag(position);
			return roomTv;
		}

		@Override
		public void onClick(View v) {
			int pos = (Integer)v.getTag();
			setSelection(pos);
		}
	}
	 /**
	  * Receives the checkbox state and the selected entry's code when complete is pressed.
	  */
	 public interface HospitalCompleteListener {
	        public void onComplete(boolean checked,String note);
	    }

}
