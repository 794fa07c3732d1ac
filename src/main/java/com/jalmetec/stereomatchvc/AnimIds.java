package com.jalmetec.stereomatchvc;

import com.jalmetec.space.villain.talk.R;

/**
 * Animation ids of the help pages' slides, taken from the generated R.
 */
final class AnimIds
{
	static final int in_from_left = R.anim.in_from_left;
	static final int out_to_right = R.anim.out_to_right;
	static final int in_from_right = R.anim.in_from_right;
	static final int out_to_left = R.anim.out_to_left;
}
