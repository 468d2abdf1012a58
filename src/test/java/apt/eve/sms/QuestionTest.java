package apt.eve.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** J9: the second tab sends the typed question by SMS and reports each outcome. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
	static final String sent = "پیامک شما ارسال شد";
	static final String failed = "خطا در ارسال پیامک";
	static final String noSim = "امکان ارسال پیامک توسط دستگاه شما وجود ندارد";

	ActivityMain main;
	EditText input;
	ImageView send;

	@Before
	public void playThePhone() {
		// The device's SMS service, which Robolectric lacks: it names the SIM to send with and
		// answers no to every yes-or-no question (no IMS, no CDMA).
		Binder binder = new Binder();
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
				(proxy, method, args) -> method.getName().equals("getPreferredSmsSubscription") ? (Object) SubscriptionManager.getDefaultSubscriptionId()
						: method.getName().equals("asBinder") ? binder : method.getReturnType() == boolean.class ? (Object) false : null);
		binder.attachInterface(sms, ISms.class.getName());
		ShadowServiceManager.addBinderService("isms", ISms.class, sms);
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
	}

	void openQuestionTab() {
		Tasks tasks = new Tasks();
		main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		tasks.runAll();
		ActionBar actionBar = main.getSupportActionBar();
		actionBar.selectTab(actionBar.getTabAt(1));
		shadowOf(Looper.getMainLooper()).idle();
		input = (EditText) main.findViewById(R.id.editTextSMS);
		send = (ImageView) main.findViewById(R.id.buttonSubmitQuestion);
	}

	int sendIcon() {
		return shadowOf(send.getDrawable()).getCreatedFromResId();
	}

	ShadowSmsManager.TextMultipartParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
	}

	static void answer(PendingIntent intent, int resultCode) throws Exception {
		intent.send(RuntimeEnvironment.getApplication(), resultCode, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void typedQuestionIsSentToTheNumber() throws Exception {
		openQuestionTab();
		assertEquals(R.drawable.sms_send2, sendIcon());
		input.setText("  پرسش من درباره باران  ");
		assertEquals(R.drawable.sms_send2_enabled, sendIcon());
		send.performClick();

		ShadowSmsManager.TextMultipartParams sms = lastSms();
		assertEquals("+9800000000", sms.getDestinationAddress());
		assertEquals(Arrays.asList("پرسش من درباره باران"), sms.getParts());
		assertEquals(1, sms.getSentIntents().size());
		assertEquals(1, sms.getDeliveryIntents().size());
		answer(sms.getSentIntents().get(0), Activity.RESULT_OK);
		assertEquals(sent, ShadowToast.getTextOfLatestToast());
		answer(sms.getDeliveryIntents().get(0), Activity.RESULT_OK);
		assertEquals("پیامک در مقصد دریافت شد", ShadowToast.getTextOfLatestToast());
		answer(sms.getDeliveryIntents().get(0), Activity.RESULT_CANCELED);
		assertEquals("پیامک در مقصد دریافت نشده است", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendResultCodesShowTheirToasts() throws Exception {
		openQuestionTab();
		input.setText("پرسش");
		send.performClick();
		PendingIntent sentIntent = lastSms().getSentIntents().get(0);
		answer(sentIntent, SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals("خطا در ارسال پیامک، گوشی در وضعیت آفلاین است", ShadowToast.getTextOfLatestToast());
		for (int code : new int[] {SmsManager.RESULT_ERROR_GENERIC_FAILURE, SmsManager.RESULT_ERROR_NULL_PDU, SmsManager.RESULT_ERROR_NO_SERVICE}) {
			answer(sentIntent, Activity.RESULT_OK);
			answer(sentIntent, code);
			assertEquals(failed, ShadowToast.getTextOfLatestToast());
		}
		int shown = ShadowToast.shownToastCount();
		answer(sentIntent, 99);
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void eachReportIsShownOnceAfterRepeatedSendsAndATabSwitch() throws Exception {
		openQuestionTab();
		input.setText("پرسش");
		send.performClick();
		send.performClick();
		ShadowToast.reset();
		answer(lastSms().getSentIntents().get(0), Activity.RESULT_OK);
		assertEquals(1, ShadowToast.shownToastCount());

		ActionBar actionBar = main.getSupportActionBar();
		actionBar.selectTab(actionBar.getTabAt(0));
		actionBar.selectTab(actionBar.getTabAt(1));
		shadowOf(Looper.getMainLooper()).idle();
		input = (EditText) main.findViewById(R.id.editTextSMS);
		input.setText("پرسش");
		main.findViewById(R.id.buttonSubmitQuestion).performClick();
		ShadowToast.reset();
		answer(lastSms().getDeliveryIntents().get(0), Activity.RESULT_OK);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void emptyQuestionIsNotSent() {
		openQuestionTab();
		input.setText("   ");
		send.performClick();
		assertNull(lastSms());
		assertEquals("امکان ارسال پیام خالی وجود ندارد", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutASimNothingIsSent() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		openQuestionTab();
		assertEquals(noSim, ShadowToast.getTextOfLatestToast());
		input.setText("پرسش");
		assertEquals(R.drawable.sms_send2, sendIcon());
		ShadowToast.reset();
		send.performClick();
		assertNull(lastSms());
		assertEquals(noSim, ShadowToast.getTextOfLatestToast());
	}
}
