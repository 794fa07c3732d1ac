/*
 * Soundboard picker that lists app titles chosen by the config variant and remembers one selected
 * title and package across visits. Variants 0 and 1 use their own parallel title and package
 * arrays, any other value uses a fallback pair, and index lookups clamp out-of-range values to 0.
 * onCreate loads the stored selection, fills the list and attaches a click listener. onResume
 * highlights the stored title, after a 1-second delay on the first resume, and onPause cancels
 * that post and writes the selection back.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.common.ConfigPrefs;
import com.jalmetec.space.villain.talk.R;

import java.util.ArrayList;

public class UtilitySoundboardActivity extends Activity
{
    /**
     * Titles and packages are parallel: the same index in each pair of arrays names the same
     * entry.
     */
    private static final String[] baneTitles = {"Bane Soundboard - JJ Dev", "Bane Soundboard - BAMedia"};
    private static final String[] banePackages = {"com.jjdev.banesoundboard", "com.BAMedia.BaneSoundboard"};
    private static final String[] darthVaderTitles = {"(Star Wars) Darth Vader Says - BartsApps", "(Best) Darth Vader Soundboard - Sample Studio"};
    private static final String[] darthVaderPackages = {"com.bartsapps.darthvadersays", "com.samplestudio.darth.vader.soundboard"};
	private static final String[] fallbackTitles = {"(Star Wars) Darth Vader Says - BartsApps", "(Best) Darth Vader Soundboard - Sample Studio"};
	private static final String[] fallbackPackages = {"com.bartsapps.darthvadersays", "com.samplestudio.darth.vader.soundboard"};

	private static final String LOG_TAG = "SoundboardActivity";

	private static boolean loaded = false;
	/**
	 * Per instance, so only the first resume after creation uses the delayed highlight.
	 */
	private boolean firstResumeDone = false;
	
	public static int getItemCount(Context context)
	{
		// The initial 1 is always replaced, because every switch branch assigns an array length.
		int result = 1;
		switch (ConfigPrefs.getVariant(LOG_TAG, context))
		{
		case 0:
			result = baneTitles.length;
			break;
		case 1:
			result = darthVaderTitles.length;
			break;
		default:
			result = fallbackTitles.length;
		}
		return result;
	}
	
	public static String getSoundTitle(Context context, int index)
	{
		String result = null;
		switch (ConfigPrefs.getVariant(LOG_TAG, context))
		{
		case 0:
			// Clamping example: index 5 or -1 against a 2-entry array both read entry 0, so a bad
			// index never throws.
			if (index < 0) index = 0;
			if (index >= baneTitles.length)	index = 0;
			result = baneTitles[index];
			break;
		case 1:
			if (index < 0) index = 0;
			if (index >= darthVaderTitles.length)	index = 0;
			result = darthVaderTitles[index];
			break;
		default:
			if (index < 0) index = 0;
			if (index >= fallbackTitles.length)	index = 0;
			result = fallbackTitles[index];
		}
		return result;
	}
	
	public static int getPackageCount(Context context)
	{
		// Matches the title count, since each title array has the same length as its package
		// array.
		int result = 1;
		switch (ConfigPrefs.getVariant(LOG_TAG, context))
		{
		case 0:
			result = banePackages.length;
			break;
		case 1:
			result = darthVaderPackages.length;
			break;
		default:
			result = fallbackPackages.length;
		}
		return result;		
	}
	
	public static String getSoundPackage(Context context, int index)
	{
		// Same clamping as getSoundTitle, so the title and package for any index refer to the same
		// entry.
		String result = null;
		switch (ConfigPrefs.getVariant(LOG_TAG, context))
		{
		case 0:
			if (index < 0) index = 0;
			if (index >= banePackages.length)	index = 0;
			result = banePackages[index];
			break;
		case 1:
			if (index < 0) index = 0;
			if (index >= darthVaderPackages.length)	index = 0;
			result = darthVaderPackages[index];
			break;
		default:
			if (index < 0) index = 0;
			if (index >= fallbackPackages.length)	index = 0;
			result = fallbackPackages[index];
		}
		return result;	
	}
	
	// selected items
	String selectedTitle = null;
	/**
	 * Both hold the values loadSelection reads, with null as the default when nothing is stored.
	 */
	String selectedPackage = null;
    private Handler handler = null;
    /**
     * Posted with a 1000 ms delay on the first resume and removed by cancelHighlight.
     */
    private final Runnable highlightRunnable = new HighlightRunnable(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_utility_soundboard);
    	handler = new Handler();
    	// populateList also loads the stored selection before it builds the adapter.
    	populateList(this);	
		ActivityTracker.activityCreated(this);
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }

    @Override
    protected void onResume() 
    {
    	super.onResume();
    	// Later resumes highlight at once, because by then the list rows have been laid out.
    	if (!firstResumeDone)
    	{
    		firstResumeDone = true;
    		updateHighlight(true);
    	}
    	else
    	{
    		updateHighlight(false);
    	}
    } 
    
    @Override
    protected void onPause() 
    {
    	super.onPause();
		// Cancelled before saving so a pending highlight does not run after pause.
		cancelHighlight();	
    	saveSelection();
    }

    private void populateList(Context context)
    {
    	loadSelection();
    	
       	final ListView listView = (ListView)findViewById(R.id.listView1);    
    	
        ArrayList<String> titles = new ArrayList<String>();
        // getItemCount is evaluated again on each pass and reads the variant each time; titles
        // follow the array order of that variant.
        for (int i=0; i < getItemCount(context); i++)
        {
            titles.add(getSoundTitle(context, i));
        }
        
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.soundboard_listview1, titles);
               
        listView.setAdapter(arrayAdapter);
        // The listener gets both this activity and the context passed in.
        listView.setOnItemClickListener(new SoundboardItemClickListener(this, context));
    }
    
    private void updateHighlight(boolean delayed)
    {
    	refreshHighlight(delayed);
    }
    
    private void refreshHighlight(boolean delayed)
    {
        // The immediate path does nothing without a stored title; the delayed path replaces any
        // earlier pending post.
        if (!delayed)
        {
	        if (selectedTitle != null)
	        {
	        	ListView listView = (ListView)findViewById(R.id.listView1);
	        	highlightSelected(this, listView, selectedTitle);
	        }
        }
        else
        {
        	cancelHighlight();
        	if (handler != null)
        	{
    	    	// highlight selected once the list has been laid out
    	    	handler.postDelayed(highlightRunnable, 1000L);
        	}
        }
    }
    
    private void cancelHighlight()
    {
    	if (handler != null)
    	{
    		handler.removeCallbacks(highlightRunnable);
    	}
    }
    
	static void highlightSelected( Context context, ListView listView, String selectedTitle )
	{
		// Walks only the rows currently attached as children, casting each to TextView. The row
		// whose text matches gets light blue 0xff6d94fc and the others get blue 0xff2a64fd; a null
		// title paints every row blue.
		for(int i = 0; i < listView.getChildCount(); i++)
		{
			TextView textView = (TextView) listView.getChildAt(i);        	       	

			if((selectedTitle != null) && ((String) textView.getText()).compareTo(selectedTitle) == 0)
			{
				textView.setBackgroundColor(0xff6d94fc);        	       	       	
			}
			else
			{
				textView.setBackgroundColor(0xff2a64fd);
			}
		}
	}
    
	static void highlightPosition(AdapterView adapter, int index)
	{
		// index is a position among the attached child rows, so -1 or any index past the last
		// child paints every row blue.
		for(int i = 0; i < adapter.getChildCount(); i++)
		{
			if ( index == i)
			{
		    	adapter.getChildAt(i).setBackgroundColor(0xff6d94fc); // light blue   				
			}
	    	else
	    	{
	    		adapter.getChildAt(i).setBackgroundColor(0xff2a64fd); // blue
	    	}
		}
	}
	
    private void loadSelection()
    {
    	// Read from slot 0 with null as the default.
    	selectedTitle = PrefsStore.getSoundboardAppName( this, null, 0 );
    	selectedPackage = PrefsStore.getSoundboardAppPackageName( this, null, 0 );
    }
    
    private void saveSelection()
    {
		// Saved under the same slot 0 that loadSelection reads.
		PrefsStore.setSoundboardAppName( this, selectedTitle, 0 );
		PrefsStore.setSoundboardAppPackageName( this, selectedPackage, 0 );
    }

	@Override
	public void onStart()
	{
		super.onStart();
		ActivityTracker.activityStarted(this);
	}


	@Override
	public void onStop()
	{
		super.onStop();
		ActivityTracker.activityStopped(this);
	}    
}
