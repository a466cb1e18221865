package com.valtarel.me.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valtarel.me.main.MainActivity;

import timber.log.Timber;

/**
 * This is just a passthrough/middleman activity to the MainActivity,
 * which adds the push notification action, source and timestamp to the forwarded intent.
 */
public class PushNotificationActivity extends Activity {

    public static final int REQUEST_CODE_MEDICATION_TASK = 0;

    /**
     * toString() yields "class " plus the fully qualified name, so this action value always
     * differs from KEY_INTENT_SOURCE, which is the bare name from getName().
     */
    public static final String KEY_INTENT_ACTION_NAME = PushNotificationActivity.class.toString();
    public static final String KEY_INTENT_SOURCE = PushNotificationActivity.class.getName();

    protected void navigateToNextScreen() {
        Intent mainIntent = new Intent(PushNotificationActivity.this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and hands it this
        // intent instead of starting a second copy.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The push's own extras, push_category among them, go on to MainActivity's routing.
        mainIntent.putExtras(getIntent());
        mainIntent.putExtra("source", KEY_INTENT_SOURCE);
        mainIntent.putExtra("action", KEY_INTENT_ACTION_NAME);
        mainIntent.putExtra("timestamp", System.currentTimeMillis());
        startActivity(mainIntent);
        // Finishing here keeps this activity out of the back stack, so Back from MainActivity
        // never returns to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //forward to MainActivity
        Timber.d("PushNotificationActivity onCreate");
        // Forwarding happens at once; this activity never sets a layout.
        navigateToNextScreen();
    }
}
