/*
 * Application-wide component that owns one provider per binding id, covering each id from 0 to 106
 * exactly once, and each provider is given this component so its get can draw on the other
 * providers here. Ids 0 to 99 come from ClipboardUiUtils.cachedProvider, and ids 100 to 106 come
 * from SingletonProvider objects passed to H5.a_2.a. The other components in this package hold a
 * reference to this object, and ViewModelProvider reads its fields by name and casts each get()
 * result to the type it needs. All fields are final and are set once in the constructor.
 */
package app.di;

import app.clipboard3.ClipboardUiUtils;

/**
 * The class declares no methods, so every abstract method of these interfaces must have a default
 * or be met by Object for it to compile.
 */
public final class SingletonComponentImpl
        implements CandidateConversionFragmentComponent,
        B5.a_2,
        E5.c_2,
        E5.h_2,
        G5.a_2 {
    /**
     * Points back at this instance, matching the field of the same name in the other components,
     * so code holding any of them reads singletonComponent the same way.
     */
    public final SingletonComponentImpl singletonComponent;

    /**
     * Module given at construction. ViewModelProvider passes its field a directly to two view
     * models and converts it into an Application for two others.
     */
    public final F5.a_2 applicationModule;

    // A field named providerN holds the binding with switch id N.
    public final H5.b_2 settingsStore;

    public final H5.b_2 provider3;

    public final H5.b_2 provider2;

    /**
     * Id 1, read by both the keyboard editor view model and the keyboard list view model.
     */
    public final H5.b_2 customKeyboardRepository;

    public final H5.b_2 provider5;

    public final H5.b_2 provider4;

    public final H5.b_2 provider7;

    public final H5.b_2 provider8;

    /**
     * Id 6; both special-key editor view models cast it to SpecialKeyOverrideRepository.
     */
    public final H5.b_2 specialKeyOverrideRepository;

    public final H5.b_2 provider10;

    /**
     * Id 9; the candidate order, n-gram rule and dictionary builder view models cast it to
     * LearnRepository.
     */
    public final H5.b_2 learnRepository;

    public final H5.b_2 provider12;

    public final H5.b_2 provider11;

    public final H5.b_2 provider14;

    public final H5.b_2 provider13;

    public final H5.b_2 provider15;

    public final H5.b_2 provider17;

    /**
     * Id 16; consumers cast it to UserWordRepository.
     */
    public final H5.b_2 userDictionaryRepository;

    public final H5.b_2 provider20;

    public final H5.b_2 provider19;

    public final H5.b_2 provider21;

    public final H5.b_2 provider22;

    public final H5.b_2 provider23;

    public final H5.b_2 provider24;

    public final H5.b_2 provider25;

    public final H5.b_2 provider26;

    public final H5.b_2 provider27;

    public final H5.b_2 provider28;

    public final H5.b_2 provider29;

    public final H5.b_2 provider30;

    public final H5.b_2 provider31;

    public final H5.b_2 provider32;

    public final H5.b_2 provider33;

    public final H5.b_2 provider34;

    public final H5.b_2 provider35;

    public final H5.b_2 provider36;

    public final H5.b_2 provider37;

    public final H5.b_2 provider38;

    public final H5.b_2 provider39;

    public final H5.b_2 provider40;

    public final H5.b_2 provider41;

    public final H5.b_2 provider42;

    public final H5.b_2 provider43;

    public final H5.b_2 provider44;

    public final H5.b_2 provider45;

    public final H5.b_2 provider46;

    public final H5.b_2 provider47;

    public final H5.b_2 provider48;

    public final H5.b_2 provider49;

    public final H5.b_2 provider50;

    public final H5.b_2 provider51;

    public final H5.b_2 provider52;

    public final H5.b_2 provider53;

    public final H5.b_2 provider54;

    public final H5.b_2 provider55;

    public final H5.b_2 provider56;

    public final H5.b_2 provider57;

    public final H5.b_2 provider58;

    public final H5.b_2 provider59;

    public final H5.b_2 provider60;

    public final H5.b_2 provider61;

    public final H5.b_2 provider62;

    public final H5.b_2 provider63;

    public final H5.b_2 provider64;

    public final H5.b_2 provider65;

    public final H5.b_2 provider66;

    public final H5.b_2 provider67;

    public final H5.b_2 provider68;

    public final H5.b_2 provider69;

    public final H5.b_2 provider71;

    public final H5.b_2 provider72;

    public final H5.b_2 provider73;

    public final H5.b_2 provider74;

    public final H5.b_2 provider75;

    public final H5.b_2 provider76;

    public final H5.b_2 provider77;

    /**
     * Declared after ids 71 to 77, in the same order in which the constructor assigns them.
     */
    public final H5.b_2 provider70;

    public final H5.b_2 provider80;

    /**
     * Id 79, cast to RuleRepository by the n-gram rule view model.
     */
    public final H5.b_2 ngramRuleRepository;

    /**
     * Id 78, cast to NgramDataSource.
     */
    public final H5.b_2 ngramDataSource;

    /**
     * Id 18, although it is declared and created among the ids near 80; consumers cast it to
     * SettingsStore.
     */
    public final H5.b_2 appPreferences;

    public final H5.b_2 provider82;

    public final H5.b_2 candidateOrderRepository;

    /**
     * Id 83; together with clipboardFileStore (id 84) it feeds the SettingsHelper that the
     * clipboard history view model receives.
     */
    public final H5.b_2 clipboardDao;

    public final H5.b_2 clipboardFileStore;

    public final H5.b_2 provider86;

    /**
     * Id 85; its value is cast to TransportMode.
     */
    public final H5.b_2 deleteKeyFlickRepository;

    public final H5.b_2 provider88;

    public final H5.b_2 gemmaPromptTemplateRepository;

    public final H5.b_2 provider90;

    public final H5.b_2 ngWordRepository;

    /**
     * Id 91, cast to SpecialKeyRepository by the n-gram rule and dictionary builder view models.
     */
    public final H5.b_2 specialKeyRepository;

    public final H5.b_2 provider93;

    public final H5.b_2 physicalShortcutRepository;

    public final H5.b_2 provider95;

    /**
     * Id 94; its value is cast to QualityHolder.
     */
    public final H5.b_2 shortcutRepository;

    public final H5.b_2 provider97;

    /**
     * Id 96; its value is cast to BlobFrame.
     */
    public final H5.b_2 blobFrameRepository;

    public final H5.b_2 provider99;

    /**
     * Id 98; its value is cast to UserTemplateRepository.
     */
    public final H5.b_2 templateRepository;

    /**
     * Id 101, the first of the ids built from SingletonProvider rather than cachedProvider.
     */
    public final H5.b_2 systemDictionaryBuilder;

    /**
     * Id 100, assigned after id 101 in the constructor.
     */
    public final H5.b_2 systemDictionaryLoader;

    public final H5.b_2 provider102;

    public final H5.b_2 provider103;

    public final H5.b_2 provider105;

    public final H5.b_2 provider104;

    public final H5.b_2 provider106;

    /**
     * Assignments do not follow numeric order. Each named field is assigned right after the
     * providerN fields with nearby higher ids; for example, customKeyboardRepository (id 1) comes
     * after provider3 and provider2. Every provider receives this while the constructor is still
     * running. If any get() ran before the constructor finished, a field not yet assigned would
     * still read null.
     */
    public SingletonComponentImpl(F5.a_2 applicationModule) {
        this.singletonComponent = this;
        this.applicationModule = applicationModule;
        // Ids 0 to 99 go through ClipboardUiUtils.cachedProvider, and the last seven use
        // SingletonProvider below.
        this.settingsStore = ClipboardUiUtils.cachedProvider(this, 0);
        this.provider3 = ClipboardUiUtils.cachedProvider(this, 3);
        this.provider2 = ClipboardUiUtils.cachedProvider(this, 2);
        this.customKeyboardRepository = ClipboardUiUtils.cachedProvider(this, 1);
        this.provider5 = ClipboardUiUtils.cachedProvider(this, 5);
        this.provider4 = ClipboardUiUtils.cachedProvider(this, 4);
        this.provider7 = ClipboardUiUtils.cachedProvider(this, 7);
        this.provider8 = ClipboardUiUtils.cachedProvider(this, 8);
        this.specialKeyOverrideRepository = ClipboardUiUtils.cachedProvider(this, 6);
        this.provider10 = ClipboardUiUtils.cachedProvider(this, 10);
        this.learnRepository = ClipboardUiUtils.cachedProvider(this, 9);
        this.provider12 = ClipboardUiUtils.cachedProvider(this, 12);
        this.provider11 = ClipboardUiUtils.cachedProvider(this, 11);
        this.provider14 = ClipboardUiUtils.cachedProvider(this, 14);
        this.provider13 = ClipboardUiUtils.cachedProvider(this, 13);
        this.provider15 = ClipboardUiUtils.cachedProvider(this, 15);
        this.provider17 = ClipboardUiUtils.cachedProvider(this, 17);
        this.userDictionaryRepository = ClipboardUiUtils.cachedProvider(this, 16);
        this.provider20 = ClipboardUiUtils.cachedProvider(this, 20);
        this.provider19 = ClipboardUiUtils.cachedProvider(this, 19);
        this.provider21 = ClipboardUiUtils.cachedProvider(this, 21);
        this.provider22 = ClipboardUiUtils.cachedProvider(this, 22);
        this.provider23 = ClipboardUiUtils.cachedProvider(this, 23);
        this.provider24 = ClipboardUiUtils.cachedProvider(this, 24);
        this.provider25 = ClipboardUiUtils.cachedProvider(this, 25);
        this.provider26 = ClipboardUiUtils.cachedProvider(this, 26);
        this.provider27 = ClipboardUiUtils.cachedProvider(this, 27);
        this.provider28 = ClipboardUiUtils.cachedProvider(this, 28);
        this.provider29 = ClipboardUiUtils.cachedProvider(this, 29);
        this.provider30 = ClipboardUiUtils.cachedProvider(this, 30);
        this.provider31 = ClipboardUiUtils.cachedProvider(this, 31);
        this.provider32 = ClipboardUiUtils.cachedProvider(this, 32);
        this.provider33 = ClipboardUiUtils.cachedProvider(this, 33);
        this.provider34 = ClipboardUiUtils.cachedProvider(this, 34);
        this.provider35 = ClipboardUiUtils.cachedProvider(this, 35);
        this.provider36 = ClipboardUiUtils.cachedProvider(this, 36);
        this.provider37 = ClipboardUiUtils.cachedProvider(this, 37);
        this.provider38 = ClipboardUiUtils.cachedProvider(this, 38);
        this.provider39 = ClipboardUiUtils.cachedProvider(this, 39);
        this.provider40 = ClipboardUiUtils.cachedProvider(this, 40);
        this.provider41 = ClipboardUiUtils.cachedProvider(this, 41);
        this.provider42 = ClipboardUiUtils.cachedProvider(this, 42);
        this.provider43 = ClipboardUiUtils.cachedProvider(this, 43);
        this.provider44 = ClipboardUiUtils.cachedProvider(this, 44);
        this.provider45 = ClipboardUiUtils.cachedProvider(this, 45);
        this.provider46 = ClipboardUiUtils.cachedProvider(this, 46);
        this.provider47 = ClipboardUiUtils.cachedProvider(this, 47);
        this.provider48 = ClipboardUiUtils.cachedProvider(this, 48);
        this.provider49 = ClipboardUiUtils.cachedProvider(this, 49);
        this.provider50 = ClipboardUiUtils.cachedProvider(this, 50);
        this.provider51 = ClipboardUiUtils.cachedProvider(this, 51);
        this.provider52 = ClipboardUiUtils.cachedProvider(this, 52);
        this.provider53 = ClipboardUiUtils.cachedProvider(this, 53);
        this.provider54 = ClipboardUiUtils.cachedProvider(this, 54);
        this.provider55 = ClipboardUiUtils.cachedProvider(this, 55);
        this.provider56 = ClipboardUiUtils.cachedProvider(this, 56);
        this.provider57 = ClipboardUiUtils.cachedProvider(this, 57);
        this.provider58 = ClipboardUiUtils.cachedProvider(this, 58);
        this.provider59 = ClipboardUiUtils.cachedProvider(this, 59);
        this.provider60 = ClipboardUiUtils.cachedProvider(this, 60);
        this.provider61 = ClipboardUiUtils.cachedProvider(this, 61);
        this.provider62 = ClipboardUiUtils.cachedProvider(this, 62);
        this.provider63 = ClipboardUiUtils.cachedProvider(this, 63);
        this.provider64 = ClipboardUiUtils.cachedProvider(this, 64);
        this.provider65 = ClipboardUiUtils.cachedProvider(this, 65);
        this.provider66 = ClipboardUiUtils.cachedProvider(this, 66);
        this.provider67 = ClipboardUiUtils.cachedProvider(this, 67);
        this.provider68 = ClipboardUiUtils.cachedProvider(this, 68);
        this.provider69 = ClipboardUiUtils.cachedProvider(this, 69);
        this.provider71 = ClipboardUiUtils.cachedProvider(this, 71);
        this.provider72 = ClipboardUiUtils.cachedProvider(this, 72);
        this.provider73 = ClipboardUiUtils.cachedProvider(this, 73);
        this.provider74 = ClipboardUiUtils.cachedProvider(this, 74);
        this.provider75 = ClipboardUiUtils.cachedProvider(this, 75);
        this.provider76 = ClipboardUiUtils.cachedProvider(this, 76);
        this.provider77 = ClipboardUiUtils.cachedProvider(this, 77);
        // Id 70 is assigned only after ids 71 to 77, and ids 80, 79 and 78 follow in descending
        // order, the same pattern as the named fields above.
        this.provider70 = ClipboardUiUtils.cachedProvider(this, 70);
        this.provider80 = ClipboardUiUtils.cachedProvider(this, 80);
        this.ngramRuleRepository = ClipboardUiUtils.cachedProvider(this, 79);
        this.ngramDataSource = ClipboardUiUtils.cachedProvider(this, 78);
        // Id 18 is assigned here, after the n-gram bindings, not between ids 17 and 19.
        this.appPreferences = ClipboardUiUtils.cachedProvider(this, 18);
        this.provider82 = ClipboardUiUtils.cachedProvider(this, 82);
        this.candidateOrderRepository = ClipboardUiUtils.cachedProvider(this, 81);
        this.clipboardDao = ClipboardUiUtils.cachedProvider(this, 83);
        this.clipboardFileStore = ClipboardUiUtils.cachedProvider(this, 84);
        this.provider86 = ClipboardUiUtils.cachedProvider(this, 86);
        this.deleteKeyFlickRepository = ClipboardUiUtils.cachedProvider(this, 85);
        this.provider88 = ClipboardUiUtils.cachedProvider(this, 88);
        this.gemmaPromptTemplateRepository = ClipboardUiUtils.cachedProvider(this, 87);
        this.provider90 = ClipboardUiUtils.cachedProvider(this, 90);
        this.ngWordRepository = ClipboardUiUtils.cachedProvider(this, 89);
        this.specialKeyRepository = ClipboardUiUtils.cachedProvider(this, 91);
        this.provider93 = ClipboardUiUtils.cachedProvider(this, 93);
        this.physicalShortcutRepository = ClipboardUiUtils.cachedProvider(this, 92);
        this.provider95 = ClipboardUiUtils.cachedProvider(this, 95);
        this.shortcutRepository = ClipboardUiUtils.cachedProvider(this, 94);
        this.provider97 = ClipboardUiUtils.cachedProvider(this, 97);
        this.blobFrameRepository = ClipboardUiUtils.cachedProvider(this, 96);
        this.provider99 = ClipboardUiUtils.cachedProvider(this, 99);
        this.templateRepository = ClipboardUiUtils.cachedProvider(this, 98);
        // Ids 100 to 106 each pass a SingletonProvider to H5.a_2.a, with 101 assigned before 100
        // and 105 before 104.
        this.systemDictionaryBuilder = H5.a_2.a(new SingletonProvider(this, 101));
        this.systemDictionaryLoader = H5.a_2.a(new SingletonProvider(this, 100));
        this.provider102 = H5.a_2.a(new SingletonProvider(this, 102));
        this.provider103 = H5.a_2.a(new SingletonProvider(this, 103));
        this.provider105 = H5.a_2.a(new SingletonProvider(this, 105));
        this.provider104 = H5.a_2.a(new SingletonProvider(this, 104));
        this.provider106 = H5.a_2.a(new SingletonProvider(this, 106));
    }
}
