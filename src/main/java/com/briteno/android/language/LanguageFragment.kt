/*
 * Lets the user choose the app language. Display names and codes come from two string arrays that
 * are matched by position. The code saved in preferences decides which row starts selected.
 * Picking a row marks it in the adapter, saves the code, applies the locale through Lingver,
 * recreates the activity and passes the code to profileViewModel. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.briteno.android.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.briteno.android.R
import com.briteno.android.app.BaseFragment
import com.briteno.android.databinding.FragmentLanguageBinding

import java.util.Locale

import com.yariksoffice.lingver.Lingver

class LanguageFragment : BaseFragment() {

    companion object {
        fun create() = LanguageFragment()
    }

    /**
     * Lazy because requireContext needs the fragment to be attached; the array is first read in
     * initLanguages.
     */
    private val languages by lazy {
        requireContext().resources.getStringArray(R.array.languages)
    }

    private val languageCodes by lazy {
        requireContext().resources.getStringArray(R.array.languageCodes)
    }

    /**
     * The adapter is created with the fragment and kept across view recreation; picks are routed
     * to setCurrentLocale.
     */
    private val languagesAdapter =
        LanguageAdapter(
            onSelectLanguageListener = { setCurrentLocale(it) }
        )

    /**
     * Non-null only between onCreateView and onDestroyView; helpers use ?.also so they do nothing
     * when it is null.
     */
    private var _binding: FragmentLanguageBinding? = null

    private fun initInsets() {

        _binding?.also { binding ->
            // Push the root layout below the system bars
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
                val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                // The cast requires the root's parent to supply margin-capable layout params.
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = statusBarHeight
                v.layoutParams = params
                // Insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    private fun initLanguages() {
        val language = preferences.language
        // With codes ["en", "fr"] and a saved "fr", index is 1; a saved code missing from the list
        // gives -1, which becomes 0.
        var index = languageCodes.indexOfFirst { it == language }
        // Fall back to the first language when the saved code is unknown
        if (index == -1) {
            index = 0
        }

        // languageCodes must be at least as long as languages, or the indexed lookup throws.
        languagesAdapter.addData(
            languages.mapIndexed { listIndex, s ->
                LanguageAdapter.LanguageItem(
                    language = s,
                    languageCode = languageCodes[listIndex],
                    isSelected = listIndex == index
                )
            }
        )
    }

    private fun initRecycler() {
        _binding?.also { binding ->
            binding.languageRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.languageRecyclerView.adapter = languagesAdapter
        }
    }

    private fun setCurrentLocale(selectedLanguage: LanguageAdapter.LanguageItem) {
        languagesAdapter.setSelectedItem(selectedLanguage)

        val languageCode = selectedLanguage.languageCode

        // The code is saved before recreate so that the recreated screens can read the new value.
        preferences.language = languageCode
        val locale = Locale(languageCode)
        Lingver.getInstance().setLocale(requireContext(), locale)
        // Recreating the activity reloads its resources under the new locale.
        requireActivity().recreate()

        profileViewModel.updateTranslationLocale(languageCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentLanguageBinding.inflate(inflater, container, false)

        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer references the destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding?.also { binding ->
            binding.wToolbar.toolbar?.setTitle(R.string.manProfileVC_languageSelect_label)
            binding.wToolbar.toolbar?.setNavigationOnClickListener { appRouter.exit() }

            // Insets and the recycler are set up before the language items are added.
            initInsets()
            initRecycler()
            initLanguages()
        }
    }

}
