/*
 * Group-creation screen for the group name: onCreate only runs the base setup and inflates
 * activity_add_group_name, with no listeners or data.
 */
package com.melmevio.go.activity.group;

import android.os.Bundle;

import com.melmevio.go.R;
import com.melmevio.go.base.BaseActivity;

/**
 * 建群：群名称页，只显示布局
 */
public class AddGroupNameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_name);
    }
}
