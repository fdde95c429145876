/*
 * Lets the user set a daily water goal and the unit it is measured in. On open, the goal and unit
 * are read through PreferenceUtils into the text field and the three unit labels. Tapping a unit
 * label changes only the in-memory selection and restyles the labels. Submitting writes the goal
 * and unit to shared preferences, returns RESULT_OK and closes the screen.
 */
package com.quadelia.waterlogged.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.util.FontUtil;
import com.quadelia.waterlogged.util.PreferenceUtils;

import se.emilsjolander.intentbuilder.IntentBuilder;

@IntentBuilder
public class DailyGoalActivity extends BaseActivity {

    @Bind(R.id.goal_edit)
    EditText mGoal;
    @Bind(R.id.goal_oz)
    TextView mGoalUnitOz;
    @Bind(R.id.goal_ml)
    TextView mGoalUnitMl;
    @Bind(R.id.goal_l)
    TextView mGoalUnitL;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @BindColor(R.color.light_gray)
    int mGray;
    @BindColor(R.color.blue)
    int mBlue;
    /**
     * Holds one of "oz", "mL" or "L" once a label is tapped; at first it holds whatever
     * PreferenceUtils returns.
     */
    private String mSelectedUnit;

    private void loadGoal() {
        mSelectedUnit = PreferenceUtils.getGoalUnit();
        updateUnitSelector();
        float goal = PreferenceUtils.getGoal();
        mGoal.setText(PreferenceUtils.formatFloat(goal));
        // Puts the text cursor after the loaded number so the user can edit it from the end.
        mGoal.setSelection(mGoal.getText().length());
    }

    private void saveGoal() {
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String textGoal = mGoal.getText().toString();
        // Empty or non-numeric text keeps the stored goal unchanged, while the unit is still
        // written. Example: "1.5" stores 1.5f, but "abc" hits the caught exception and stores no
        // goal.
        if (!TextUtils.isEmpty(textGoal)) {
            try {
                float goal = Float.parseFloat(textGoal);
                editor.putFloat("goal", goal);
            } catch (NumberFormatException e) {

            }
        }
        editor.putString("unit", mSelectedUnit);
        // apply commits in the background, so save can finish the activity at once without waiting
        // for the write.
        editor.apply();
    }

    @OnClick(R.id.goal_submit)
    public void save() {
        saveGoal();
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.goal_oz)
    public void ozSelected() {
        mSelectedUnit = "oz";
        updateUnitSelector();
    }

    @OnClick(R.id.goal_ml)
    public void mlSelected() {
        mSelectedUnit = "mL";
        updateUnitSelector();
    }

    @OnClick(R.id.goal_l)
    public void lSelected() {
        mSelectedUnit = "L";
        updateUnitSelector();
    }

    @SuppressWarnings("deprecation")
    private void updateUnitSelector() {
        // The selected unit is shown blue and bold, and the other two gray and normal. Any value
        // other than the three known units highlights oz, the same as "oz".
        switch (mSelectedUnit) {
            case "oz":
                mGoalUnitOz.setTextColor(mBlue);
                mGoalUnitOz.setTypeface(null, Typeface.BOLD);
                mGoalUnitMl.setTextColor(mGray);
                mGoalUnitMl.setTypeface(null, Typeface.NORMAL);
                mGoalUnitL.setTextColor(mGray);
                mGoalUnitL.setTypeface(null, Typeface.NORMAL);
                break;
            case "mL":
                mGoalUnitOz.setTextColor(mGray);
                mGoalUnitOz.setTypeface(null, Typeface.NORMAL);
                mGoalUnitMl.setTextColor(mBlue);
                mGoalUnitMl.setTypeface(null, Typeface.BOLD);
                mGoalUnitL.setTextColor(mGray);
                mGoalUnitL.setTypeface(null, Typeface.NORMAL);
                break;
            case "L":
                mGoalUnitOz.setTextColor(mGray);
                mGoalUnitOz.setTypeface(null, Typeface.NORMAL);
                mGoalUnitMl.setTextColor(mGray);
                mGoalUnitMl.setTypeface(null, Typeface.NORMAL);
                mGoalUnitL.setTextColor(mBlue);
                mGoalUnitL.setTypeface(null, Typeface.BOLD);
                break;
            default:
                mGoalUnitOz.setTextColor(mBlue);
                mGoalUnitOz.setTypeface(null, Typeface.BOLD);
                mGoalUnitMl.setTextColor(mGray);
                mGoalUnitMl.setTypeface(null, Typeface.NORMAL);
                mGoalUnitL.setTextColor(mGray);
                mGoalUnitL.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through FontUtil before ButterKnife binds, since binding needs
        // the views to be in the content view.
        setContentView(FontUtil.inflate(getLayoutInflater(), R.layout.activity_daily_goal, null));
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.set_goal);
        setSupportActionBar(mToolbar);
        showBackButtonOnToolbar(mToolbar);
        loadGoal();
    }


}
