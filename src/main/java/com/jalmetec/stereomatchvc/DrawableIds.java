package com.jalmetec.stereomatchvc;

import com.jalmetec.space.villain.talk.R;

/**
 * Drawable ids, taken from the generated R.
 */
final class DrawableIds
{
	static final int icon1_megaphone2_on_139x88 = R.drawable.icon1_megaphone2_on_139x88;
	static final int icon1_megaphone2_off_139x88 = R.drawable.icon1_megaphone2_off_139x88;
	static final int icon_buy_200x100_checkbox_100x50 = R.drawable.icon_buy_200x100_checkbox_100x50;
	static final int icon_buy_200x100_buy_100x50 = R.drawable.icon_buy_200x100_buy_100x50;
	static final int earnanimation = R.drawable.earnanimation;
	static final int icons_extrafeatures_flash = R.drawable.icons_extrafeatures_flash;
	static final int coin_64x64 = R.drawable.coin_64x64;
	static final int roundedview_forbutton = R.drawable.roundedview_forbutton;
	static final int roundedview_forstorebutton = R.drawable.roundedview_forstorebutton;
}
