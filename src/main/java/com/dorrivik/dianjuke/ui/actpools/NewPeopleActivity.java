package com.dorrivik.dianjuke.ui.actpools;

import com.dorrivik.dianjuke.common.Constants;

/** The new-user pool (HomeFragment's new-user entries). */
public class NewPeopleActivity extends PoolListActivity {

    public NewPeopleActivity() {
        super("新人专享", Constants.NEW_PEOPLE_GOODS_TYPE);
    }
}
