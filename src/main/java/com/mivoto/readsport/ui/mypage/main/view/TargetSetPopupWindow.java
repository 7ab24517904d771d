/*
 * Bottom-anchored dialog with one wheel picker for choosing a single goal number. The constructor
 * only stores the activity, the Type and the listener; the views are built in onCreate through
 * initViews, which reads the stored goals, fills values with the list for the Type and preselects
 * the entry that matches the stored goal. onValueChanged keeps value in step with the wheel, and
 * OK parses value, passes it to OnStepGoalListener and dismisses, while Cancel only dismisses.
 * values and value are the state shared by these steps.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

public class TargetSetPopupWindow extends Dialog {

    private View contentView;
    private Context context;
    private TextView cancelView;
    private TextView okView;
    private TextView typeView;
    TextView labelView;
    OnStepGoalListener listener;
    AppArgs appArgs;
    /**
     * Reused by every fill method: each clears it, appends numbers as strings and copies them into
     * values, which feeds the wheel and maps wheel indexes back to text.
     */
    private List<String> items = new ArrayList<>();
    private String[] values;
    /**
     * Text of the picked entry; onOkClick parses it with Integer.valueOf.
     */
    private String value;
    Type type;
    /**
     * Goals read from AppArgs by loadGoals; initViews clamps some of them before turning them into
     * a wheel index.
     */
    private int stepGoal;
    private int ropeGoal;
    private int swimGoal;
    private int cyclingGoal;
    private int distanceGoal;
    private int walkGoal;
    private int caloriesGoal;

    NumberPickerView valuePicker;

    public TargetSetPopupWindow(Activity context, Type type, OnStepGoalListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        this.context = context;
        this.type = type;
    }

    /**
     * 200 to 5000 in steps of 100, 49 entries; used for the Calo type.
     */
    private void fillStepValues() {
        items.clear();
        for (int i = 200; i <= 5000; i += 100) {
            items.add(i + "");
        }
        values = items.toArray(new String[items.size()]);
    }

    /**
     * 400, 600, 800, 1000 and 1200, then the custom entry, 6 entries in all; used for the Rope
     * type.
     */
    private void fillRopeValues(){
        items.clear();
        for (int i = 400; i <= 1200; i += 200) {
            items.add(i + "");
        }
        // last entry lets the user pick a custom rope count
        items.add(context.getString(R.string.customD));
        values = items.toArray(new String[items.size()]);
    }
    /**
     * 1 to 16, 16 entries; used for the Cicle type.
     */
    private void fillCircleValues() {
        items.clear();
        for (int i = 1; i <= 16; i++) {
            items.add(i + "");
        }
        values = items.toArray(new String[items.size()]);
    }

    /**
     * 1 to 50, 50 entries; used for the Distance and Cycling types.
     */
    private void fillDistanceValues() {
        items.clear();
        for (int i = 1; i <= 50; i++) {
            items.add(i + "");
        }
        values = items.toArray(new String[items.size()]);
    }

    /**
     * The preselected index is the stored goal minus the first list value, divided by the list
     * step, so a goal between two entries lands on the lower one.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appArgs = AppArgs.getInstance(context);
        contentView = inflater.inflate(R.layout.pop_settarget, null);
        setContentView(contentView);
        okView = (TextView) contentView.findViewById(R.id.txtOk);
        cancelView = (TextView) contentView.findViewById(R.id.txtCancel);
        typeView = (TextView) contentView.findViewById(R.id.txtType);
        labelView = (TextView) contentView.findViewById(R.id.txtLabel);
        valuePicker = (NumberPickerView) contentView.findViewById(R.id.valueView);

        cancelView.setOnClickListener(v -> onCancelClick(v));
        okView.setOnClickListener(v -> onOkClick(v));
        this.context = context;


        stepGoal = appArgs.getStepGoal();
        ropeGoal = appArgs.getRopeGoal();

        // loadGoals must run before the branches below, which read the goal fields.
        loadGoals();
        if (type == Type.Step) {
            fillCaloriesValues();
            typeView.setText(context.getString(R.string.step));
            valuePicker.setHintText(context.getString(R.string.step));
            labelView.setText(context.getString(R.string.stepNum));
            // Step uses the 1000 to 20000 list; a stored 7700 gives index (7700 - 1000) / 500 =
            // 13, entry "7500", and the clamps keep the index between 0 and 38.
            if (stepGoal < 1000) {
                stepGoal = 1000;
            } else if (stepGoal > 20000) {
                stepGoal = 20000;
            }
            valuePicker.setDisplayedValuesAndPickedIndex(values, ((stepGoal - 1000) / 500), false);
            value = values[(stepGoal - 1000) / 500];
        }
        else if (type == Type.Cicle) {
            fillCircleValues();
            typeView.setText(context.getString(R.string.circle));
            valuePicker.setHintText(context.getString(R.string.circle));
            valuePicker.setDisplayedValuesAndPickedIndex(values, (swimGoal - 1), false);
            value = values[swimGoal - 1];
        }
        else if (type == Type.Distance) {
            fillDistanceValues();
            valuePicker.setHintText(context.getString(R.string.kilometer));
            labelView.setText(context.getString(R.string.licheng));
            // A goal of 0 is raised to 1, giving index 0 and entry "1".
            if (distanceGoal < 1) {
                distanceGoal = 1;
            } else if (distanceGoal > 50) {
                distanceGoal = 50;
            }
            valuePicker.setDisplayedValuesAndPickedIndex(values, (distanceGoal - 1), false);
            value = values[distanceGoal - 1];
        }
        else if (type == Type.Cycling) {
            fillDistanceValues();
            valuePicker.setHintText(context.getString(R.string.kilometer));
            valuePicker.setDisplayedValuesAndPickedIndex(values, (cyclingGoal - 1), false);
            value = values[cyclingGoal - 1];
        }  else if (type == Type.Walk) {
            fillCaloriesValues();
            valuePicker.setHintText(context.getString(R.string.step));
            valuePicker.setDisplayedValuesAndPickedIndex(values, (walkGoal - 1000) / 500, false);
            value = values[(walkGoal - 1000) / 500];
        } else if (type == Type.Climb) {
            fillCaloriesValues();
            valuePicker.setHintText(context.getString(R.string.step));
            valuePicker.setDisplayedValuesAndPickedIndex(values, (walkGoal - 1000) / 500, false);
            value = values[(walkGoal - 1000) / 500];
        } else if (type == Type.Calo) {
            fillStepValues();
            valuePicker.setHintText(context.getString(R.string.kcal));
            labelView.setText(context.getString(R.string.reliang));
            // A stored 350 gives index (350 - 200) / 100 = 1, entry "300", matching the rounding
            // in StepOdmGoalActivity.loadGoals.
            if (caloriesGoal < 200) {
                caloriesGoal = 200;
            } else if (caloriesGoal > 5000) {
                caloriesGoal = 5000;
            }
            valuePicker.setDisplayedValuesAndPickedIndex(values, ((caloriesGoal - 200) / 100), false);
            value = values[(caloriesGoal - 200) / 100];
        } else if (type == Type.Rope) {
            // With wrapping off the wheel stops at 400 and at the custom entry instead of cycling
            // round.
            valuePicker.setWrapSelectorWheel(false);
            fillRopeValues();
            valuePicker.setHintText(context.getString(R.string.ge));
            labelView.setText(context.getString(R.string.selectRopeNum));
            // A stored 1000 gives index (1000 - 400) / 200 = 3; after the clamps the index stays
            // between 0 and 4, so the custom entry at index 5 is never preselected.
            if (ropeGoal < 400) {
                ropeGoal = 400;
            } else if (ropeGoal > 1200) {
                ropeGoal = 800;
            }
            valuePicker.setDisplayedValuesAndPickedIndex(values, ((ropeGoal - 400) / 200), false);
            value = values[(ropeGoal - 400) / 200];
        }
        // Registered after value was set from the stored goal, so pressing OK without scrolling
        // returns the preselected entry.
        valuePicker.setOnValueChangedListener((picker, oldVal, newVal) -> onValueChanged(picker, oldVal, newVal));
    }
    private void onCancelClick(View v) {
        dismiss();
    }

    private void onOkClick(View v) {
        // The listener runs before the dialog is dismissed.
        listener.onGoalSelected(Integer.valueOf(value));
        dismiss();
    }

    /**
     * newVal is an index into values, since values is the wheel's displayed list; the unit hint is
     * set again on each change because choosing the custom entry clears it.
     */
    private void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
        value = values[newVal];
        if (type == Type.Rope) {
            valuePicker.setHintText(context.getString(R.string.ge));
            // the last rope entry is the custom option, reported as -1
            if (newVal == values.length - 1) {
                value = "-1";
                valuePicker.setHintText("");
            }
        }
    }
    /**
     * Reads every goal from AppArgs, including those the current Type does not use.
     */
    private void loadGoals()
    {
        stepGoal = appArgs.getStepGoal();
        appArgs.getClimbGoal();
        swimGoal = appArgs.getSwimGoal();
        cyclingGoal = appArgs.getCyclingGoal();

        distanceGoal = appArgs.getDistanceGoal();
        walkGoal = appArgs.getWalkGoal();
        caloriesGoal = appArgs.getCaloriesGoal();
        ropeGoal = appArgs.getRopeGoal();
    }
    /**
     * Dialog.onCreate runs when the dialog is first shown, so the window is anchored at the bottom
     * without decor padding before the content is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        initViews();
    }
    /**
     * 1000 to 20000 in steps of 500, 39 entries; used for the Step, Walk and Climb types.
     */
    private void fillCaloriesValues() {
        items.clear();
        for (int i = 1000; i <= 20000; i += 500) {
            items.add(i + "");
        }
        values = items.toArray(new String[items.size()]);
    }

    /**
     * Single callback for every Type; the int is what the picked entry parses to.
     */
    public interface OnStepGoalListener {
        void onGoalSelected(int step);
    }

    /**
     * Chooses which list, clamping and preselection initViews applies.
     */
    public enum Type {
        Step, Cicle, Distance, Cycling, Climb, Swim, Walk, Calo, Rope
    }
}
