/*
 * Turns a fixed list of DiscoverBean rows into three kinds of row, choosing the layout by each
 * bean's type both when creating and when binding a view. Each bind re-derives the binding from
 * the item view, fills it and hands taps to OnItemOnClick. bindSlideshow remembers the last bound
 * slideshow row in slideshow, and refreViewPager advances that row's pager, so refreViewPager does
 * nothing until the slideshow row has been bound once.
 */
package com.normevik.elink.activity.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.normevik.elink.R
import com.normevik.elink.activity.main.bean.DiscoverBean
import com.normevik.elink.databinding.AdapterDiscoverItemBinding
import com.normevik.elink.databinding.AdapterDiscoverSlideshowBinding
import com.normevik.elink.databinding.AdapterDiscoverTypeFormBinding
import com.normevik.modulebase.utils.GlideShowImgUtil

/**
 * The explore list: the slideshow (type 1), the category row (type 3, up to four categories) and
 * the articles (type 2). A slide or article opens its page, a category filters the articles.
 */
class DiscoverAdapter(
    private val list: List<DiscoverBean>,
    private val context: Context,
    private val onItemOnClick: OnItemOnClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks of the list: onItem gets an article's fileUrl and title, with null turned into an
     * empty string; onTypeClick gets the id of the tapped category.
     */
    interface OnItemOnClick {
        fun onItem(urlPath: String, title: String)
        fun onTypeClick(typeId: Int)
    }

    /**
     * Binding of the slideshow row bound last; refreViewPager reads it, and each rebind replaces
     * it.
     */
    private var slideshow: AdapterDiscoverSlideshowBinding? = null

    /**
     * The bean's type is the view type, so every type other than 1 and 3 gets the article layout.
     */
    override fun getItemViewType(position: Int) = list[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val root = when (viewType) {
            1 -> AdapterDiscoverSlideshowBinding.inflate(inflater, parent, false).root
            3 -> AdapterDiscoverTypeFormBinding.inflate(inflater, parent, false).root
            else -> AdapterDiscoverItemBinding.inflate(inflater, parent, false).root
        }
        return object : RecyclerView.ViewHolder(root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        when (bean.type) {
            1 -> bindSlideshow(AdapterDiscoverSlideshowBinding.bind(holder.itemView), bean)
            3 -> bindTypes(AdapterDiscoverTypeFormBinding.bind(holder.itemView), bean)
            else -> {
                val binding = AdapterDiscoverItemBinding.bind(holder.itemView)
                val content = bean.content ?: return
                binding.tvTitleExplore.text = content.title ?: ""
                binding.tvContentExplore.text = content.subTitle ?: ""
                GlideShowImgUtil.showDefaultImg(context, R.drawable.elink_health_placeholder_2, content.mainPicUrl ?: "", binding.ivIconExplore)
                holder.itemView.setOnClickListener {
                    onItemOnClick.onItem(content.fileUrl ?: "", content.title ?: "")
                }
            }
        }
    }

    private fun bindSlideshow(binding: AdapterDiscoverSlideshowBinding, bean: DiscoverBean) {
        slideshow = binding
        val slides = bean.slideshowBeans ?: emptyList()
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = slides.size
            // instantiateItem returns the ImageView itself as the page key, so a page matches a
            // view only when it is that same view.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The same ImageView objects are used again by every pager built on a rebind, and
                // a view can have only one parent, so it is detached from any earlier container
                // first; otherwise addView throws IllegalStateException.
                val image = slides[position].imageView
                (image.parent as? ViewGroup)?.removeView(image)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // Links the tab strip to the pager so it shows one tab per slide and follows the current
        // page.
        binding.tabAddDevice.setupWithViewPager(binding.viewPager)
    }

    private fun bindTypes(binding: AdapterDiscoverTypeFormBinding, bean: DiscoverBean) {
        val types = bean.typeList ?: emptyList()
        // Four fixed slots: category i fills slot i; with two categories, slots 3 and 4 are
        // hidden, and categories past the fourth are not shown.
        val texts = listOf(binding.tvDiscoverType1, binding.tvDiscoverType2, binding.tvDiscoverType3, binding.tvDiscoverType4)
        val icons = listOf(binding.ivDiscoverType1, binding.ivDiscoverType2, binding.ivDiscoverType3, binding.ivDiscoverType4)
        for (i in texts.indices) {
            val type = types.getOrNull(i)
            val visibility = if (type == null) View.GONE else View.VISIBLE
            texts[i].visibility = visibility
            icons[i].visibility = visibility
            if (type != null) {
                texts[i].text = type.name ?: ""
                val click = View.OnClickListener { onItemOnClick.onTypeClick(type.id) }
                texts[i].setOnClickListener(click)
                icons[i].setOnClickListener(click)
            }
        }
    }

    /**
     * Shows the next slide, after the last one the first.
     */
    fun refreViewPager() {
        // Example with three slides: from page 2 it goes to (2 + 1) % 3 = 0; with no pager adapter
        // or no slides the count is 0 and nothing moves.
        val pager = slideshow?.viewPager ?: return
        val count = pager.adapter?.count ?: 0
        if (count > 0) {
            pager.currentItem = (pager.currentItem + 1) % count
        }
    }

    override fun getItemCount() = list.size
}
