/*
 * Draws a ListView with rounded corners and clips its rows to them. init gives the list a rounded
 * solid background and a gradient row selector. onSizeChanged rebuilds a rounded-rectangle path
 * that matches the view's current size. dispatchDraw clips the children's drawing to that path, so
 * rows cannot paint over the corners. The single RADIUS constant shapes both the background and
 * the clip, which keeps their edges aligned.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomCircleCornerListView extends ListView {  
    /**
     * Rebuilt on every size change and null until the first onSizeChanged, so dispatchDraw depends
     * on layout having run first.
     */
    private Path mClip;  
    private static final float RADIUS = 16.0f; // corner radius of background and clip  
  
    public CustomCircleCornerListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        init();  
    }  
  
    public CustomCircleCornerListView(Context context) {  
        super(context);  
        init();  
    }  
  
    private void init() {
        // Set rounded background drawable  
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(RADIUS);  
        drawable.setColor(0xff208020);
        setBackgroundDrawable(drawable);  
        // Disable fading edge in scrolling  
        setCacheColorHint(Color.TRANSPARENT);
        setVerticalFadingEdgeEnabled(false);
          
        // Set selector background drawable  
        StateListDrawable stateList = new StateListDrawable();
        // StateListDrawable uses the first matching entry, and EMPTY_STATE_SET matches any state,
        // so the pressed entry must be added before it.
        stateList.addState(PRESSED_ENABLED_STATE_SET, new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffa58cf5, 0xffa13f99}));
        stateList.addState(EMPTY_STATE_SET, new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xff058cf5, 0xff013f99}));
        setSelector(stateList);  
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	// Hardware-accelerated canvases before API 18 do not support clipPath, so the view is
        	// drawn in software.
        	setLayerType(View.LAYER_TYPE_SOFTWARE, null);  
        }
    }  
  
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
        super.onSizeChanged(w, h, oldw, oldh);  
        // Set clip path for canvas  
        mClip = new Path();  
        // The path covers the whole new size, e.g. a 300x500 view gets a 300x500 rectangle with
        // 16-pixel corner radii.
        RectF rect = new RectF(0f, 0f, w, h);  
        mClip.addRoundRect(rect, RADIUS, RADIUS, Path.Direction.CW);  
    }  
  
    @Override  
    protected void dispatchDraw(Canvas canvas) {  
        // save and restore bracket the clip so it does not affect drawing done after the children.
        canvas.save();  
        canvas.clipPath(mClip);  
        super.dispatchDraw(canvas);  
        canvas.restore();  
    } 
    
}
