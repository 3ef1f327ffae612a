/*
 * Maps Android layout resource ids to the binding class for each layout, so that a bound layout's
 * root view can be wrapped in the right binding object. A static SparseIntArray is filled once at
 * class load and turns each R.layout id into a small internal number. getDataBinder switches on
 * that number, checks that the root view's tag names the same layout, and then constructs the
 * matching binding with the given DataBindingComponent. An id missing from the table yields null,
 * a known layout with no tag yields RuntimeException, and a tag naming another layout yields
 * IllegalArgumentException. The overload that takes an array of views only does the lookup and the
 * tag check, and then returns null.
 */
package com.cynovel.kilowatts;

import android.util.SparseIntArray;
import android.view.View;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;

import com.common.layout.EmptyRowLayoutBinding;
import com.cynovel.kilowatts.databinding.AddContadorLayoutBinding;
import com.cynovel.kilowatts.databinding.AddEditAuditoriaBinding;
import com.cynovel.kilowatts.databinding.AddEditEquipoBinding;
import com.cynovel.kilowatts.databinding.AddEditLecturaLayoutBinding;
import com.cynovel.kilowatts.databinding.AuditoriaFragmentBinding;
import com.cynovel.kilowatts.databinding.AuditoriaItemBinding;
import com.cynovel.kilowatts.databinding.BackupActivityBinding;
import com.cynovel.kilowatts.databinding.CalculatorLayoutBinding;
import com.cynovel.kilowatts.databinding.ChangeLogFragmentBinding;
import com.cynovel.kilowatts.databinding.ConfirmDeleteDialogFragmentBinding;
import com.cynovel.kilowatts.databinding.ContadorActionsLayoutBinding;
import com.cynovel.kilowatts.databinding.ContadorItemLayoutBinding;
import com.cynovel.kilowatts.databinding.ContadorTagItemLayoutBinding;
import com.cynovel.kilowatts.databinding.CounterInfoActivityBinding;
import com.cynovel.kilowatts.databinding.DatePickerDialogFragmentBinding;
import com.cynovel.kilowatts.databinding.DesgloseBinding;
import com.cynovel.kilowatts.databinding.DrawerHeaderBinding;
import com.cynovel.kilowatts.databinding.EditContadorLayoutBinding;
import com.cynovel.kilowatts.databinding.EquipoItemBinding;
import com.cynovel.kilowatts.databinding.EquiposActivityBinding;
import com.cynovel.kilowatts.databinding.InfoActivityBinding;
import com.cynovel.kilowatts.databinding.InfoDialogFragmentBinding;
import com.cynovel.kilowatts.databinding.LecturaActionsLayoutBinding;
import com.cynovel.kilowatts.databinding.LecturasFragmentBinding;
import com.cynovel.kilowatts.databinding.LecturasGroupedItemBinding;
import com.cynovel.kilowatts.databinding.LecturasNewItemBinding;
import com.cynovel.kilowatts.databinding.MainActivityBinding;
import com.cynovel.kilowatts.databinding.MonitoreoContadorTagItemLayoutBinding;
import com.cynovel.kilowatts.databinding.MonitoreoFragmentBinding;
import com.cynovel.kilowatts.databinding.MonitoreoMonthBarBinding;
import com.cynovel.kilowatts.databinding.ReminderActionsBinding;
import com.cynovel.kilowatts.databinding.ReminderContadorEditItemBinding;
import com.cynovel.kilowatts.databinding.ReminderContadorItemBinding;
import com.cynovel.kilowatts.databinding.ReminderItemLayoutBinding;
import com.cynovel.kilowatts.databinding.RemindersLayoutBinding;
import com.cynovel.kilowatts.databinding.ShareActionsFragmentLayoutBinding;
import com.cynovel.kilowatts.databinding.SplashActivityBinding;
import com.cynovel.kilowatts.databinding.TakePhotosActionsBinding;
import com.cynovel.kilowatts.databinding.ThemeItemBinding;
import com.cynovel.kilowatts.databinding.ThemeSelectorBinding;
import com.cynovel.kilowatts.databinding.CheckForUpdatesActivityBinding;
import com.cynovel.kilowatts.databinding.InviteMeACoffeActivityBinding;
import com.cynovel.kilowatts.databinding.AppItemBinding;
import com.cynovel.kilowatts.databinding.NewRatesActivityBinding;
import com.cynovel.kilowatts.databinding.SettingsActivityBinding;
import com.cynovel.kilowatts.databinding.CalculatorLayoutNewBinding;
import com.cynovel.kilowatts.databinding.CalculatorKwMoneyLayoutBinding;
import com.cynovel.kilowatts.databinding.CalculatorMoneyKwLayoutBinding;
import com.cynovel.kilowatts.databinding.CalculatorLayoutOldBinding;
import com.cynovel.kilowatts.databinding.ProfileActivityBinding;

