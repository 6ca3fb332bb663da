/*
 * Base binding for the two-column menu layout. It exposes two RecyclerViews, named groupList and
 * channelList, a FrameLayout blank area and the LinearLayout container. It declares no variables,
 * so callers use it only to reach these views. Its inflate and bind overloads forward to
 * ViewDataBinding with R.layout.menu_dual_column, substituting DataBindingUtil's default component
 * when none is given.
 */
package tv.galsato.x5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.galsato.x5.R;

public abstract class MenuDualColumnBinding extends ViewDataBinding {
  public final RecyclerView channelList;

  public final RecyclerView groupList;

  public final FrameLayout menuBlankArea;

  public final LinearLayout menuDualContainer;

  /**
   * All four fields are final and assigned once here, so each view reference stays fixed for the
   * life of the binding.
   */
  public MenuDualColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelList, RecyclerView groupList, FrameLayout menuBlankArea,
      LinearLayout menuDualContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelList = channelList;
    this.groupList = groupList;
    this.menuBlankArea = menuBlankArea;
    this.menuDualContainer = menuDualContainer;
  }

  public static MenuDualColumnBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuDualColumnBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root and attachToRoot pass straight through; with attachToRoot false the inflated layout is
    // returned unattached.
    return ViewDataBinding.<MenuDualColumnBinding>inflateInternal(inflater, R.layout.menu_dual_column, root, attachToRoot, component);
  }

  public static MenuDualColumnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuDualColumnBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the layout is inflated detached and gets no parent layout parameters.
    return ViewDataBinding.<MenuDualColumnBinding>inflateInternal(inflater, R.layout.menu_dual_column, null, false, component);
  }

  public static MenuDualColumnBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuDualColumnBinding bind(View view, Object component) {
    // The cast holds only for a view inflated from menu_dual_column.
    return (MenuDualColumnBinding)bind(component, view, R.layout.menu_dual_column);
  }
}
