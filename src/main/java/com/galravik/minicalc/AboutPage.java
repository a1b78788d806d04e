/*
 * Shows the about screen from the aboutpage layout. Its close button sets the activity result to
 * RESULT_OK and finishes, which returns to whichever screen started it.
 */
package com.galravik.minicalc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AboutPage extends Activity  {
	public Button btnClose;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutpage);
        
        btnClose = (Button)findViewById(R.about.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  setResult(RESULT_OK);              				
				  finish();
			}
		});
    }

}
