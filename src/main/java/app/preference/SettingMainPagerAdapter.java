package app.preference;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.CallbackDispatcher;
import app.callbacks.TaggedObserver;
import app.collections.ArrayMapIterator;
import app.collections.ArrayStore;
import app.collections.LongSparseArray;
import app.errors.CallbackFailure;
import app.fragments.FragmentBase;
import app.fragments.FragmentCoordinator;
import app.fragments.FragmentOps;
import app.fragments.FragmentSavedState;
import app.fragments.FragmentStateKeeper;
import app.fragments.RegisteredCallback;
import app.functions.Producer;
import app.observers.AdapterChangeObserver;
import app.pager.AttachWhenReadyObserver;
import app.pager.FragmentPageHolder;
import app.pager.PageChangeHook;
import app.pager.PagerLifecycleSync;
import app.pagerevents.PageEventDispatcher;
import app.placement.FragmentViewCallback;
import app.text.TextFormat;
import app.util.AppUtils;
import app.viewcompat.ViewCompatState;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.SettingMainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Pager adapter that hosts one child fragment per settings page. */
public final class SettingMainPagerAdapter extends RecyclerView.Adapter {
  /**
   * Set only while attached to a RecyclerView, and null otherwise.
   */
  public PagerLifecycleSync lifecycleSync;
  /**
   * Fragments keyed by item id, which equals page position.
   */
  public final LongSparseArray fragments = new LongSparseArray();
  /**
   * Saved fragment state keyed by item id, kept so a page can restore after its fragment is
   * removed.
   */
  public final LongSparseArray savedStates = new LongSparseArray();
  /**
   * Item id to the id of the container view that currently shows it. At most one entry may point
   * at a given view id.
   */
  public final LongSparseArray itemIdToViewId = new LongSparseArray();
  public final PageEventDispatcher eventDispatcher;
  public boolean isInGracePeriod;
  public boolean hasStaleFragments;
  public final FragmentCoordinator fragmentManager;
  public final androidx.lifecycle.u_2 lifecycle;
  public final ArrayList pages;

  public SettingMainPagerAdapter(SettingMainFragment fragment) {
    super();
    FragmentCoordinator fm = fragment.getChildFragmentManager();
    androidx.lifecycle.D_2 lifecycleRegistry = fragment.lifecycleRegistry;

    PageEventDispatcher dispatcher = new PageEventDispatcher();
    dispatcher.callbacks = new CopyOnWriteArrayList<>();
    this.eventDispatcher = dispatcher;
    this.isInGracePeriod = false;
    this.hasStaleFragments = false;
    this.fragmentManager = fm;
    this.lifecycle = lifecycleRegistry;
    // Stable ids are required because fragments and saved state are keyed by item id, not by
    // holder.
    setHasStableIds(true);
    this.pages = AppUtils.buildDefaultLayouts();
  }

  /**
   * The container holds at most one child. The view is detached from any old parent first, and
   * nothing happens if it is already in this container.
   */
  public static void addViewToContainer(View view, FrameLayout container) {
    if (container.getChildCount() > 1) {
      throw new IllegalStateException("Design assumption violated.");
    }
    if (view.getParent() == container) {
      return;
    }
    if (container.getChildCount() > 0) {
      container.removeAllViews();
    }
    if (view.getParent() != null) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    container.addView(view);
  }

  /**
   * Ids equal positions, so only 0 to size-1 are valid. With 3 pages, ids 0, 1 and 2 are kept and
   * 3 is stale.
   */
  public final boolean containsItem(long itemId) {
    return itemId >= 0L && itemId < this.pages.size();
  }

