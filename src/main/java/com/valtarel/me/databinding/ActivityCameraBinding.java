/*
 * Holds typed references to the camera screen's views. The inflate methods create the layout and
 * pass its root to bind, which looks up each of eight required children by id and builds the
 * binding only if it finds all of them. The lookup stops at the first absent id and throws with
 * that id's resource name. The root must be a FrameLayout, because bind casts it.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewFlipper cameraControlFlipper;

  @NonNull
  public final FrameLayout cameraControlsContainer;

  @NonNull
  public final Button captureAccept;

  @NonNull
  public final ImageView capturePreview;

  @NonNull
  public final Button captureRetryButton;

  @NonNull
  public final ImageButton changeCameraButton;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Button shutterButton;

  private ActivityCameraBinding(@NonNull FrameLayout rootView,
      @NonNull ViewFlipper cameraControlFlipper, @NonNull FrameLayout cameraControlsContainer,
      @NonNull Button captureAccept, @NonNull ImageView capturePreview,
      @NonNull Button captureRetryButton, @NonNull ImageButton changeCameraButton,
      @NonNull PreviewView previewView, @NonNull Button shutterButton) {
    this.rootView = rootView;
    this.cameraControlFlipper = cameraControlFlipper;
    this.cameraControlsContainer = cameraControlsContainer;
    this.captureAccept = captureAccept;
    this.capturePreview = capturePreview;
    this.captureRetryButton = captureRetryButton;
    this.changeCameraButton = changeCameraButton;
    this.previewView = previewView;
    this.shutterButton = shutterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break, id still names the view that was
    // not found.
    missingId: {
      id = R.id.cameraControlFlipper;
      // Lookups run in a fixed order, and the first missing view ends the block, so later views
      // are never searched.
      ViewFlipper cameraControlFlipper = ViewBindings.findChildViewById(rootView, id);
      if (cameraControlFlipper == null) {
        break missingId;
      }

      id = R.id.cameraControlsContainer;
      FrameLayout cameraControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraControlsContainer == null) {
        break missingId;
      }

      id = R.id.captureAccept;
      Button captureAccept = ViewBindings.findChildViewById(rootView, id);
      if (captureAccept == null) {
        break missingId;
      }

      id = R.id.capturePreview;
      ImageView capturePreview = ViewBindings.findChildViewById(rootView, id);
      if (capturePreview == null) {
        break missingId;
      }

      id = R.id.captureRetryButton;
      Button captureRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (captureRetryButton == null) {
        break missingId;
      }

      id = R.id.changeCameraButton;
      ImageButton changeCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCameraButton == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.shutterButton;
      Button shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. rootView must be a FrameLayout, or this cast
      // fails.
      return new ActivityCameraBinding((FrameLayout) rootView, cameraControlFlipper,
          cameraControlsContainer, captureAccept, capturePreview, captureRetryButton,
          changeCameraButton, previewView, shutterButton);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
