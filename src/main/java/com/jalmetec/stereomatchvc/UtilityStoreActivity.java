/*
 * Runs a coin store: earned and spent coin totals are loaded from PrefsStore on resume and saved
 * back on pause, and the available balance is their difference. The click listeners call buyItem,
 * which spends coins in memory and grants unlocks on a StoreUnlockState. That state is loaded and
 * saved together with the coins and is built lazily through getFeatures. refreshPrices redraws the
 * price labels, sale texts and the buy or checkbox images from the current unlocks. onCoinsEarned
 * raises the earned total when a larger balance is reported.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.jalmetec.common.PurchaseStore;
import com.jalmetec.space.villain.talk.R;

public class UtilityStoreActivity extends Activity { 

    /**
     * Earned coins; available coins are this minus spentCoins, floored at zero.
     */
    private long totalCoins = 0;
    private long spentCoins = 0;
	/**
	 * Built by getFeatures in onCreate and dropped in onDestroy; buyItem and refreshPrices use the
	 * field directly, so they depend on onCreate having created it.
	 */
	StoreUnlockState features = null;

 	public static void launch(Context caller) {	
        Intent intent = new Intent(caller, UtilityStoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        caller.startActivity(intent);
	}  
	
	/**
	 * Lowers the stored spent balance by the amount, then passes the same amount to
	 * PurchaseStore.addCoins. Example: a stored spent balance of 500 and an amount of 200 store
	 * 300.
	 */
	public static void addCoins(Activity caller, long amount) {

		long spentCoins = PrefsStore.getSpentTapjoyBalance(caller, 0L);
		long nextSpentCoins = spentCoins - amount;
		PrefsStore.setSpentTapjoyBalance(caller, nextSpentCoins);
		PurchaseStore.addCoins(caller, amount);
	}

	private StoreUnlockState getFeatures(Activity context) {
		if (null == features) {
	    	features = new StoreUnlockState(context);
		}

		return features;
	}

	/**
	 * The state is reset before the reference is dropped, so a later getFeatures builds a new one.
	 */
	private void releaseFeatures() {
		if (features != null) {
			features.reset();
		}
		features = null;
	}	
	
    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_utility_store);   

 		StoreUnlockState.refreshPurchases(this);
 		
		getFeatures(this);
 		
 		ActivityTracker.activityCreated(this);

        setupClickListeners();
        
		TapjoyHelper.connect(this);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        releaseFeatures();
	}    
    
   @Override
    protected void onResume() {
		super.onResume();

        // Coins and unlocks are loaded before refreshPrices so that the labels, balance and
        // checkboxes show the stored state.
        loadCoins();
		
        refreshPrices();

		startEarnAnimation();
		
		TapjoyHelper.onResume(this);
    }

    @Override
	protected void onPause() {
        super.onPause();

        // trySpendCoins changes spentCoins only in memory, so this is where a spend is persisted.
        saveCoins();
        
		stopEarnAnimation();
		
		TapjoyHelper.onPause(this);
		
    }

    private void loadCoins() {
    	totalCoins = PrefsStore.getTapjoyBalance(this, 0L);
    	spentCoins = PrefsStore.getSpentTapjoyBalance(this, 0L);

    	StoreUnlockState useFeatures = getFeatures(this);
    	if (null != useFeatures) {
    		useFeatures.loadState(this);
    	}
    }

    final void saveCoins() {
        PrefsStore.setTapjoyBalance(this, totalCoins);		
		PrefsStore.setSpentTapjoyBalance(this, spentCoins);

		StoreUnlockState useFeatures = getFeatures(this);
		if (null != useFeatures) {
			useFeatures.saveState(this);
    	}
    }
    
    /**
     * Only a balance above the stored one is taken: it becomes the new total, is stored at once,
     * and the increase is shown in a toast. Example: stored 120 and new 150 shows 30, while a new
     * value of 100 changes nothing.
     */
    public static void onCoinsEarned(UtilityStoreActivity context, long newTapjoyAmount) {
    	
    	long prevAmount =  PrefsStore.getTapjoyBalance(context, 0L);
    	
    	if (newTapjoyAmount > prevAmount) {
    		context.totalCoins = newTapjoyAmount;
    		PrefsStore.setTapjoyBalance(context, context.totalCoins);
    		context.refreshCoinsView();
    		
    		long diff = newTapjoyAmount - prevAmount;
    		
    		Toast.makeText(context, "Congratulations !\n\nYou have earned "+diff, Toast.LENGTH_LONG).show();
    	}
    }
 
    public static void syncSpentCoins(UtilityStoreActivity context, long newSpentAmount) {
    	PurchaseStore.syncSpentCoins(context, newSpentAmount);
    }

    /**
     * Floors at zero, so spent coins greater than earned coins show 0 rather than a negative
     * balance.
     */
    private long getAvailableCoins() {
    	
    	if (totalCoins > spentCoins) {
    		return totalCoins - spentCoins;
    	} else {
    		return 0;
    	}
    }
    
    /**
     * Spends only when the whole amount is available. Example: with 500 available, 400 succeeds
     * and leaves 100, while 600 returns false and leaves spentCoins unchanged.
     */
    private boolean trySpendCoins(long amount) {
    	boolean enoughCoins = false;
    	
    	long availableCoins = getAvailableCoins();
    	if (availableCoins >= amount) { 
    		enoughCoins = true;
    		spentCoins += amount;
    		refreshCoinsView(); 
    	}  

    	return enoughCoins;
    }
    
    /**
     * Spends the price and grants the unlocks it buys, then shows the new prices and plays the
     * coin animation. With too few coins it only says so; an item that adds no unlock spends nothing.
     */
    final void buyItem(long price, boolean adsRemoved, boolean extendedTime, boolean shortExtendedTime) {
    	// Each requested unlock that is already owned counts as met, and the method returns only
    	// when every requested one is owned; a call with all three flags false also returns here.
    	// Example: a combo that asks for ads removed and extended time, with only ads removed
    	// owned, goes on and charges the full price.
    	if ((!adsRemoved || features.hasAdsRemoved()) && (!extendedTime || features.hasExtendedTime())
    			&& (!shortExtendedTime || features.hasShortExtendedTime())) {
    		return;
    	}
    	if (trySpendCoins(price)) {
    		features.grant(adsRemoved, extendedTime, shortExtendedTime);
    		refreshPrices();
    		UtilityStoreAnimatedView.showCoinView(this);
    	} else {
    		Toast.makeText(this, "Not enough coins", Toast.LENGTH_LONG).show();
    	}
    }

    private void refreshCoinsView() {

    	TextView yourCoinsView = (TextView)findViewById(R.id.textView_yourcoins);
		yourCoinsView.setText(String.valueOf(getAvailableCoins()));
				
    }
    
    final void refreshPrices() {
    	if (null == features) {
    		Toast.makeText(this, "unexpected usFeatures == null",Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	// Only the combo price goes through discountedPrice on its base of 700; the other three
    	// prices are fixed.
    	long comboPrice = features.discountedPrice(this, 700);  

    	setNumberText(R.id.textView_combo_price, comboPrice);  
    	
    	setNumberText(R.id.textView_noads_price, 600); 
    	
    	setNumberText(R.id.textView_record300sec_price, 400); 
    	
    	setNumberText(R.id.textView_record60sec_price, 300);  

    	// combo    	
		String comboText = "COMBO (No Ads, +5 min)";
		// The quarter sale is checked first, so when both sales report true the 25% text is shown.
		if (features.checkQuarterSale(this)) {
			comboText = "COMBO (No Ads, +5 min) - 25% SALE !!";
		} else if (features.checkHalfSale(this)) {
			comboText = "COMBO (No Ads, +5 min) - 50% SALE !!";
		}
		setTextById(R.id.textView_combo, comboText);
		
		String noAdsText = "No Ads";
		setTextById(R.id.textView_noads, noAdsText); 

		String timeText = "Recording Time (+5 min)";  
		setTextById(R.id.textView_record300sec, timeText);

		String timeShortText = "Recording Time (+1 min)";  
		setTextById(R.id.textView_record60sec, timeShortText);

		// buy
		String buyText = "Buy";
		if (features.checkQuarterSale(this)) {
			buyText = "COMBO - 25% SALE !!";
		} else if (features.checkHalfSale(this)) {
			buyText = "COMBO - 50% SALE !!";
		}

		setTextById(R.id.textView_buytitle, buyText);

		refreshCoinsView();

		
		ImageButton comboButton = (ImageButton)findViewById(R.id.imageButton_combo);

		// The combo shows its checkbox only when both of its unlocks are owned; owning one of them
		// still shows the buy image.
		if (features.hasAdsRemoved() && features.hasExtendedTime()) {
			comboButton.setBackgroundResource(R.drawable.icon_buy_200x100_checkbox_100x50);
		} else {
			comboButton.setBackgroundResource(R.drawable.icon_buy_200x100_buy_100x50);
		}
		
		ImageButton noAdsButton = (ImageButton)findViewById(R.id.imageButton_noads);
		
		if (features.hasAdsRemoved()) {
			noAdsButton.setBackgroundResource(R.drawable.icon_buy_200x100_checkbox_100x50);
		} else {
			noAdsButton.setBackgroundResource(R.drawable.icon_buy_200x100_buy_100x50);
		}
		
		
		ImageButton record300Button = (ImageButton)findViewById(R.id.imageButton_record300sec);
		
		if (features.hasExtendedTime()) {
			record300Button.setBackgroundResource(R.drawable.icon_buy_200x100_checkbox_100x50);
		} else {
			record300Button.setBackgroundResource(R.drawable.icon_buy_200x100_buy_100x50);
		}

		
		ImageButton record60Button = (ImageButton)findViewById(R.id.imageButton_record60sec);
		
		// The 60-second item's checkbox follows the +1 min unlock.
		if (features.hasShortExtendedTime()) {
			record60Button.setBackgroundResource(R.drawable.icon_buy_200x100_checkbox_100x50);
		} else {
			record60Button.setBackgroundResource(R.drawable.icon_buy_200x100_buy_100x50);
		}
    }
    
	/**
	 * Each listener holds this activity, which it uses for its purchase.
	 */
	private void setupClickListeners() {

		View completeButton = findViewById(R.id.button_completeoffer);
		completeButton.setOnClickListener(new CompleteOfferClickListener(this));
		
		ImageButton comboButton = (ImageButton)findViewById(R.id.imageButton_combo);
		comboButton.setOnClickListener(new ComboClickListener(this));

		ImageButton noAdsButton = (ImageButton)findViewById(R.id.imageButton_noads);
		noAdsButton.setOnClickListener(new NoAdsClickListener(this));
 		
		ImageButton record300Button = (ImageButton)findViewById(R.id.imageButton_record300sec);
		record300Button.setOnClickListener(new Record300ClickListener(this));

		ImageButton record60Button = (ImageButton)findViewById(R.id.imageButton_record60sec);
		record60Button.setOnClickListener(new Record60ClickListener(this));
	}

	/**
	 * The offer button animates only while the activity is resumed; onPause stops it.
	 */
	private void startEarnAnimation() {
	
		AnimationHelper.setAnimating(true, this, R.id.button_completeoffer, R.drawable.earnanimation);
	}
	
	private void stopEarnAnimation() {
		
		AnimationHelper.setAnimating(false, this, R.id.button_completeoffer, R.drawable.earnanimation);
	}

 	private void setNumberText(int id, long num) {
		TextView textView = (TextView)findViewById(id);
		textView.setText(String.valueOf(num));
 	}
 	
 	private void setTextById(int id, String text) {
		TextView textView = (TextView)findViewById(id);
		textView.setText(text);
 	} 	
	
	@Override
	public void onStart() {
	    super.onStart();
	    ActivityTracker.activityStarted(this);
	}
 
	@Override
	public void onStop() {
	    super.onStop();
	    ActivityTracker.activityStopped(this);
	}
	
}
