/*
 * Bottom sheet offering view-readings, edit and delete actions for one ContadorModel. The model
 * and listener are set through chained setters before the sheet is shown. setupViews fills the
 * title from the model's name and wires the three buttons, and a tap reports the matching action
 * and then hides the sheet, which the base dismisses.
 */
package com.cynovel.kilowatts.ui.dialog;

import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.ContadorActionsLayoutBinding;
import com.cynovel.kilowatts.model.ContadorModel;

public class ContadorActionsFragment extends BottomSheetBaseFragment<ContadorActionsLayoutBinding> implements View.OnClickListener {

  private ContadorModel contador;
  private ContadorActionListener listener;

  public ContadorActionsFragment setListener(ContadorActionListener onContadorActionsListener) {
    this.listener = onContadorActionsListener;
    return this;
  }

  public ContadorActionsFragment setContador(ContadorModel contadorModel) {
    this.contador = contadorModel;
    return this;
  }

  @Override
  protected void setupViews() {
    // setContador must be called before the sheet is shown; with a null model the title stays
    // empty and the buttons get no click handler.
    if (contador != null)  {
      binding.setTitle(String.format(getString(R.string.contador_acciones), contador.getName()));
      binding.viewLecturasButton.setOnClickListener(this);
      binding.editButton.setOnClickListener(this);
      binding.deleteButton.setOnClickListener(this);
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.contador_actions_layout;
  }

  @Override
  protected boolean isFullHeight() {
    return false;
  }

  @Override
  public void onClick(View v) {
    // With no listener or no model, taps do nothing and the sheet stays open.
    if (listener != null && contador != null) {
      if (v.getId() == binding.viewLecturasButton.getId()) {
        listener.onContadorAction(contador, ContadorActionListener.ContadorAction.VIEW);
      }

      if (v.getId() == binding.editButton.getId()) {
        listener.onContadorAction(contador, ContadorActionListener.ContadorAction.EDIT);
      }

      if (v.getId() == binding.deleteButton.getId()) {
        listener.onContadorAction(contador, ContadorActionListener.ContadorAction.DELETE);
      }

      // hide() slides the sheet out, and the base dismisses it once it reaches the hidden state.
      hide();
    }
  }

  public interface ContadorActionListener {
    void onContadorAction(ContadorModel contador, ContadorAction action);

    enum ContadorAction {
      VIEW, EDIT, DELETE
    }
  }
}
