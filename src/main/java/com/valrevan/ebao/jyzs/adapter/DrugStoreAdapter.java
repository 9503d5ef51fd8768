/*
 * Binds a list of Pharmacy records into rows of the shared item_find_hospital layout for a
 * ListView. Each row's views are cached in a holder stored in the row's tag, so recycled rows skip
 * the lookups. For each row, getView fills in the name, address, formatted distance and phone
 * text. It greys the go-to and call actions when coordinates or numbers are missing, and attaches
 * fresh click listeners bound to that row's pharmacy. A call tap dials directly when there is one
 * number, or opens the phone-picker dialog from showRelation, whose RelationAdapter lists the
 * numbers and sends a pick back to call. A map tap starts MapDetailActivity with the pharmacy's
 * details as extras.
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

import com.valrevan.app.vo.assistant.Pharmacy;
import com.valrevan.ebao.activity.convenient.MapDetailActivity;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.util.DigitalUtil;
import com.jl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DrugStoreAdapter extends BaseAdapter {
	
	/**
	 * Used for inflation, resource lookup, toasts, building the picker dialog and starting the
	 * dialer and map screens.
	 */
	private Context context;
	/**
	 * Held by reference and read on every getCount and getView, so changes the caller makes show
	 * up after notifyDataSetChanged.
	 */
	private List<Pharmacy> pharmacies;
	/**
	 * Created on the first call tap that finds more than one number, then reused for the adapter's
	 * lifetime.
	 */
	private Dialog dialog;
	
    public DrugStoreAdapter(Context context, List<Pharmacy> pharmacies){
    	this.context = context;
    	this.pharmacies = pharmacies;
    }
    @Override
    public int getCount() {
        return pharmacies.size();
    }

    @Override
    public Object getItem(int position) {
        return pharmacies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DrugStoreViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached in a holder set as the tag. Otherwise the holder is read back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_hospital, null);
            holder = new DrugStoreViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.levelText = (TextView) convertView.findViewById(R.id.tv_hospital_level);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_hospital_type);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_hospital_phone);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_hospital_address);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_hospital_distance);
            holder.goText = (TextView) convertView.findViewById(R.id.tv_item_convenient_go);
            holder.callText = (TextView) convertView.findViewById(R.id.tv_item_convenient_call);
            holder.callLayout = (LinearLayout) convertView.findViewById(R.id.callLl);
            holder.mapLayout = (LinearLayout) convertView.findViewById(R.id.toTv);
            convertView.setTag(holder);
        } else {
            holder = (DrugStoreViewHolder) convertView.getTag();
        }
        
        // Final so the click listeners created below capture the pharmacy at this position;
        // listeners are replaced on every bind, so a recycled row never acts on the item it showed
        // before.
        final Pharmacy mPharmacy = pharmacies.get(position);
        holder.nameText.setText(mPharmacy.getPharm_name());
        // A pharmacy has no type or level, so both views of the shared layout are always hidden
        // here.
        holder.typeText.setVisibility(View.GONE);
        holder.levelText.setVisibility(View.GONE);
            
        holder.addressText.setText(mPharmacy.getAddress());
        // A null or non-numeric distance makes parseDouble throw; the catch leaves distance at 0,
        // which falls into the blank-text branch below.
        double distance = 0;
        try {
    		distance = Double.parseDouble(mPharmacy.getDistance());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// Values are treated as metres: 850.7 shows "850m" after int truncation, 2345 becomes
    	// 2.345 passed to DigitalUtil.keepOneDecimal with "km" appended, exactly 10000 still takes
    	// the km branch, and 12000 shows ">10.0km".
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
    	
    	// 如果药店经纬度缺失，前往置灰 
    	Drawable goToDrawable;
    	if (!InputUtils.isLocationEmpty(mPharmacy.getLatitude(),mPharmacy.getLongitude())) {
    		goToDrawable = context.getResources().getDrawable(R.drawable.convenient_icon_goto);
    		holder.goText.setTextColor(context.getResources().getColor(R.color.ebao_blue_5dc2f5));
    	} else {
    		goToDrawable = context.getResources().getDrawable(R.drawable.convenient_icon_goto_grey);
    		holder.goText.setTextColor(context.getResources().getColor(R.color.ebao_gray_d1d1d1));
            // This runs after the distance branch, so a row without coordinates shows no distance
            // even when a value was parsed.
            holder.distanceText.setText("");
    	} 
    	// 这一步必须要做,否则不会显示.
    	goToDrawable.setBounds(0, 0, goToDrawable.getMinimumWidth(), goToDrawable.getMinimumHeight());
    	// setCompoundDrawables draws with the bounds already set on the drawable, which is why
    	// setBounds has to come first; the icon sits left of the label.
    	holder.goText.setCompoundDrawables(goToDrawable, null, null, null);
    	
    	Drawable callDrawable;
    	// TextUtils.isEmpty treats null and "" alike, so the call action is greyed and the phone
    	// line hidden only when all three numbers are null or empty.
    	if(TextUtils.isEmpty(mPharmacy.getPhone1()) && 
    			TextUtils.isEmpty(mPharmacy.getPhone2()) && 
    			TextUtils.isEmpty(mPharmacy.getPhone3())) {
    		holder.callText.setTextColor(context.getResources().getColor(R.color.ebao_gray_d1d1d1));
    		callDrawable = context.getResources().getDrawable(R.drawable.convenient_icon_call_grey);
    		// Visibility is set in both branches because a recycled row may still carry the other
    		// state.
    		holder.phoneText.setVisibility(View.GONE);
    	} else {
    		holder.callText.setTextColor(context.getResources().getColor(R.color.ebao_blue_5dc2f5));
    		callDrawable = context.getResources().getDrawable(R.drawable.convenient_icon_call);
    		holder.phoneText.setVisibility(View.VISIBLE);
    		// All three numbers, empty ones included, go through StringUtils.formatString to fill
    		// the arguments of the telephone format string.
    		holder.phoneText.setText(String.format(context.getString(R.string.telephone), 
        			StringUtils.formatString(mPharmacy.getPhone1()), 
        			StringUtils.formatString(mPharmacy.getPhone2()),
        			StringUtils.formatString(mPharmacy.getPhone3())));
    	}
    	callDrawable.setBounds(0, 0, callDrawable.getMinimumWidth(), callDrawable.getMinimumHeight());
    	holder.callText.setCompoundDrawables(callDrawable, null, null, null);
    	
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View arg0) {
                // Numbers are gathered in phone1, phone2, phone3 order with empties skipped. With
                // only phone2 and phone3 set, the list is [phone2, phone3] and the picker opens;
                // with only phone3 set, it is dialled directly.
                List<String> mPhoneLists = new ArrayList<String>();
                String phone1 = mPharmacy.getPhone1();
                String phone2 = mPharmacy.getPhone2();
                String phone3 = mPharmacy.getPhone3();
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
                    // Reached when all three numbers are empty, the same case that greyed the call
                    // icon; the tap still gives the user a message.
                    ToastUtil.show(context, context.getString(R.string.no_phone));
                }
            }
        });
		// 查看地图.
		holder.mapLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				if (mPharmacy != null) {
					// Coordinates are checked again at tap time; a row without them shows a toast
					// and returns before any intent is built.
					boolean flag = InputUtils.isLocationEmpty(mPharmacy.getLatitude(), mPharmacy.getLongitude());
					if(flag){
	                    Toast.makeText(context,"暂不能定位",Toast.LENGTH_SHORT).show();
	                    return;
	                }
					Intent intent = new Intent(context,
							MapDetailActivity.class);
					// "type" tells MapDetailActivity what kind of place it shows, and the hospital
					// list sends "hos" with the same keys. Only phone1 is passed, even when more
					// numbers exist.
					intent.putExtra("type", "drug");
					intent.putExtra("name", mPharmacy.getPharm_name());
					intent.putExtra("address", mPharmacy.getAddress());
					intent.putExtra("lat", mPharmacy.getLatitude());
					intent.putExtra("lng", mPharmacy.getLongitude());
					intent.putExtra("phone", mPharmacy.getPhone1());
					context.startActivity(intent);
				}
			}
		});
        return convertView;
    }
    
    /**
     * levelText and typeText are cached only so they can be hidden on each bind.
     */
    class DrugStoreViewHolder {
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
     * ACTION_DIAL opens the dialer with the number filled in and places no call itself, so no call
     * permission is involved.
     */
    private void call(String phone) {
        Intent callphone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
        context.startActivity(callphone);                
    }
    
    /**
     * Shows a centred picker of the given numbers; choosing one dismisses the dialog and dials
     * that number.
     */
    protected void showRelation(View anchor, final List<String> phones) {
    	 // The phone_list layout is inflated once into the dialog; later calls reuse the same
    	 // dialog and views.
    	 if (null == dialog) {
             View convertView = LayoutInflater.from(context).inflate(R.layout.phone_list, null);
             dialog = new Dialog(context, R.style.MyDialogStyleBottom);
             dialog.setContentView(convertView);
         } 
         dialog.show();
         // The item listener and adapter are replaced on every call, so the picker always shows
         // and dials from this call's phones rather than an earlier row's.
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
         // Window attributes are applied after show: the dialog is centred and sized to its
         // content, whatever the dialog style sets.
         Window window = dialog.getWindow();
         WindowManager.LayoutParams params =  window.getAttributes();
         params.gravity = Gravity.CENTER;
         params.height = WindowManager.LayoutParams.WRAP_CONTENT;
         params.width = WindowManager.LayoutParams.WRAP_CONTENT;
         window.setAttributes(params);
     }
    /**
     * Non-static, so it inflates with the outer adapter's context; each item_phone row must hold a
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
            // Recycled rows are reused without a holder, so the TextView is looked up on every
            // bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_phone, null);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(phones.get(position));
            return convertView;
        }
    }

}
