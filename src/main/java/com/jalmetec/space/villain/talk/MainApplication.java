/*
 * Application subclass that reports layout variant 2 to the shared config base.
 */
package com.jalmetec.space.villain.talk;

import com.jalmetec.common.ConfigPrefs;

public class MainApplication extends ConfigPrefs
{
	@Override
	public int getLayoutVariant()
	{
		return 2;
	}
}
