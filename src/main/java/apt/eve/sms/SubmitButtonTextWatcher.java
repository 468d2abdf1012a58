/*
 * After each edit, shows the enabled send image only when the box has text and the SIM is ready.
 * Otherwise it shows the plain image.
 */
package apt.eve.sms;

import android.text.Editable;
import android.text.TextWatcher;

   class SubmitButtonTextWatcher implements TextWatcher {
	   final AskQuestionFragment fragment;
	   SubmitButtonTextWatcher(AskQuestionFragment fragment){
		   this.fragment=fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the box itself, whose text is the same Editable this watcher is given.
		String str=fragment.inputBox.getText().toString();
	   
		if (fragment.hasText(str)){
			// The SIM state is checked on every edit, so the image tracks a SIM that becomes ready
			// or stops being ready.
			if (fragment.isSimReady())
			{
				fragment.sendButton.setImageResource(R.drawable.sms_send2_enabled);

			}
			else
			{
				fragment.sendButton.setImageResource(R.drawable.sms_send2);
			}
		}
		else
		{
			fragment.sendButton.setImageResource(R.drawable.sms_send2);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
		
	}
	
}
