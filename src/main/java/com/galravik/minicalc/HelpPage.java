package com.galravik.minicalc;

import android.app.Activity;
import android.os.Bundle;

public class HelpPage extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       	// Static help screen: the layout carries all the content, and no listeners are attached.
       	setContentView(R.layout.helppage);
        
    }
}
