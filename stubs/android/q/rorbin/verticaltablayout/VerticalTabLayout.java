package q.rorbin.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the VerticalTabLayout library: a scrolling column of tabs, one per page of the
 * ViewPager (titled by the adapter's page titles); tapping a tab shows its page and the tab of the
 * shown page is marked selected.
 */
public class VerticalTabLayout extends ScrollView {

    private static final int SELECTED_TEXT = 0xFFE53935;
    private static final int TEXT = 0xFF333333;
    private static final int BACKGROUND = 0xFFF5F5F5;

    private final LinearLayout mTabs;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.VERTICAL);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mTabs.removeAllViews();
        viewPager.removeOnPageChangeListener(mPageListener);
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad / 2, pad, pad / 2, pad);
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            mTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_TEXT : TEXT);
            tab.setBackgroundColor(i == position ? Color.WHITE : BACKGROUND);
        }
    }
}
