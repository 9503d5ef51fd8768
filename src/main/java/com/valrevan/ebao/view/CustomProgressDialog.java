/*
 * Shows a modal progress dialog with a spinning image and an optional message. The constructor
 * stores the context, and onCreate inflates the layout, loads the animation and applies any
 * message already set. show starts the animation and, when setCancelable(false) was called,
 * schedules an automatic dismiss after 20 seconds on mHandler. dismiss drops that pending callback
 * and cancels the animation. setMessage must be called before the first show, because onCreate
 * reads msg only once.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.nanning.R;

public class CustomProgressDialog extends Dialog{
	private ImageView mImageView;
	private Animation operatingAnim;
	/**
	 * Mirrors the flag given to setCancelable so that show can decide whether to arm the timeout.
	 */
	private boolean isCancelable = true;
	private String msg;
	private TextView msgText;
	private Context mContext;
	private Handler mHandler = new Handler();
	
	public void setMessage(String s) {
		msg = s;
	}

	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.dialog_progressbar);
        
        mImageView = (ImageView) findViewById(R.id.progress_image);
        // load the animation  
        operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.progress_anim);  
        // set the interpolator  
        LinearInterpolator lin = new LinearInterpolator(); 
        operatingAnim.setInterpolator(lin);
        
        msgText = (TextView) findViewById(R.id.progress_msg);
        // A null or empty message leaves msgText with whatever visibility the layout gives it.
        if(!TextUtils.isEmpty(msg)) {
        	msgText.setVisibility(View.VISIBLE);
        	msgText.setText(msg);
        }
    }  
	
	public CustomProgressDialog(Context context, int theme) {
		super(context, R.style.MyProgressStyle);
		this.mContext = context;
	}
	
	@Override
	public void show() {
		super.show();
		// 设置背景色为透明
		getWindow().setBackgroundDrawableResource(R.color.transparentcolor);
		// mImageView exists only after onCreate, which super.show runs on first display, so this
		// line must come after super.show.
		mImageView.startAnimation(operatingAnim);
		if(!isCancelable) {
			// The delay is 20 * 1000 ms, or 20 seconds. isShowing skips the dismiss if the dialog
			// is already closed.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isShowing()) {
						dismiss();
					}
				}
			}, 20 * 1000);
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// A pending timeout of this showing must not close a later one.
		mHandler.removeCallbacksAndMessages(null);
		if (operatingAnim != null) {
			operatingAnim.cancel();
		}
	}
	
	@Override
	public void setCancelable(boolean flag) {
		isCancelable = flag;
		super.setCancelable(flag);
	}
	
}
