package apt.eve.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.View;

import java.util.ArrayList;

/**
 * Click handler that sends the form's input text as an SMS to form.phoneNumber and reports each
 * outcome with a toast.
 */
class SmsSendListener implements View.OnClickListener {
    final AskQuestionFragment form;
    // One pair of receivers for all the sends of this form, registered at its first send and
    // released with the form's view.
    final SentReceiver sentReceiver = new SentReceiver(this);
    final DeliveredReceiver deliveredReceiver = new DeliveredReceiver(this);
    boolean registered;
    SmsSendListener(AskQuestionFragment form) {
        this.form = form;
    }
    @Override
    public void onClick(View v) {
        // The text is trimmed before it is checked, and the trimmed text is what gets sent.
        String text = form.inputBox.getText().toString().trim();
        if (!form.hasText(text)) {
            AppSettings.showToast(QuestionTabListener.mainActivity.getApplicationContext(),
                    "\u0627\u0645\u06a9\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u062e\u0627\u0644\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
            return;
        }
        if (!form.isSimReady()) {
            AppSettings.showToast(QuestionTabListener.mainActivity.getApplicationContext(),
                    "\u0627\u0645\u06a9\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9 \u062a\u0648\u0633\u0637 \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
            return;
        }
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";
        // Receivers are registered before the first send so the broadcasts fired by SmsManager
        // have a listener. Their action strings must match the intents built below.
        if (!registered) {
            QuestionTabListener.mainActivity.registerReceiver(sentReceiver, new IntentFilter(SENT));
            QuestionTabListener.mainActivity.registerReceiver(deliveredReceiver, new IntentFilter(DELIVERED));
            registered = true;
        }
        SmsManager smsMgr = SmsManager.getDefault();
        // divideMessage splits text too long for one SMS. The intent lists must be the same size
        // as parts.
        ArrayList<String> parts = smsMgr.divideMessage(text);
        ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
        ArrayList<PendingIntent> deliveredIntents = new ArrayList<PendingIntent>();
        Context context = QuestionTabListener.mainActivity.getApplicationContext();
        // One sent and one delivered intent per message part
        for (int j = 0; j < parts.size(); j++) {
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);
            sentIntents.add(pi);
            pi = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED), 0);
            deliveredIntents.add(pi);
        }
        // A null service-centre address makes SmsManager use the default one.
        smsMgr.sendMultipartTextMessage(form.phoneNumber, null, parts, sentIntents, deliveredIntents);
    }
}
