/*
 * Activity-level component that stands in for every screen, preference and fragment injector
 * interface listed on the class, while holding only the two components handed to it at
 * construction. Code that receives this object through any of those interfaces can reach the
 * app-wide bindings through singletonComponent, whose providers are built in
 * SingletonComponentImpl. It keeps no state beyond two final references, so once it is constructed
 * its methods can be called in any order.
 */
package app.di;

import app.clipboard2.ClipboardScreenInjector;

import app.keyboard.editor.EditorScreenInjector;
import app.keyboard.editor.FluidEvent;
import app.keyboard.editor.KeyedListItem;

import app.ngram.rule.RuleScreenInjector;

import app.preference.FluidAction;
import app.preference.GemmaFragmentComponent;
import app.preference.InjectionMarker;
import app.preference.KanaFragmentComponent;
import app.preference.KeyboardDisplayFragmentComponent;
import app.preference.LegacyCommonFragmentComponent;
import app.preference.PreferenceDetailInjector;
import app.preference.PreferenceDialogInjector;
import app.preference.PreferenceEditorInjector;
import app.preference.PreferenceHostInjector;
import app.preference.PreferenceListInjector;
import app.preference.PreferencePageInjector;
import app.preference.PreferencePanelInjector;
import app.preference.PreferencePickerInjector;
import app.preference.PreferenceRootInjector;
import app.preference.PreferenceScreenInjector;
import app.preference.PreferenceSectionInjector;
import app.preference.PreferenceSheetInjector;
import app.preference.SettingsFlag;
import app.preference.SettingsMarker;
import app.preference.SettingsTag;
import app.preference.TextHolder;

import app.specialkey.Color2;
import app.specialkey.SpecialKeyScreenInjector;

import app.ui.listeners.ListenerScreenInjector;

import app.keyboardsize.ActivityComponentBase;

import browsers.BrowserScreenInjector;

import catalogs.CatalogScreenInjector;

import component.FragmentComponentProvider;

import details.DetailScreenInjector;

import dialogs.DialogScreenInjector;

import editors.EditorPageInjector;

import forms.FormScreenInjector;

import guides.GuideScreenInjector;

import holder.ComponentHolderEntryPoint;

import inspectors.InspectorScreenInjector;

import lists.ListScreenInjector;

import menus.MenuScreenInjector;

import options.OptionsScreenInjector;

import overviews.OverviewScreenInjector;

import pages.PageDialogInjector;
import pages.PageInjector;

import panels.PanelScreenInjector;

import pickers.PickerScreenInjector;

import previews.PreviewScreenInjector;

import screens.ScreenInjector;

import sheets.SheetScreenInjector;

import summaries.SummaryScreenInjector;

import tabs.TabDialogInjector;
import tabs.TabScreenInjector;

import viewers.ViewerScreenInjector;

import wizards.WizardScreenInjector;

/**
 * The class declares no methods, so Java accepts it only if every abstract method of these
 * interfaces has a default or is already satisfied by Object. Adding an interface that declares an
 * abstract method therefore means adding its implementation here.
 */
public final class ActivityComponentImpl
        implements
        ScreenInjector,
        ClipboardScreenInjector,
        KeyedListItem,
        FluidEvent,
        EditorScreenInjector,
        PageInjector,
        PageDialogInjector,
        ListScreenInjector,
        FormScreenInjector,
        DetailScreenInjector,
        RuleScreenInjector,
        TabScreenInjector,
        TabDialogInjector,
        PanelScreenInjector,
        SheetScreenInjector,
        PickerScreenInjector,
        ListenerScreenInjector,
        DialogScreenInjector,
        EditorPageInjector,
        MenuScreenInjector,
        WizardScreenInjector,
        ActivityComponentBase,
        PreviewScreenInjector,
        OverviewScreenInjector,
        SummaryScreenInjector,
        ComponentHolderEntryPoint,
        PreferenceScreenInjector,
        PreferenceDialogInjector,
        PreferenceListInjector,
        PreferenceDetailInjector,
        PreferenceEditorInjector,
        PreferencePickerInjector,
        PreferenceSheetInjector,
        TextHolder,
        GemmaFragmentComponent,
        SettingsTag,
        PreferencePageInjector,
        InjectionMarker,
        KanaFragmentComponent,
        KeyboardDisplayFragmentComponent,
        LegacyCommonFragmentComponent,
        PreferencePanelInjector,
        PreferenceHostInjector,
        SettingsMarker,
        SettingsFlag,
        PreferenceRootInjector,
        FluidAction,
        PreferenceSectionInjector,
        FragmentComponentProvider,
        CatalogScreenInjector,
        BrowserScreenInjector,
        InspectorScreenInjector,
        ViewerScreenInjector,
        SpecialKeyScreenInjector,
        Color2,
        OptionsScreenInjector,
        GuideScreenInjector,
        D5.b_2,
        G5.a_2 {
    // Same field name and type as in the other components of this package, so code can reach the
    // singleton bindings the same way from any of them. It is final, so it never changes after
    // construction.
    public final SingletonComponentImpl singletonComponent;

    // Stored without a null check, like the singleton reference, so a null argument only fails
    // when something later dereferences the field.
    public final ViewModelComponentImpl viewModelComponent;

    // Takes both components as given; nothing here builds or copies them.
    public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ViewModelComponentImpl viewModelComponent) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponent = viewModelComponent;
    }

}
