/*
 * A fragment with a prompt and an SMS text box whose send button is wired to SmsSendListener.
 * SubmitButtonTextWatcher switches the button's image as the text changes. System services come
 * from the host activity held statically in QuestionTabListener.mainActivity, so that field must
 * be set before the view is built. The listener's two broadcast receivers are unregistered when
 * the view goes. The soft keyboard is shown on start and hidden on stop.
 */
package apt.eve.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apt.eve.model.ArabicShaper;

public class AskQuestionFragment extends Fragment 
{
	
	ImageView sendButton;
	View rootView;
	EditText inputBox;
	TelephonyManager telephony;
	String phoneNumber="+9800000000";
	SmsSendListener sendListener;
	
	/**
	 * True only for SIM_STATE_READY. Absent, locked, unknown and every other state report not
	 * ready. This reads telephony, which onCreateView sets, so it must not be called before the
	 * view exists.
	 */
	public boolean isSimReady()
	{
	    boolean ready = false;

	    int simState = telephony.getSimState();

	    switch (simState)
	    {
	      case TelephonyManager.SIM_STATE_ABSENT:
	        break;
	      case TelephonyManager.SIM_STATE_READY:
	        // SIM is present and usable
	        ready = true;
	        break;
	      default: 
	        // SIM is found, but not ready
	        break;          	
	    }
	    return ready;
	}

    /**
     * Null and the empty string count as no text. A string of spaces counts as text.
     */
    boolean hasText(String text){
    	return !(text==null || text.equals(""));
    }
	
	
	@Override
	public void onAttach(Activity activity) {
		Log.w("VHB_TAG","Attach");
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		Log.w("VHB_TAG","OnCreate");
		
		rootView = inflater.inflate(R.layout.activity_ask_question, container, false);
		
		 
		// Taken from the activity held statically by QuestionTabListener, not from this fragment's
		// own attach.
		this.telephony = (TelephonyManager) 
		        QuestionTabListener.mainActivity.getSystemService(Context.TELEPHONY_SERVICE);

		TextView askQuestionPrompt = (TextView)rootView.findViewById(R.id.textViewAskQuestionPrompt);
		
		// The prompt string is shaped by ArabicShaper before display.
		askQuestionPrompt.setText(ArabicShaper.toDisplayText(getResources().getString(R.string.ask_question_prompt)));
		
		sendButton= (ImageView)rootView.findViewById(R.id.buttonSubmitQuestion);
		
		inputBox = (EditText)rootView.findViewById(R.id.editTextSMS);
		// Lets requestFocus in onStart give the box focus so the soft keyboard can open on it.
		inputBox.setFocusableInTouchMode(true);
				
		// A new listener for each view; onDestroyView checks its registered flag and receivers.
		sendListener = new SmsSendListener(this);
		sendButton.setOnClickListener(sendListener);
		
		// Only warns with a toast; the view is still returned and the send button stays wired.
		if (!isSimReady()) {
			AppSettings.showToast(QuestionTabListener.mainActivity.getApplicationContext(), "\u0627\u0645\u06a9\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9 \u062a\u0648\u0633\u0637 \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f");
		}
	
		inputBox.addTextChangedListener(new SubmitButtonTextWatcher(this));
		return rootView;
	}
	
	
		
	@Override
	public void onDestroyView() {
		Log.w("VHB_TAG","DestroyView");
		// The next view gets a new send listener, so this one's receivers are released.
		if (sendListener.registered) {
			QuestionTabListener.mainActivity.unregisterReceiver(sendListener.sentReceiver);
			QuestionTabListener.mainActivity.unregisterReceiver(sendListener.deliveredReceiver);
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		Log.w("VHB_TAG","Pause");
		
		super.onPause();
	}
	
	@Override
	public void onStart(){
		Log.w("VHB_TAG","Start");
		
		super.onStart();
		// Skipped until a view has been built.
		if (inputBox!=null){
        	inputBox.requestFocus();
        	InputMethodManager manager = (InputMethodManager)QuestionTabListener.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
            manager.showSoftInput(inputBox, 0);
    	}
	}
	
	@Override
	public void onStop()
	{
		Log.w("VHB_TAG","Stop");
		if (inputBox!=null){
        	InputMethodManager manager = (InputMethodManager)QuestionTabListener.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
            // Uses the box's window token so the keyboard does not stay up after the fragment
            // stops.
            manager.hideSoftInputFromWindow(inputBox.getApplicationWindowToken(), 0); 
        
        
    	}
		super.onStop();
	}
	
	
	
}
