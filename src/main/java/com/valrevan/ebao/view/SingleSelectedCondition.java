/*
 * Single-choice list of TextPair conditions built on SingleSelectAdapter. setData refills the
 * shared types list in place and re-applies the remembered selection. A row click records its
 * index and, when a listener is set, updates the show text and reports the pair's second and first
 * values. updateShow lets the host select a row from code.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valrevan.ebao.model.TextPair;
import com.valrevan.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectedCondition extends LinearLayout implements Displayable {

	private List<TextPair> types = new ArrayList<TextPair>();
	private ListView mListView;
	private SingleSelectAdapter adapter;
	private ConditionSelectListener mOnSelectListener;
	/**
	 * Shown until a row is picked with a listener set or updateShow runs.
	 */
	private String showText = "类别";
	private String mDistance;

	public SingleSelectedCondition(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SingleSelectedCondition(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 获取显示视图需要的文字
	 */
	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.layout.view_single_select, this);
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new SingleSelectAdapter(context, types, R.color.transparentcolor, R.color.transparentcolor, R.color.type_selected,  R.color.black);
		if (mDistance != null) {
			for (int i = 0; i < types.size(); i++) {
				String t = types.get(i).getFirst();
				if (t.equals(mDistance)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = t;
					break;
				}
			}
		}

		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new SingleSelectAdapter.ItemClickListener() {

			@Override
			public void onItemClick(View view, int pos) {
				// The index is remembered even without a listener, so a later setData restores it;
				// showText changes only when a listener is set.
				selectPos = pos;
				if (mOnSelectListener != null) {
					showText = types.get(pos).getFirst();
					mOnSelectListener.onConditionSelected(types.get(pos)
							.getSecond(), showText);
				}
			}
		});
	};

	/**
	 * Starts at 0, so the first setData selects the first row.
	 */
	private int selectPos;

	public void updateShow(int pos) {
		if (adapter != null)
			adapter.setSelectedPosition(pos);
		if (types != null && types.size() > 0) {
			// pos must lie within types whenever types is non-empty.
			showText = types.get(pos).getFirst();
		}
	}

	public void setData(List<TextPair> data) {
		if (data != null && data.size() > 0) {
			types.clear();
			// Refilling in place keeps the adapter's reference to types valid.
			types.addAll(data);
			adapter.notifyDataSetChanged();
			adapter.setSelectedPosition(selectPos);
		}
	}

	public void setOnSelectListener(ConditionSelectListener listener) {
		mOnSelectListener = listener;
	}

	public interface ConditionSelectListener {
		public void onConditionSelected(String code, String type);
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}
}
