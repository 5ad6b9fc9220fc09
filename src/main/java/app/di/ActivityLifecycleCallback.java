/*
 * Callback bound to a MainActivity whose index picks what a() does. Index 0 fills the activity's
 * settingsRepository from the singleton component at most once. Any other index calls c() on the
 * activity's delegate, then f on q.o with the key "androidx:appcompat", then e(), in that order.
 */
package app.di;

import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity;

public final class ActivityLifecycleCallback implements d.b_2 {
    public final int index;
    public final MainActivity activity;

    public ActivityLifecycleCallback(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void a() {
        if (this.index == 0) {
            MainActivity mainActivity = this.activity;
            // Injects the activity's members once.
            if (!mainActivity.injected) {
                mainActivity.injected = true;
                // The cast chain assumes e() returns a ViewModelComponentImpl; any other object
                // throws ClassCastException here, and injected has already been set to true by
                // then.
                mainActivity.settingsRepository = (SettingsRepository) ((ViewModelComponentImpl) (ItemDiffCallbacks) mainActivity.e()).singletonComponent.settingsStore.get();
            }
            return;
        }
        MainActivity mainActivity2 = this.activity;
        i.p_2 delegate = mainActivity2.m();
        delegate.c();
        ((B1.e_2) mainActivity2.q.o).f("androidx:appcompat");
        delegate.e();
    }
}
