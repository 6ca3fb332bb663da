/*
 * Binding base for the item_group_dual row used by GroupDualAdapter. It exposes the root layout
 * and the group name text, together with a bindable Live item and a presenter whose setters are
 * abstract. The adapter sets both variables through setVariable with BR ids instead of the typed
 * setters. The static inflate and bind methods create a binding for this layout or attach one to
 * an existing view.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;
import tv.galsato.x5.domain.live.Live;
import tv.galsato.x5.impl.IBaseBindingPresenter;

public abstract class ItemGroupDualBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupItemRoot;

  @NonNull
  public final TextView groupName;

  /**
   * Read back through getItem and set in each doBindViewHolder call.
   */
  @Bindable
  protected Live mItem;

  @Bindable
  protected IBaseBindingPresenter mItemPresenter;

  /**
   * Stores the two view references once, after the base constructor has run.
   */
  public ItemGroupDualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout groupItemRoot, TextView groupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupItemRoot = groupItemRoot;
    this.groupName = groupName;
  }

  public abstract void setItem(@Nullable Live item);

  @Nullable
  public Live getItem() {
    return mItem;
  }

  public abstract void setItemPresenter(@Nullable IBaseBindingPresenter itemPresenter);

  @Nullable
  public IBaseBindingPresenter getItemPresenter() {
    return mItemPresenter;
  }

  @NonNull
  public static ItemGroupDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with a null component, so inflation uses the default binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemGroupDualBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the overload that takes an Object component, so the view has no parent and is
    // not attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemGroupDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every overload produces an item_group_dual view.
    return ViewDataBinding.<ItemGroupDualBinding>inflateInternal(inflater, R.layout.item_group_dual, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemGroupDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupDualBinding>inflateInternal(inflater, R.layout.item_group_dual, null, false, component);
  }

  public static ItemGroupDualBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ItemGroupDualBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view that is already inflated and casts the result to this type.
    return (ItemGroupDualBinding)bind(component, view, R.layout.item_group_dual);
  }
}
