/*
 * Declares the exit dialog's ten views as public fields and provides the static entry points that
 * build a binding for R.layout.dialog_exit_main, either by inflating the layout or by wrapping a
 * view already inflated from it. The fields are set once, in the constructor that subclasses call
 * with the views in its parameter order. Each inflate and bind overload without a component
 * argument fetches DataBindingUtil.getDefaultComponent() and delegates to its deprecated
 * counterpart, which hands the layout id to ViewDataBinding.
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

import tv.galsato.x5.R;

public abstract class DialogExitMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAutoStart;

  @NonNull
  public final Button btnCancel;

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
  public final ImageView qrDonate;

  @NonNull
  public final TextView tvExitHint;

  /**
   * Views are taken in alphabetical order of name, and four Buttons share a type, so swapping two
   * of those arguments still compiles but puts the wrong view in a field.
   */
  protected DialogExitMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAutoStart, Button btnCancel, Button btnOpenX5, Button btnStartToggle,
      LinearLayout dialogBackdrop, TextView donateText, LinearLayout exitDialogContainer,
      LinearLayout exitDialogContent, ImageView qrDonate, TextView tvExitHint) {
    // _localFieldCount is the number of observable fields the base class tracks;
    // DialogExitMainBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAutoStart = btnAutoStart;
    this.btnCancel = btnCancel;
    this.btnOpenX5 = btnOpenX5;
    this.btnStartToggle = btnStartToggle;
    this.dialogBackdrop = dialogBackdrop;
    this.donateText = donateText;
    this.exitDialogContainer = exitDialogContainer;
    this.exitDialogContent = exitDialogContent;
    this.qrDonate = qrDonate;
    this.tvExitHint = tvExitHint;
  }

  @NonNull
  public static DialogExitMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Ties inflation to the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogExitMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_exit_main under root, attaching the result only when attachToRoot
    // is true, and returns the binding for the new view.
    return ViewDataBinding.<DialogExitMainBinding>inflateInternal(inflater, R.layout.dialog_exit_main, root, attachToRoot, component);
  }

  @NonNull
  public static DialogExitMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogExitMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view comes back detached and
    // LayoutInflater applies no parent layout parameters to it.
    return ViewDataBinding.<DialogExitMainBinding>inflateInternal(inflater, R.layout.dialog_exit_main, null, false, component);
  }

  @NonNull
  public static DialogExitMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogExitMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from dialog_exit_main; the cast assumes the binding made for
    // that layout id is a DialogExitMainBinding.
    return (DialogExitMainBinding)bind(component, view, R.layout.dialog_exit_main);
  }
}
