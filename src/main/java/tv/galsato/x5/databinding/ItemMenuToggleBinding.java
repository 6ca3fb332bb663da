/*
 * Base binding for the toggle menu row: a LinearLayout container with a title TextView and a value
 * TextView, plus the MenuItem field a subclass fills. getItem returns that field, and setItem is
 * left to the subclass. The inflate and bind overloads forward to ViewDataBinding with
 * R.layout.item_menu_toggle, using DataBindingUtil's default component when none is given.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;
import tv.galsato.x5.adapter.MenuItem;

public abstract class ItemMenuToggleBinding extends ViewDataBinding {
  public final LinearLayout menuToggleContainer;

  public final TextView menuToggleTitle;

  public final TextView menuToggleValue;

  protected MenuItem mItem;

  /**
   * The views arrive in binding-slot order from the subclass: container 0, title 1, value 2.
   */
  public ItemMenuToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout menuToggleContainer, TextView menuToggleTitle, TextView menuToggleValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuToggleContainer = menuToggleContainer;
    this.menuToggleTitle = menuToggleTitle;
    this.menuToggleValue = menuToggleValue;
  }

  public abstract void setItem(MenuItem Item);

  public MenuItem getItem() {
    return mItem;
  }

  public static ItemMenuToggleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuToggleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root and attachToRoot go through unchanged; the layout id selects which layout is inflated.
    return ViewDataBinding.<ItemMenuToggleBinding>inflateInternal(inflater, R.layout.item_menu_toggle, root, attachToRoot, component);
  }

  public static ItemMenuToggleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuToggleBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemMenuToggleBinding>inflateInternal(inflater, R.layout.item_menu_toggle, null, false, component);
  }

  public static ItemMenuToggleBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuToggleBinding bind(View view, Object component) {
    // The cast holds only for a view inflated from item_menu_toggle.
    return (ItemMenuToggleBinding)bind(component, view, R.layout.item_menu_toggle);
  }
}
