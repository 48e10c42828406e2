/*
 * Abstract Activity whose onCreate only calls the superclass and sets the activity_test layout, so
 * any subclass starts with that content view.
 */
package com.norronor.pocketsuperman.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norronor.pocketsuperman.R;

public abstract class UserTiXianRecordActivityBeiFei extends Activity {


    private boolean isFistNet = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }


}
