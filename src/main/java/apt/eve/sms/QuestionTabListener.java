package apt.eve.sms;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

public  class QuestionTabListener implements ActionBar.TabListener {
	
    FragmentManager fragmentManager;
    /**
     * Static so AskQuestionFragment can reach the Activity. Every construction overwrites it, so
     * the last listener created wins.
     */
    static ActivityMain mainActivity;
    
    Fragment currentFragment; 
   
    
    /**
      * @param mainActivity  The host Activity, shared with the question fragment
      * @param fragmentManager  Used to add and remove the question fragment
      */
    public QuestionTabListener(ActivityMain mainActivity, FragmentManager fragmentManager) {
    	
    	this.fragmentManager =fragmentManager;
    	this.mainActivity=mainActivity;
    
    }
    
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
       

    	// The layout is replaced first so the container view used by add comes from this layout.
    	this.mainActivity.setContentView(R.layout.activity_main_fragmented);
        currentFragment= new AskQuestionFragment();
        
        //attach new question fragment
        fragmentManager.beginTransaction().add(R.id.container,currentFragment).commit();  
      
    }
    
    /**
     * Removes the fragment added on selection, so onTabSelected must have run first.
     */
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    	
        // remove question fragment
    	fragmentManager.beginTransaction().remove(currentFragment).commit(); 

        
    }
    
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // User selected the already selected tab. Usually do nothing.
    }
}
