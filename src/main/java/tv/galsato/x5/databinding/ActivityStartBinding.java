/*
 * Declares the start screen's binding: public view references for the progress bars and the update
 * panel, plus a bindable update handler that the implementing subclass stores through
 * setUpdateHandler. The static inflate and bind methods pass the activity_start layout id to
 * ViewDataBinding, which creates the concrete binding. The overloads without a component use
 * DataBindingUtil's default component.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;
import tv.galsato.x5.StartActivity;

public abstract class ActivityStartBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressApk;

  @NonNull
  public final ProgressBar progressLoad;

  @NonNull
  public final TextView progressTxt;

  @NonNull
  public final LinearLayout progressWrapper;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final FrameLayout startX5Container;

  @NonNull
  public final LinearLayout startX5Wrapper;

  @NonNull
  public final LinearLayout updateApkWrapper;

  @NonNull
  public final LinearLayout updateBtnWrapper;

  @NonNull
  public final Button updateCancelBtn;

  @NonNull
  public final TextView updateDesc;

  @NonNull
  public final Button updateOkBtn;

  /**
   * Bindable field returned by getUpdateHandler; it is null until a setter stores a handler.
   */
  @Bindable
  protected StartActivity.UpdateHandler mUpdateHandler;

  /**
   * Passes the observable slot count to ViewDataBinding and stores each view reference once; the
   * fields are final, so these views cannot be swapped later.
   */
  protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressApk, ProgressBar progressLoad, TextView progressTxt,
      LinearLayout progressWrapper, ProgressBar progressbar, FrameLayout startX5Container,
      LinearLayout startX5Wrapper, LinearLayout updateApkWrapper, LinearLayout updateBtnWrapper,
      Button updateCancelBtn, TextView updateDesc, Button updateOkBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressApk = progressApk;
    this.progressLoad = progressLoad;
    this.progressTxt = progressTxt;
    this.progressWrapper = progressWrapper;
    this.progressbar = progressbar;
    this.startX5Container = startX5Container;
    this.startX5Wrapper = startX5Wrapper;
    this.updateApkWrapper = updateApkWrapper;
    this.updateBtnWrapper = updateBtnWrapper;
    this.updateCancelBtn = updateCancelBtn;
    this.updateDesc = updateDesc;
    this.updateOkBtn = updateOkBtn;
  }

  public abstract void setUpdateHandler(@Nullable StartActivity.UpdateHandler updateHandler);

  @Nullable
  public StartActivity.UpdateHandler getUpdateHandler() {
    return mUpdateHandler;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_start, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; when root is null there is
    // nothing to attach it to.
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_start, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, null, false, component);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View view) {
    // Binds an already inflated activity_start view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ActivityStartBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind call, which is looked up with the activity_start layout
    // id.
    return (ActivityStartBinding)bind(component, view, R.layout.activity_start);
  }
}
