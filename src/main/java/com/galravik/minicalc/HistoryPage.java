/*
 * Shows, in the history layout, the text carried by the "hist" string extra of the intent that
 * started this screen.
 */
package com.galravik.minicalc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HistoryPage extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById only searches the content view set
        // here.
        setContentView(R.layout.history);

        // Shows the operations that anasayfa.showHistory hands on in the "hist" extra.
        TextView txtHistory = (TextView)findViewById(R.id.txtHistory);
        txtHistory.setText(getIntent().getStringExtra("hist"));
    }
}
