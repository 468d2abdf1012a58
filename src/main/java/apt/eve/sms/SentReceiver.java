/*
 * Turns each SMS_SENT broadcast into a long toast on the main activity's application context,
 * chosen by the result code the system set. SmsSendListener registers this receiver for that
 * action and attaches one sent PendingIntent per message part, so a multipart send can raise
 * several toasts.
 */
package apt.eve.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

class SentReceiver extends BroadcastReceiver {
    final SmsSendListener sendListener;
    SentReceiver(SmsSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only RESULT_OK and four SmsManager error codes have cases. Any other result code matches
        // nothing, and that broadcast shows no toast at all.
        switch (this.getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(QuestionTabListener.mainActivity.getApplicationContext(), "\u067e\u06cc\u0627\u0645\u06a9 \u0634\u0645\u0627 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f",
                        Toast.LENGTH_LONG).show();
                break;
            // Generic failure, null PDU and no service all show the same string, so the user
            // cannot tell these three errors apart.
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                Toast.makeText(QuestionTabListener.mainActivity.getApplicationContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9",
                        Toast.LENGTH_LONG).show();
                break;
            // The radio-off case is the only error with its own text, which is longer than the
            // shared error string.
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                Toast.makeText(QuestionTabListener.mainActivity.getApplicationContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9\u060c \u06af\u0648\u0634\u06cc \u062f\u0631 \u0648\u0636\u0639\u06cc\u062a \u0622\u0641\u0644\u0627\u06cc\u0646 \u0627\u0633\u062a",
                        Toast.LENGTH_LONG).show();
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Toast.makeText(QuestionTabListener.mainActivity.getApplicationContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9",
                        Toast.LENGTH_LONG).show();
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(QuestionTabListener.mainActivity.getApplicationContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9",
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
