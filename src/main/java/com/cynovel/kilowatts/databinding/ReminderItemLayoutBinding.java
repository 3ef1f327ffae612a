/*
 * Binds one reminder row to a Reminder and a shared click listener. Setters and three observed
 * item properties set bits in dirtyFlags and request a rebind; executeBindings later reads and
 * clears those bits and updates only the views tied to the bits that are set. The bits are 0x1
 * item, 0x2 listener, 0x4 hour-minute text, 0x8 am/pm text and 0x10 full refresh, and the 0x10
 * pass also applies fixed fonts, grid layouts and day tags. The item's expanded flag picks which
 * of two content blocks shows, plus the background colour and elevation.
 */
package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.Reminder;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.adapters.BindingAdapters;
import com.common.binding.view.GridRecyclerBinding;

public class ReminderItemLayoutBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps view ids to slots in the bindings array for views found by id rather than by a binding
   * tag; slots 17 to 20 are filled this way.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(R.id.reminderTimeView, 17);
    VIEWS_WITH_IDS.put(R.id.expand_button, 18);
    VIEWS_WITH_IDS.put(R.id.removeReminderButton, 19);
    VIEWS_WITH_IDS.put(R.id.collapse_button, 20);
  }

  // views
  public final com.cynovel.kilowatts.ui.views.MyCompoundButton sundayButton;
  public final android.support.v7.widget.AppCompatImageView collapseButton;
  /**
   * Set to not scroll and given reminder_contador_edit_item_layout rows on the full-refresh pass;
   * nothing else in this class touches it.
   */
  public final GridRecyclerBinding contadorEditList;
  public final GridRecyclerBinding contadorList;
  public final android.support.v7.widget.SwitchCompat enableSwitch;
  public final android.support.v7.widget.AppCompatImageView expandButton;
  public final com.cynovel.kilowatts.ui.views.MyCompoundButton fridayButton;
  private final android.widget.LinearLayout rootLayout;
  private final android.support.v7.widget.AppCompatTextView subtitleView;
  private final android.support.v7.widget.AppCompatTextView repeatModeView;
  public final com.cynovel.kilowatts.ui.views.MyCompoundButton mondayButton;
  public final android.widget.LinearLayout collapsedContent;
  public final android.widget.LinearLayout expandedContent;
  public final TextView amPmView;
  public final TextView hourMinuteView;
  public final android.widget.LinearLayout reminderTimeLayout;
  public final android.widget.LinearLayout removeReminderButton;
  public final com.cynovel.kilowatts.ui.views.MyCompoundButton saturdayButton;
  public final com.cynovel.kilowatts.ui.views.MyCompoundButton thursdayButton;
  public final com.cynovel.kilowatts.ui.views.MyCompoundButton tuesdayButton;
  public final com.cynovel.kilowatts.ui.views.MyCompoundButton wednesdayButton;
  // variables
  private Reminder item;
  /**
   * One listener for all seven weekday buttons; setting null clears their click handlers on the
   * next pass.
   */
  private android.view.View.OnClickListener onWeekDaysButtonClickListener;

  /**
   * Bitmask of pending work, guarded by synchronizing on this; -1 marks everything dirty until the
   * constructor's invalidateAll sets it to exactly 0x10.
   */
  private long dirtyFlags = -1;

  public ReminderItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    // The 1 is the count of observable local fields, matching the single slot used by
    // updateRegistration(0, ...).
    super(bindingComponent, root, 1);
    // Collects 21 views from the tree: slots 0 to 16 through binding tags in the layout, and 17 to
    // 20 through the ids in VIEWS_WITH_IDS.
    final Object[] bindings = mapBindings(bindingComponent, root, 21, INCLUDES, VIEWS_WITH_IDS);
    this.sundayButton = (com.cynovel.kilowatts.ui.views.MyCompoundButton) bindings[8];
    // Views found by tag have that tag cleared once found; the id-mapped ones (collapse, expand,
    // time layout, remove) are not cleared.
    this.sundayButton.setTag(null);
    this.collapseButton = (android.support.v7.widget.AppCompatImageView) bindings[20];
    this.contadorEditList = (GridRecyclerBinding) bindings[15];
    this.contadorEditList.setTag(null);
    this.contadorList = (GridRecyclerBinding) bindings[5];
    this.contadorList.setTag(null);
    this.enableSwitch = (android.support.v7.widget.SwitchCompat) bindings[3];
    this.enableSwitch.setTag(null);
    this.expandButton = (android.support.v7.widget.AppCompatImageView) bindings[18];
    this.fridayButton = (com.cynovel.kilowatts.ui.views.MyCompoundButton) bindings[13];
    this.fridayButton.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitleView = (android.support.v7.widget.AppCompatTextView) bindings[16];
    this.subtitleView.setTag(null);
    this.repeatModeView = (android.support.v7.widget.AppCompatTextView) bindings[6];
    this.repeatModeView.setTag(null);
    this.mondayButton = (com.cynovel.kilowatts.ui.views.MyCompoundButton) bindings[9];
    this.mondayButton.setTag(null);
    this.collapsedContent = (android.widget.LinearLayout) bindings[4];
    this.collapsedContent.setTag(null);
    this.expandedContent = (android.widget.LinearLayout) bindings[7];
    this.expandedContent.setTag(null);
    this.amPmView = (TextView) bindings[2];
    this.amPmView.setTag(null);
    this.hourMinuteView = (TextView) bindings[1];
    this.hourMinuteView.setTag(null);
    this.reminderTimeLayout = (android.widget.LinearLayout) bindings[17];
    this.removeReminderButton = (android.widget.LinearLayout) bindings[19];
    this.saturdayButton = (com.cynovel.kilowatts.ui.views.MyCompoundButton) bindings[14];
    this.saturdayButton.setTag(null);
    this.thursdayButton = (com.cynovel.kilowatts.ui.views.MyCompoundButton) bindings[12];
    this.thursdayButton.setTag(null);
    this.tuesdayButton = (com.cynovel.kilowatts.ui.views.MyCompoundButton) bindings[10];
    this.tuesdayButton.setTag(null);
    this.wednesdayButton = (com.cynovel.kilowatts.ui.views.MyCompoundButton) bindings[11];
    this.wednesdayButton.setTag(null);
    // Marks the root as belonging to this binding, then schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Assigns rather than ORs: 0x10 alone is enough because every mask tested in
        // executeBindings includes it.
        dirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // Any set bit means executeBindings still has views to update.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // 12: item, 14: onWeekDaysButtonClickListener
      switch(variableId) {
        case 12 :
          setItem((Reminder) variable);
          break;
        case 14 :
          setOnWeekDaysButtonClickListener((android.view.View.OnClickListener) variable);
          break;
        default:
            // Unknown ids return false, so the caller can tell the variable is not part of this
            // layout.
            variableSet = false;
            break;
    }
    return variableSet;
  }

  public void setItem(Reminder Item) {
    // Moves the observer from the previous item to this one, so later property changes on the new
    // item reach onFieldChange with localFieldId 0.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
        // Bit 0x1 refreshes every item-derived view, including both time texts.
        dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  public void setOnWeekDaysButtonClickListener(android.view.View.OnClickListener OnWeekDaysButtonClickListener) {
    this.onWeekDaysButtonClickListener = OnWeekDaysButtonClickListener;
    synchronized(this) {
        // Bit 0x2 only re-attaches the weekday click listeners; no other view depends on it.
        dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field, so any other slot is reported as unhandled.
        return onChangeItem((Reminder) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(Reminder item, int fieldId) {
    switch (fieldId) {
      case 0:
        // whole item changed
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        return true;
      case 1:
        // am/pm text changed
        synchronized(this) {
            dirtyFlags |= 0x8;
        }
        return true;
      case 8:
        // hour and minute text changed
        synchronized(this) {
            dirtyFlags |= 0x4;
        }
        return true;
    }
    // Other property ids of the item return false and leave dirtyFlags unchanged, so only these
    // three lead to view updates.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock, so a change that arrives while views are
    // updated sets a bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Reminder item = this.item;
    boolean itemIsTuesday = false;
    String itemAmOrPm = null;
    android.view.View.OnClickListener onWeekDaysButtonClickListener = this.onWeekDaysButtonClickListener;
    boolean itemIsSaturday = false;
    boolean itemIsFriday = false;
    boolean itemIsMonday = false;
    int itemBackgroundAttr = 0;
    int expandedContentVisibility = 0;
    boolean itemExpanded = false;
    boolean itemIsWednesday = false;
    String itemRepeatModeStr = null;
    int collapsedContentVisibility = 0;
    boolean itemIsSunday = false;
    boolean itemEnable = false;
    float rootLayoutElevation = 0f;
    boolean itemIsThursday = false;
    String itemHourAndMinute = null;

    // 0x1d covers item, hour-minute, am/pm and full refresh; a listener-only change (0x2) skips
    // reading the item entirely.
    if ((dirtyFlags & 0x1dL) != 0) {
      if ((dirtyFlags & 0x11L) != 0) {
        // With a null item every local keeps its default of false, null or 0, so the row shows
        // collapsed with nothing checked.
        if (item != null) {
          itemIsTuesday = item.containsWeekDay(Calendar.TUESDAY);
          itemIsSaturday = item.containsWeekDay(Calendar.SATURDAY);
          itemIsFriday = item.containsWeekDay(Calendar.FRIDAY);
          itemIsMonday = item.containsWeekDay(Calendar.MONDAY);
          itemExpanded = item.isExpanded();
          itemIsWednesday = item.containsWeekDay(Calendar.WEDNESDAY);
          itemRepeatModeStr = item.getRepeatModeStr();
          itemIsSunday = item.containsWeekDay(Calendar.SUNDAY);
          itemEnable = item.isEnable();
          itemIsThursday = item.containsWeekDay(Calendar.THURSDAY);
        }
        if ((dirtyFlags & 0x11L) != 0) {
          if (itemExpanded) {
            dirtyFlags = dirtyFlags | 0x40L | 0x100L | 0x1000L;
          } else {
            dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x800L;
          }
        }
        // Example: expanded gives a colorSecondary background, the expanded block VISIBLE, the
        // collapsed block GONE and the _2dp dimension as elevation; collapsed gives colorPrimary,
        // GONE, VISIBLE and 0.
        itemBackgroundAttr = itemExpanded ? R.attr.colorSecondary : R.attr.colorPrimary;
        expandedContentVisibility = itemExpanded ? View.VISIBLE : View.GONE;
        boolean itemCollapsed = !itemExpanded;
        rootLayoutElevation = itemExpanded ? rootLayout.getResources().getDimension(R.dimen._2dp) : 0f;
        if ((dirtyFlags & 0x11L) != 0) {
          if (itemCollapsed) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
        collapsedContentVisibility = itemCollapsed ? View.VISIBLE : View.GONE;
      }
      // The am/pm text is read on an item change, an am/pm property change (0x8) or a full
      // refresh; flags of 0x8 alone read only getAmOrPm and leave the hour-minute text untouched.
      if ((dirtyFlags & 0x19L) != 0 && item != null) {
        itemAmOrPm = item.getAmOrPm();
      }
      // Likewise, 0x4 from the hour-minute property re-reads only getHourAndMinute.
      if ((dirtyFlags & 0x15L) != 0 && item != null) {
        itemHourAndMinute = item.getHourAndMinute();
      }
    }

    // Example: flags of 0x8 fail this 0x11 test, so the day buttons, switch, background and
    // visibility are left as they are.
    if ((dirtyFlags & 0x11L) != 0) {
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sundayButton, itemIsSunday);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, itemEnable);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fridayButton, itemIsFriday);
      BindingAdapters.setBackgroundColorAttr(this.rootLayout, itemBackgroundAttr);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.repeatModeView, itemRepeatModeStr);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mondayButton, itemIsMonday);
      this.collapsedContent.setVisibility(collapsedContentVisibility);
      this.expandedContent.setVisibility(expandedContentVisibility);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.saturdayButton, itemIsSaturday);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thursdayButton, itemIsThursday);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tuesdayButton, itemIsTuesday);
      android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.wednesdayButton, itemIsWednesday);
      // View.setElevation exists only from API 21, so older devices get no elevation change.
      if (getBuildSdkInt() >= 21) {
        this.rootLayout.setElevation(rootLayoutElevation);
      }
    }
    // Fixed styling runs only on a full refresh, never on a plain item change.
    if ((dirtyFlags & 0x10L) != 0) {
      // each day button is tagged with its Calendar day-of-week value
      this.sundayButton.setTag(Integer.valueOf(1));
      FontBindingAdapter.applyFont(this.sundayButton, sundayButton.getResources().getString(R.string.font_regular));
      // Both grids are set not to scroll and given their row layouts.
      this.contadorEditList.setCanScroll(false);
      this.contadorEditList.setItemLayout(R.layout.reminder_contador_edit_item_layout);
      this.contadorList.setCanScroll(false);
      this.contadorList.setItemLayout(R.layout.reminder_contador_item_layout);
      this.fridayButton.setTag(Integer.valueOf(6));
      FontBindingAdapter.applyFont(this.fridayButton, fridayButton.getResources().getString(R.string.font_regular));
      FontBindingAdapter.applyFont(this.subtitleView, subtitleView.getResources().getString(R.string.font_light));
      FontBindingAdapter.applyFont(this.repeatModeView, repeatModeView.getResources().getString(R.string.font_light));
      this.mondayButton.setTag(Integer.valueOf(2));
      FontBindingAdapter.applyFont(this.mondayButton, mondayButton.getResources().getString(R.string.font_regular));
      FontBindingAdapter.applyFont(this.amPmView, amPmView.getResources().getString(R.string.font_regular));
      FontBindingAdapter.applyFont(this.hourMinuteView, hourMinuteView.getResources().getString(R.string.font_light));
      this.saturdayButton.setTag(Integer.valueOf(7));
      FontBindingAdapter.applyFont(this.saturdayButton, saturdayButton.getResources().getString(R.string.font_regular));
      this.thursdayButton.setTag(Integer.valueOf(5));
      FontBindingAdapter.applyFont(this.thursdayButton, thursdayButton.getResources().getString(R.string.font_regular));
      this.tuesdayButton.setTag(Integer.valueOf(3));
      FontBindingAdapter.applyFont(this.tuesdayButton, tuesdayButton.getResources().getString(R.string.font_regular));
      this.wednesdayButton.setTag(Integer.valueOf(4));
      FontBindingAdapter.applyFont(this.wednesdayButton, wednesdayButton.getResources().getString(R.string.font_regular));
    }
    // Runs on a listener change or a full refresh; the day tags set above let a listener shared by
    // all seven buttons tell the day from the clicked view.
    if ((dirtyFlags & 0x12L) != 0) {
      this.sundayButton.setOnClickListener(onWeekDaysButtonClickListener);
      this.fridayButton.setOnClickListener(onWeekDaysButtonClickListener);
      this.mondayButton.setOnClickListener(onWeekDaysButtonClickListener);
      this.saturdayButton.setOnClickListener(onWeekDaysButtonClickListener);
      this.thursdayButton.setOnClickListener(onWeekDaysButtonClickListener);
      this.tuesdayButton.setOnClickListener(onWeekDaysButtonClickListener);
      this.wednesdayButton.setOnClickListener(onWeekDaysButtonClickListener);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.amPmView, itemAmOrPm);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.hourMinuteView, itemHourAndMinute);
    }
  }

  public static ReminderItemLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // The root must carry the reminder_item_layout tag; any other view, including one whose tag is
    // null, throws.
    if (!"layout/reminder_item_layout_0".equals(view.getTag())) {
      throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ReminderItemLayoutBinding(bindingComponent, view);
  }
}
