/*
 * Lets the user pick a reminder date and time for one game, then save or delete a notification for
 * it. The game arrives serialized in the arguments; initData seeds mSelectedCalendar from the
 * stored notification time when the game is already a Notification, otherwise from the game's
 * start time. The date and time picker dialogs write into that calendar and refresh the button
 * labels through updateViewDateTime. The validate and remove buttons turn the calendar into a
 * Notification passed to NotificationReminderHelper, then dismiss the dialog.
 */
package com.renrato.channels.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.TimePickerDialog;
import com.renrato.channels.R;
import com.renrato.channels.data.model.Game;
import com.renrato.channels.data.model.Notification;
import com.renrato.channels.ui.GameItemView;
import com.renrato.channels.util.NotificationReminderHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mehdi.sakout.fancybuttons.FancyButton;

public class ReminderDialogFragment extends DialogFragment {

    private Game mGame;
    private FancyButton mDatePicker, mTimePicker;
    private FancyButton mRemoveBtn, mValidateBtn;
    private TextView mTimeLabel, mDateLabel;

    /**
     * The single working selection shared by both pickers and both action buttons; it stays null
     * until initData runs at the end of onCreateView.
     */
    private Calendar mSelectedCalendar;

    private CheckBox mNotifCheckbox;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a titleless style with the app's dialog theme before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reminder_item, container, false);
        // initExtra must run first because initView draws mGame into the game card, and initData
        // must run last because it writes labels onto the buttons that initView looks up.
        initExtra();
        initView(view);
        initEvent();
        initData();
        return view;
    }

    private void initView(View view) {
        GameItemView gameView = view.findViewById(R.id.game_view);
        gameView.updateData(mGame);
        // Clearing the click listener and disabling the option container keep the embedded game
        // card display-only inside this dialog.
        gameView.setOnClickListener(null);
        gameView.enableOptionContainer(false);

        mDatePicker = view.findViewById(R.id.date_picker);
        mTimePicker = view.findViewById(R.id.time_picker);

        mRemoveBtn = view.findViewById(R.id.btn_remove);
        mValidateBtn = view.findViewById(R.id.btn_validate);

        mNotifCheckbox = view.findViewById(R.id.checkBox);
        mTimeLabel = view.findViewById(R.id.time_label);
        mDateLabel = view.findViewById(R.id.date_label);
    }

    /**
     * Writes the date and time of a millisecond timestamp onto the two picker buttons, using the
     * device's default time zone. The date pattern pads the day to two digits but not the month.
     * The time is built by hand as a 24-hour HH:mm string, so 9 hours 5 minutes becomes "09:05"
     * and 14 hours 30 becomes "14:30".
     */
    private void updateViewDateTime(long mTimeStamp) {

        Date date = new Date(mTimeStamp);
        String dateString = new SimpleDateFormat("dd/M/yyyy").format(date);
        mDatePicker.setText(dateString);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mTimeStamp);

        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mm = calendar.get(Calendar.MINUTE);

        String hour = hh + "";
        if(hh < 10) {
            hour = "0" + hour;
        }
        String min = mm + "";
        if(mm < 10) {
            min = "0" + min;
        }
        mTimePicker.setText(hour + ":" + min);

    }

    /**
     * Stores the game under its class name as the key, which initExtra uses to read it back.
     */
    public static ReminderDialogFragment newInstance(Game mGame) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Game.class.getName(), mGame);
        ReminderDialogFragment fragment = new ReminderDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initExtra() {
        mGame = (Game) getArguments().getSerializable(Game.class.getName());
    }

    private void initEvent() {
        mDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.Builder b = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {

                    @Override
                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                        // The picked value replaces the whole selection, so any hour and minute
                        // chosen earlier give way to whatever time of day the dialog's date
                        // carries.
                        updateViewDateTime(dialog.getDate());
                        mSelectedCalendar.setTimeInMillis(dialog.getDate());

                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }
                };


                // Opens on the current selection and limits the choice to dates between now and
                // the game's start time.
                b.date(mSelectedCalendar.getTime().getTime());
                b.dateRange(System.currentTimeMillis(), mGame.getTimeStamp());
                b.positiveAction("OK")
                        .negativeAction("CANCEL");
                com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(b);
                fragment.show(getFragmentManager(), null);
            }
        });


        mTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The 24 and 00 passed here are replaced further down by the hour and minute of
                // the current selection before the dialog is shown.
                TimePickerDialog.Builder b = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light, 24, 00) {

                    @Override
                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                        // Only the hour and minute change, so the date already picked is kept; the
                        // labels are then redrawn from the updated calendar.
                        mSelectedCalendar.set(Calendar.MINUTE, dialog.getMinute());
                        mSelectedCalendar.set(Calendar.HOUR_OF_DAY, dialog.getHour());
                        updateViewDateTime(mSelectedCalendar.getTimeInMillis());

                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }
                };

                b.positiveAction("OK")
                        .negativeAction("CANCEL");

                // Reads the hour and minute from a copy of the selection, so the dialog opens
                // showing the time already chosen.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mSelectedCalendar.getTimeInMillis());
                int hh = calendar.get(Calendar.HOUR_OF_DAY);
                int mm = calendar.get(Calendar.MINUTE);
                b.hour(hh);
                b.minute(mm);

                com.rey.material.app.DialogFragment fragment = com.rey.material.app.DialogFragment.newInstance(b);
                fragment.show(getFragmentManager(), null);
            }
        });

        mRemoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a Notification for this game at the selected time and asks the helper to
                // delete it from the stored list; how an existing entry is matched is left to the
                // helper.
                Notification reminder = new Notification(mGame);
                reminder.setNotificationTimestamp(mSelectedCalendar.getTimeInMillis());
                NotificationReminderHelper.deleteFromList(getContext(), reminder);
                dismiss();
            }
        });

        mValidateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Notification reminder = new Notification(mGame);
                reminder.setNotificationTimestamp(mSelectedCalendar.getTimeInMillis());
                // The helper receives the checkbox state as its third argument, along with the
                // reminder at the selected time.
                NotificationReminderHelper.addToList(getContext(), reminder, mNotifCheckbox.isChecked());
                dismiss();
            }
        });

        mNotifCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the pickers and their labels; unchecked uses GONE, so they also
                // give up their space in the layout.
                if(isChecked) {
                    mDatePicker.setVisibility(View.VISIBLE);
                    mTimePicker.setVisibility(View.VISIBLE);
                    mTimeLabel.setVisibility(View.VISIBLE);
                    mDateLabel.setVisibility(View.VISIBLE);
                } else {
                    mDatePicker.setVisibility(View.GONE);
                    mTimePicker.setVisibility(View.GONE);
                    mTimeLabel.setVisibility(View.GONE);
                    mDateLabel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Stretches the dialog window to fill the screen in both directions instead of keeping the
        // default dialog size.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initData() {
        // A game already saved as a reminder carries its own notification time, which takes
        // precedence over the match time; a plain game starts the selection at its start
        // timestamp.
        if(mGame instanceof Notification) {
            updateViewDateTime(((Notification) mGame).getNotificationTimestamp());
            mSelectedCalendar = Calendar.getInstance();
            mSelectedCalendar.setTimeInMillis(((Notification) mGame).getNotificationTimestamp());
        } else {
            updateViewDateTime(mGame.getTimeStamp());
            mSelectedCalendar = Calendar.getInstance();
            mSelectedCalendar.setTimeInMillis(mGame.getTimeStamp());
        }
    }
}
