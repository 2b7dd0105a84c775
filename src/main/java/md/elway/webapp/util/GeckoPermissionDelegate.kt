/*
 * Permission delegate for GeckoView sessions whose three overrides, for media, content and Android
 * runtime permission requests, each pass straight to the GeckoSession.PermissionDelegate defaults,
 * so it adds no behaviour of its own but gives a single place to change how each request is
 * answered.
 */
package md.elway.webapp.util

import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoSession

class GeckoPermissionDelegate : GeckoSession.PermissionDelegate {

    override fun onMediaPermissionRequest(
        session: GeckoSession, uri: String, video: Array<out GeckoSession.PermissionDelegate.MediaSource>?,
        audio: Array<out  GeckoSession.PermissionDelegate.MediaSource>?, callback: GeckoSession.PermissionDelegate.MediaCallback
    ) {
        super.onMediaPermissionRequest(session, uri, video, audio, callback)
    }

    override fun onContentPermissionRequest(
        session: GeckoSession,
        perm: GeckoSession.PermissionDelegate.ContentPermission
    ): GeckoResult<Int>? {
        return super.onContentPermissionRequest(session, perm)
    }

    override fun onAndroidPermissionsRequest(
        session: GeckoSession,
        permissions: Array<out String>?,
        callback: GeckoSession.PermissionDelegate.Callback
    ) {
        super.onAndroidPermissionsRequest(session, permissions, callback)
    }
}
