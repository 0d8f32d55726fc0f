/*
 * Hosts a three-page tabbed pager whose first two pages depend on a category index given at
 * creation. newInstance(int) stores that index in the arguments, and onViewCreated copies it into
 * the static positions field before wiring the pager to a child-fragment adapter and styling the
 * tab strip. The adapter's getItem reads positions to choose which fragment class fills pages 0
 * and 1, while page 2 uses the same class for every category. The pager sits in a static field so
 * page fragments can ask which tab is showing.
 */
package bridavex.Animalsbackground.backgroundspicturesfreehd;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.List;
import java.util.Vector;

public class PageSlidingTabStripFragment extends Fragment 
{
	 /**
	  * Static so page fragments can read the current page through the class; it holds the pager of
	  * the most recently created view.
	  */
	 public static ViewPager pager;
	 private static final String ARG_POSITION = "position";
	public static int positions;
	public static final String TAG = PageSlidingTabStripFragment.class.getSimpleName();
	/**
	 * Filled from the tab_list string array in onCreate and indexed by getPageTitle, so that array
	 * needs at least three entries, one per page.
	 */
	static String[] TITLES ;
	private static int positiontab=0; 
	MyPagerAdapter adapter;
	 FragmentPagerAdapter adapterViewPager;
	public List<String> fragments = new Vector<String>();
	private PagerAdapter mPagerAdapter;
	String id;
	
	public static PageSlidingTabStripFragment newInstance() 
	{
		PageSlidingTabStripFragment pageSlidingTabStripFragment = new PageSlidingTabStripFragment();
		return pageSlidingTabStripFragment;
	}
	public static PageSlidingTabStripFragment newInstance(int position) {
		PageSlidingTabStripFragment f = new PageSlidingTabStripFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        // onViewCreated reads this key back; only this factory puts it into the arguments.
        args.putInt(ARG_POSITION, position);
        f.setArguments(args);

        return f;
    }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		TITLES=getResources().getStringArray(R.array.tab_list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View mMainView=inflater.inflate(R.layout.pager, container, false);
		return mMainView;	
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		
		super.onViewCreated(view, savedInstanceState);
		// Static and shared: getItem reads it later, when the pager asks for a page, so the value
		// set by the most recent view is the one used.
		positions=getArguments().getInt(ARG_POSITION);
		  PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		
		
		  pager = (ViewPager) view.findViewById(R.id.pager);
		    // The child fragment manager makes the page fragments belong to this fragment rather
		    // than to the activity.
		    adapter = new MyPagerAdapter(getChildFragmentManager());
		
		pager.setAdapter(adapter);
		
		    // The strip reads the tab count and titles from the pager's adapter, so setAdapter has
		    // to come first.
		    tabs.setViewPager(pager);
		    tabs.setTabPaddingLeftRight(15);
		    tabs.setUnderlineColor(Color.BLUE);
		    tabs.setTextColor(Color.WHITE);
		    tabs.setBackgroundColor(Color.BLACK);
		    tabs.setIndicatorColor(Color.YELLOW);
		    tabs.setDividerColor(Color.BLUE);
		  
		    System.out.println("slected tab id"+tabs.getId());	
		    }
		    
		
	class MyPagerAdapter extends FragmentPagerAdapter
	{
		
	/**
	 * Fixed page count; getItem handles positions 0 to 2.
	 */
	private static final int NUM_ITEMS = 3;

		

		public MyPagerAdapter(FragmentManager fm) 
		{
			super(fm);
		}

		
		@Override
		public CharSequence getPageTitle(int position)
		{
			// Titles come straight from TITLES; position runs from 0 to NUM_ITEMS - 1.
			return TITLES[position];

		}
		
		@Override
		public int getCount() 
		{
			return NUM_ITEMS;
		}


		// Returns the fragment to display for that page
		@Override
		public SherlockFragment getItem(int position) {
			switch (position) 
			{
			case 0: 
			
				  // The category index picks the fragment class, and the page index is passed to
				  // newInstance; in frag that index picks which of two feeds loads. For example
				  // positions 3 on page 1 returns frag2.newInstance(1).
				  if(positions==0){
					  return frag.newInstance(0);
	  				}
	                else if(positions==1){
	                	  
	                	  return frag1.newInstance(0);
	  				}
	                else if(positions==2){
	                	  
	                	  return frag10.newInstance(0);
	  				}
	                else if(positions==3){
	                	  
	                	  return frag2.newInstance(0);
	  				}
	                else if(positions==4){
	                	 
	                	  return frag3.newInstance(0);
	  				}
	                else if(positions==5){
	                	  
	                	  return frag4.newInstance(0);
	  				}
	                else if(positions==6){
	                	  
	                	  return frag5.newInstance(0);
	  				}
	                else if(positions==7){
	                	  
	                	  return frag6.newInstance(0);
	  				}
				  // A positions value outside 0 to 7 falls through here to the final return, so
				  // this page gets null.
				  break;
				
				
			case 1: 
			  if(positions==0){
				  return frag.newInstance(1);
				}
            else if(positions==1){
            	  
            	  return frag1.newInstance(1);
				}
            else if(positions==2){
            	  
            	  return frag10.newInstance(1);
				}
            else if(positions==3){
            	  
            	  return frag2.newInstance(1);
				}
            else if(positions==4){
            	 
            	  return frag3.newInstance(1);
				}
            else if(positions==5){
            	  
            	  return frag4.newInstance(1);
				}
            else if(positions==6){
            	  
            	  return frag5.newInstance(1);
				}
            else if(positions==7){
            	  
            	  return frag6.newInstance(1);
				}
			  break;
			  
			case 2: 
				// The last page uses one class for every category and receives its page index, 2.
				return frag9.newInstance(position);
			
          
           
			
			default:
				return null;
			}
			// Reached only through a break above.
			return null;
		}
		
	}
}
