/*
 * Callbacks for changes in page scroll state, in scroll progress within a position, and in the
 * selected page.
 */
package app.ui.widget;

public interface PageChangeListener {
    void onPageScrollStateChanged(int state);
    void onPageScrolled(int position, float positionOffset);
    void onPageSelected(int position);
}
