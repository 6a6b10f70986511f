// Stand-in for the Epoxy Kotlin sample's KotlinEpoxyHolder: not served here; an EpoxyHolder whose
// subclasses declare their views as `val x: T by bind(R.id.x)`, looked up once on first use.
package com.airbnb.epoxy.kotlinsample.helpers

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class KotlinEpoxyHolder : EpoxyHolder() {

    private var itemView: View? = null

    override fun bindView(itemView: View) {
        this.itemView = itemView
    }

    protected fun <V : View> bind(id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> =
        ViewById(id)

    private class ViewById<V : View>(private val id: Int) : ReadOnlyProperty<KotlinEpoxyHolder, V> {
        private var view: V? = null

        override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V {
            view?.let { return it }
            val root = thisRef.itemView
                ?: throw IllegalStateException("'${property.name}' read before bindView")
            val found = root.findViewById<V>(id)
                ?: throw IllegalStateException("No view with id $id for '${property.name}'")
            view = found
            return found
        }
    }
}