/**
 * The data binding library asks a DataBinderMapper for the binding of an inflated layout. Both
 * overrides here answer only for the 51 R.layout ids put into INTERNAL_LAYOUT_ID_LOOKUP and return
 * null for any other id. All state is static and final, and the table is not written after class
 * initialisation, so one table serves every call.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal layout numbers are unique and run from 1 to 66; numbers of layouts that have no
     * binding class in this version are left unused. Zero must never be used: SparseIntArray.get
     * returns 0 for an absent key, and getDataBinder treats 0 as "not one of ours". A duplicate
     * value would make two switch cases collide and fail to compile.
     */
    private static final int LAYOUT_ADDEDITAUDITORIALAYOUT = 1;

    /**
     * Selects AddEditEquipoBinding for add_edit_equipo_layout. Binding class names here are not
     * always the layout file name in camel case, so the case body, not the constant's name, tells
     * which class is built.
     */
    private static final int LAYOUT_ADDEDITEQUIPOLAYOUT = 2;

    /**
     * Selects AddEditLecturaLayoutBinding, which keeps the Layout suffix. Its case accepts only
     * the tag "layout/add_edit_lectura_layout_0".
     */
    private static final int LAYOUT_ADDEDITLECTURALAYOUT = 3;

    /**
     * Selects AuditoriaFragmentBinding for auditoria_fragment. This is a different layout and a
     * different tag from auditoria_item, which takes number 5.
     */
    private static final int LAYOUT_AUDITORIAFRAGMENT = 4;

    private static final int LAYOUT_AUDITORIAITEM = 5;

    private static final int LAYOUT_BACKUPACTIVITY = 6;

    /**
     * Selects ChangeLogFragmentBinding, although the layout file is change_log_fragment_layout.
     * The class name drops the Layout suffix that the tag keeps.
     */
    private static final int LAYOUT_CHANGELOGFRAGMENTLAYOUT = 11;

    private static final int LAYOUT_CONFIRMDELETEDIALOGFRAGMENT = 13;

    private static final int LAYOUT_CONTADORACTIONSLAYOUT = 14;

    private static final int LAYOUT_CONTADORITEMLAYOUT = 15;

    private static final int LAYOUT_CONTADORTAGITEMLAYOUT = 16;

    private static final int LAYOUT_COUNTERINFOACTIVITY = 17;

    /**
     * Selects EditContadorLayoutBinding. It is separate from add_contador_layout (51); each has
     * its own tag, so a view inflated from one can never be bound as the other.
     */
    private static final int LAYOUT_EDITCONTADORLAYOUT = 22;

    /**
     * The binding class for this number, EmptyRowLayoutBinding, is imported from com.common.layout
     * rather than this app's databinding package. The key it is stored under is still this app's
     * R.layout.empty_row_layout, so the key and the class come from two packages.
     */
    private static final int LAYOUT_EMPTYROWLAYOUT = 23;

    private static final int LAYOUT_EQUIPOITEM = 24;

    private static final int LAYOUT_EQUIPOSACTIVITY = 25;

    private static final int LAYOUT_INFOACTIVITY = 26;

    private static final int LAYOUT_INFODIALOGFRAGMENT = 27;

    private static final int LAYOUT_LECTURAACTIONSLAYOUT = 30;

    private static final int LAYOUT_LECTURASFRAGMENT = 31;

    /**
     * Selects LecturasGroupedItemBinding for lecturas_grouped_item_layout. The class name drops
     * "Layout", and the expected tag keeps it.
     */
    private static final int LAYOUT_LECTURASGROUPEDITEMLAYOUT = 32;

    /**
     * Selects LecturasNewItemBinding for lecturas_new_item_layout. It sits next to the grouped
     * item but takes a distinct tag.
     */
    private static final int LAYOUT_LECTURASNEWITEMLAYOUT = 33;

    private static final int LAYOUT_MAINACTIVITY = 34;

    private static final int LAYOUT_MONITOREOCONTADORTAGITEMLAYOUT = 35;

    private static final int LAYOUT_MONITOREOFRAGMENT = 36;

    /**
     * Selects MonitoreoMonthBarBinding for monitoreo_month_bar_layout.
     */
    private static final int LAYOUT_MONITOREOMONTHBARLAYOUT = 37;

    /**
     * Selects ReminderActionsBinding for reminder_actions_layout.
     */
    private static final int LAYOUT_REMINDERACTIONSLAYOUT = 40;

    private static final int LAYOUT_REMINDERCONTADOREDITITEMLAYOUT = 41;

    private static final int LAYOUT_REMINDERCONTADORITEMLAYOUT = 42;

    private static final int LAYOUT_REMINDERITEMLAYOUT = 43;

    private static final int LAYOUT_REMINDERSLAYOUT = 44;

    private static final int LAYOUT_SPLASHACTIVITY = 46;

    /**
     * Selects TakePhotosActionsBinding for take_photos_actions_fragment_layout. The tag must carry
     * the full file name, including "fragment_layout".
     */
    private static final int LAYOUT_TAKEPHOTOSACTIONSFRAGMENTLAYOUT = 47;

    /**
     * Selects ThemeItemBinding for theme_item_layout.
     */
    private static final int LAYOUT_THEMEITEMLAYOUT = 48;

    /**
     * Selects ThemeSelectorBinding for the file theme_selector_activity.
     */
    private static final int LAYOUT_THEMESELECTORACTIVITY = 49;

    /**
     * This layout is put first in the static block and handled first in the switch, yet takes 51.
     * The numbers need not follow the order of the puts or of the cases; they only need to be
     * distinct and positive.
     */
    private static final int LAYOUT_ADDCONTADORLAYOUT = 51;

    /**
     * calculator_layout (52), calculator_layout_new (62) and calculator_layout_old (65) are three
     * separate layouts with three binding classes. Each case compares the tag exactly, so
     * "layout/calculator_layout_new_0" never passes the check for 52.
     */
    private static final int LAYOUT_CALCULATORLAYOUT = 52;

    private static final int LAYOUT_DATEPICKERDIALOGFRAGMENT = 53;

    /**
     * Selects DesgloseBinding for desglose_layout.
     */
    private static final int LAYOUT_DESGLOSELAYOUT = 54;

    /**
     * Selects DrawerHeaderBinding for drawer_header_layout.
     */
    private static final int LAYOUT_DRAWERHEADERLAYOUT = 55;

    private static final int LAYOUT_SHAREACTIONSFRAGMENTLAYOUT = 56;

    private static final int LAYOUT_CHECKFORUPDATESACTIVITY = 57;

    private static final int LAYOUT_INVITEMEACOFFEACTIVITY = 58;

    /**
     * Selects AppItemBinding for the file item_transfer_app, the pairing whose names differ the
     * most. Searching for a class named after the file will not find it.
     */
    private static final int LAYOUT_ITEMTRANSFERAPP = 59;

    private static final int LAYOUT_NEWRATESACTIVITY = 60;

    private static final int LAYOUT_SETTINGSACTIVITY = 61;

    private static final int LAYOUT_CALCULATORLAYOUTNEW = 62;

    /**
     * Selects CalculatorKwMoneyLayoutBinding. Number 64 is the reverse direction,
     * calculator_money_kw_layout, with its own class and tag.
     */
    private static final int LAYOUT_CALCULATORKWMONEYLAYOUT = 63;

    private static final int LAYOUT_CALCULATORMONEYKWLAYOUT = 64;

    /**
     * Selects CalculatorLayoutOldBinding. Its tag is "layout/calculator_layout_old_0", which is
     * distinct from plain calculator_layout.
     */
    private static final int LAYOUT_CALCULATORLAYOUTOLD = 65;

    /**
     * This is the highest internal number. A new layout should take 67 and the lookup capacity below
     * should grow to match.
     */
    private static final int LAYOUT_PROFILEACTIVITY = 66;

    /**
     * Initial capacity 51 is the number of entries put below, so the array is filled without
     * growing. It is only written in the static block and only read afterwards.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

    static {
        // Keys are the app's R.layout resource ids and values are the internal numbers above. The
        // block runs at class initialisation, before either getDataBinder can run.
        // SparseIntArray.put replaces an existing key, so putting the same R.layout id twice would
        // silently keep only the last number.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.add_contador_layout, LAYOUT_ADDCONTADORLAYOUT);
        // Put order has no effect on lookups: SparseIntArray keeps its keys sorted itself and
        // answers get by key. The puts are grouped roughly by file name only for reading.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.add_edit_auditoria_layout, LAYOUT_ADDEDITAUDITORIALAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.add_edit_equipo_layout, LAYOUT_ADDEDITEQUIPOLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.add_edit_lectura_layout, LAYOUT_ADDEDITLECTURALAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.auditoria_fragment, LAYOUT_AUDITORIAFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.auditoria_item, LAYOUT_AUDITORIAITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.backup_activity, LAYOUT_BACKUPACTIVITY);
        // calculator_layout is keyed here with 52. The _new and _old variants are put further down
        // under their own resource ids.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.calculator_layout, LAYOUT_CALCULATORLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.change_log_fragment_layout, LAYOUT_CHANGELOGFRAGMENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.confirm_delete_dialog_fragment, LAYOUT_CONFIRMDELETEDIALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.contador_actions_layout, LAYOUT_CONTADORACTIONSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.contador_item_layout, LAYOUT_CONTADORITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.contador_tag_item_layout, LAYOUT_CONTADORTAGITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.counter_info_activity, LAYOUT_COUNTERINFOACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.date_picker_dialog_fragment, LAYOUT_DATEPICKERDIALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.desglose_layout, LAYOUT_DESGLOSELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.drawer_header_layout, LAYOUT_DRAWERHEADERLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.edit_contador_layout, LAYOUT_EDITCONTADORLAYOUT);
        // Keyed by this app's R.layout id, even though the binding built for it comes from
        // com.common.layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.empty_row_layout, LAYOUT_EMPTYROWLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.equipo_item, LAYOUT_EQUIPOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.equipos_activity, LAYOUT_EQUIPOSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.info_activity, LAYOUT_INFOACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.info_dialog_fragment, LAYOUT_INFODIALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.lectura_actions_layout, LAYOUT_LECTURAACTIONSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.lecturas_fragment, LAYOUT_LECTURASFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.lecturas_grouped_item_layout, LAYOUT_LECTURASGROUPEDITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.lecturas_new_item_layout, LAYOUT_LECTURASNEWITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.main_activity, LAYOUT_MAINACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.monitoreo_contador_tag_item_layout, LAYOUT_MONITOREOCONTADORTAGITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.monitoreo_fragment, LAYOUT_MONITOREOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.monitoreo_month_bar_layout, LAYOUT_MONITOREOMONTHBARLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.reminder_actions_layout, LAYOUT_REMINDERACTIONSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.reminder_contador_edit_item_layout, LAYOUT_REMINDERCONTADOREDITITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.reminder_contador_item_layout, LAYOUT_REMINDERCONTADORITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.reminder_item_layout, LAYOUT_REMINDERITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.reminders_layout, LAYOUT_REMINDERSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.share_actions_fragment_layout, LAYOUT_SHAREACTIONSFRAGMENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.take_photos_actions_fragment_layout, LAYOUT_TAKEPHOTOSACTIONSFRAGMENTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.theme_item_layout, LAYOUT_THEMEITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.theme_selector_activity, LAYOUT_THEMESELECTORACTIVITY);
        // The entries from here to the end do not follow the alphabetical order of the lines
        // above. This is harmless because lookups are by key.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.check_for_updates_activity, LAYOUT_CHECKFORUPDATESACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.invite_me_a_coffe_activity, LAYOUT_INVITEMEACOFFEACTIVITY);
        // item_transfer_app maps to 59, whose case builds AppItemBinding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.item_transfer_app, LAYOUT_ITEMTRANSFERAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.new_rates_activity, LAYOUT_NEWRATESACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.calculator_layout_new, LAYOUT_CALCULATORLAYOUTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.calculator_kw_money_layout, LAYOUT_CALCULATORKWMONEYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.calculator_money_kw_layout, LAYOUT_CALCULATORMONEYKWLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.calculator_layout_old, LAYOUT_CALCULATORLAYOUTOLD);
        // This is the 51st and last put, matching the initial capacity. A new layout needs a put
        // here, a constant, and a case in the switch; if the case is left out, the id would be
        // found but fall through to null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynovel.kilowatts.R.layout.profile_activity, LAYOUT_PROFILEACTIVITY);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
        int layoutId) {
        // For an id that was never put, SparseIntArray.get returns 0, and the test below reads
        // that 0 as "unknown layout".
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Every stored value is 1 or more, so this test fails exactly when layoutId is absent from
        // the table. Views of unknown layouts therefore never need a tag.
        if(localizedLayoutId > 0) {
            // The tag is read once and compared by whichever case the switch picks.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag fails here with RuntimeException. It never
            // reaches the switch and never returns null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each of the 51 values stored in the lookup has its own case, and each case either
            // returns a binding or throws. Control therefore never leaves this switch normally for
            // an id that was found.
            switch(localizedLayoutId) {
                case  LAYOUT_ADDCONTADORLAYOUT: {
                    // equals is called on the literal, not on the tag. A tag that is not a String,
                    // or a String naming another layout or another numeric suffix, is simply
                    // unequal and reaches the throw.
                    if ("layout/add_contador_layout_0".equals(tag)) {
                        return new AddContadorLayoutBinding(component, view);
                    }
                    // The message names the layout and appends the tag's string form, for example
                    // "The tag for add_contador_layout is invalid. Received:
                    // layout/edit_contador_layout_0".
                    throw new IllegalArgumentException("The tag for add_contador_layout is invalid. Received: " + tag);
                }
                // Number 1, the lowest internal value, is handled here like any other. The order
                // of the cases does not matter, because each case label is a distinct constant.
                case  LAYOUT_ADDEDITAUDITORIALAYOUT: {
                    if ("layout/add_edit_auditoria_layout_0".equals(tag)) {
                        return new AddEditAuditoriaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for add_edit_auditoria_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ADDEDITEQUIPOLAYOUT: {
                    if ("layout/add_edit_equipo_layout_0".equals(tag)) {
                        return new AddEditEquipoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for add_edit_equipo_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ADDEDITLECTURALAYOUT: {
                    if ("layout/add_edit_lectura_layout_0".equals(tag)) {
                        return new AddEditLecturaLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for add_edit_lectura_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_AUDITORIAFRAGMENT: {
                    if ("layout/auditoria_fragment_0".equals(tag)) {
                        return new AuditoriaFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auditoria_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_AUDITORIAITEM: {
                    if ("layout/auditoria_item_0".equals(tag)) {
                        return new AuditoriaItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auditoria_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BACKUPACTIVITY: {
                    if ("layout/backup_activity_0".equals(tag)) {
                        return new BackupActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for backup_activity is invalid. Received: " + tag);
                }
                // Only the exact tag "layout/calculator_layout_0" builds CalculatorLayoutBinding.
                // Views inflated from the _new or _old files carry different tags and throw here
                // if passed with this layout id.
                case  LAYOUT_CALCULATORLAYOUT: {
                    if ("layout/calculator_layout_0".equals(tag)) {
                        return new CalculatorLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calculator_layout is invalid. Received: " + tag);
                }
                // The accepted tag uses the file name change_log_fragment_layout, while the class
                // built is ChangeLogFragmentBinding.
                case  LAYOUT_CHANGELOGFRAGMENTLAYOUT: {
                    if ("layout/change_log_fragment_layout_0".equals(tag)) {
                        return new ChangeLogFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for change_log_fragment_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CONFIRMDELETEDIALOGFRAGMENT: {
                    if ("layout/confirm_delete_dialog_fragment_0".equals(tag)) {
                        return new ConfirmDeleteDialogFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for confirm_delete_dialog_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTADORACTIONSLAYOUT: {
                    if ("layout/contador_actions_layout_0".equals(tag)) {
                        return new ContadorActionsLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for contador_actions_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTADORITEMLAYOUT: {
                    if ("layout/contador_item_layout_0".equals(tag)) {
                        return new ContadorItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for contador_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTADORTAGITEMLAYOUT: {
                    if ("layout/contador_tag_item_layout_0".equals(tag)) {
                        return new ContadorTagItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for contador_tag_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COUNTERINFOACTIVITY: {
                    if ("layout/counter_info_activity_0".equals(tag)) {
                        return new CounterInfoActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for counter_info_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_DATEPICKERDIALOGFRAGMENT: {
                    if ("layout/date_picker_dialog_fragment_0".equals(tag)) {
                        return new DatePickerDialogFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for date_picker_dialog_fragment is invalid. Received: " + tag);
                }
                // The accepted tag keeps "desglose_layout", while the class is DesgloseBinding.
                case  LAYOUT_DESGLOSELAYOUT: {
                    if ("layout/desglose_layout_0".equals(tag)) {
                        return new DesgloseBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for desglose_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DRAWERHEADERLAYOUT: {
                    if ("layout/drawer_header_layout_0".equals(tag)) {
                        return new DrawerHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for drawer_header_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITCONTADORLAYOUT: {
                    if ("layout/edit_contador_layout_0".equals(tag)) {
                        return new EditContadorLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_contador_layout is invalid. Received: " + tag);
                }
                // The class constructed here is the one imported from com.common.layout. Its
                // constructor receives the same component and root view as the app's own bindings.
                case  LAYOUT_EMPTYROWLAYOUT: {
                    if ("layout/empty_row_layout_0".equals(tag)) {
                        return new EmptyRowLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for empty_row_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_EQUIPOITEM: {
                    if ("layout/equipo_item_0".equals(tag)) {
                        return new EquipoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for equipo_item is invalid. Received: " + tag);
                }
                case  LAYOUT_EQUIPOSACTIVITY: {
                    if ("layout/equipos_activity_0".equals(tag)) {
                        return new EquiposActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for equipos_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_INFOACTIVITY: {
                    if ("layout/info_activity_0".equals(tag)) {
                        return new InfoActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for info_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_INFODIALOGFRAGMENT: {
                    if ("layout/info_dialog_fragment_0".equals(tag)) {
                        return new InfoDialogFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for info_dialog_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_LECTURAACTIONSLAYOUT: {
                    if ("layout/lectura_actions_layout_0".equals(tag)) {
                        return new LecturaActionsLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for lectura_actions_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_LECTURASFRAGMENT: {
                    if ("layout/lecturas_fragment_0".equals(tag)) {
                        return new LecturasFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for lecturas_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_LECTURASGROUPEDITEMLAYOUT: {
                    if ("layout/lecturas_grouped_item_layout_0".equals(tag)) {
                        return new LecturasGroupedItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for lecturas_grouped_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_LECTURASNEWITEMLAYOUT: {
                    if ("layout/lecturas_new_item_layout_0".equals(tag)) {
                        return new LecturasNewItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for lecturas_new_item_layout is invalid. Received: " + tag);
                }
                // This is the case traced in the method comment: 34 with tag
                // "layout/main_activity_0" yields MainActivityBinding.
                case  LAYOUT_MAINACTIVITY: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new MainActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MONITOREOCONTADORTAGITEMLAYOUT: {
                    if ("layout/monitoreo_contador_tag_item_layout_0".equals(tag)) {
                        return new MonitoreoContadorTagItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for monitoreo_contador_tag_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MONITOREOFRAGMENT: {
                    if ("layout/monitoreo_fragment_0".equals(tag)) {
                        return new MonitoreoFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for monitoreo_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_MONITOREOMONTHBARLAYOUT: {
                    if ("layout/monitoreo_month_bar_layout_0".equals(tag)) {
                        return new MonitoreoMonthBarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for monitoreo_month_bar_layout is invalid. Received: " + tag);
                }
                // The tag names reminder_actions_layout, and ReminderActionsBinding is built.
                case  LAYOUT_REMINDERACTIONSLAYOUT: {
                    if ("layout/reminder_actions_layout_0".equals(tag)) {
                        return new ReminderActionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reminder_actions_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_REMINDERCONTADOREDITITEMLAYOUT: {
                    if ("layout/reminder_contador_edit_item_layout_0".equals(tag)) {
                        return new ReminderContadorEditItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reminder_contador_edit_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_REMINDERCONTADORITEMLAYOUT: {
                    if ("layout/reminder_contador_item_layout_0".equals(tag)) {
                        return new ReminderContadorItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reminder_contador_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_REMINDERITEMLAYOUT: {
                    if ("layout/reminder_item_layout_0".equals(tag)) {
                        return new ReminderItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reminder_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_REMINDERSLAYOUT: {
                    if ("layout/reminders_layout_0".equals(tag)) {
                        return new RemindersLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for reminders_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREACTIONSFRAGMENTLAYOUT: {
                    if ("layout/share_actions_fragment_layout_0".equals(tag)) {
                        return new ShareActionsFragmentLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_actions_fragment_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SPLASHACTIVITY: {
                    if ("layout/splash_activity_0".equals(tag)) {
                        return new SplashActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
                }
                // The tag must include the "_fragment_layout" part of the file name; the class
                // built is TakePhotosActionsBinding.
                case  LAYOUT_TAKEPHOTOSACTIONSFRAGMENTLAYOUT: {
                    if ("layout/take_photos_actions_fragment_layout_0".equals(tag)) {
                        return new TakePhotosActionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for take_photos_actions_fragment_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMEITEMLAYOUT: {
                    if ("layout/theme_item_layout_0".equals(tag)) {
                        return new ThemeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for theme_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_THEMESELECTORACTIVITY: {
                    if ("layout/theme_selector_activity_0".equals(tag)) {
                        return new ThemeSelectorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for theme_selector_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_CHECKFORUPDATESACTIVITY: {
                    if ("layout/check_for_updates_activity_0".equals(tag)) {
                        return new CheckForUpdatesActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for check_for_updates_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_INVITEMEACOFFEACTIVITY: {
                    if ("layout/invite_me_a_coffe_activity_0".equals(tag)) {
                        return new InviteMeACoffeActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for invite_me_a_coffe_activity is invalid. Received: " + tag);
                }
                // item_transfer_app is bound with AppItemBinding; the tag still uses the file
                // name.
                case  LAYOUT_ITEMTRANSFERAPP: {
                    if ("layout/item_transfer_app_0".equals(tag)) {
                        return new AppItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_transfer_app is invalid. Received: " + tag);
                }
                case  LAYOUT_NEWRATESACTIVITY: {
                    if ("layout/new_rates_activity_0".equals(tag)) {
                        return new NewRatesActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for new_rates_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSACTIVITY: {
                    if ("layout/settings_activity_0".equals(tag)) {
                        return new SettingsActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
                }
                // This is the _new variant of the calculator; its tag differs from
                // calculator_layout_0 only by the "_new" part, and the comparison is exact.
                case  LAYOUT_CALCULATORLAYOUTNEW: {
                    if ("layout/calculator_layout_new_0".equals(tag)) {
                        return new CalculatorLayoutNewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calculator_layout_new is invalid. Received: " + tag);
                }
                case  LAYOUT_CALCULATORKWMONEYLAYOUT: {
                    if ("layout/calculator_kw_money_layout_0".equals(tag)) {
                        return new CalculatorKwMoneyLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calculator_kw_money_layout is invalid. Received: " + tag);
                }
                // The money-to-kW direction; its tag is not interchangeable with the kW-to-money
                // tag checked in the case for 63.
                case  LAYOUT_CALCULATORMONEYKWLAYOUT: {
                    if ("layout/calculator_money_kw_layout_0".equals(tag)) {
                        return new CalculatorMoneyKwLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calculator_money_kw_layout is invalid. Received: " + tag);
                }
                // The _old variant of the calculator; it is checked and built independently of
                // cases 52 and 62.
                case  LAYOUT_CALCULATORLAYOUTOLD: {
                    if ("layout/calculator_layout_old_0".equals(tag)) {
                        return new CalculatorLayoutOldBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calculator_layout_old is invalid. Received: " + tag);
                }
                // The highest number, 66, and the last case. A new layout's case would join the
                // others in this switch.
                case  LAYOUT_PROFILEACTIVITY: {
                    if ("layout/profile_activity_0".equals(tag)) {
                        return new ProfileActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_activity is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup returned 0, that is, for a layoutId that is not in the
        // table, since every case above returns or throws.
        return null;
    }

    /**
     * The overload that receives an array of root views instead of a single view; it uses the same
     * lookup table as the single-view method.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
        int layoutId) {
        // A null or empty array returns null before any lookup is made. This also keeps views[0]
        // from being read on an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // This uses the same lookup and the same rule that 0 means unknown as the single-view
        // overload.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first element's tag is read; the other elements of the array are not
            // inspected.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // The exception type and message are the same as in the single-view overload when
                // a known layout's first view has no tag.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that gets past the checks above ends here. This overload returns null for
        // unknown ids, and for known ids whose first view has a tag, and it never builds a
        // binding.
        return null;
    }
}
