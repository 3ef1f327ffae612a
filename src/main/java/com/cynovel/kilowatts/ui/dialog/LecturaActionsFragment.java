/*
 * Bottom sheet offering edit and delete for one Lectura, which is set together with its listener
 * through chained setters before the sheet is shown. setupViews titles the sheet and wires both
 * actions only when a model is present. A tap reports the matching action and then hides the
 * sheet, which the base dismisses once it is hidden.
 */
package com.cynovel.kilowatts.ui.dialog;

import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.LecturaActionsLayoutBinding;
import com.cynovel.kilowatts.model.Lectura;

public class LecturaActionsFragment extends BottomSheetBaseFragment<LecturaActionsLayoutBinding> implements View.OnClickListener {

  private Lectura lectura;
  private LecturaActionsListener listener;

  public LecturaActionsFragment setListener(LecturaActionsListener onLecturaActionsListener) {
    this.listener = onLecturaActionsListener;
    return this;
  }

  public LecturaActionsFragment setLectura(Lectura lecturaModel) {
    this.lectura = lecturaModel;
    return this;
  }

  @Override
  protected void setupViews() {
    // Without a model the actions get no click handler.
    if (lectura != null)  {
      binding.setTitle(getString(R.string.lectura_acciones));
      binding.editAction.setOnClickListener(this);
      binding.deleteAction.setOnClickListener(this);
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.lectura_actions_layout;
  }

  @Override
  protected boolean isFullHeight() {
    return false;
  }

  @Override
  public void onClick(View v) {
    // A missing listener or model makes a tap do nothing, and the sheet stays open.
    if (listener != null && lectura != null) {
      if (v.getId() == binding.editAction.getId()) {
        listener.onLecturaAction(lectura, LecturaActionsListener.LecturaAction.EDIT);
      }

      if (v.getId() == binding.deleteAction.getId()) {
        listener.onLecturaAction(lectura, LecturaActionsListener.LecturaAction.DELETE);
      }

      hide();
    }
  }

  public interface LecturaActionsListener {
    void onLecturaAction(Lectura lectura, LecturaAction action);

    enum LecturaAction {
      EDIT, DELETE
    }
  }
}
