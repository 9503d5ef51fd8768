/*
 * Shows a four-step progress tracker for a card request, plus an optional pickup address block.
 * init inflates the layout and caches the icon, title and status views of each step. setCardStatus
 * maps a numeric status code to a current step and a label, then passes both to
 * setStepStatusCurrent. setStepStatusCurrent marks earlier steps as passed, highlights the current
 * step with the label, and greys out later steps with their status hidden; each branch rewrites
 * all four steps through setStepStatus, so no state from an earlier call survives. setAddress
 * shows or hides the address rows separately and makes the address text open a map route when
 * tapped.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;

public class EbaoFlowLayout extends LinearLayout {

    /**
     * Used for string and resource lookups and for launching the map intent.
     */
    private Context context;
	private ImageView mIvStepOne;
	private ImageView mIvStepTwo;
	private ImageView mIvStepThree;
	private ImageView mIvStepFour;

	private TextView mTvStepOneTitle;
	private TextView mTvStepTwoTitle;
	private TextView mTvStepThreeTitle;
	private TextView mTvStepFourTitle;

	private TextView mTvStepOneStatus;
	private TextView mTvStepTwoStatus;
	private TextView mTvStepThreeStatus;
	private TextView mTvStepFourStatus;
	
	private TextView mTvAddressTitle;
	private TextView mTvBank;
	private TextView mTvBankAddress;

    private View.OnClickListener onClickListener;
	
	public EbaoFlowLayout(Context context) {
		super(context);
        init(context);
	}

	public EbaoFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_view, this, true);
        mIvStepOne = (ImageView) view.findViewById(R.id.convenient_card_query_step_one);
        mTvStepOneTitle = (TextView) view.findViewById(R.id.convenient_card_query_step_one_title);
        mTvStepOneStatus = (TextView) view.findViewById(R.id.convenient_card_query_step_one_status);

        mIvStepTwo = (ImageView) view.findViewById(R.id.convenient_card_query_step_two);
        mTvStepTwoTitle = (TextView) view.findViewById(R.id.convenient_card_query_step_two_title);
        mTvStepTwoStatus = (TextView) view.findViewById(R.id.convenient_card_query_step_two_status);

        mIvStepThree = (ImageView) view.findViewById(R.id.convenient_card_query_step_three);
        mTvStepThreeTitle = (TextView) view.findViewById(R.id.convenient_card_query_step_three_title);
        mTvStepThreeStatus = (TextView) view.findViewById(R.id.convenient_card_query_step_three_status);

        mIvStepFour = (ImageView) view.findViewById(R.id.convenient_card_query_step_four);
        mTvStepFourTitle = (TextView) view.findViewById(R.id.convenient_card_query_step_four_title);
        mTvStepFourStatus = (TextView) view.findViewById(R.id.convenient_card_query_step_four_status);
        mTvAddressTitle = (TextView) view.findViewById(R.id.convenient_card_query_step_four_get_card_title);
        mTvBank = (TextView) view.findViewById(R.id.convenient_card_query_step_four_bank);
        mTvBankAddress = (TextView) view.findViewById(R.id.convenient_card_query_step_four_bank_address);
    }
	
	public void setAddress(final String address) {
		// Whitespace-only text counts as empty, e.g. "  " hides all three address views.
		if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address.trim())) {
			mTvAddressTitle.setVisibility(View.GONE);
			mTvBank.setVisibility(View.GONE);
			mTvBankAddress.setVisibility(View.GONE);
		} else {
			mTvAddressTitle.setVisibility(View.VISIBLE);
			mTvBank.setVisibility(View.VISIBLE);
			// InputUtils derives both the bank name and the bank address from the same string. If
			// the derived address is empty, only the address row is hidden and the title and bank
			// stay visible.
			mTvBank.setText(InputUtils.getBankName(address));
			if (TextUtils.isEmpty(InputUtils.getBankAddress(address))) {
				mTvBankAddress.setVisibility(View.GONE);
			} else {
				mTvBankAddress.setVisibility(View.VISIBLE);
                mTvBankAddress.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The full address is URL-encoded into the route's name parameter. If
                            // parsing or launching throws, for example because no app handles the
                            // intent, a toast is shown instead.
                            Intent intent = Intent.parseUri("intent://map/line?coordtype=&zoom=&region=南宁&name="
                                    + Uri.encode(address)
                                    + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(context, "您未安装百度地图应用");
                        }
                    }
                });
				mTvBankAddress.setText(InputUtils.getBankAddress(address));
			}
		}
	}
	
	public void setCardStatus(int status) {
		// Codes map to a step and a label: 15 gives step 1 with the "no" label; 12, 13 and 14 give
		// step 2 waiting, success or fail; 0 and 3 give step 3 waiting or fail; 4 and 7 give step
		// 4 waiting, 5 gives fail, and 6, 10 and 11 give success. Any other code, e.g. 1, 2, 8 or
		// 9, resets every step.
		switch (status) {
		case 0:
			setStepStatusCurrent(3, context.getString(R.string.convenient_card_query_status_waiting));
			break;
		case 3:
			setStepStatusCurrent(3, context.getString(R.string.convenient_card_query_status_fail));
			break;
		case 4:
		case 7:
			setStepStatusCurrent(4, context.getString(R.string.convenient_card_query_status_waiting));
			break;
		case 5:
			setStepStatusCurrent(4, context.getString(R.string.convenient_card_query_status_fail));
			break;
		case 6:
		case 10:
		case 11:
			setStepStatusCurrent(4, context.getString(R.string.convenient_card_query_status_success));
			break;
		case 12:
			setStepStatusCurrent(2, context.getString(R.string.convenient_card_query_status_waiting));
			break;
		case 13:
			setStepStatusCurrent(2, context.getString(R.string.convenient_card_query_status_success));
			break;
		case 14:
			setStepStatusCurrent(2, context.getString(R.string.convenient_card_query_status_fail));
			break;
		case 15:
			setStepStatusCurrent(1, context.getString(R.string.convenient_card_query_status_no));
			break;
		default:
			// Step 0 falls to the default branch of setStepStatusCurrent, where every status view
			// is hidden, so the null label is never shown.
			setStepStatusCurrent(0, null);
		}
	}
	
	private void setStepStatus(ImageView iv, int imageId, TextView tvTitle,
			int titleColor, TextView tvStatus, String status, boolean hide) {
		// Drawables and colours are resolved from resource ids on every call. When hide is true,
		// the status view is set to GONE and the status text is ignored.
		iv.setImageDrawable(context.getResources().getDrawable(imageId));
		tvTitle.setTextColor(context.getResources().getColor(titleColor));
		if (!hide) {
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(status);
		} else {
			tvStatus.setVisibility(View.GONE);
		}
	}
	
	/**
	 * For a step from 1 to 4, earlier steps are marked passed, this step gets the green title and
	 * the given label, and later steps get default styling. Any other value resets all four steps.
	 */
	private void setStepStatusCurrent(int step, String status) {
		switch (step) {
		case 1:
			// Step 1 has no earlier steps, so only the three later steps are reset.
			setStepStatus(mIvStepOne, R.drawable.convenient_one_current,
					mTvStepOneTitle, R.color.ebao_green_72b005,
					mTvStepOneStatus, status, false);
			setStepDefaultStatus(mIvStepTwo, R.drawable.convenient_two_default,
					mTvStepTwoTitle, mTvStepTwoStatus);
			setStepDefaultStatus(mIvStepThree,
					R.drawable.convenient_three_default, mTvStepThreeTitle,
					mTvStepThreeStatus);
			setStepDefaultStatus(mIvStepFour, R.drawable.convenient_four_default,
                    mTvStepFourTitle, mTvStepFourStatus);
			break;
		case 2:
			setStepStatusPass(mIvStepOne, R.drawable.convenient_one_complete,
					mTvStepOneTitle, mTvStepOneStatus);
			setStepStatus(mIvStepTwo, R.drawable.convenient_two_current,
					mTvStepTwoTitle, R.color.ebao_green_72b005,
					mTvStepTwoStatus, status, false);
			setStepDefaultStatus(mIvStepThree,
					R.drawable.convenient_three_default, mTvStepThreeTitle,
					mTvStepThreeStatus);
			setStepDefaultStatus(mIvStepFour, R.drawable.convenient_four_default,
                    mTvStepFourTitle, mTvStepFourStatus);
			break;
		case 3:
			setStepStatusPass(mIvStepOne, R.drawable.convenient_one_complete,
					mTvStepOneTitle, mTvStepOneStatus);
			setStepStatusPass(mIvStepTwo, R.drawable.convenient_two_complete,
					mTvStepTwoTitle, mTvStepTwoStatus);
			setStepStatus(mIvStepThree, R.drawable.convenient_three_current,
					mTvStepThreeTitle, R.color.ebao_green_72b005,
					mTvStepThreeStatus, status, false);
			setStepDefaultStatus(mIvStepFour, R.drawable.convenient_four_default,
					mTvStepFourTitle, mTvStepFourStatus);
			break;
		case 4:
			setStepStatusPass(mIvStepOne, R.drawable.convenient_one_complete,
					mTvStepOneTitle, mTvStepOneStatus);
			setStepStatusPass(mIvStepTwo, R.drawable.convenient_two_complete,
					mTvStepTwoTitle, mTvStepTwoStatus);
			setStepStatusPass(mIvStepThree,
					R.drawable.convenient_three_complete, mTvStepThreeTitle,
					mTvStepThreeStatus);
			// Step 4 is the last step, so no default steps follow it.
			setStepStatus(mIvStepFour, R.drawable.convenient_four_current,
					mTvStepFourTitle, R.color.ebao_green_72b005,
					mTvStepFourStatus, status, false);
			break;
		// Reached from setCardStatus's default case with step 0, which returns the tracker to its
		// untouched look.
		default:
			setStepDefaultStatus(mIvStepOne,
					R.drawable.convenient_one_default, mTvStepOneTitle,
					mTvStepOneStatus);
			setStepDefaultStatus(mIvStepTwo, R.drawable.convenient_two_default,
					mTvStepTwoTitle, mTvStepTwoStatus);
			setStepDefaultStatus(mIvStepThree,
					R.drawable.convenient_three_default, mTvStepThreeTitle,
					mTvStepThreeStatus);
			setStepDefaultStatus(mIvStepFour, R.drawable.convenient_four_default,
                    mTvStepFourTitle, mTvStepFourStatus);
		}
	}

	private void setStepStatusPass(ImageView iv, int imageId,
			TextView tvTitle, TextView tvStatus) {
		// A passed step always shows the success label with the lighter green title, whatever
		// label the current step received.
		setStepStatus(iv, imageId, tvTitle, R.color.ebao_green_b2da6c,
				tvStatus, context.getString(R.string.convenient_card_query_status_success), false);
	}

	private void setStepDefaultStatus(ImageView iv, int imageId, TextView tvTitle,
			TextView tvStatus) {
		// Default steps get the grey title with the status hidden, so the success string passed
		// here is never displayed.
		setStepStatus(iv, imageId, tvTitle, R.color.ebao_gary_66666,
				tvStatus, context.getString(R.string.convenient_card_query_status_success), true);
	}

    public void setOnMapClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
	
}
