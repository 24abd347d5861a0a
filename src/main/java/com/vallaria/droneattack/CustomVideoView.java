package com.vallaria.droneattack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that measures to the size SplashActivity gives it (the display size), so the
 * intro video fills the screen.
 */
public class CustomVideoView extends VideoView {
	public int	mWidth;
	public int	mHeight;

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}
}
