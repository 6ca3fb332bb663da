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

import tv.galsato.x5.databinding.ActivityDouyinBindingImpl;
import tv.galsato.x5.databinding.ActivityLiveBindingImpl;
import tv.galsato.x5.databinding.ActivityMainBindingImpl;
import tv.galsato.x5.databinding.ActivityStartBindingImpl;
import tv.galsato.x5.databinding.DialogExitBindingImpl;
import tv.galsato.x5.databinding.DialogExitMainBindingImpl;
import tv.galsato.x5.databinding.ItemChannelBindingImpl;
import tv.galsato.x5.databinding.ItemHzBindingImpl;
import tv.galsato.x5.databinding.ItemHzLiveBindingImpl;
import tv.galsato.x5.databinding.ItemJdBindingImpl;
import tv.galsato.x5.databinding.ItemRateBindingImpl;
import tv.galsato.x5.databinding.ItemXjBindingImpl;

/**
 * Maps this module's layout resource ids and tags to their generated binding classes, and binding
 * ids to their names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 and must stay distinct and above zero, because 0 is read as "unknown
   * layout" after the lookup.
   */
  private static final int LAYOUT_ACTIVITYDOUYIN = 1;

  private static final int LAYOUT_ACTIVITYLIVE = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYSTART = 4;

  private static final int LAYOUT_DIALOGEXIT = 5;

  private static final int LAYOUT_DIALOGEXITMAIN = 6;

  private static final int LAYOUT_ITEMCHANNEL = 7;

  private static final int LAYOUT_ITEMHZ = 8;

  private static final int LAYOUT_ITEMHZLIVE = 9;

  private static final int LAYOUT_ITEMJD = 10;

  private static final int LAYOUT_ITEMRATE = 11;

  private static final int LAYOUT_ITEMXJ = 12;

  /**
   * Holds one entry per layout from R.layout to the local ids above. The capacity of 12 matches
   * those twelve entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_douyin, LAYOUT_ACTIVITYDOUYIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit, LAYOUT_DIALOGEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_main, LAYOUT_DIALOGEXITMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel, LAYOUT_ITEMCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hz, LAYOUT_ITEMHZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hz_live, LAYOUT_ITEMHZLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jd, LAYOUT_ITEMJD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rate, LAYOUT_ITEMRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_xj, LAYOUT_ITEMXJ);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so 0 means the layout is not one of this
    // module's twelve and the method returns null, leaving the lookup to other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A bound layout's root view carries a tag like "layout/item_jd_0". A missing tag stops here
      // with an exception rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOUYIN: {
          // The tag must match exactly. A view inflated from this layout with any other tag throws
          // instead of getting a binding.
          if("layout/activity_douyin_0".equals(tag)) {
            return new ActivityDouyinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_douyin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVE: {
          if("layout/activity_live_0".equals(tag)) {
            return new ActivityLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXIT: {
          if("layout/dialog_exit_0".equals(tag)) {
            return new DialogExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXITMAIN: {
          if("layout/dialog_exit_main_0".equals(tag)) {
            return new DialogExitMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNEL: {
          if("layout/item_channel_0".equals(tag)) {
            return new ItemChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHZ: {
          if("layout/item_hz_0".equals(tag)) {
            return new ItemHzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hz is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHZLIVE: {
          if("layout/item_hz_live_0".equals(tag)) {
            return new ItemHzLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hz_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJD: {
          if("layout/item_jd_0".equals(tag)) {
            return new ItemJdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jd is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRATE: {
          if("layout/item_rate_0".equals(tag)) {
            return new ItemRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMXJ: {
          if("layout/item_xj_0".equals(tag)) {
            return new ItemXjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_xj is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any tag is read, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a case for binding from several root views, so a known id with a tagged
      // first view still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value used for "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id outside 0..7, since SparseArray.get gives null for keys it lacks.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is added so that layouts and ids not listed here can still be
    // resolved through it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids 0..7. Id 0 is "_all", and the rest follow alphabetical order by name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "itemPresenter");
      sKeys.put(3, "live");
      sKeys.put(4, "menu");
      sKeys.put(5, "menuTitleHandler");
      sKeys.put(6, "updateHandler");
      sKeys.put(7, "vod");
    }
  }

  /**
   * Keys must be the same tag strings that getDataBinder checks. Each one maps back to its
   * R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_douyin_0", R.layout.activity_douyin);
      sKeys.put("layout/activity_live_0", R.layout.activity_live);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_start_0", R.layout.activity_start);
      sKeys.put("layout/dialog_exit_0", R.layout.dialog_exit);
      sKeys.put("layout/dialog_exit_main_0", R.layout.dialog_exit_main);
      sKeys.put("layout/item_channel_0", R.layout.item_channel);
      sKeys.put("layout/item_hz_0", R.layout.item_hz);
      sKeys.put("layout/item_hz_live_0", R.layout.item_hz_live);
      sKeys.put("layout/item_jd_0", R.layout.item_jd);
      sKeys.put("layout/item_rate_0", R.layout.item_rate);
      sKeys.put("layout/item_xj_0", R.layout.item_xj);
    }
  }
}
