package com.obvino.markdownhelperkeyboard.setting_activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The settings app: the screens of the navigation graph in the nav host (candidate_view), the
 * bottom bar's tabs below it, and the action bar whose title and up arrow follow the destination.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var settingsRepository: AppPreferences

    private lateinit var navController: NavController

    /** The app theme that the common settings keep (light, dark or the device's), before the screen is made for it. */
    override fun attachBaseContext(newBase: Context) {
        delegate.localNightMode = when (AppPreferences.init(newBase).appTheme()) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme colour that the common settings' chooser keeps (0: the theme's own): the overlay of that colour, over the theme that AppCompat has set
        val saved = AppPreferences.savedThemeIndex()
        val colors = resources.obtainTypedArray(R.array.theme_color_overlays)
        (0 until colors.length()).map { colors.getResourceId(it, 0) }.firstOrNull { overlay ->
            saved != 0 && obtainStyledAttributes(overlay, intArrayOf(androidx.appcompat.R.attr.colorPrimary)).run { getColor(0, 0).also { recycle() } } == saved
        }?.let { theme.applyStyle(it, true) }
        colors.recycle()
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = (supportFragmentManager.findFragmentById(R.id.candidate_view) as NavHostFragment).navController
        // The bottom bar's tabs are the top-level screens: no up arrow there.
        setupActionBarWithNavController(navController, AppBarConfiguration(binding.bottomNavigationView.menu))
        binding.bottomNavigationView.setupWithNavController(navController)
    }

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()
}