  /**
   * Skipped once the manager has saved state, since fragment transactions are not allowed then.
   * hasStaleFragments stays set so a later call retries.
   */
  public final void removeStaleFragments() {
    if (this.hasStaleFragments && !this.fragmentManager.isStateSaved()) {
      ArrayStore toRemove = new ArrayStore();
      int i1 = 0;
      int i2 = 0;
      LongSparseArray fragmentMap;
      LongSparseArray viewIds;
      while (true) {
        fragmentMap = this.fragments;
        int size = fragmentMap.size();
        viewIds = this.itemIdToViewId;
        // First pass: fragments whose id is no longer a valid page are queued and unbound from
        // their container.
        if (i2 >= size) {
          break;
        }
        long itemId = fragmentMap.keyAt(i2);
        if (!containsItem(itemId)) {
          toRemove.add(itemId);
          viewIds.remove(itemId);
        }
        i2++;
      }
      // Second pass, outside the grace period only: unbound fragments whose view is missing or has
      // no parent are queued too.
      if (!this.isInGracePeriod) {
        // Cleared only here. During the grace period the flag stays set and a later pass runs this
        // check.
        this.hasStaleFragments = false;
        for (; i1 < fragmentMap.size(); i1++) {
          long itemId = fragmentMap.keyAt(i1);
          if (!viewIds.containsKey(itemId)) {
            FragmentBase fragment = (FragmentBase) fragmentMap.get(itemId);
            if (fragment != null) {
              View view = fragment.view;
              if (view != null && view.getParent() != null) {
                continue;
              }
            }
            toRemove.add(itemId);
          }
        }
      }
      // Removal waits until both index scans finish, so the scanned map is not changed mid-loop.
      ArrayMapIterator iterator = new ArrayMapIterator(toRemove);
      while (iterator.hasNext()) {
        removeFragment((Long) iterator.next());
      }
      return;
    }
  }

  /**
   * Returns the item bound to that container view id, or null. Two matches throw.
   */
  public final Long findItemIdForView(int viewId) {
    Long l = null;
    int i2 = 0;
    while (true) {
      LongSparseArray viewIds = this.itemIdToViewId;
      if (i2 >= viewIds.size()) {
        return l;
      }
      if (((Integer) viewIds.valueAt(i2)).intValue() == viewId) {
        if (l != null) {
          throw new IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
        }
        l = viewIds.keyAt(i2);
      }
      i2++;
    }
  }

  /**
   * The fragment for the holder's id must already exist. A fragment added without a view waits for
   * a view callback. A view held elsewhere is moved. A new fragment is added, or if state is
   * saved, deferred to a lifecycle observer.
   */
  public final void placeFragment(FragmentPageHolder holder) {
    long itemId = holder.getItemId();
    FragmentBase fragment = (FragmentBase) this.fragments.get(itemId);
    if (fragment == null) {
      throw new IllegalStateException("Design assumption violated.");
    }
    FrameLayout container = (FrameLayout) holder.itemView;
    View view = fragment.view;
    // A fragment not yet added must not own a view.
    if (!fragment.isAdded() && view != null) {
      throw new IllegalStateException("Design assumption violated.");
    }
    boolean added = fragment.isAdded();
    FragmentCoordinator manager = this.fragmentManager;
    if (added && view == null) {
      FragmentViewCallback callback = new FragmentViewCallback(this, fragment, container);
      CallbackDispatcher dispatcher = manager.lifecycleCallbacks;
      ((CopyOnWriteArrayList) dispatcher.listeners).add(new RegisteredCallback(callback));
      return;
    }
    // If the view is already in this container, there is nothing to do.
    if (fragment.isAdded() && view.getParent() != null) {
      if (view.getParent() != container) {
        addViewToContainer(view, container);
        return;
      }
    } else {
      if (fragment.isAdded()) {
        addViewToContainer(view, container);
        return;
      }
      if (!manager.isStateSaved()) {
        FragmentViewCallback callback = new FragmentViewCallback(this, fragment, container);
        CallbackDispatcher dispatcher = manager.lifecycleCallbacks;
        ((CopyOnWriteArrayList) dispatcher.listeners).add(new RegisteredCallback(callback));
        PageEventDispatcher events = this.eventDispatcher;
        ArrayList postEvents = new ArrayList<>();
        Iterator iterator = events.callbacks.iterator();
        if (iterator.hasNext()) {
          throw CallbackFailure.fromIterator(iterator);
        }
        try {
          if (fragment.menuVisible) {
            fragment.menuVisible = false;
          }
          FragmentOps ops = new FragmentOps(manager);
          // Tagged "f" plus the item id, so item 2 is tagged "f2".
          ops.addOperation(0, fragment, "f" + holder.getItemId(), 1);
          // Added capped at STARTED, and lifecycleSync.update runs right after the synchronous
          // commit.
          ops.setMaxLifecycle(fragment, androidx.lifecycle.t_2.STARTED);
          ops.commitNow();
          this.lifecycleSync.update(false);
        } finally {
          // Post events run even when the commit throws.
          PageEventDispatcher.dispatchPostEvents(postEvents);
        }
        return;
      }
      if (!manager.destroyed) {
        AttachWhenReadyObserver observer = new AttachWhenReadyObserver(this, holder);
        this.lifecycle.a(observer);
        return;
      }
    }
  }

