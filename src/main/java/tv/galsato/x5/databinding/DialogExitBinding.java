/*
 * Declares the exit dialog's binding: final public references to its buttons, backdrop and content
 * containers, donation text and image, and a RecyclerView list. It holds no bindable variables, so
 * it only exposes views. The static inflate and bind methods pass the dialog_exit layout id to
 * ViewDataBinding, and the short overloads supply DataBindingUtil's default component.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.galsato.x5.R;

public abstract class DialogExitBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAutoStart;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final Button btnOpenX5;

  @NonNull
  public final Button btnStartToggle;

  @NonNull
  public final LinearLayout dialogBackdrop;

  @NonNull
  public final TextView donateText;

  @NonNull
  public final LinearLayout exitDialogContainer;

  @NonNull
  public final LinearLayout exitDialogContent;

  @NonNull
  public final RecyclerView hzListInExit;

  @NonNull
  public final ImageView qrDonate;

  /**
   * Each field is assigned once here from the views passed in, and the slot count goes to the
   * ViewDataBinding base.
   */
  protected DialogExitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAutoStart, Button btnCancel, Button btnFavorite, Button btnOpenX5,
      Button btnStartToggle, LinearLayout dialogBackdrop, TextView donateText,
      LinearLayout exitDialogContainer, LinearLayout exitDialogContent, RecyclerView hzListInExit,
      ImageView qrDonate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAutoStart = btnAutoStart;
    this.btnCancel = btnCancel;
    this.btnFavorite = btnFavorite;
    this.btnOpenX5 = btnOpenX5;
    this.btnStartToggle = btnStartToggle;
    this.dialogBackdrop = dialogBackdrop;
    this.donateText = donateText;
    this.exitDialogContainer = exitDialogContainer;
    this.exitDialogContent = exitDialogContent;
    this.hzListInExit = hzListInExit;
    this.qrDonate = qrDonate;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true, the inflated dialog is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_exit, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogExitBinding>inflateInternal(inflater, R.layout.dialog_exit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_exit, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so no parent layout params are applied to the root view and the
    // caller must attach the view.
    return ViewDataBinding.<DialogExitBinding>inflateInternal(inflater, R.layout.dialog_exit, null, false, component);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View view) {
    // Binds an existing dialog_exit view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static DialogExitBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the base bind with the dialog_exit layout id and casts the result.
    return (DialogExitBinding)bind(component, view, R.layout.dialog_exit);
  }
}
