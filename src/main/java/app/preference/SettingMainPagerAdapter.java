/*
 * Feeds a ViewPager2 with settings pages. The page list is built once by
 * AppUtils.buildDefaultLayouts, its size gives the page count, and each page's factory is invoked
 * to create the fragment for that position.
 */
package app.preference;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.util.AppUtils;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.SettingMainFragment;

import java.util.ArrayList;

/** Pager adapter that hosts one child fragment per settings page. */
public final class SettingMainPagerAdapter extends FragmentStateAdapter {
  public final ArrayList<SettingPage> pages;

  public SettingMainPagerAdapter(SettingMainFragment fragment) {
    super(fragment);
    this.pages = AppUtils.buildDefaultLayouts();
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {
    // position must lie between 0 and getItemCount() minus 1, otherwise ArrayList.get throws.
    return this.pages.get(position).getFragmentFactory().invoke();
  }

  @Override
  public final int getItemCount() {
    return this.pages.size();
  }
}
