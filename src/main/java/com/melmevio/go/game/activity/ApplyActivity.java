/*
 * Lets the user choose one of two applicant types and passes the choice on to the
 * essential-information form. Each type button starts ApplyEssentialActivity with an lx extra and
 * then finishes this screen, while the back image only finishes it.
 */
package com.melmevio.go.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melmevio.go.R;

public class ApplyActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mApplyBack;
    private Button mApplyGovernment;
    private Button mApplySchool;

    private void initView() {
        mApplyBack = (ImageView) findViewById(R.id.apply_back);
        mApplyGovernment = (Button) findViewById(R.id.apply_government);
        mApplySchool = (Button) findViewById(R.id.apply_school);
        mApplyBack.setOnClickListener(this);
        mApplyGovernment.setOnClickListener(this);
        mApplySchool.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click, but only the two type buttons start it.
        Intent intent = new Intent(this, ApplyEssentialActivity.class);
        switch (v.getId()) {
            case R.id.apply_back:
                finish();
                break;
            case R.id.apply_government:
                String apply_defectThree = mApplyGovernment.getText().toString();
                // The government button sends lx "3"; the next screen labels the name field for
                // government when lx is anything other than "2".
                intent.putExtra("lx", "3");
                startActivity(intent);
                // Finishing after the start takes this chooser off the back stack, so back from
                // the form does not return here.
                finish();
                break;
            case R.id.apply_school:
                String apply_defectFour = mApplySchool.getText().toString();
                // The school button sends lx "2", which the next screen uses for the school label,
                // the agreement type and the submitted role.
                intent.putExtra("lx", "2");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        initView();
    }
}
