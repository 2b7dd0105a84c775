package md.elway.webapp.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Base of the app's screens: while created, it receives the app's own broadcast events (such as
 * [BroadcastEvents.APP_ICON_LOADED]) and hands each to [onBroadcastEventReceive].
 */
abstract class BaseActivity : AppCompatActivity() {

    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.action?.let { onBroadcastEventReceive(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextCompat.registerReceiver(
            this,
            eventReceiver,
            IntentFilter(BroadcastEvents.APP_ICON_LOADED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        unregisterReceiver(eventReceiver)
        super.onDestroy()
    }

    open fun onBroadcastEventReceive(event: String) {
    }
}
