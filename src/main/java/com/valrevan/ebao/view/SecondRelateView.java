/*
 * Two-level picker: a left list of groups and a right list holding the children of the chosen
 * group, each shown through a SingleSelectAdapter built over lists this view owns. Clicking a
 * group refills the shared child list in place and re-sizes the view. Clicking a child reports the
 * group index, the child's second value and its first value to the RegionSelectListener.
 * setListData and updateShowText load data and restore selections, while MearsureHeight and
 * onMeasure cap the view at half the screen or let it wrap. The adapters keep references to groups
 * and childrenItem, so those lists must be changed in place and never reassigned.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valrevan.ebao.model.TextPair;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.nanning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 通用区域视图-两级联动
 */
public class SecondRelateView extends LinearLayout implements Displayable {
	/**
	 * Handed to the region adapter in init; setListData appends to it, so the adapter sees new
	 * groups without being rebuilt.
	 */
	private ArrayList<TextPair> groups = new ArrayList<TextPair>();
	/**
	 * Children of the selected group; the plate adapter reads this list directly, so it is cleared
	 * and refilled rather than replaced.
	 */
	private List<TextPair> childrenItem = new ArrayList<TextPair>();
	/**
	 * Child lists keyed by group index; setListData swaps in the caller's SparseArray by
	 * reference.
	 */
	private SparseArray<List<TextPair>> children = new SparseArray<List<TextPair>>();
	private ListView regionListView, plateListView;
	private SingleSelectAdapter earaListViewAdapter, plateListViewAdapter;
	private int tEaraPosition = 0, tBlockPosition = 0;
	private RegionSelectListener mOnSelectListener;
	private Context mContext;
	private String showString = "附近";
	/**
	 * Forced height in pixels used by onMeasure; 0 means the incoming measure spec is kept.
	 */
	private int MaxHeight;

	public SecondRelateView(Context context) {
		super(context);
		init(context);
	}

