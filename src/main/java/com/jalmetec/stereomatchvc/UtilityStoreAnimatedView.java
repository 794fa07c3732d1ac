/*
 * Draws a coin animation shown by showCoinView. A coin starts at the top left with a horizontal
 * speed, falls under a constant downward acceleration and bounces off the bottom, losing a fifth
 * of its speed on each bounce. When it reaches the right edge, or bounces past three quarters of
 * the width, the view switches to drawing a flash image in the bottom-right corner that fades each
 * frame until the view hides itself. Each onDraw schedules frameRunnable on the handler 33 ms
 * later, and resetAnimation removes those posts and clears the motion state.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalmetec.space.villain.talk.R;

public class UtilityStoreAnimatedView extends ImageView  { 

	private Handler handler = null; 
	
	float posX = 0; // x coord of ball
	float posY = 0; // y coord of ball
	private float velX = 0; // x velocity of ball
	private float velY = 0; // y velocity of ball
	private float accelX = 0; // x acceleration of ball
	private float accelY = 0; // y acceleration of ball
	
	/**
	 * Starts false, so the next non-flashing onDraw sets the starting speed and acceleration from
	 * the current view size.
	 */
	private boolean initialized = false; 
	
	private Runnable frameRunnable = new FrameRunnable(this);
	
	private BitmapDrawable coinDrawable = null; 
	
	private int coinWidth = 0;     
	private int coinHeight = 0;

	private Bitmap coinBitmap = null; 

	/**
	 * Once set, onDraw draws the fading flash instead of the coin until alpha drops below 10.
	 */
	private boolean flashing = false; 

	private int alpha = 255; 
	
	private Context context;

	public static void hideCoinViewNow(Activity callerActivity) {
			hideCoinView(callerActivity);
	}
	
	/**
	 * Does nothing when the activity's layout has no coin view with this id.
	 */
	public static void hideCoinView(Activity callerActivity) {
		
		UtilityStoreAnimatedView coinView = (UtilityStoreAnimatedView)callerActivity.findViewById(R.id.animate_coin_view);
		if (null != coinView) {
			coinView.resetAnimation();
			coinView.setVisibility(View.GONE);  
		} 
	}
	
	public static void showCoinView(Activity callerActivity) {

		UtilityStoreAnimatedView coinView = (UtilityStoreAnimatedView)callerActivity.findViewById(R.id.animate_coin_view);
		if (null != coinView) {
			coinView.resetAnimation();
			coinView.setVisibility(View.VISIBLE);
		}
	}
	
	public UtilityStoreAnimatedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		handler = new Handler();

	}

	/**
	 * Pending frame posts are removed so that an earlier run stops scheduling frames before the
	 * animation restarts.
	 */
	private void resetAnimation() {
		
		posX = 0; 
		posY = 0; 
		velX = 0; 
		velY = 0; 
		accelX = 0; 
		accelY = 0; 
		
		if (null != handler) {
			handler.removeCallbacks(frameRunnable);
		}
		initialized = false;
		flashing = false;
		alpha = 255;
	}

	
	// when onDraw is called, a new frame is drawn
	@Override
	protected void onDraw(Canvas canvas) {
		
		final int width = getWidth();
		final int height = getHeight();
		
		// Each frame advances the motion by 1/30 s, and the next post comes 1000/30 = 33 ms later
		// by integer division.
		int frameRate = 30; 
		float elapsedTime = 1.0f / frameRate;
		
		if (flashing) {
			BitmapDrawable flashDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icons_extrafeatures_flash);
			
			// Alpha falls to a fifth each frame: 255, 51, 10, then 2. The flash is therefore drawn
			// twice, at 51 and 10, and the view hides when alpha reaches 2.
			alpha = (int)(alpha * 0.2f);

			if (alpha < 10) {   
				this.setVisibility(View.GONE); // done flashing
			} else {   
				int shrink = 1;

				// The flash fills the area from 70% of the width and 83% of the height to one
				// pixel inside the bottom-right corner.
				Rect rect = new Rect((int)(width*0.7f),    (int)(height*0.83f),
						             (width-shrink),   (height-shrink)
			             	);
	  
				Paint paint = new Paint();
				paint.setAlpha(alpha);
				canvas.drawBitmap (flashDrawable.getBitmap(), null, rect, paint);

				if (null != handler) {
					handler.postDelayed(frameRunnable, 1000 / frameRate);
				}
			}

		} else {
			
			// The coin image and its size are loaded once and then reused across frames and
			// restarts.
			if (null == coinDrawable) {
				coinDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.coin_64x64);
				coinWidth  = coinDrawable.getBitmap().getWidth();
				coinHeight = coinDrawable.getBitmap().getHeight();
			}
			
			if (!initialized) {
				// The starting horizontal speed is 0.395 of the travel width per second, and the
				// downward acceleration is 16 travel heights per second squared. Example: a
				// 400-pixel-wide view with a 64-pixel coin gives velX = 336 * 0.395 ≈ 132.7 px/s.
				float f = 0.395f;

				float lastY = height-coinHeight;
				float lastX = width-coinWidth;

				posX = 0;
				posY = 0;
				velY = 0;
				velX = lastX * f; 
				accelX = 0;
				accelY = lastY * 16;

				initialized  = true;
			} 

			// The move uses the velocity from before this frame's acceleration is added.
			float movX = velX * elapsedTime;
			float movY = velY * elapsedTime;
			velX += accelX * elapsedTime;
			velY += accelY * elapsedTime;
			
			posX += movX; // update ball position
			posY += movY;
			
			boolean bounced = false;
			
			if(posY > height - coinHeight) { // if ball hits the bottom
				posY = height - coinHeight; // make sure the ball doesn't go below the bottom
				// The coin is clamped to the floor and its vertical speed is reversed at 80%; the
				// horizontal speed is kept.
				velY = -velY * 0.8f;  
				bounced = true;
			} 

			// Reaching the edge starts the flash, and on that frame no coin is drawn.
			if( (posX + coinWidth  > width) || 
				(bounced &&  (posX + (coinWidth/2) > (width) * 0.75f)) ) 
			{
				flashing = true;
				alpha = 255;
				
				if (null != handler) {
					handler.postDelayed(frameRunnable, 1000 / frameRate); // call the FrameRunnable runnable
				}
			} else {

				if (null == coinBitmap) {
					coinBitmap =  coinDrawable.getBitmap();
				}

				canvas.drawBitmap(coinBitmap, posX, posY, null);
				if (null != handler) {
					handler.postDelayed(frameRunnable, 1000 / frameRate); // call the FrameRunnable runnable
				}

			}
		}
	}
}
