/*
 * Handles GeckoView prompts for a web app screen. Pop-ups are denied outright when the app's
 * settings block them and are otherwise passed to the activity if it implements the prompt
 * delegate. A file prompt starts a system content picker and returns a pending result, which the
 * activity completes later by passing the picker's result to onFileCallbackResult.
 */
package md.elway.webapp.screen.webapp.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import md.elway.webapp.screen.settings.app.AppSettingsManager
import org.mozilla.geckoview.AllowOrDeny
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSession.PromptDelegate.FilePrompt
import org.mozilla.geckoview.GeckoSession.PromptDelegate.PopupPrompt
import org.mozilla.geckoview.GeckoSession.PromptDelegate.PromptResponse

/**
 * Answers the page's prompts for a web app screen: the file picker runs as an activity for
 * result, and pop-ups go to the screen itself unless the app blocks them.
 */
class BasicGeckoViewPrompt(
    private val activity: Activity,
    private val appSettings: AppSettingsManager
) : GeckoSession.PromptDelegate {

    /**
     * Stays 0 until setFilePickerRequestCode is called; the activity must check for the same code
     * when routing results back.
     */
    private var filePickerRequestCode = 0
    /**
     * The pending prompt and its unanswered result are kept together and cleared together.
     */
    private var filePrompt: FilePrompt? = null
    private var fileResponse: GeckoResult<PromptResponse>? = null

    fun setFilePickerRequestCode(requestCode: Int) {
        filePickerRequestCode = requestCode
    }

    override fun onPopupPrompt(session: GeckoSession, prompt: PopupPrompt): GeckoResult<PromptResponse>? {
        if (appSettings.blockPopups) return GeckoResult.fromValue(prompt.confirm(AllowOrDeny.DENY))
        return (activity as? GeckoSession.PromptDelegate)?.onPopupPrompt(session, prompt)
    }

    override fun onFilePrompt(session: GeckoSession, prompt: FilePrompt): GeckoResult<PromptResponse> {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(prompt.mimeTypes?.singleOrNull() ?: "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, prompt.mimeTypes)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, prompt.type == FilePrompt.Type.MULTIPLE)
        val result = GeckoResult<PromptResponse>()
        filePrompt = prompt
        fileResponse = result
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, filePickerRequestCode)
        return result
    }

    /**
     * Completes the pending file prompt with the picked files, or dismisses it when nothing was
     * picked.
     */
    fun onFileCallbackResult(resultCode: Int, data: Intent?) {
        // Nothing is pending after a stray or repeated result, so there is nothing to complete.
        val prompt = filePrompt ?: return
        val result = fileResponse ?: return
        filePrompt = null
        fileResponse = null
        val uris = mutableListOf<Uri>()
        // Several picks arrive as clip data; a single pick may arrive only as the intent's data
        // URI, hence the fallback.
        data?.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        if (uris.isEmpty()) data?.data?.let { uris.add(it) }
        result.complete(
            when {
                // A cancelled picker or an empty selection dismisses the prompt rather than
                // confirming nothing.
                resultCode != Activity.RESULT_OK || uris.isEmpty() -> prompt.dismiss()
                prompt.type == FilePrompt.Type.MULTIPLE -> prompt.confirm(activity, uris.toTypedArray())
                else -> prompt.confirm(activity, uris.first())
            }
        )
    }
}
