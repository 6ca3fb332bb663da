/*
 * Holds the Button of R.layout.item_hz together with an HzItem and a
 * BaseWebViewActivity.HzBindPresenter, and provides static inflate and bind entry points for that
 * layout. A subclass implements both setters, storing into mItem and mItemPresenter. In
 * ItemHzBindingImpl, the item's name becomes the button text and a click hands the item to the
 * presenter. The getters return whatever was last stored, which is null before any set.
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

import tv.galsato.x5.BaseWebViewActivity;
import tv.galsato.x5.R;
import tv.galsato.x5.domain.HzItem;

public abstract class ItemHzBinding extends ViewDataBinding {
  @NonNull
  public final Button hzItem;

  @Bindable
  protected HzItem mItem;

  /**
   * Receives clicks on the button; when it is null, ItemHzBindingImpl drops clicks.
   */
  @Bindable
  protected BaseWebViewActivity.HzBindPresenter mItemPresenter;

  protected ItemHzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button hzItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hzItem = hzItem;
  }

  /**
   * Each setter touches only its own field, so a click reaches a handler only once a presenter has
   * also been set.
   */
  public abstract void setItem(@Nullable HzItem item);

  public abstract void setItemPresenter(
      @Nullable BaseWebViewActivity.HzBindPresenter itemPresenter);

  @Nullable
  public BaseWebViewActivity.HzBindPresenter getItemPresenter() {
    return mItemPresenter;
  }

  @Nullable
  public HzItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemHzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_hz under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemHzBinding>inflateInternal(inflater, R.layout.item_hz, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemHzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view comes back detached and without parent layout parameters.
    return ViewDataBinding.<ItemHzBinding>inflateInternal(inflater, R.layout.item_hz, null, false, component);
  }

  @NonNull
  public static ItemHzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemHzBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for item_hz is an ItemHzBinding.
    return (ItemHzBinding)bind(component, view, R.layout.item_hz);
  }
}
