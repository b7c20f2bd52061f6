package com.normevik.elink.activity.main.bean

import android.widget.ImageView
import com.normevik.httplib.health.ExploreTypeBean

/**
 * One row of the explore list: type 1 the slideshow, 2 an article, 3 the article categories.
 */
class DiscoverBean(
    val type: Int,
    val slideshowBeans: List<SlideshowBean>?,
    val content: DisCoverContent?,
    val typeList: List<ExploreTypeBean.DataBean>?
)

/**
 * An article: title, subtitle, picture and the page it opens.
 */
class DisCoverContent {
    var title: String? = null
    var subTitle: String? = null
    var mainPicUrl: String? = null
    var rotationPicUrl: String? = null
    var fileUrl: String? = null
}

/**
 * A slide of the slideshow: the page it opens, its title and the image view showing it.
 */
class SlideshowBean(val url: String?, val title: String?, val imageView: ImageView)