  /**
   * Unbinds the view, then either drops the fragment or removes it through a transaction. The
   * transaction is deferred while state is saved.
   */
  public final void removeFragment(long itemId) {
    LongSparseArray fragmentMap = this.fragments;
    FragmentBase fragment = (FragmentBase) fragmentMap.get(itemId);
    if (fragment == null) {
      return;
    }
    View view = fragment.view;
    if (view != null) {
      ViewParent parent = view.getParent();
      if (parent != null) {
        ((FrameLayout) parent).removeAllViews();
      }
    }
    boolean contained = containsItem(itemId);
    LongSparseArray states = this.savedStates;
    if (!contained) {
      // Saved state is discarded only for ids that are no longer valid pages.
      states.remove(itemId);
    }
    if (!fragment.isAdded()) {
      fragmentMap.remove(itemId);
      return;
    }
    FragmentCoordinator manager = this.fragmentManager;
    if (manager.isStateSaved()) {
      // The fragment stays in the map, and removeStaleFragments retries once transactions are
      // allowed.
      this.hasStaleFragments = true;
      return;
    }
    boolean added = fragment.isAdded();
    PageEventDispatcher events = this.eventDispatcher;
    if (added && containsItem(itemId)) {
      ArrayList postEvents = new ArrayList<>();
      Iterator iterator = events.callbacks.iterator();
      if (iterator.hasNext()) {
        throw CallbackFailure.fromIterator(iterator);
      }
      String who = fragment.who;
      FragmentStateKeeper stateKeeper = (FragmentStateKeeper) ((HashMap) manager.fragmentStore.active).get(who);
      FragmentSavedState noState = null;
      FragmentBase managed;
      if (stateKeeper == null || !(managed = stateKeeper.fragment).equals(fragment)) {
        manager.throwException(new IllegalStateException(TextFormat.surround(fragment, "Fragment ", " is not currently in the FragmentManager")));
        throw null;
      }
      // State is saved only when the fragment state is above -1; otherwise null is stored for this
      // id.
      FragmentSavedState savedState = managed.state > -1 ? new FragmentSavedState(stateKeeper.saveState()) : noState;
      PageEventDispatcher.dispatchPostEvents(postEvents);
      states.put(itemId, savedState);
    }
    ArrayList postEvents = new ArrayList<>();
    Iterator iterator = events.callbacks.iterator();
    if (iterator.hasNext()) {
      throw CallbackFailure.fromIterator(iterator);
    }
    try {
      FragmentOps ops = new FragmentOps(manager);
      ops.remove(fragment);
      ops.commitNow();
      // The map entry is dropped only after commitNow returns.
      fragmentMap.remove(itemId);
    } finally {
      PageEventDispatcher.dispatchPostEvents(postEvents);
    }
  }

  @Override
  public final int getItemCount() {
    return this.pages.size();
  }

  @Override
  public final long getItemId(int position) {
    // The id is the position, so a page's id changes if pages are reordered.
    return position;
  }

