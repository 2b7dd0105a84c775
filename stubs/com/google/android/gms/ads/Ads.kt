// Stand-in for Google Mobile Ads (play-services-ads is not served here; no ad service is rebuilt):
// requests are built and views accept them, but no ad is ever served.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

/** Shows nothing: like an empty frame, it has no size, since no ad is ever loaded into it. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) {
    }
}
