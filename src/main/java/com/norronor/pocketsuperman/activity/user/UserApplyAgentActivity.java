/*
 * Hosts the partner-upgrade screen by setting the title and placing a ParterFragment in the
 * mFrameLayout container when the activity is created.
 */
package com.norronor.pocketsuperman.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norronor.pocketsuperman.R;
import com.norronor.pocketsuperman.base.BaseNewActivity;
import com.norronor.pocketsuperman.fragment.parter.ParterFragment;

public class UserApplyAgentActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_agent);
        mTitle.setText("升级合伙人");
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps whatever the container holds; savedInstanceState is not checked, so every
        // onCreate, including after recreation, commits a new fragment.
        transaction.replace(R.id.mFrameLayout, new ParterFragment());
        transaction.commit();
    }

}
