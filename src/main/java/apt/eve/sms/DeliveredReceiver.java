/*
 * Turns each SMS_DELIVERED broadcast into a long toast on the main activity's base context.
 * SmsSendListener registers it and builds one delivered intent per message part.
 */
package apt.eve.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class DeliveredReceiver extends BroadcastReceiver {
    final SmsSendListener sendListener;

    DeliveredReceiver(SmsSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The result code the system set on the broadcast picks the message. RESULT_OK shows one
        // text, and every other code falls to default and shows the other, so each broadcast gives
        // exactly one toast.
        switch (this.getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(QuestionTabListener.mainActivity.getBaseContext(), "\u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631 \u0645\u0642\u0635\u062f \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u062f",
                        Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(QuestionTabListener.mainActivity.getBaseContext(), "\u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631 \u0645\u0642\u0635\u062f \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a",
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
