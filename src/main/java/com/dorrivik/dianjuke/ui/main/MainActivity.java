/*
 * Hosts three tab fragments in one container. A fragment is created and added the first time its
 * tab is shown; later switches only show and hide fragments that already exist. The activity also
 * watches the chat's unread count, which it posts as a sticky event. It passes every activity
 * result to the home fragment, which must exist first. onViewsBound shows tab 0, and that creates
 * it.
 */
package com.dorrivik.dianjuke.ui.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.event.TIMMessageEvent;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: a bottom bar of tabs (home, cart, mine), each a fragment created on first use.
 */
public class MainActivity extends BaseActivity implements ConversationManagerKit.MessageUnreadWatcher {

    /**
     * Position i here matches position i in mTabs and case i in createTab.
     */
    private final int[] mTabIds = {R.id.tv_tab_home, R.id.tv_tab_cart, R.id.tv_tab_mine};
    /**
     * Each slot stays null until its tab is first shown.
     */
    private final Fragment[] mTabs = new Fragment[mTabIds.length];
    private HomeFragment homeFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        for (int i = 0; i < mTabIds.length; i++) {
            final int index = i;
            // index is a fixed copy of i for the lambda to capture.
            findViewById(mTabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                homeFragment = HomeFragment.newInstance();
                return homeFragment;
            case 1:
                return ShoppingFragment.newInstance();
            case 2:
                return new MineFragment();
        }
        // An index outside 0 to 2 gives null, and showTab then does nothing.
        return null;
    }

    /** The chat's unread count, kept (sticky) for the home tab's message dot. */
    @Override
    public void updateUnread(int count) {
        EventBus.getDefault().postSticky(new TIMMessageEvent(count));
    }

    /** HomeFragment starts the location picker (100) and the scanner (1001) from this activity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No null check: this relies on tab 0 having been created by showTab(0) in onViewsBound.
        homeFragment.handleActivityResult(requestCode, resultCode, data);
    }

    private void showTab(int index) {
        if (mTabs[index] == null) {
            Fragment tab = createTab(index);
            if (tab == null) return;
            mTabs[index] = tab;
            // commitNow adds the fragment right away, so the show and hide pass below already
            // finds it.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            // Each tab button's selected state follows the index, even for tabs whose fragment
            // does not exist yet.
            findViewById(mTabIds[i]).setSelected(i == index);
            if (mTabs[i] == null) continue;
            if (i == index) transaction.show(mTabs[i]);
            else transaction.hide(mTabs[i]);
        }
        // Shows the chosen fragment and hides every other created one in a single transaction.
        transaction.commitNow();
    }
}
