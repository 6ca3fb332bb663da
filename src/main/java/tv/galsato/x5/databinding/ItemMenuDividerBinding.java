/*
 * Base binding for the menu divider layout, which exposes no views or variables beyond its root.
 * The short inflate and bind forms supply DataBindingUtil's default component. They forward to the
 * deprecated forms, which pass R.layout.item_menu_divider to ViewDataBinding.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;

public abstract class ItemMenuDividerBinding extends ViewDataBinding {
  public ItemMenuDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is passed through unchanged; the subclass gives 0 because nothing
    // observable is bound.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ItemMenuDividerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuDividerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates item_menu_divider under root, attaching the result only when attachToRoot is true.
    return ViewDataBinding.<ItemMenuDividerBinding>inflateInternal(inflater, R.layout.item_menu_divider, root, attachToRoot, component);
  }

  public static ItemMenuDividerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuDividerBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemMenuDividerBinding>inflateInternal(inflater, R.layout.item_menu_divider, null, false, component);
  }

  public static ItemMenuDividerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuDividerBinding bind(View view, Object component) {
    // The cast holds only for a view inflated from item_menu_divider.
    return (ItemMenuDividerBinding)bind(component, view, R.layout.item_menu_divider);
  }
}
