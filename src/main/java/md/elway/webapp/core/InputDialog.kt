/*
 * Shows a one-field text prompt in a Material alert dialog and passes the entered text to
 * onPositiveButtonClick. Callers set the public properties before showing it, because
 * onCreateDialog reads them once to build the EditText, its filters and the buttons. The keyboard
 * is shown in onStart and hidden in onStop for the same field. Settings and the callback are plain
 * fields that are not saved to the bundle, so a recreated dialog closes itself in onCreate.
 */
package md.elway.webapp.core

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import md.elway.webapp.R
import md.elway.webapp.util.InputUtils

class InputDialog : DialogFragment() {
    var defaultInputText: String? = null

    @StringRes
    var titleResource: Int? = null

    @StringRes
    var messageResource: Int? = null

    var onPositiveButtonClick: ((String) -> Unit)? = null

    @StringRes
    var positiveButtonTitleResource: Int = R.string.ok

    @StringRes
    var inputHintResource: Int? = null
    var allCaps: Boolean = false
    /**
     * The default leaves the length filter effectively unbounded.
     */
    var maxLength: Int = Int.MAX_VALUE
    var inputType: Int = InputType.TYPE_CLASS_TEXT

    private lateinit var nameEditText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was recreated, so its settings and callback are
        // back to defaults; the dialog closes instead of showing without them.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(
            resources.getDimensionPixelSize(R.dimen.material_component_dialogs_padding_around_content_area),
            resources.getDimensionPixelSize(R.dimen.material_component_text_fields_padding_above_and_below_label),
            resources.getDimensionPixelSize(R.dimen.material_component_dialogs_padding_around_content_area),
            0
        )

        // The length filter is always present; AllCaps is added so typed and pasted text is stored
        // uppercase, while isAllCaps below only affects display.
        val inputFilters = mutableListOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        if (allCaps) {
            inputFilters.add(InputFilter.AllCaps())
        }

        nameEditText = EditText(context)
        nameEditText.layoutParams = params
        nameEditText.inputType = inputType
        nameEditText.isAllCaps = allCaps
        nameEditText.filters = inputFilters.toTypedArray()
        inputHintResource?.let {
            nameEditText.hint = getString(it)
        }
        defaultInputText?.let { nameEditText.setText(it) }
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
        // Wrapped in a LinearLayout so the margin params set above apply inside the dialog.
        alertDialog.setView(LinearLayout(alertDialog.context).also { it.addView(nameEditText) })
        titleResource?.let { alertDialog.setTitle(it) }
        messageResource?.let { alertDialog.setMessage(it) }
        alertDialog.setPositiveButton(positiveButtonTitleResource) { _, _ ->
            onPositiveButtonClick?.invoke(nameEditText.text.toString())
        }
        alertDialog.setNegativeButton(R.string.cancel) { _, _ -> }
        return alertDialog.create()
    }

    override fun onStart() {
        super.onStart()
        // nameEditText is assigned in onCreateDialog, which runs before onStart.
        activity?.let { InputUtils.showKeyboard(it, nameEditText) }
    }

    override fun onStop() {
        super.onStop()
        activity?.let { InputUtils.hideKeyboard(it, nameEditText) }
    }
}
