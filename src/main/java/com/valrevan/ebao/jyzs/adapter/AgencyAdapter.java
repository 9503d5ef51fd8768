/*
 * Binds a list of Handle agencies to rows of the item_find_hospital layout, with its level and
 * type labels hidden. Each row shows the name, address, a distance label derived from the agency's
 * distance string, and its phone numbers. The navigation control turns grey when coordinates are
 * missing, and the call control turns grey when all three phones are empty. Tapping call dials a
 * single number directly or, when there are several, opens a dialog listing them through
 * RelationAdapter. Tapping navigation opens MapDetailActivity with the agency's details. The phone
 * dialog is created once and kept in a field for reuse.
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

import com.valrevan.app.vo.assistant.Handle;
import com.valrevan.ebao.activity.convenient.MapDetailActivity;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.util.DigitalUtil;
import com.jl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AgencyAdapter extends BaseAdapter {
    private Context context;
    private List<Handle> agencies;
    /**
     * Phone picker dialog; it is created on first use in showRelation and reused after that.
     */
    private Dialog dialog;

    public AgencyAdapter(Context context, List<Handle> agencies) {
        this.context = context;
        this.agencies = agencies;
    }

    @Override
    public int getCount() {
        return agencies.size();
    }

    @Override
    public Object getItem(int position) {
        return agencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AgencyViewHolder viewHolder;
        // Rows are recycled. A new row caches its views in an AgencyViewHolder stored as its tag,
        // and a recycled row reads that holder back, so every field below is rebound for the
        // current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_hospital, null);
            viewHolder = new AgencyViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tv_hospital_level);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_hospital_type);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_hospital_phone);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_hospital_address);
            viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_hospital_distance);
            viewHolder.callLayout = (LinearLayout) convertView.findViewById(R.id.callLl);
            viewHolder.toTvLayout = (LinearLayout) convertView.findViewById(R.id.toTv);
            viewHolder.tvGo = (TextView) convertView.findViewById(R.id.tv_item_convenient_go);
            viewHolder.tvCall = (TextView) convertView.findViewById(R.id.tv_item_convenient_call);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AgencyViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners created below refer to this row's agency; they are
        // replaced on every bind, so a recycled row never keeps an old agency.
        final Handle mHandle = agencies.get(position);
        viewHolder.tvName.setText(mHandle.getAgency_name());
        viewHolder.tvType.setVisibility(View.GONE);
        viewHolder.tvLevel.setVisibility(View.GONE);
        viewHolder.tvAddress.setText(mHandle.getAddress());

        // A distance that cannot be parsed is caught and leaves 0, which blanks the label.
        double distance = 0;
        try {
            distance = Double.parseDouble(mHandle.getDistance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Distance is in metres. For example, 850.7 shows "850m" because the cast truncates, 2345
        // shows one decimal of 2.345 plus "km", exactly 10000 still shows one decimal of 10.0 plus
        // "km", and 12000 shows ">10.0km".
        if (distance <= 0) {
            viewHolder.tvDistance.setText("");
        } else if (distance < 1000) {
            viewHolder.tvDistance.setText((int) distance + "m");
        } else {
            if (distance > 10 * 1000) {
                viewHolder.tvDistance.setText(">10.0km");
            } else {
                viewHolder.tvDistance.setText(DigitalUtil.keepOneDecimal(distance / 1000.0) + "km");
            }

        }

        // The navigation and call icons are chosen for each row from the agency's data and then
        // attached below.
        Drawable drawableGoImg;
        Drawable drawableCallImg;

        //判断定位经纬度不存在时，禁用地图搜索功能按钮
        if (InputUtils.isLocationEmpty(mHandle.getLatitude(), mHandle.getLongitude())) {
            // 获取导航的小图
            drawableGoImg = context.getResources().getDrawable(R.drawable.convenient_icon_goto_grey);
            viewHolder.tvGo.setTextColor(context.getResources().getColor(R.color.ebao_gray_d1d1d1));
            // Clearing the text here overrides the distance set above, so no distance is shown for
            // an agency without coordinates.
            viewHolder.tvDistance.setText("");
        } else {
            // 获取导航的小图
            drawableGoImg = context.getResources().getDrawable(R.drawable.convenient_icon_goto);
            viewHolder.tvGo.setTextColor(context.getResources().getColor(R.color.ebao_blue_5dc2f5));
        }
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are first set
        // to its minimum size or the icon would not appear.
        drawableGoImg.setBounds(0, 0, drawableGoImg.getMinimumWidth(),
                drawableGoImg.getMinimumHeight());
        viewHolder.tvGo.setCompoundDrawables(drawableGoImg, null, null, null);

        //判断电话号码为空时，禁用电话功能按钮
        if (TextUtils.isEmpty(mHandle.getPhone1()) && TextUtils.isEmpty(mHandle.getPhone2()) && TextUtils.isEmpty(mHandle.getPhone3())) {
            viewHolder.tvCall.setTextColor(context.getResources().getColor(R.color.ebao_gray_d1d1d1));
            // 获取打电话的小图
            drawableCallImg = context.getResources().getDrawable(R.drawable.convenient_icon_call_grey);
            viewHolder.tvPhone.setVisibility(View.GONE);
        } else {
            viewHolder.tvCall.setTextColor(context.getResources().getColor(R.color.ebao_blue_5dc2f5));
            // 获取打电话的小图
            drawableCallImg = context.getResources().getDrawable(R.drawable.convenient_icon_call);
            viewHolder.tvPhone.setVisibility(View.VISIBLE);
            // The telephone format string takes the three phones in order, each passed through
            // StringUtils.formatString.
            viewHolder.tvPhone.setText(
                    String.format(
                            context.getString(R.string.telephone),
                            StringUtils.formatString(mHandle.getPhone1()),
                            StringUtils.formatString(mHandle.getPhone2()),
                            StringUtils.formatString(mHandle.getPhone3()))
            );
        }
        drawableCallImg.setBounds(0, 0, drawableCallImg.getMinimumWidth(),
                drawableCallImg.getMinimumHeight());
        viewHolder.tvCall.setCompoundDrawables(drawableCallImg, null, null, null);

        viewHolder.callLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Non-empty phones are collected in the order phone1, phone2, phone3. One number
                // is dialled at once, two or three open the picker, and none shows the no-phone
                // toast; for example, with only phone2 set, phone2 is dialled directly.
                List<String> phones = new ArrayList<>();
                String phone1 = mHandle.getPhone1();
                String phone2 = mHandle.getPhone2();
                String phone3 = mHandle.getPhone3();
                if (!TextUtils.isEmpty(phone1)) {
                    phones.add(phone1);
                }
                if (!TextUtils.isEmpty(phone2)) {
                    phones.add(phone2);
                }
                if (!TextUtils.isEmpty(phone3)) {
                    phones.add(phone3);
                }
                if (phones.size() == 1) {
                    call(phones.get(0));
                } else if (phones.size() > 1) {
                    showRelation(v, phones);
                } else {
                    ToastUtil.show(context, context.getString(R.string.no_phone));
                }
            }
        });
        // Navigation needs coordinates. Without them a toast is shown; otherwise MapDetailActivity
        // receives type "org", the name, address, latitude, longitude and phone1 as extras.
        viewHolder.toTvLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHandle != null) {
                    if(InputUtils.isLocationEmpty(mHandle.getLatitude(),mHandle.getLongitude())){
                        Toast.makeText(context,"暂不能定位",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent toMap = new Intent(context, MapDetailActivity.class);
                        toMap.putExtra("type", "org");
                        toMap.putExtra("name", mHandle.getAgency_name());
                        toMap.putExtra("address", mHandle.getAddress());
                        toMap.putExtra("lat", mHandle.getLatitude());
                        toMap.putExtra("lng", mHandle.getLongitude());
                        toMap.putExtra("phone", mHandle.getPhone1());
                        context.startActivity(toMap);
                    }
                }
            }
        });

        return convertView;
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        Intent intent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    protected void showRelation(View target, final List<String> phones) {
        // The dialog and its phone_list content are built only on the first call; later calls
        // reuse them with a new phone list.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.phone_list, null);
            dialog = new Dialog(context, R.style.MyDialogStyleBottom);
            dialog.setContentView(view);
        }
        dialog.show();
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        // The item listener and the adapter are replaced on every call, so a clicked position
        // indexes this call's phones. The dialog is dismissed before dialling.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String phone = phones.get(position);
                call(phone);
            }
        });
        listView.setAdapter(new RelationAdapter(phones));
        // The window attributes are changed after show so the dialog sits centred and wraps its
        // content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Inner class that writes each phone string into the text1 view of an item_phone row, using
     * the outer adapter's context.
     */
    class RelationAdapter extends BaseAdapter {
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
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_phone, null);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            String content = phones.get(position);
            textView.setText(content);
            return convertView;
        }
    }

    /**
     * Views of one row, cached as the row's tag so findViewById runs only when a row is first
     * inflated.
     */
    class AgencyViewHolder {
        TextView tvName;
        TextView tvLevel;
        TextView tvType;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvDistance;
        TextView tvGo;
        TextView tvCall;

        LinearLayout callLayout;
        LinearLayout toTvLayout;
    }
}
