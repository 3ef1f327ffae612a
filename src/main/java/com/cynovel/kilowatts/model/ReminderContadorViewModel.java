/*
 * Pairs a meter with a selected flag, for choosing which meters a reminder covers.
 * buildFromReminder makes one entry per meter known to ContadorManager, in that order. It marks an
 * entry selected when the reminder's id list contains that meter's id.
 */
package com.cynovel.kilowatts.model;

import com.cynovel.kilowatts.storage.ContadorManager;

import java.util.ArrayList;
import java.util.List;

public class ReminderContadorViewModel {

    private ContadorModel contador;
    private boolean selected;

    /**
     * Private, so entries come only from buildFromReminder.
     */
    private ReminderContadorViewModel(ContadorModel contadorModel) {
        this.contador = contadorModel;
    }

    public static List<ReminderContadorViewModel> buildFromReminder(Reminder reminderModel) {
        List<ReminderContadorViewModel> reminderContadorViewModels = new ArrayList<>();
        for (ContadorModel contadorModel : ContadorManager.getInstance().getContadores()) {
            ReminderContadorViewModel reminderContadorViewModel = new ReminderContadorViewModel(contadorModel);
            // Ids in the reminder that match no current meter produce no entry.
            if (reminderModel.getContadores().contains(contadorModel.getId())) {
                reminderContadorViewModel.setSelected(true);
            }
            reminderContadorViewModels.add(reminderContadorViewModel);
        }
        return reminderContadorViewModels;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContadorName() {
        return this.contador.getName();
    }

    public String getContadorId() {
        return this.contador.getId();
    }
}
