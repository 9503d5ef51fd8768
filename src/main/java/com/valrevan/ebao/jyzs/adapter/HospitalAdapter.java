/*
 * Binds Hosp records into rows of item_find_hospital for a ListView, keeping a view holder in each
 * row's tag so recycled rows skip the lookups. getView fills in the name, type, optional level,
 * address, formatted distance and phone numbers. It greys the go-to and call actions when
 * coordinates or numbers are missing, and sets click listeners bound to that row's hospital. A
 * call tap dials a single number directly, or opens the phone-picker dialog built once by
 * showRelation and filled through RelationAdapter. A map tap starts MapDetailActivity with the
 * hospital's name, address, coordinates and first phone.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.app.vo.assistant.Hosp;
import com.valrevan.ebao.activity.convenient.MapDetailActivity;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.util.DigitalUtil;
import com.jl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends BaseAdapter {
	
	private Context context;
	private List<Hosp> hosps;
	/**
	 * Created on the first call tap that finds more than one number and reused after that; its
	 * adapter and item listener are replaced each time it is shown.
	 */
	private Dialog dialog;
	private boolean isFav = false;

	/**
	 * Delegates with isFav set to false.
	 */
	public HospitalAdapter(Context context, List<Hosp> hosps){
		this(context,hosps,false);
	}

	/**
	 * The list is kept by reference, so changes the caller makes are seen after
	 * notifyDataSetChanged.
	 */
	public HospitalAdapter(Context context, List<Hosp> hosps, boolean isFav){
    	this.context = context;
    	this.hosps = hosps;
		this.isFav = isFav;
    }
    @Override
    public int getCount() {
        return hosps.size();
    }

    @Override
    public Object getItem(int position) {
        return hosps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not follow its hospital when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	HospitalViewHolder holder = null;
        // Without a recycled row, the layout is inflated and its views are cached in a holder set
        // as the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_hospital, null);
            holder = new HospitalViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.levelText = (TextView) convertView.findViewById(R.id.tv_hospital_level);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_hospital_type);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_hospital_phone);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_hospital_address);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_hospital_distance);
            holder.goText = (TextView) convertView.findViewById(R.id.tv_item_convenient_go);
            holder.callText = (TextView) convertView.findViewById(R.id.tv_item_convenient_call);
            holder.callLayout = (LinearLayout)convertView.findViewById(R.id.callLl);
            holder.mapLayout = (LinearLayout)convertView.findViewById(R.id.toTv);
            convertView.setTag(holder);
        } else {
            holder = (HospitalViewHolder) convertView.getTag();
        }
        
        // Final so the listeners below capture this position's hospital; both listeners are reset
        // on every bind, so a recycled row never acts on an older item.
        final Hosp hosp = hosps.get(position);
        holder.nameText.setText(hosp.getHosp_name());
        // Type is always shown here, while the pharmacy list that shares this layout hides it.
        holder.typeText.setText(hosp.getHosp_type_name());
        
        // Level is hidden when null or empty. Both visibility states are set because a recycled
        // row may have had the other.
        if (TextUtils.isEmpty(hosp.getLevel()) || hosp.getLevel().equalsIgnoreCase("")) {
        	holder.levelText.setVisibility(View.GONE);
        } else {
        	holder.levelText.setVisibility(View.VISIBLE);
        	holder.levelText.setText(hosp.getLevel());
        }
        
        holder.addressText.setText(hosp.getHosp_address());
        double distance = 0;
        try {
    		// A null or unparsable distance throws; the catch keeps distance at 0, so the row
    		// shows no distance.
    		distance = Double.parseDouble(hosp.getDistance());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// Treated as metres: 999.9 shows "999m" after int truncation, 1500 becomes 1.5 passed to
    	// DigitalUtil.keepOneDecimal plus "km", 10000 still takes that branch, and 10000.5 shows
    	// ">10.0km".
    	if(distance <= 0) {
    		holder.distanceText.setText("");
    	} else {
    		if(distance < 1000) {
    			holder.distanceText.setText((int)distance + "m");
    		} else if (distance > 10000) {
    			holder.distanceText.setText(">10.0km");
    		} else {
    			holder.distanceText.setText(DigitalUtil.keepOneDecimal(distance / 1000.0) + "km");
    		}
    	}
    	
    	// 如果医院经纬度缺失，位置置灰.
    	Drawable goToDrawable;
    	if (!InputUtils.isLocationEmpty(hosp.getLatitude(),hosp.getLongitude())) {
    		goToDrawable = context.getResources().getDrawable(R.drawable.convenient_icon_goto);
    		holder.goText.setTextColor(context.getResources().getColor(R.color.ebao_blue_5dc2f5));
    	} else {
    		goToDrawable = context.getResources().getDrawable(R.drawable.convenient_icon_goto_grey);
    		holder.goText.setTextColor(context.getResources().getColor(R.color.ebao_gray_d1d1d1));
            // Runs after the distance text was set, so missing coordinates also blank a parsed
            // distance.
            holder.distanceText.setText("");
    	} 
    	// 这一步必须要做,否则不会显示.
    	goToDrawable.setBounds(0, 0, goToDrawable.getMinimumWidth(), goToDrawable.getMinimumHeight());
    	// setCompoundDrawables uses the bounds set just before, not the drawable's intrinsic size;
    	// the icon goes left of the label.
    	holder.goText.setCompoundDrawables(goToDrawable, null, null, null);
    	
    	// 如果没有电话,则置灰
    	Drawable callDrawable;
    	// Null and empty count the same, so the call action is greyed only when none of the three
    	// numbers has text.
    	if(TextUtils.isEmpty(hosp.getPhone1()) && 
    			TextUtils.isEmpty(hosp.getPhone2()) && 
    			TextUtils.isEmpty(hosp.getPhone3())) {
    		holder.callText.setTextColor(context.getResources().getColor(R.color.ebao_gray_d1d1d1));
    		callDrawable = context.getResources().getDrawable(R.drawable.convenient_icon_call_grey);
    		holder.phoneText.setVisibility(View.GONE);
    	} else {
    		holder.callText.setTextColor(context.getResources().getColor(R.color.ebao_blue_5dc2f5));
    		callDrawable = context.getResources().getDrawable(R.drawable.convenient_icon_call);
    		holder.phoneText.setVisibility(View.VISIBLE);
    		// Each number passes through StringUtils.formatString, empty ones included, before
    		// filling the telephone format string.
    		holder.phoneText.setText(String.format(context.getString(R.string.telephone), 
        			StringUtils.formatString(hosp.getPhone1()), 
        			StringUtils.formatString(hosp.getPhone2()),
        			StringUtils.formatString(hosp.getPhone3())));
    	}
    	// Same bounds requirement as the go-to icon.
    	callDrawable.setBounds(0, 0, callDrawable.getMinimumWidth(), callDrawable.getMinimumHeight());
    	holder.callText.setCompoundDrawables(callDrawable, null, null, null);

        holder.callLayout.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View arg0) {
                 // Non-empty numbers are collected in phone1, phone2, phone3 order. If only phone1
                 // and phone3 are set, the list is [phone1, phone3] and the picker opens; one
                 // number is dialled at once, and none shows the no_phone toast.
                 List<String> mPhoneLists = new ArrayList<String>();
                 String phone1 = hosp.getPhone1();
                 String phone2 = hosp.getPhone2();
                 String phone3 = hosp.getPhone3();
                 if(!TextUtils.isEmpty(phone1)) {
                 	mPhoneLists.add(phone1);
                 }
                 if(!TextUtils.isEmpty(phone2)) {
                 	mPhoneLists.add(phone2);
                 }
                 if(!TextUtils.isEmpty(phone3)) {
                 	mPhoneLists.add(phone3);
                 }
                 if(mPhoneLists.size() == 1){
                     call(mPhoneLists.get(0));
                 }else if(mPhoneLists.size() > 1){
                     showRelation(arg0, mPhoneLists);
                 }else{
                     ToastUtil.show(context, context.getString(R.string.no_phone));
                 }
             }
         });
		// 查看地图.
		holder.mapLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				if (hosp != null) {
					// Coordinates are checked again at tap time; without them a toast is shown and
					// no intent is started.
					boolean flag = InputUtils.isLocationEmpty(hosp.getLatitude(), hosp.getLongitude());
					if(flag){
	                    Toast.makeText(context,"暂不能定位",Toast.LENGTH_SHORT).show();
	                    return;
	                }
					Intent intent = new Intent(context,
							MapDetailActivity.class);
					// "hos" marks the place as a hospital for MapDetailActivity; the pharmacy list
					// sends "drug" with the same keys. Only phone1 is passed.
					intent.putExtra("type", "hos");
					intent.putExtra("name", hosp.getHosp_name());
					intent.putExtra("address", hosp.getHosp_address());
					intent.putExtra("lat", hosp.getLatitude());
					intent.putExtra("lng", hosp.getLongitude());
					intent.putExtra("phone", hosp.getPhone1());
					context.startActivity(intent);
				}
			}
		});
        return convertView;
    }
    
    /**
     * Cached per row so a recycled row skips the findViewById lookups.
     */
    class HospitalViewHolder {
    	TextView nameText;
    	TextView levelText;
    	TextView typeText;
    	TextView phoneText;
    	TextView addressText;
    	TextView distanceText;
    	TextView goText;
    	TextView callText;
    	LinearLayout mapLayout;
    	LinearLayout callLayout;
    }
    
    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to start the
     * call.
     */
    private void call(String phone) {
        Intent callphone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
        context.startActivity(callphone);                
    }
    
    /**
     * Shows a centred list of the given numbers; choosing one dismisses the dialog and dials it.
     */
    protected void showRelation(View anchor, final List<String> phones) {
    	 // The dialog and its phone_list content are built only on the first call and then reused.
    	 if (null == dialog) {
             View convertView = LayoutInflater.from(context).inflate(R.layout.phone_list, null);
             dialog = new Dialog(context, R.style.MyDialogStyleBottom);
             dialog.setContentView(convertView);
         } 
         dialog.show();
         // The listener and adapter are reset on every call, so taps always pick from this call's
         // phones, not a previous row's.
         ListView listview = (ListView) dialog.findViewById(R.id.listview);
         listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 if(dialog != null){
                     dialog.dismiss();
                 }
                 String relation = phones.get(position);
                 call(relation);
             }
         });
         listview.setAdapter(new RelationAdapter(phones));
         // Applied after show so the window is centred and wraps its content, whatever the dialog
         // style sets.
         Window window = dialog.getWindow();
         WindowManager.LayoutParams params =  window.getAttributes();
         params.gravity = Gravity.CENTER;
         params.height = WindowManager.LayoutParams.WRAP_CONTENT;
         params.width = WindowManager.LayoutParams.WRAP_CONTENT;
         window.setAttributes(params);
     }
    /**
     * Inner class that inflates with the outer adapter's context; each item_phone row needs a
     * TextView with id android.R.id.text1.
     */
    class RelationAdapter extends BaseAdapter{
        private List<String> phones;
        public RelationAdapter(List<String> phones) {
            this.phones = phones;
        }
        @Override
        public int getCount() {
            return phones.size();
        }
        @Override
        public Object getItem(int position) {
            return phones.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the TextView is looked up again on every bind since
            // there is no holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_phone, null);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(phones.get(position));
            return convertView;
        }
    }
}
