/*
 * Maps Android layout resource ids and root-view tags to concrete binding classes for eight
 * layouts, answering the lookups the androidx data binding runtime makes through DataBinderMapper.
 * A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local id from 1 to 8.
 * The root view's tag is then checked against the expected "layout/<name>_0" string before the
 * matching binding class is built. getLayoutId runs the reverse direction, from tag to R.layout
 * id, through InnerLayoutIdLookup, and convertBrIdToString turns variable ids into names through
 * InnerBrLookup. collectDependencies hands back the base-adapters mapper as a further mapper for
 * the runtime to consult.
 */
package tv.galsato.x5;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.galsato.x5.databinding.ActivityLiveBindingImpl;
import tv.galsato.x5.databinding.ItemChannelDualBindingImpl;
import tv.galsato.x5.databinding.ItemGroupDualBindingImpl;
import tv.galsato.x5.databinding.ItemMenuButtonBindingImpl;
import tv.galsato.x5.databinding.ItemMenuDividerBindingImpl;
import tv.galsato.x5.databinding.ItemMenuHzlistBindingImpl;
import tv.galsato.x5.databinding.ItemMenuToggleBindingImpl;
import tv.galsato.x5.databinding.MenuDualColumnBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because 0 is what SparseIntArray.get returns for a missing key. The "> 0"
   * checks in both getDataBinder overloads depend on no layout ever being given local id 0.
   */
  private static final int LAYOUT_ACTIVITYLIVE = 1;

  private static final int LAYOUT_ITEMCHANNELDUAL = 2;

  private static final int LAYOUT_ITEMGROUPDUAL = 3;

  private static final int LAYOUT_ITEMMENUBUTTON = 4;

  private static final int LAYOUT_ITEMMENUDIVIDER = 5;

  private static final int LAYOUT_ITEMMENUHZLIST = 6;

  private static final int LAYOUT_ITEMMENUTOGGLE = 7;

  private static final int LAYOUT_MENUDUALCOLUMN = 8;

  /**
   * Holds one entry per layout from R.layout to the local ids above. The capacity of 8 matches
   * those eight entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // The static block runs once when the class is initialised, so the table is full before any
    // getDataBinder call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_dual, LAYOUT_ITEMCHANNELDUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_dual, LAYOUT_ITEMGROUPDUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_button, LAYOUT_ITEMMENUBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_divider, LAYOUT_ITEMMENUDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_hzlist, LAYOUT_ITEMMENUHZLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_toggle, LAYOUT_ITEMMENUTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_dual_column, LAYOUT_MENUDUALCOLUMN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so 0 means the layout is not one of this
    // module's eight and the method returns null, leaving the lookup to other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A bound layout's root view carries a tag like "layout/item_group_dual_0". A missing tag stops here
      // with an exception rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag. For example, R.layout.item_group_dual maps to
      // local id 3, and a root tagged "layout/item_group_dual_0" yields an
      // ItemGroupDualBindingImpl. The same layout id with the tag "layout/item_menu_button_0"
      // throws IllegalArgumentException instead.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVE: {
          if("layout/activity_live_0".equals(tag)) {
            return new ActivityLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELDUAL: {
          if("layout/item_channel_dual_0".equals(tag)) {
            return new ItemChannelDualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_dual is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPDUAL: {
          if("layout/item_group_dual_0".equals(tag)) {
            return new ItemGroupDualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_dual is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUBUTTON: {
          if("layout/item_menu_button_0".equals(tag)) {
            return new ItemMenuButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUDIVIDER: {
          if("layout/item_menu_divider_0".equals(tag)) {
            return new ItemMenuDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUHZLIST: {
          if("layout/item_menu_hzlist_0".equals(tag)) {
            return new ItemMenuHzlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_hzlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUTOGGLE: {
          if("layout/item_menu_toggle_0".equals(tag)) {
            return new ItemMenuToggleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_toggle is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUDUALCOLUMN: {
          if("layout/menu_dual_column_0".equals(tag)) {
            return new MenuDualColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_dual_column is invalid. Received: " + tag);
        }
      }
    }
    // The switch covers every local id from 1 to 8, so only the unknown-layout case (local id 0)
    // reaches this return.
    return null;
  }

  /**
   * Multi-root variant, where the views array holds the layout's top-level views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read, and a null tag throws just as in the single-view
      // overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view is tagged still ends at the
      // null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag such as "layout/menu_dual_column_0" gives R.layout.menu_dual_column. An unknown tag
    // gives null from the map, which becomes 0, the same "not found" value the layout table uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, which would otherwise throw NullPointerException for
    // an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id outside 0..3, since SparseArray.get gives null for keys it lacks.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids 0..3. Id 0 is "_all", and the rest follow alphabetical order by name.
   */
  private static class InnerBrLookup {
    /**
     * Keys are dense, 0 to 3, so the capacity of 4 fits them exactly.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isPlaying");
      sKeys.put(2, "item");
      sKeys.put(3, "itemPresenter");
    }
  }

  /**
   * The keys must stay character-for-character identical to the tags getDataBinder compares
   * against. When a layout is added, it needs an entry here, an entry in INTERNAL_LAYOUT_ID_LOOKUP
   * and a switch case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_live_0", R.layout.activity_live);
      sKeys.put("layout/item_channel_dual_0", R.layout.item_channel_dual);
      sKeys.put("layout/item_group_dual_0", R.layout.item_group_dual);
      sKeys.put("layout/item_menu_button_0", R.layout.item_menu_button);
      sKeys.put("layout/item_menu_divider_0", R.layout.item_menu_divider);
      sKeys.put("layout/item_menu_hzlist_0", R.layout.item_menu_hzlist);
      sKeys.put("layout/item_menu_toggle_0", R.layout.item_menu_toggle);
      sKeys.put("layout/menu_dual_column_0", R.layout.menu_dual_column);
    }
  }
}
