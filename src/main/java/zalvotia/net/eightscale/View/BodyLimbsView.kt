/*
 * Shows body-composition values for five body regions (four corners and the left center) plus a
 * center image, in a ConstraintLayout that inflates its own layout. The constructor inflates the
 * layout and looks up the ten TextViews and the ImageView once. After that, setShowData fills
 * them. Each region gets a weight and a percentage, taken by fixed position from a list of
 * SpannableString.
 */
package zalvotia.net.eightscale.View

import zalvotia.net.eightscale.R
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class BodyLimbsView : ConstraintLayout {
    
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        // With attachToRoot true, inflate returns this view as the root, so each findViewById
        // searches the inflated children. All eleven lateinit fields are assigned here, which
        // setShowData relies on.
        LayoutInflater.from(context).inflate(R.layout.view_eight_body_fat_mass, this, true)?.run {
            tvLeftTopWeight = findViewById(R.id.tv_left_top_weight)
            tvLeftTopPercentage = findViewById(R.id.tv_left_top_percentage)
            tvRightTopWeight = findViewById(R.id.tv_right_top_weight)
            tvRightTopPercentage = findViewById(R.id.tv_right_top_percentage)
            tvLeftBottomWeight = findViewById(R.id.tv_left_bottom_weight)
            tvLeftBottomPercentage = findViewById(R.id.tv_left_bottom_percentage)
            tvRightBottomWeight = findViewById(R.id.tv_right_bottom_weight)
            tvRightBottomPercentage = findViewById(R.id.tv_right_bottom_percentage)
            tvLeftCenterWeight = findViewById(R.id.tv_left_center_weight)
            tvLeftCenterPercentage = findViewById(R.id.tv_left_center_percentage)
            centerImg = findViewById(R.id.weight_iv)
        }
    }
    
    private lateinit var tvLeftTopWeight: TextView
    private lateinit var tvLeftTopPercentage: TextView
    private lateinit var tvRightTopWeight: TextView
    private lateinit var tvRightTopPercentage: TextView
    private lateinit var tvLeftBottomWeight: TextView
    private lateinit var tvLeftBottomPercentage: TextView
    private lateinit var tvRightBottomWeight: TextView
    private lateinit var tvRightBottomPercentage: TextView
    private lateinit var tvLeftCenterWeight: TextView
    private lateinit var tvLeftCenterPercentage: TextView

    private lateinit var centerImg: ImageView
    
    /**
     * dataList needs at least ten entries, read in weight-then-percentage pairs in this order:
     * left top, right top, left bottom, right bottom, left center. A shorter list throws
     * IndexOutOfBoundsException, and entries past index 9 are ignored.
     */
    fun setShowData(dataList: List<SpannableString?>, imgResId: Int) {
        tvLeftTopWeight.text = dataList[0]
        tvLeftTopPercentage.text = dataList[1]
        tvRightTopWeight.text = dataList[2]
        tvRightTopPercentage.text = dataList[3]
        tvLeftBottomWeight.text = dataList[4]
        tvLeftBottomPercentage.text = dataList[5]
        tvRightBottomWeight.text = dataList[6]
        tvRightBottomPercentage.text = dataList[7]
        tvLeftCenterWeight.text = dataList[8]
        tvLeftCenterPercentage.text = dataList[9]

        // Passing 0 keeps whatever image is already shown.
        if (imgResId != 0) centerImg.setImageResource(imgResId)
    }
}
