/*
 * Shows a store screen for the single product token extra1_0002. startBilling sets two static
 * values, and onCreate copies them into instance fields before it wires the buttons and creates a
 * billing processor. Each resume may start a pending purchase, then refreshes the price text and
 * purchase button. Purchase state read from the processor is also written to PurchaseFlags during
 * each refresh. createBillingProcessor and releaseProcessor let other activities build and release
 * their own processor in the same way.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.jalmetec.common.ConfigPrefs;
import com.jalmetec.space.villain.talk.R;

public class UtilityStoreShoppingCartActivity extends Activity { 
	/**
	 * Passed from startBilling to the next onCreate, which copies this into pendingToken and
	 * billingAvailable into showBilling.
	 */
	private static String purchaseToken = null; 
	private static boolean billingAvailable = true;

	private static final int overlayBackingButtonId = R.id.imageButton_StoreOverlayBackingButton;
	private static final int backButtonId = R.id.button_StoreBackButton;
	private static final int mp3PriceId = R.id.button_StoreMP3_Price;
	private static final int mp3PurchaseId = R.id.button_StoreMP3_Purchase;
	private static final int mp3ConsumeId = R.id.button_StoreMP3_Consume;
	private static final int statusBarId = R.id.button_StoreStatusBar;
	private static final int statusBar2Id = R.id.button_StoreStatusBar2;

	private static String getProductId(Context context) {
		return ProductIds.getDefault(context);
	}
	
	private static String getMp3Price(Context context) {
		return ProductIds.getForConfig(context, ConfigPrefs.getValue("UtilityStoreShoppingCartActivity", context));
	}
	
	/**
	 * Only this token makes onResume start a purchase, and updateButtons queries only this token.
	 */
	private static boolean isMp3Product(String token) {
		return "extra1_0002".equals(token);
	}
	
	private static boolean isConsumable(String token) {
		return false;
	}
	
	/**
	 * The token is cleared, so a screen opened this way starts no purchase on resume.
	 */
	public static void startBilling(Context context) {
		purchaseToken = null;
		
		billingAvailable = true;

		startPurchaseActivity(context);
	}
	
	private String pendingToken = null; // purchaseToken
	private boolean showBilling = false;
	 

	private static void startPurchaseActivity(Context context) {

        Intent intent = new Intent(context, UtilityStoreShoppingCartActivity.class);
        // With SINGLE_TOP, a screen already on top is reused without a new onCreate, so the static
        // values are not copied again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);  

		Toast.makeText(context, "Getting information from Google Play", Toast.LENGTH_SHORT).show();
	}
	
	private static void initBilling(UtilityStoreShoppingCartActivity context) {
		
		// A processor is created only for a non-null activity when the static check
		// com.b.a.a.a.c.a passes; otherwise billingProcessor stays null and the price shows
		// "null".
		if (context != null && com.b.a.a.a.c.a(context)) {

			context.billingProcessor = com.b.a.a.a.c.a(
					context, getMp3Price(context), getProductId(context),
					new ShoppingCartBillingListener(context));

			if (null != context.billingProcessor) {
				context.billingProcessor.c();
			}

			if (null != context.billingProcessor) {
				context.billingProcessor.g();
			}
		}
	}
  
	private static void releaseBilling(UtilityStoreShoppingCartActivity context) {
		if (null != context && null != context.billingProcessor) {
			context.billingProcessor.d();
		}
	}
	
	/**
	 * Same construction as initBilling but for any Activity and with a ShoppingBillingAdapter
	 * listener; the caller owns the result and passes it to releaseProcessor. It returns null when
	 * the check fails.
	 */
	public static com.b.a.a.a.c createBillingProcessor(Activity context) {
		
		com.b.a.a.a.c result = null;
		
		if (context != null && com.b.a.a.a.c.a(context)) {
		
			result = com.b.a.a.a.c.a(
					context, getMp3Price(context), getProductId(context),
					new ShoppingBillingAdapter(context));
			
			if (null != result) {
				result.c();
			}
			
			if (null != result) {
				result.g();
			}
		} 
		
		return result;
	}  
	
	public static void releaseProcessor(com.b.a.a.a.c processor) {
		if (null != processor) {
			processor.d();
		}
	}
	
	/**
	 * Returns the text "null" without a processor, "Fetching" while no details exist for the
	 * token, and otherwise the details' o field.
	 */
	private static String getPriceText(UtilityStoreShoppingCartActivity context,String token) {
		
		String priceString = null;
		
		if (null == context.billingProcessor) {
			Toast.makeText(context, "local_bp_BillingProcessor is null", 
					Toast.LENGTH_SHORT).show();
			priceString = "null";
		} else {
		
			com.b.a.a.a.m details =  context.billingProcessor.d(token);
	
			if (null == details) {
				priceString = "Fetching";
			} else {
				priceString = details.o;
			}
		}
		return priceString;
	}


	/**
	 * Without a processor, this returns false and leaves PurchaseFlags unchanged; with one, it
	 * writes the answer to PurchaseFlags on every call.
	 */
	private static boolean isPurchased(UtilityStoreShoppingCartActivity context, String token) {
		boolean bpPurchased = false;
		
		if (null == context.billingProcessor) {
			
		} else {
		
			bpPurchased = context.billingProcessor.a(token);
			
			PurchaseFlags.setPurchased(context,token,bpPurchased);
		}
		return bpPurchased;
	}

	
	/**
	 * Does nothing without a processor, and only shows a toast until billingInitialized is true.
	 */
	static void purchaseProduct(UtilityStoreShoppingCartActivity context, String token) {
		
		if (null == context.billingProcessor) {
		} else {
			
			if (!context.billingInitialized) {
				Toast.makeText(context, "Billing not initialized 1", Toast.LENGTH_SHORT).show();
			} else { 
		 
				context.billingProcessor.a(context, token);
			}
		}
	}
	

	static void consumeProduct(UtilityStoreShoppingCartActivity context, String token) {
		if (null == context.billingProcessor) {

		} else {

			if (!context.billingInitialized) {
				Toast.makeText(context, "Billing not initialized 2", Toast.LENGTH_SHORT).show();
			} else {
				// Only a true result clears the stored purchase flag; a false result leaves it as
				// it was.
				boolean result = context.billingProcessor.c(token);

				if (result) {
					Toast.makeText(context, "Successfully consumed", Toast.LENGTH_SHORT).show();
					
					PurchaseFlags.setPurchased(context,token,false);
				}
			}
		}
	} 
	
	private static boolean isUnlocked(UtilityStoreShoppingCartActivity context) {

		boolean bpPurchased = false;
		return bpPurchased;
	}
	
	com.b.a.a.a.c billingProcessor = null;
	boolean billingInitialized = false;
		 
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    // The result is offered to the processor first, and only results it does not handle reach
	    // the superclass.
	    if (!billingProcessor.a(requestCode, resultCode, data)) {
	       super.onActivityResult(requestCode, resultCode, data);
	    }
	}  
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 
		// setupButtons reads showBilling, so these copies must come before it.
		pendingToken = purchaseToken;
		showBilling = billingAvailable;
		
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.activity_utility_store_shopping_cart); 
	    
		setupButtons(this, billingProcessor);
	    
	    ActivityTracker.activityCreated(this);
	    
		initBilling(this);

	 }
	 
	    @Override
	    public void onDestroy() {
			// The processor is released before the superclass teardown.
			releaseBilling(this);
			
	        super.onDestroy();
		}   

	@Override
	protected void onResume() {
		super.onResume();
		
	    // isConsumable returns false for every token, so only the MP3 token starts a purchase
	    // here.
	    if (null != pendingToken && (isMp3Product(pendingToken) || isConsumable(pendingToken))) {
	    	purchaseProduct(this, pendingToken);
	    }

		updateButtons(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private static void setupButtons(UtilityStoreShoppingCartActivity context,
			com.b.a.a.a.c billingProcessor) {

		View.OnClickListener backListener = new BackClickListener(context);

		if (context.showBilling) {

			Button backButton = (Button) context.findViewById(backButtonId);
			backButton.setOnClickListener(backListener);

			Button purchasePlusButton = (Button) context
					.findViewById(mp3PurchaseId);
			purchasePlusButton.setOnClickListener(new PurchaseClickListener(
					context));

			Button consumePlusButton = (Button) context
					.findViewById(mp3ConsumeId);
			consumePlusButton.setOnClickListener(new ConsumeClickListener(
					context));
		}
	}

	/**
	 * Does nothing while billing is hidden, because the buttons have no listeners in that case.
	 */
	static void updateButtons(UtilityStoreShoppingCartActivity context) {

		if (context.showBilling) {

			Button backButton = (Button) context.findViewById(backButtonId);
			backButton.requestFocus();

			Button mp3PriceButton = (Button) context.findViewById(mp3PriceId);
			mp3PriceButton.setText(getPriceText(context, "extra1_0002"));

			boolean unlocked = isUnlocked(context);

			Button purchasePlusButton = (Button) context
					.findViewById(mp3PurchaseId);

			boolean bpPurchased = isPurchased(context, "extra1_0002");

			// A purchase reported by the processor takes precedence over the unlocked state;
			// otherwise the button offers a purchase with the store background.
			if (bpPurchased) {
				purchasePlusButton.setText("Purchased");
				purchasePlusButton
						.setContentDescription("Already purchased MP3 support");
				purchasePlusButton
						.setBackgroundResource(R.drawable.roundedview_forbutton);
			} else if (unlocked) {
				purchasePlusButton.setText("Unlocked");
				purchasePlusButton
						.setContentDescription("MP3 support is unlocked. All paid features of app are available thanks to your donation.");
				purchasePlusButton
						.setBackgroundResource(R.drawable.roundedview_forbutton);
			} else {
				purchasePlusButton.setText("Purchase");
				purchasePlusButton
						.setContentDescription("Purchase MP3 support");
				purchasePlusButton
						.setBackgroundResource(R.drawable.roundedview_forstorebutton);
			}
		}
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
