/*
 * Bottom sheet asking whether a photo should come from the camera or from the gallery; the choice
 * goes to the listener set through the chained setter.
 */
package com.cynovel.kilowatts.ui.dialog;

import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.TakePhotosActionsBinding;

public class PhotoSourceFragment extends BottomSheetBaseFragment<TakePhotosActionsBinding> implements View.OnClickListener {

  private PhotoSourceListener listener;

  public PhotoSourceFragment setListener(PhotoSourceListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  protected void setupViews() {
    binding.fromCameraButton.setOnClickListener(this);
    binding.fromLibraryButton.setOnClickListener(this);

    binding.setTitle(getString(R.string.seleccionar_foto));
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.take_photos_actions_fragment_layout;
  }

  @Override
  protected boolean isFullHeight() {
    return false;
  }

  @Override
  public void onClick(View view) {
    // Without a listener the choice is dropped, but the sheet still closes.
    if (view.getId() == binding.fromCameraButton.getId() && listener != null) {
      listener.onPhotoSourceChosen(PhotoSource.FROM_CAMERA);
    } else if (view.getId() == binding.fromLibraryButton.getId() && listener != null) {
      listener.onPhotoSourceChosen(PhotoSource.FROM_GALLERY);
    }

    // Dismisses at once on every tap, skipping the hide animation the other sheets use.
    dismiss();
  }

  public interface PhotoSourceListener {
    void onPhotoSourceChosen(PhotoSource photoSource);
  }

  public enum PhotoSource {
    FROM_CAMERA,
    FROM_GALLERY
  }
}
