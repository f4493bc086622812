/*
 * Maps layout resource ids to binding constructors and checks that a root view came from the
 * layout it is bound as. The static block fills two SparseArrays that share the same layout-id
 * keys: one holds the layout name and one holds the factory. getDataBinder reads both tables, and
 * getLayoutId scans the names to turn a tag back into an id. Both tables are written only during
 * class initialization.
 */
package com.zalverix.meishangmima;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalverix.meishangmima.databinding.*;

import java.util.function.BiFunction;

/**
 * Maps each bound layout to its binding class. A root view must carry the tag "layout/NAME_0" of
 * the layout it was inflated from.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds the layout name for each layout id. The expected root tag is built from this name, not
   * from the id, so two ids can share one name.
   */
  private static final SparseArray<String> NAMES = new SparseArray<>();
  private static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> FACTORIES =
      new SparseArray<>();

  /**
   * Keeps NAMES and FACTORIES in step, so every id has both entries or neither. Adding an id a
   * second time replaces both entries.
   */
  private static void add(int layoutId, String name,
      BiFunction<DataBindingComponent, View, ViewDataBinding> factory) {
    NAMES.put(layoutId, name);
    FACTORIES.put(layoutId, factory);
  }

  static {
    add(R.layout.activity_describe, "activity_describe", ActivityDescribeBindingImpl::new);
    add(R.layout.activity_invite_wait_room, "activity_invite_wait_room", ActivityInviteWaitRoomBindingImpl::new);
    // An alias of activity_invite_wait_room (res/values/layouts.xml).
    add(R.layout.activity_npc_invite_wait_room, "activity_invite_wait_room", ActivityInviteWaitRoomBindingImpl::new);
    add(R.layout.activity_login, "activity_login", ActivityLoginBindingImpl::new);
    add(R.layout.activity_main, "activity_main", ActivityMainBindingImpl::new);
    add(R.layout.activity_mine, "activity_mine", ActivityMineBindingImpl::new);
    add(R.layout.activity_my_profile, "activity_my_profile", ActivityMyProfileBindingImpl::new);
    add(R.layout.activity_new_user, "activity_new_user", ActivityNewUserBindingImpl::new);
    add(R.layout.activity_online_user_list, "activity_online_user_list", ActivityOnlineUserListBindingImpl::new);
    add(R.layout.activity_question, "activity_question", ActivityQuestionBindingImpl::new);
    add(R.layout.activity_test, "activity_test", ActivityTestBindingImpl::new);
    add(R.layout.base_layout, "base_layout", BaseLayoutBindingImpl::new);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    BiFunction<DataBindingComponent, View, ViewDataBinding> factory = FACTORIES.get(layoutId);
    if (factory == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Example: for R.layout.activity_login the root must carry "layout/activity_login_0". For
    // R.layout.activity_npc_invite_wait_room it must carry "layout/activity_invite_wait_room_0",
    // because that id was added under the shared name.
    if (!("layout/" + NAMES.get(layoutId) + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + NAMES.get(layoutId) + " is invalid. Received: " + tag);
    }
    return factory.apply(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // SparseArray iterates in ascending key order, so the tag shared by the two wait-room ids
    // returns the smaller id. A result of 0 means no name matched.
    for (int i = 0; i < NAMES.size(); i++) {
      if (("layout/" + NAMES.valueAt(i) + "_0").equals(tag)) {
        return NAMES.keyAt(i);
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : null;
  }
}
