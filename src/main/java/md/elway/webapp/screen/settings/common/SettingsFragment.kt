/*
 * Shows the settings screen by inflating the preference hierarchy from the preferences XML
 * resource when the fragment creates its preferences.
 */
package md.elway.webapp.screen.settings.common

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import md.elway.webapp.R

class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
    }
}
