/*
 * Builds one RadioGroup per filter from a string array, with the first option checked. On confirm
 * it reads each group's checked position back as an index for the listener. Each new dialog starts
 * from option 0, since nothing carries an earlier choice into it.
 */
package com.galdetor.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galdetor.forum.R;

/**
 * Filter of the nearby-people list: sex, last seen and age, each as the index of the chosen
 * option (0 = any). Confirming tells the listener and closes the dialog.
 */
public class NearbyDialog extends Dialog {

    /** Told the chosen sex, time and age options. */
    public interface OnFilterSelectedListener {
        void onFilterSelected(int sex, int time, int age);
    }

    public RadioGroup sexGroup;
    public RadioGroup timeGroup;
    public RadioGroup ageGroup;
    public OnFilterSelectedListener onFilterSelectedListener;

    public NearbyDialog(Context context) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_nearby);
        sexGroup = fill(R.id.rg_sex, R.array.screens_nearby_sex_options);
        timeGroup = fill(R.id.rg_time, R.array.screens_nearby_time_options);
        ageGroup = fill(R.id.rg_age, R.array.screens_nearby_age_options);
        // The dialog closes on confirm whether or not a listener is set; the listener is told
        // first.
        findViewById(R.id.btn_nearby_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterSelectedListener != null) {
                    onFilterSelectedListener.onFilterSelected(checkedIndex(sexGroup), checkedIndex(timeGroup), checkedIndex(ageGroup));
                }
                dismiss();
            }
        });
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.onFilterSelectedListener = listener;
    }

    public final RadioGroup fill(int groupId, int optionsId) {
        RadioGroup group = findViewById(groupId);
        String[] options = getContext().getResources().getStringArray(optionsId);
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs a unique id for RadioGroup.check and getCheckedRadioButtonId to
            // work.
            button.setId(View.generateViewId());
            button.setText(options[i]);
            group.addView(button);
            if (i == 0) {
                group.check(button.getId());
            }
        }
        return group;
    }

    public static int checkedIndex(RadioGroup group) {
        // The index is the button's position among all children of the group, so it matches the
        // option index only while the layout puts no other views in the group. If no checked view
        // is found, indexOfChild gives -1 and Math.max turns it into 0.
        return Math.max(0, group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
    }
}
