/*
 * Turns an inflated view into the typed binding object for its layout, and maps layout tags and
 * binding property ids to and from their lookup values. A layout resource id is first turned into
 * a small local number by INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the
 * one tag string each layout is expected to carry. Only then is the matching binding class built.
 * getLayoutId runs the other way, from tag string to layout resource id, through
 * InnerLayoutIdLookup. collectDependencies names two further mappers from library packages, whose
 * layouts this one does not handle.
 */
package com.mivoto.readsport;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.databinding.AcitivityHaoyoupersonalcenterTestBindingImpl;
import com.mivoto.readsport.databinding.AcitivityRopeHistoryBindingImpl;
import com.mivoto.readsport.databinding.ActivityAddFirendSearchBindingImpl;
import com.mivoto.readsport.databinding.ActivityFirendInputsearchBindingImpl;
import com.mivoto.readsport.databinding.ActivityPersonalsetting25BindingImpl;
import com.mivoto.readsport.databinding.ActivityRopeDetailBindingImpl;
import com.mivoto.readsport.databinding.ActivityRopeDeviceSettingBindingImpl;
import com.mivoto.readsport.databinding.ActivityRopeItemBindingImpl;
import com.mivoto.readsport.databinding.ActivityRopeRankboardBindingImpl;
import com.mivoto.readsport.databinding.ActivitySearchdeviceRopeBindingImpl;
import com.mivoto.readsport.databinding.ActivityShareDayRopeBindingImpl;
import com.mivoto.readsport.databinding.ActivitySportRopeBindingImpl;
import com.mivoto.readsport.databinding.FragmentPfriendlistBindingImpl;
import com.mivoto.readsport.databinding.FragmentRopeHistoryDetailBindingImpl;
import com.mivoto.readsport.databinding.FragmentRopeHomeBindingImpl;
import com.mivoto.readsport.databinding.FragmentRopeMinepageBindingImpl;
import com.mivoto.readsport.databinding.FragmentRopeUpgradeBindingImpl;
import com.mivoto.readsport.databinding.FragmentRopedevicesettingBindingImpl;
import com.mivoto.readsport.databinding.FriendrankPersonitemBindingImpl;
import com.mivoto.readsport.databinding.HistoryFragmentViewpagerBindingImpl;
import com.mivoto.readsport.databinding.LayoutBounddevBindingImpl;
import com.mivoto.readsport.databinding.LayoutNonedevboundBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once when its class is first used, so
 * one instance or many behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Each local layout number is positive and distinct. getDataBinder relies on that, because
   * SparseIntArray.get answers 0 for an unknown key, so any value of 0 or less would read as "not
   * handled".
   */
  private static final int LAYOUT_ACITIVITYHAOYOUPERSONALCENTERTEST = 3;

  private static final int LAYOUT_ACITIVITYROPEHISTORY = 5;

  private static final int LAYOUT_ACTIVITYADDFIRENDSEARCH = 6;

  private static final int LAYOUT_ACTIVITYFIRENDINPUTSEARCH = 9;

  private static final int LAYOUT_ACTIVITYPERSONALSETTING25 = 16;

  private static final int LAYOUT_ACTIVITYROPEDETAIL = 17;

  private static final int LAYOUT_ACTIVITYROPEDEVICESETTING = 18;

  private static final int LAYOUT_ACTIVITYROPEITEM = 19;

  private static final int LAYOUT_ACTIVITYROPERANKBOARD = 20;

  private static final int LAYOUT_ACTIVITYSEARCHDEVICEROPE = 21;

  private static final int LAYOUT_ACTIVITYSHAREDAYROPE = 22;

  private static final int LAYOUT_ACTIVITYSPORTROPE = 23;

  private static final int LAYOUT_FRAGMENTPFRIENDLIST = 31;

  private static final int LAYOUT_FRAGMENTROPEHISTORYDETAIL = 32;

  private static final int LAYOUT_FRAGMENTROPEHOME = 33;

  private static final int LAYOUT_FRAGMENTROPEMINEPAGE = 34;

  private static final int LAYOUT_FRAGMENTROPEUPGRADE = 35;

  private static final int LAYOUT_FRAGMENTROPEDEVICESETTING = 36;

  private static final int LAYOUT_FRIENDRANKPERSONITEM = 37;

  private static final int LAYOUT_HISTORYFRAGMENTVIEWPAGER = 39;

  private static final int LAYOUT_LAYOUTBOUNDDEV = 41;

  private static final int LAYOUT_LAYOUTNONEDEVBOUND = 42;

  /**
   * Keyed by R.layout resource id, valued by the local numbers above. The capacity of 22 equals
   * the 22 entries put below, so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each layout needs both an entry here and a case in the first getDataBinder switch. A layout
    // that is added here without a case passes the tag check and then falls through to return
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acitivity_haoyoupersonalcenter_test, LAYOUT_ACITIVITYHAOYOUPERSONALCENTERTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acitivity_rope_history, LAYOUT_ACITIVITYROPEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_firend_search, LAYOUT_ACTIVITYADDFIRENDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firend_inputsearch, LAYOUT_ACTIVITYFIRENDINPUTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personalsetting2_5, LAYOUT_ACTIVITYPERSONALSETTING25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rope_detail, LAYOUT_ACTIVITYROPEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rope_device_setting, LAYOUT_ACTIVITYROPEDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rope_item, LAYOUT_ACTIVITYROPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rope_rankboard, LAYOUT_ACTIVITYROPERANKBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_searchdevice_rope, LAYOUT_ACTIVITYSEARCHDEVICEROPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_day_rope, LAYOUT_ACTIVITYSHAREDAYROPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sport_rope, LAYOUT_ACTIVITYSPORTROPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pfriendlist, LAYOUT_FRAGMENTPFRIENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rope_history_detail, LAYOUT_FRAGMENTROPEHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rope_home, LAYOUT_FRAGMENTROPEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rope_minepage, LAYOUT_FRAGMENTROPEMINEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rope_upgrade, LAYOUT_FRAGMENTROPEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ropedevicesetting, LAYOUT_FRAGMENTROPEDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.friendrank_personitem, LAYOUT_FRIENDRANKPERSONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_fragment_viewpager, LAYOUT_HISTORYFRAGMENTVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bounddev_, LAYOUT_LAYOUTBOUNDDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nonedevbound, LAYOUT_LAYOUTNONEDEVBOUND);
  }

  /**
   * Single-root overload: this method and the array overload are the two ways a binding is created
   * from views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unlisted layoutId gives 0, which skips the whole block and returns null, so this mapper
    // answers only for the 22 layouts above.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so views from other layouts
      // never reach the null-tag exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<layout name>_0", compared with String.equals
      // so the tag object's own type does not matter. Any other tag throws
      // IllegalArgumentException that names the layout and echoes the tag received.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.acitivity_haoyoupersonalcenter_test maps to 3. A tag of
        // "layout/acitivity_haoyoupersonalcenter_test_0" then builds the binding. A tag such as
        // "layout/acitivity_rope_history_0" throws instead, even though that tag is valid for its
        // own layout.
        case  LAYOUT_ACITIVITYHAOYOUPERSONALCENTERTEST: {
          if ("layout/acitivity_haoyoupersonalcenter_test_0".equals(tag)) {
            return new AcitivityHaoyoupersonalcenterTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acitivity_haoyoupersonalcenter_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACITIVITYROPEHISTORY: {
          if ("layout/acitivity_rope_history_0".equals(tag)) {
            return new AcitivityRopeHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acitivity_rope_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDFIRENDSEARCH: {
          if ("layout/activity_add_firend_search_0".equals(tag)) {
            return new ActivityAddFirendSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_firend_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRENDINPUTSEARCH: {
          if ("layout/activity_firend_inputsearch_0".equals(tag)) {
            return new ActivityFirendInputsearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_firend_inputsearch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALSETTING25: {
          if ("layout/activity_personalsetting2_5_0".equals(tag)) {
            return new ActivityPersonalsetting25BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personalsetting2_5 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROPEDETAIL: {
          if ("layout/activity_rope_detail_0".equals(tag)) {
            return new ActivityRopeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rope_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROPEDEVICESETTING: {
          if ("layout/activity_rope_device_setting_0".equals(tag)) {
            return new ActivityRopeDeviceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rope_device_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROPEITEM: {
          if ("layout/activity_rope_item_0".equals(tag)) {
            return new ActivityRopeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rope_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROPERANKBOARD: {
          if ("layout/activity_rope_rankboard_0".equals(tag)) {
            return new ActivityRopeRankboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rope_rankboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHDEVICEROPE: {
          if ("layout/activity_searchdevice_rope_0".equals(tag)) {
            return new ActivitySearchdeviceRopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_searchdevice_rope is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREDAYROPE: {
          if ("layout/activity_share_day_rope_0".equals(tag)) {
            return new ActivityShareDayRopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_day_rope is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPORTROPE: {
          if ("layout/activity_sport_rope_0".equals(tag)) {
            return new ActivitySportRopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sport_rope is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPFRIENDLIST: {
          if ("layout/fragment_pfriendlist_0".equals(tag)) {
            return new FragmentPfriendlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pfriendlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROPEHISTORYDETAIL: {
          if ("layout/fragment_rope_history_detail_0".equals(tag)) {
            return new FragmentRopeHistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rope_history_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROPEHOME: {
          if ("layout/fragment_rope_home_0".equals(tag)) {
            return new FragmentRopeHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rope_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROPEMINEPAGE: {
          if ("layout/fragment_rope_minepage_0".equals(tag)) {
            return new FragmentRopeMinepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rope_minepage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROPEUPGRADE: {
          if ("layout/fragment_rope_upgrade_0".equals(tag)) {
            return new FragmentRopeUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rope_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROPEDEVICESETTING: {
          if ("layout/fragment_ropedevicesetting_0".equals(tag)) {
            return new FragmentRopedevicesettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ropedevicesetting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRIENDRANKPERSONITEM: {
          if ("layout/friendrank_personitem_0".equals(tag)) {
            return new FriendrankPersonitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for friendrank_personitem is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYFRAGMENTVIEWPAGER: {
          if ("layout/history_fragment_viewpager_0".equals(tag)) {
            return new HistoryFragmentViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_fragment_viewpager is invalid. Received: " + tag);
        }
        // The layout name itself ends in an underscore, so its expected tag has two underscores
        // before the 0: "layout/layout_bounddev__0". The matching key in InnerLayoutIdLookup must
        // keep the same spelling.
        case  LAYOUT_LAYOUTBOUNDDEV: {
          if ("layout/layout_bounddev__0".equals(tag)) {
            return new LayoutBounddevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bounddev_ is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNONEDEVBOUND: {
          if ("layout/layout_nonedevbound_0".equals(tag)) {
            return new LayoutNonedevboundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nonedevbound is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup, since every listed case either returns or
    // throws.
    return null;
  }

  /**
   * Multi-root overload, where the views are the roots of one inflated layout and only the first
   * one's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: unlisted layouts give 0 and return null
    // without touching the views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is required to carry a tag, and a missing tag throws just as in the
      // single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch holds no cases, so a listed layout whose first root has a tag ends in return
      // null below.
      switch(localizedLayoutId) {
      }
    }
    // A null binding is the result for every input that does not throw.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: it turns a tag string back into its R.layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map, since 0 is also this method's answer for an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null check, because a missing key returns null and
    // unboxing it would throw NullPointerException. Example: "layout/activity_rope_item_0" gives
    // R.layout.activity_rope_item, while "layout/activity_rope_item_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name through InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id outside 0 to 3, and that null is passed on to the
    // caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call rather than caching one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.king.frame.mvvmframe.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class: Java initializes it, and runs its static block, only on the first
   * access to sKeys, which happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Id 0 holds "_all" and ids 1 to 3 hold the property names, so valid ids run from 0 through 3.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "detailModel");
      sKeys.put(2, "mViewModel");
      sKeys.put(3, "model");
    }
  }

  /**
   * A separate holder from INTERNAL_LAYOUT_ID_LOOKUP, so this string-keyed map is built only once
   * getLayoutId is first called.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 22 rounds up to a table of 32, whose resize threshold at the default
     * load factor is 24. The 22 string keys therefore fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/acitivity_haoyoupersonalcenter_test_0", R.layout.acitivity_haoyoupersonalcenter_test);
      sKeys.put("layout/acitivity_rope_history_0", R.layout.acitivity_rope_history);
      sKeys.put("layout/activity_add_firend_search_0", R.layout.activity_add_firend_search);
      sKeys.put("layout/activity_firend_inputsearch_0", R.layout.activity_firend_inputsearch);
      sKeys.put("layout/activity_personalsetting2_5_0", R.layout.activity_personalsetting2_5);
      sKeys.put("layout/activity_rope_detail_0", R.layout.activity_rope_detail);
      sKeys.put("layout/activity_rope_device_setting_0", R.layout.activity_rope_device_setting);
      sKeys.put("layout/activity_rope_item_0", R.layout.activity_rope_item);
      sKeys.put("layout/activity_rope_rankboard_0", R.layout.activity_rope_rankboard);
      sKeys.put("layout/activity_searchdevice_rope_0", R.layout.activity_searchdevice_rope);
      sKeys.put("layout/activity_share_day_rope_0", R.layout.activity_share_day_rope);
      sKeys.put("layout/activity_sport_rope_0", R.layout.activity_sport_rope);
      sKeys.put("layout/fragment_pfriendlist_0", R.layout.fragment_pfriendlist);
      sKeys.put("layout/fragment_rope_history_detail_0", R.layout.fragment_rope_history_detail);
      sKeys.put("layout/fragment_rope_home_0", R.layout.fragment_rope_home);
      sKeys.put("layout/fragment_rope_minepage_0", R.layout.fragment_rope_minepage);
      sKeys.put("layout/fragment_rope_upgrade_0", R.layout.fragment_rope_upgrade);
      sKeys.put("layout/fragment_ropedevicesetting_0", R.layout.fragment_ropedevicesetting);
      sKeys.put("layout/friendrank_personitem_0", R.layout.friendrank_personitem);
      sKeys.put("layout/history_fragment_viewpager_0", R.layout.history_fragment_viewpager);
      // This key has to match, character for character, the string compared in the
      // LAYOUT_LAYOUTBOUNDDEV case, or getLayoutId and getDataBinder would disagree about the same
      // view.
      sKeys.put("layout/layout_bounddev__0", R.layout.layout_bounddev_);
      sKeys.put("layout/layout_nonedevbound_0", R.layout.layout_nonedevbound);
    }
  }
}
