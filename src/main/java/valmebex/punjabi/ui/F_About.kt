/*
 * Shows the about screen, whose btnClose button closes it by popping the parent fragment manager's
 * back stack.
 */
package valmebex.punjabi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import valmebex.punjabi.R
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.databinding.FAboutBinding
import valmebex.punjabi.ui.ext.popBackStack

class F_About : BaseFragment() {
    override fun getTAG() = javaClass.simpleName

    lateinit var bind: FAboutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the container passed in is ignored and the layout root's
        // layout_ attributes are dropped.
        bind = FAboutBinding.bind(LayoutInflater.from(context).inflate(R.layout.f_about, null))
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.btnClose.setOnClickListener { popBackStack() }
    }
}
