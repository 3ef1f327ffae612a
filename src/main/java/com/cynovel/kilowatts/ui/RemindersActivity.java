/*
 * Manages the weekly reminders held by ReminderManager. The add action opens a time picker at
 * 18:00 and creates a reminder for the chosen time, using the ids returned by
 * ContadorManager.getContadorIds. In onBind, each row is wired to toggle the reminder, edit its
 * time, delete it after confirmation, toggle week days, and expand or collapse. Each row also
 * holds two meter grids built from the reminder: an editable two-column grid listing every meter
 * with a check, and a three-column grid showing only the selected meters. The pickingTime flag
 * ties showTimePicker to the time-set listeners.
 */
package com.cynovel.kilowatts.ui;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.analytics.AppBarScrollHelper;
import com.cynovel.kilowatts.databinding.ReminderContadorEditItemBinding;
import com.cynovel.kilowatts.databinding.ReminderItemLayoutBinding;
import com.cynovel.kilowatts.databinding.RemindersLayoutBinding;
import com.cynovel.kilowatts.model.Reminder;
import com.cynovel.kilowatts.model.ReminderContadorViewModel;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.storage.ReminderManager;
import com.cynovel.kilowatts.ui.dialog.ConfirmDialog;
import com.common.binding.view.BindingAdapter;
import com.common.binding.view.GridRecyclerBinding;
import com.common.binding.view.OnAdapterBindListener;
import com.common.binding.view.RecyclerBinding;
import com.common.util.ListUtils;
import com.common.util.Permissions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RemindersActivity extends MasterActivity<RemindersLayoutBinding>
        implements OnAdapterBindListener<Reminder, ReminderItemLayoutBinding> {

    private RecyclerBinding<Reminder> remindersList;

    /**
     * Set by showTimePicker and cleared by the first listener call. This way each picker dialog
     * creates or edits at most once, even if onTimeSet arrives again.
     */
    private boolean pickingTime = false;

    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            if (pickingTime) {
                pickingTime = false;

                //create a reminder and show it in the list
                ReminderManager.getInstance().addReminder(new Reminder(hourOfDay, minute, true,
                        ContadorManager.getInstance().getContadorIds()));
                // Reloads right away so the new reminder appears in the list.
                refreshList();

                AnalyticsLogger.INSTANCE.logReminderCreate();
            }

        }
    };

    @Override
    protected void initView() {

        setSupportActionBar(binding.toolbar);
        setTitle(R.string.reminders);

        binding.toolbar.setSubtitle(R.string.semanales);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        remindersList = binding.reminderList;
        remindersList.setOnAdapterBindListener(this);
        remindersList.setItemAnimator(new DefaultItemAnimator());

        AnalyticsLogger.INSTANCE.logRemindersView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshList();
    }

    private void refreshList() {

        // The count and the data both come from the manager's list. With no reminders, the list is
        // hidden and the empty view shows either the missing-permission or the no-reminders
        // message.
        int remindersCount = ReminderManager.getInstance().getReminders().size();

        remindersList.setData(ReminderManager.getInstance().getReminders());

        if (remindersCount == 0) {

            binding.noDataView.setVisibility(View.VISIBLE);
            binding.reminderList.setVisibility(View.GONE);

            if (!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                binding.logoImage.setImageResource(R.drawable.ic_sd_storage_80);
                binding.noDataText.setText(R.string.no_permissions);

            } else {
                binding.logoImage.setImageResource(R.drawable.ic_reminders_80);
                binding.noDataText.setText(R.string.no_reminders);
            }

        } else {

            binding.noDataView.setVisibility(View.GONE);
            binding.reminderList.setVisibility(View.VISIBLE);
        }

        AppBarScrollHelper.INSTANCE.applyScrollFlags(binding.reminderList, binding.toolbar, 21);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.action_add) {

            // The picker for a new reminder starts at 18:00.
            showTimePicker(18, 0, timeSetListener);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.reminders_layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //we need write permissions here
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Without the permission there is no add action, so no reminder can be created from
            // this screen.
            getMenuInflater().inflate(R.menu.add_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void showTimePicker(int hour, int minute, TimePickerDialog.OnTimeSetListener
            onTimeSetListener) {

        // Passing false selects the 12-hour picker layout.
        TimePickerDialog timePicker = new TimePickerDialog(this,
                onTimeSetListener, hour, minute, false);
        timePicker.show();

        pickingTime = true;
    }

    private void editReminder(final Reminder item) {

        showTimePicker(item.getHour(), item.getMinute(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                if (pickingTime) {
                    pickingTime = false;

                    // Changes the existing reminder in place rather than adding a new one.
                    item.setTime(hourOfDay, minute);
                }

            }
        });

    }

    @Override
    public void onBind(final BindingAdapter.BindingHolder<ReminderItemLayoutBinding> holder, final Reminder item) {

        // Every listener captures this row's Reminder, so binding a recycled holder to another
        // item replaces them with listeners for that item.
        holder.getBinding().enableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the switch after the click has toggled it, so the new checked value is
                // stored.
                item.setEnable(((CompoundButton) v).isChecked());
            }
        });

        holder.getBinding().reminderTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editReminder(item);
            }
        });

        holder.getBinding().removeReminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(item);
            }
        });

        // All week-day buttons share one listener, which reads the day from each button's tag.
        holder.getBinding().setOnWeekDaysButtonClickListener(new WeekDayToggleListener(item));

        View.OnClickListener onCollapseOrExpandClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the expanded flag and rebinds the row at its current adapter position.
                // That runs onBind again and rebuilds both meter grids.
                item.setExpanded(!item.isExpanded());
                remindersList.notifyItemChanged(holder.getAdapterPosition());
            }
        };

        holder.getBinding().expandButton.setOnClickListener(onCollapseOrExpandClickListener);
        holder.getBinding().collapseButton.setOnClickListener(onCollapseOrExpandClickListener);

        // Both grids are rebuilt from the reminder on every bind, so they match its stored meter
        // ids.
        setupMeterGrid(item, holder.getBinding().contadorEditList, true);
        setupMeterGrid(item, holder.getBinding().contadorList, false);
    }

    private void setupMeterGrid(final Reminder reminderModel, final GridRecyclerBinding<ReminderContadorViewModel> gridRecyclerBinding,
                                boolean editMode) {
        // Uses two columns when editing and three when only showing.
        GridLayoutManager layoutManager = new GridLayoutManager(this, editMode ? 2 : 3);
        gridRecyclerBinding.setLayoutManager(layoutManager);

        if (editMode) {
            gridRecyclerBinding.setData(ReminderContadorViewModel.buildFromReminder(reminderModel));
        } else {
            // The display grid shows only the meters marked selected. For example, with meters A,
            // B and C where only B is selected, it shows B alone.
            gridRecyclerBinding.setData(ListUtils.filter(ReminderContadorViewModel.buildFromReminder(reminderModel),
                    new ListUtils.Filter<ReminderContadorViewModel>() {
                        @Override
                        public boolean matches(@NonNull ReminderContadorViewModel item) {
                            return item.isSelected();
                        }
                    }));
        }

        if (editMode) {
            gridRecyclerBinding.setOnAdapterBindListener(new OnAdapterBindListener<ReminderContadorViewModel, ReminderContadorEditItemBinding>() {
                @Override
                public void onBind(BindingAdapter.BindingHolder<ReminderContadorEditItemBinding> holder, final ReminderContadorViewModel item) {

                    holder.getBinding().contadorCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            item.setSelected(((CompoundButton) v).isChecked());

                            // After each click, writes the whole checked set back, taken from the
                            // grid's current data.
                            saveSelectedMeters(reminderModel, gridRecyclerBinding.getData());
                        }
                    });
                }
            });
        }
    }

    /**
     * Stores the selected contadores in the reminder
     *
     * @param reminderModel      reminder
     * @param contadorViewModels contadores data
     */
    private void saveSelectedMeters(Reminder reminderModel, Collection<ReminderContadorViewModel> contadorViewModels) {

        // Ids are collected in grid order and replace the reminder's list. For example, after
        // checking A and C, setContadores receives [A, C].
        List<String> contadorIds = new ArrayList<>();

        for (ReminderContadorViewModel contadorViewModel : contadorViewModels) {
            if (contadorViewModel.isSelected()) {
                contadorIds.add(contadorViewModel.getContadorId());
            }
        }

        reminderModel.setContadores(contadorIds);
    }

    private void confirmDelete(@Nullable final Reminder reminderModel) {

        ConfirmDialog.show(this, R.string.confirm_delete_reminder, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reminder is removed only after confirmation, and then the list is reloaded.
                ReminderManager.getInstance().removeReminder(reminderModel);
                refreshList();

                showMessageRes(R.string.reminder_eliminado_correctamente, true);

                AnalyticsLogger.INSTANCE.logReminderDelete(true);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // Cancelling only logs and leaves the reminder in place.
                AnalyticsLogger.INSTANCE.logReminderDelete(false);
            }
        });
    }

    private class WeekDayToggleListener implements View.OnClickListener {

        /**
         * The row's reminder whose week days this listener changes.
         */
        Reminder reminder;

        WeekDayToggleListener(Reminder item) {
            reminder = item;
        }

        @Override
        public void onClick(View v) {

            // Acts only on a CompoundButton whose tag is an Integer day value.
            if (v instanceof CompoundButton && reminder != null && v.getTag() != null && v.getTag() instanceof Integer) {

                int weekDay = (Integer) v.getTag();

                // A checked button adds the day, and an unchecked one removes it.
                if (((CompoundButton) v).isChecked()) {
                    reminder.addWeekDay(weekDay);
                } else {
                    boolean weekDayRemoved = reminder.removeWeekDay(weekDay);
                    // When the reminder refuses the removal, the button is checked again so it
                    // keeps showing a day the reminder still has.
                    if (!weekDayRemoved) {
                        ((CompoundButton) v).setChecked(true);
                    }
                }
            }
        }
    }
}