  @Override
  public final void onAttachedToRecyclerView(RecyclerView view) {
    // Attaching to a second RecyclerView without detaching first throws.
    if (this.lifecycleSync != null) {
      throw new IllegalArgumentException();
    }
    PagerLifecycleSync sync = new PagerLifecycleSync(this);
    this.lifecycleSync = sync;
    ViewPager2 pager = sync.viewPager = PagerLifecycleSync.findViewPager(view);
    PageChangeHook pageCallback = sync.pageCallback = new PageChangeHook(0, sync);
    ((ArrayList) pager.o.b).add(pageCallback);
    registerAdapterDataObserver(sync.dataObserver = new AdapterChangeObserver(1, sync));
    TaggedObserver lifecycleObserver = sync.lifecycleObserver = new TaggedObserver(2, sync);
    this.lifecycle.a(lifecycleObserver);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    FragmentPageHolder holder = (FragmentPageHolder) viewHolder;
    long itemId = holder.getItemId();
    int viewId = ((FrameLayout) holder.itemView).getId();
    Long boundItemId = findItemIdForView(viewId);
    LongSparseArray viewIds = this.itemIdToViewId;
    // This container was showing another item, so that item's fragment is removed before
    // rebinding.
    if (boundItemId != null && boundItemId.longValue() != itemId) {
      removeFragment(boundItemId);
      viewIds.remove(boundItemId);
    }
    viewIds.put(itemId, viewId);
    long pageId = position;
    LongSparseArray fragmentMap = this.fragments;
    // A fragment is created once per id, with any saved bundle for that id applied before it is
    // added.
    if (!fragmentMap.containsKey(pageId)) {
      FragmentBase fragment = (FragmentBase) ((Producer) ((SettingPage) this.pages.get(position)).fragmentFactory).invoke();
      FragmentSavedState savedState = (FragmentSavedState) this.savedStates.get(pageId);
      // The factory must return a fresh fragment that is not attached to any manager.
      if (fragment.fragmentManager != null) {
        throw new IllegalStateException("Fragment already added");
      }
      Bundle bundle;
      if (savedState == null || (bundle = savedState.bundle) == null) {
        bundle = null;
      }
      fragment.savedBundle = bundle;
      fragmentMap.put(pageId, fragment);
    }
    View itemView = (FrameLayout) holder.itemView;
    WeakHashMap animatorMap = ViewCompatState.animatorMap;
    // Unattached containers are placed later, by onViewAttachedToWindow.
    if (itemView.isAttachedToWindow()) {
      placeFragment(holder);
    }
    removeStaleFragments();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
    int marker = FragmentPageHolder.initMarker;
    View view = new FrameLayout(group.getContext());
    // -1 is MATCH_PARENT for both width and height.
    view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    WeakHashMap animatorMap = ViewCompatState.animatorMap;
    // A unique id lets findItemIdForView map a container back to its item.
    view.setId(View.generateViewId());
    // View state is not saved for the container; fragment state is kept in savedStates instead.
    view.setSaveEnabled(false);
    return new FragmentPageHolder(view);
  }

  @Override
  public final void onDetachedFromRecyclerView(RecyclerView view) {
    // Undoes each registration made in onAttachedToRecyclerView, and expects lifecycleSync to be
    // set.
    PagerLifecycleSync sync = this.lifecycleSync;
    ViewPager2 pager = PagerLifecycleSync.findViewPager(view);
    PageChangeHook pageCallback = sync.pageCallback;
    ((ArrayList) pager.o.b).remove(pageCallback);
    AdapterChangeObserver dataObserver = sync.dataObserver;
    SettingMainPagerAdapter adapter = sync.adapter;
    adapter.unregisterAdapterDataObserver(dataObserver);
    TaggedObserver lifecycleObserver = sync.lifecycleObserver;
    adapter.lifecycle.b(lifecycleObserver);
    sync.viewPager = null;
    this.lifecycleSync = null;
  }

  @Override
  public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    // Lets RecyclerView recycle a holder even while it has transient state.
    return true;
  }

  @Override
  public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    placeFragment((FragmentPageHolder) holder);
    removeStaleFragments();
  }

  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    // A recycled container loses its fragment and its item binding.
    Long boundItemId = findItemIdForView(((FrameLayout) ((FragmentPageHolder) holder).itemView).getId());
    if (boundItemId != null) {
      removeFragment(boundItemId);
      this.itemIdToViewId.remove(boundItemId);
    }
  }
}