	public SecondRelateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A non-zero MaxHeight replaces the parent's height spec with an exact one, e.g. 960 on a
		// 1920-pixel-high screen.
		int expandSpec = MeasureSpec.makeMeasureSpec(MaxHeight,
				MeasureSpec.EXACTLY);
		if (this.MaxHeight != 0) {
			heightMeasureSpec = expandSpec;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 更新显示文字
	 */
	public void updateShowText(String text, String tCodeEara) {
		// Matches a group whose first value equals the trimmed text, then a child of that group
		// whose first value equals tCodeEara. If no group matches, the previous child list and
		// group index stay; if no child matches, tBlockPosition keeps its old value.
		if (text != null && tCodeEara != null) {
			int tempPos = 0;

			for (tempPos = 0; tempPos < groups.size(); tempPos++) {
				TextPair tp = groups.get(tempPos);
				if (tp != null && text.trim().equals(tp.getFirst())) {
					earaListViewAdapter.setSelectedPosition(tempPos);
					childrenItem.clear();
					if (children.get(tempPos) != null) {
						childrenItem.addAll(children.get(tempPos));
					}
					tEaraPosition = tempPos;
					break;
				}
			}

			for (tempPos = 0; tempPos < childrenItem.size(); tempPos++) {
				TextPair tp = childrenItem.get(tempPos);
				if (tp != null && tCodeEara.trim().equals(tp.getFirst())) {
					plateListViewAdapter.setSelectedPosition(tempPos);
					tBlockPosition = tempPos;
					break;
				}
			}
			setDefaultSelect(tEaraPosition, tBlockPosition);
		}
	}

	/**
	 * 设置数据
	 */
	public void setListData(ArrayList<TextPair> groups,
			SparseArray<List<TextPair>> children) {
		// Null or empty groups leave everything untouched; non-empty groups are added to those
		// loaded earlier, not substituted.
		if (groups != null && groups.size() > 0) {
			this.groups.addAll(groups); // 一级列表
			if (earaListViewAdapter != null) {
				earaListViewAdapter.setSelectedPosition(tEaraPosition);
			}
			if (children != null && children.size() > 0) {
				this.children = children; // 二级列表
				// childrenItem is refilled only when the current group index has an entry;
				// otherwise it keeps its previous contents.
				if (children.get(tEaraPosition) != null) {
					childrenItem.clear();
					childrenItem.addAll(children.get(tEaraPosition));
				}
				if (plateListViewAdapter != null) {
					plateListViewAdapter.setSelectedPosition(tBlockPosition);
				}
			}
			MearsureHeight(null, regionListView, plateListView);
		}
	}

	/**
	 * 更新列表框大小计算
	 */
	private void MearsureHeight(Context context, ListView listView1, ListView listView2) {
		// 更新大小
		try {
			// Both lists are measured, resized through InputUtils, then measured again so that the
			// taller total can be taken.
			MearsureListViewHeight(listView1);
			MearsureListViewHeight(listView2);
			InputUtils.adjustListViewHeight(listView1);
			InputUtils.adjustListViewHeight(listView2);

			int Max = Math.max(MearsureListViewHeight(listView1),
					MearsureListViewHeight(listView2));
			// A non-null context, passed only from init, fixes the cap at half the screen without
			// requesting layout. Otherwise a taller list that is empty or would reach the cap
			// keeps the cap at half the screen, and one that fits sets MaxHeight to 0 so the view
			// wraps. Example: screen 1920, MaxHeight 960, lists of 400 and 600 px give Max 600,
			// below 960, so MaxHeight becomes 0.
			if (context != null) {
				// 定义为屏幕高度的50%
				MaxHeight = (int) ((((Activity) context).getWindowManager()
						.getDefaultDisplay().getHeight()) * 0.5);
			} else {
				if (Max == 0
						|| Max >= MaxHeight) {
					// 定义为屏幕高度的50%
					MaxHeight = (int) ((((Activity) mContext)
							.getWindowManager().getDefaultDisplay().getHeight()) * 0.5);
				} else {
					MaxHeight = 0; // 默认wrap_content
				}
				requestLayout();
				postInvalidate();// 刷新
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 列表计算
	 */
	private int MearsureListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Sums the measured height of every row the adapter produces; the result is 0 when there
		// is no adapter or no rows.
		int mlistViewHeight = 0;
		if (listAdapter != null) {
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
				// whatever the list's width.
				listItem.measure(0, 0); // 计算子项View 的宽高
				mlistViewHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
		}
		return mlistViewHeight;
	}

	/**
	 * 初始化加载大小 加载数据
	 */
	private void init(Context context) {
		// Kept for MearsureHeight, which casts it to Activity to read the screen height; init
		// casts it the same way, so the view must be created with an Activity context.
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_region, this, true);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		MaxHeight = (int) ((((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight()) * 0.5);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				MaxHeight));

		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);

		// 前一半区域项目视图
		earaListViewAdapter = new SingleSelectAdapter(context, groups,
				R.color.white, R.drawable.choose_eara_item_selector,
				R.layout.first_choose_item);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter
				.setOnItemClickListener(new SingleSelectAdapter.ItemClickListener() {
					@Override
					public void onItemClick(View view, int pos) {
						// The region index is updated even when the group has no children. In that
						// case the plate list is left empty.
						tEaraPosition = pos;
						childrenItem.clear();
						if (children.get(pos) != null) {
							childrenItem.addAll((children.get(pos)));
						}
						// The plate adapter is notified here because childrenItem was changed
						// outside it; its selected index is not reset.
						plateListViewAdapter.notifyDataSetChanged();
						MearsureHeight(null, regionListView, plateListView);
					}
				});
		// 后一半区域项目视图
		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}
		// Selected rows get the type_selected color and the others black; the region adapter above
		// leaves both colors at 0, so its rows are never recolored.
		plateListViewAdapter = new SingleSelectAdapter(context, childrenItem,
				R.color.transparentcolor, R.color.transparentcolor,
				R.color.type_selected, R.color.black);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter
				.setOnItemClickListener(new SingleSelectAdapter.ItemClickListener() {

					@Override
					public void onItemClick(View view, int pos) {
						// pos comes from the row tag set in SingleSelectAdapter, so it indexes
						// childrenItem as currently filled.
						TextPair tp = childrenItem.get(pos);
						showString = tp.getFirst();
						if (mOnSelectListener != null) {
							mOnSelectListener.onItemSelected(tEaraPosition,
									tp.getSecond(), showString);
						}
					}
				});

		// The initial show text is the starting child's first value with "不限" removed; a value of
		// just "不限" becomes an empty string.
		if (tBlockPosition < childrenItem.size())
			showString = childrenItem.get(tBlockPosition).getFirst();
		if (showString.contains("不限"))
			showString = showString.replace("不限", "");
		setDefaultSelect(tEaraPosition, tBlockPosition);

		// The Activity context is passed here, so this first call only fixes MaxHeight at half the
		// screen.
		MearsureHeight(context, regionListView, plateListView);
	}

	/**
	 * 设置默认选中
	 */
	public void setDefaultSelect(int tEaraPosition, int tBlockPosition) {
		// The fields are updated even for an out-of-range index; the adapters ignore such an index
		// and keep their old selection.
		this.tEaraPosition = tEaraPosition;
		this.tBlockPosition = tBlockPosition;

		if (earaListViewAdapter != null) {
			earaListViewAdapter.setSelectedPosition(tEaraPosition);
		}
		if (plateListViewAdapter != null) {
			plateListViewAdapter.setSelectedPosition(tBlockPosition);
		}
	}

	public void setDefaultSelect() {
		setDefaultSelect(0, 0);
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(RegionSelectListener mOnSelectListener) {
		this.mOnSelectListener = mOnSelectListener;
	}

	public interface RegionSelectListener {
		public void onItemSelected(int pos, String id, String item);
	}

}
