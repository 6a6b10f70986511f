package valmebex.punjabi.ui.notif

import android.content.Context
import com.airbnb.epoxy.EpoxyController

//extension function to allow EpoxyModelBuilder types to be constructed w/ lambdas
inline fun EpoxyController.eM_Notif(context: Context, modelInitializer: EM_NotifBuilder.() -> Unit) {
    // Creates the generated model, applies the caller's settings, then adds it to this controller.
    EM_Notif_(context).apply(modelInitializer).addTo(this)
}
