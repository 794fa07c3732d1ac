package com.jalmetec.stereomatchvc;

import com.jalmetec.space.villain.talk.R;

/**
 * View ids of the app's layouts, taken from the generated R.
 */
final class ViewIds
{
	static final int view_flipper = R.id.view_flipper;
	static final int view_flipper_title = R.id.view_flipper_title;
	static final int imageButton_megaphone = R.id.imageButton_megaphone;
	static final int imageButton_unlock1 = R.id.imageButton_unlock1;
	static final int button_help = R.id.button_help;
	static final int button_buy = R.id.button_buy;
	static final int layout_dimScreenOverlay = R.id.layout_dimScreenOverlay;
	static final int adWebView = R.id.adWebView;
	static final int listView1 = R.id.listView1;
	static final int textView_yourcoins = R.id.textView_yourcoins;
	static final int textView_combo_price = R.id.textView_combo_price;
	static final int textView_noads_price = R.id.textView_noads_price;
	static final int textView_record300sec_price = R.id.textView_record300sec_price;
	static final int textView_record60sec_price = R.id.textView_record60sec_price;
	static final int textView_combo = R.id.textView_combo;
	static final int textView_noads = R.id.textView_noads;
	static final int textView_record300sec = R.id.textView_record300sec;
	static final int textView_record60sec = R.id.textView_record60sec;
	static final int textView_buytitle = R.id.textView_buytitle;
	static final int imageButton_combo = R.id.imageButton_combo;
	static final int imageButton_noads = R.id.imageButton_noads;
	static final int imageButton_record300sec = R.id.imageButton_record300sec;
	static final int imageButton_record60sec = R.id.imageButton_record60sec;
	static final int button_completeoffer = R.id.button_completeoffer;
	static final int animate_coin_view = R.id.animate_coin_view;
	static final int imageButton_StoreOverlayBackingButton = R.id.imageButton_StoreOverlayBackingButton;
	static final int button_StoreBackButton = R.id.button_StoreBackButton;
	static final int button_StoreMP3_Price = R.id.button_StoreMP3_Price;
	static final int button_StoreMP3_Purchase = R.id.button_StoreMP3_Purchase;
	static final int button_StoreMP3_Consume = R.id.button_StoreMP3_Consume;
	static final int button_StoreStatusBar = R.id.button_StoreStatusBar;
	static final int button_StoreStatusBar2 = R.id.button_StoreStatusBar2;
	static final int textView_countdown = R.id.textView_countdown;
	static final int button_record = R.id.button_record;
	static final int button_megaphone = R.id.button_megaphone;
	static final int button_soundboard = R.id.button_soundboard;
	static final int button_store = R.id.button_store;
}
