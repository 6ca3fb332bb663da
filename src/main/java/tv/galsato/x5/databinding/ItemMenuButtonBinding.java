/*
 * Declares the view handle and the factory methods for the menu-button layout, whose only bound
 * view is a TextView. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads that take one. Those hand the layout id to
 * ViewDataBinding, either to inflate the layout or to bind an existing view. Subclasses supply
 * setItem, and getItem returns whatever MenuItem was last stored in mItem.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;
import tv.galsato.x5.adapter.MenuItem;

public abstract class ItemMenuButtonBinding extends ViewDataBinding {
  public final TextView menuButton;

  protected MenuItem mItem;

  public ItemMenuButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView menuButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuButton = menuButton;
  }

  public abstract void setItem(MenuItem Item);

  public MenuItem getItem() {
    return mItem;
  }

  public static ItemMenuButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root and attachToRoot are passed through unchanged, so with attachToRoot false the root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemMenuButtonBinding>inflateInternal(inflater, R.layout.item_menu_button, root, attachToRoot, component);
  }

  public static ItemMenuButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuButtonBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the view is inflated detached and gets no parent layout parameters.
    return ViewDataBinding.<ItemMenuButtonBinding>inflateInternal(inflater, R.layout.item_menu_button, null, false, component);
  }

  public static ItemMenuButtonBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuButtonBinding bind(View view, Object component) {
    // Binds an already inflated view; the cast holds only for a view that came from
    // item_menu_button.
    return (ItemMenuButtonBinding)bind(component, view, R.layout.item_menu_button);
  }
}
