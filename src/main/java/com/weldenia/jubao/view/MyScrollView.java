/*
 * A ScrollView with fading edges turned off that intercepts every touch event passed to it. It
 * still runs the default interception on each event and logs that result.
 */
package com.weldenia.jubao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private GestureDetector mGestureDetector;
    public MyScrollView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        mGestureDetector=new GestureDetector(context,new YScrollDetector());
        // A fade length of zero removes the edge shading at the top and bottom.
        setFadingEdgeLength(0);
    }
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            // Returns true only when the vertical distance is larger than the horizontal one, e.g.
            // distanceX 3 and distanceY 10 gives true. Equal distances give false.
            if(Math.abs(v1)>Math.abs(v)){
                Log.e("tag", "onScroll1");
                return true;
            }
            Log.e("tag","onScrol2");
            return false;
        }
    }

    // Always intercepts; the default result is only logged.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("tag", "onScrol3=" + super.onInterceptTouchEvent(ev));
        return true;
    }
}
