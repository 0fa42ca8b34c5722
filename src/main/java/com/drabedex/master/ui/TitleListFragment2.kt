/*
 * Shows a titled list of couplet items and a popup overlay that displays the three lines of a
 * tapped item. newInstance stores the title and type in the arguments Bundle. onViewCreated reads
 * the title, builds a MultiTypeAdapter whose single delegate fills and shows the popup on click,
 * and wires the close button to hide it again. It then asks MainViewModel to load data for that
 * title. Each list emitted by coupletDataFlow is pushed into the adapter through updateItems.
 */
package com.drabedex.master.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.JavaClassLinker
import com.drakeet.multitype.MultiTypeAdapter
import com.drabedex.master.R
import com.drabedex.master.adapter.ItemCardType7Delegate
import com.drabedex.master.databinding.FragmentListWithPopupBinding
import com.drabedex.master.ktx.collectFlow
import com.drabedex.master.ktx.dp
import com.drabedex.master.ktx.throttleClicks
import com.drabedex.master.ktx.updateItems
import com.drabedex.master.ktx.viewBinding
import com.drabedex.master.ktx.viewModels
import com.drabedex.master.model.CoupletDataModel
import com.drabedex.master.viewmodel.MainViewModel

class TitleListFragment2 : Fragment(R.layout.fragment_list_with_popup) {

    companion object {

        private const val TITLE_KEY = "title"
        private const val TYPE_KEY = "type"

        /**
         * Arguments go in a Bundle so the system can restore them when it recreates the fragment.
         * The type defaults to 0 when it is not given.
         */
        fun newInstance(title: String, type :Int = 0) = TitleListFragment2().apply {
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                putInt(TYPE_KEY, type)
            }
        }
    }

    private val binding: FragmentListWithPopupBinding by viewBinding(
        FragmentListWithPopupBinding::bind)

    private val viewModel: MainViewModel by viewModels()

    /**
     * Called from onViewCreated. The click listener reads binding only when a tap happens, so it
     * relies on the fragment's view still existing at that time.
     */
    private fun createAdapter() = MultiTypeAdapter().apply {
        val type = arguments?.getInt(TYPE_KEY) ?: 0
        register(CoupletDataModel::class)
            .to(ItemCardType7Delegate(requireActivity(), object : ItemCardType7Delegate.OnItemClickListener {
                override fun onItemClick(textItem: CoupletDataModel) {
                    // Show the popup with the selected item's text
                    binding.frameLayout.visibility = View.VISIBLE
                    binding.textView1.text = textItem.firstLine
                    binding.textView2.text = textItem.secondLine
                    binding.textView3.text = textItem.thirdLine
                }
            }))
            .withJavaClassLinker(TypeSelector())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString(TITLE_KEY) ?: ""
        val listAdapter = createAdapter()

        binding.buttonClose.throttleClicks {
            binding.frameLayout.visibility = View.GONE
        }

        binding.tvTitle.text = title
        binding.rvList.adapter = listAdapter
        // Setting every duration to 0 and turning off change animations makes list updates redraw
        // in place, without fades or moves.
        binding.rvList.itemAnimator?.apply {
            addDuration = 0
            moveDuration = 0
            removeDuration = 0
            changeDuration = 0
            (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        binding.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Adds 25 dp of space below every item, including the last one. The dp result is
                // cut to whole pixels with toInt.
                outRect.set(0, 0, 0, dp(25).toInt())
            }
        })

        // Starts the load keyed by the title. If no title argument was set, the empty default is
        // passed on as it is.
        viewModel.getDataByPage(title)
        // In the diff, areItemsTheSame treats any old item as matching any new item. So whether an
        // item changed depends only on its three text lines: it counts as changed when any one of
        // them differs.
        viewModel.coupletDataFlow.collectFlow(this) { list ->
            listAdapter.updateItems(this, list,
                areItemsTheSame = { _, _ -> true},
                areContentsTheSame = { old, new -> old.firstLine == new.firstLine && old.thirdLine == new.thirdLine  && old.secondLine == new.secondLine})
        }
    }


    /**
     * Every position and item maps to ItemCardType7Delegate, whatever the item's contents are.
     */
    class TypeSelector: JavaClassLinker<CoupletDataModel> {
        override fun index(
            position: Int,
            item: CoupletDataModel
        ): Class<out ItemViewDelegate<CoupletDataModel, *>> { //todo 设置图片类型
            return ItemCardType7Delegate::class.java
        }
    }

}
