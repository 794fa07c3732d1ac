package com.jalmetec.stereomatchvc;

import com.jalmetec.space.villain.talk.R;

/**
 * Layout ids, taken from the generated R.
 */
final class LayoutIds
{
	static final int activity_primary = R.layout.activity_primary;
	static final int activity_megaphone = R.layout.activity_megaphone;
	static final int activity_help_view_flipper_megaphone = R.layout.activity_help_view_flipper_megaphone;
	static final int activity_utility_soundboard = R.layout.activity_utility_soundboard;
	static final int soundboard_listview1 = R.layout.soundboard_listview1;
	static final int activity_utility_store = R.layout.activity_utility_store;
	static final int activity_utility_store_shopping_cart = R.layout.activity_utility_store_shopping_cart;
	static final int leadbolt_app_wall = R.layout.leadbolt_app_wall;
}
