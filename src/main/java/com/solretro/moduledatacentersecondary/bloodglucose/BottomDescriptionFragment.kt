/*
 * Shows the blood glucose reference description: a title hint with the mmol/L unit, a tip line
 * that starts with the app name, and a multi-line explanation of five measurement periods. In that
 * explanation each period label is bold and colored. The explanation is first built as plain text
 * so that each label's position can be found. Spans are then placed at those positions on a copy
 * of the same text. initData reads the views bound in initView, so initView must have run first.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.normevik.modulebase.widget.MyTextHintImage

class BottomDescriptionFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.secondary_blood_sugar_layout_desc
    }

    override fun isLightTheme(): Boolean {
        return false
    }

    /**
     * These are assigned only in initView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvTitle: MyTextHintImage
    lateinit var tvDetailedExplanation: TextView
    lateinit var tvOnlyTips: TextView


    override fun initView(view: View) {
        tvTitle = view.findViewById(R.id.tv_desc_title)
        tvDetailedExplanation = view.findViewById(R.id.tv_type_description)
        tvOnlyTips = view.findViewById(R.id.tv_only_tip)
    }

    override fun initData() {

        // Without an attached context, every requireContext call below would throw
        // IllegalStateException, so the method stops here instead.
        if (context == null) {
            return
        }

        // The pattern gives "<reference label> (mmol/L)". The unit is a fixed literal, so it is
        // the same in every language.
        tvTitle.setTextHint(
            String.format(
                "%s (%s)", context?.getString(R.string.frame_reference),
                "mmol/L"
            )
        )

        val appName = context?.getString(R.string.app_name)
        // The two strings are joined with one space, giving "<app name> <tip>".
        tvOnlyTips.text = String.format(
            "%s %s",
            appName,
            context?.getString(R.string.frame_blood_glucose_data_is_for_refrence_only_tip)
        )

        // Lines are separated by "\n", and the last line has no trailing newline. Each line has
        // the form label, colon string, explanation.
        val sbDetailedExplanation = StringBuilder()
        // The labels are kept in locals because each one is appended here and then searched for
        // again by changeTextColor.
        val colon = requireContext().getString(R.string.frame_colon)
        val emptyStomach = requireContext().getString(R.string.frame_empty_stomach)
        val beforeMeal = requireContext().getString(R.string.frame_before_meal)
        val afterMeal = requireContext().getString(R.string.frame_after_meal)
        val beforeSleep = requireContext().getString(R.string.frame_before_sleep)
        val beforeDawn = requireContext().getString(R.string.frame_before_dawn)
        sbDetailedExplanation.apply {
            append(emptyStomach).append(colon)
            append(requireContext().getString(R.string.frame_empty_stomach_explain))
            append("\n")

            append(beforeMeal).append(colon).append(
                requireContext().getString(R.string.frame_before_meal_explain)
            )
            append("\n")

            append(afterMeal).append(colon).append(
                requireContext().getString(R.string.frame_after_meal_explain)
            )
            append("\n")

            append(beforeSleep).append(colon).append(
                requireContext().getString(R.string.frame_before_sleep_explain)
            )
            append("\n")
            append(beforeDawn).append(colon).append(
                requireContext().getString(R.string.frame_before_dawn_explain)
            )
        }
        // This holds exactly the same text as sbDetailedExplanation, so indices found in the
        // StringBuilder are valid positions in ss.
        val ss = SpannableStringBuilder(sbDetailedExplanation.toString())
        // A new ForegroundColorSpan is made for every label. Setting the same span object a second
        // time would move it to the new range and uncolor the earlier one.
        val color = ContextCompat.getColor(
            requireContext(), R.color.blackTextColor
        )
        changeTextColor(
            ss,
            ForegroundColorSpan(color),
            sbDetailedExplanation,
            emptyStomach
        )
        changeTextColor(
            ss,
            ForegroundColorSpan(color),
            sbDetailedExplanation,
            beforeMeal
        )
        changeTextColor(
            ss,
            ForegroundColorSpan(color),
            sbDetailedExplanation,
            afterMeal
        )
        changeTextColor(
            ss,
            ForegroundColorSpan(color),
            sbDetailedExplanation,
            beforeSleep
        )
        changeTextColor(
            ss,
            ForegroundColorSpan(color),
            sbDetailedExplanation,
            beforeDawn
        )
        tvDetailedExplanation.text = ss


    }

    /**
     * Finds the first occurrence of textStr in sbDesc and applies both the color and bold over
     * [index, index + length). For example, if the label is 4 characters long at index 0,
     * characters 0 to 3 are styled. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge
     * later does not take on the style.
     */
    private fun changeTextColor(
        spannableString: SpannableStringBuilder,
        colorSpan: ForegroundColorSpan,
        sbDesc: StringBuilder,
        textStr: String
    ) {
        val indexBelong = sbDesc.indexOf(textStr)
        spannableString.setSpan(
            colorSpan,
            indexBelong,
            indexBelong + textStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A new StyleSpan is made on each call, for the same reason the color span is made fresh
        // for each label.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            indexBelong,
            indexBelong + textStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    override fun initListener() {
    }


}
