/*
 * Holds the Button of R.layout.item_hz_live with an HzItem and a LiveActivity.HzLiveBindPresenter,
 * and provides static inflate and bind entry points for that layout. It has the same shape as
 * ItemHzBinding but a different presenter type and layout id. The setters are left to a subclass,
 * which stores into mItem and mItemPresenter, and the getters return those fields, which are null
 * until set. Overloads without a component fetch the default component and delegate to their
 * deprecated counterparts.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.LiveActivity;
import tv.galsato.x5.R;
import tv.galsato.x5.domain.HzItem;

public abstract class ItemHzLiveBinding extends ViewDataBinding {
  @NonNull
  public final Button hzItem;

  @Bindable
  protected HzItem mItem;

  @Bindable
  protected LiveActivity.HzLiveBindPresenter mItemPresenter;

  protected ItemHzLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button hzItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hzItem = hzItem;
  }

  public abstract void setItem(@Nullable HzItem item);

  public abstract void setItemPresenter(@Nullable LiveActivity.HzLiveBindPresenter itemPresenter);

  @Nullable
  public LiveActivity.HzLiveBindPresenter getItemPresenter() {
    return mItemPresenter;
  }

  @Nullable
  public HzItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHzLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemHzLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_hz_live under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemHzLiveBinding>inflateInternal(inflater, R.layout.item_hz_live, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHzLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemHzLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached and without parent layout parameters.
    return ViewDataBinding.<ItemHzLiveBinding>inflateInternal(inflater, R.layout.item_hz_live, null, false, component);
  }

  @NonNull
  public static ItemHzLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemHzLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for item_hz_live is an ItemHzLiveBinding.
    return (ItemHzLiveBinding)bind(component, view, R.layout.item_hz_live);
  }
}
