/*
 * Shows place suggestions in a vertical list and turns a tapped suggestion into a route-planning
 * request. Callers pass keywords to doSearch, which forwards them to SearchViewModel for an
 * asynchronous lookup. The click handler set in initViews sends the chosen result's name and
 * coordinates to routePlanningImpl.
 */
package com.solretro.modulenavigation.fragment.search

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solretro.modulenavigation.R
import com.solretro.modulenavigation.base.BaseRouteFragment
import com.solretro.modulenavigation.base.OnItemClick
import com.solretro.modulenavigation.base.addDivider
import com.solretro.modulenavigation.bean.PoiSearchResult
import com.solretro.modulenavigation.databinding.FragmentSearchBinding

class SearchFragment : BaseRouteFragment<FragmentSearchBinding, SearchViewModel>() {

    companion object {

        fun newInstance() = SearchFragment()

    }

    override fun getTAG(): String {
        return "SearchFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun getViewModel(): SearchViewModel {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance and
        // its items survive a configuration change.
        return ViewModelProvider(this).get(SearchViewModel::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.rvSearch.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvSearch.addDivider(marginStart = 16, marginEnd = 16, orientation = RecyclerView.VERTICAL)
        mBinding.onItemClick = object : OnItemClick {
            override fun onItemClick(view: View, item: Any, position: Int) {
                // The click interface hands over Any, so any item that is not a PoiSearchResult is
                // ignored.
                if (item is PoiSearchResult) {
                    Log.i(getTAG(), "onItemClick: $item")
                    // The safe call means that when routePlanningImpl is null, the tap is only
                    // logged and no route is planned.
                    routePlanningImpl?.doRoutePlanning(item.name, item.latitude, item.longitude)
                }
            }
        }
    }

    override fun initData() {

    }

    /**
     * city defaults to an empty string, and an explicit null is passed on unchanged.
     * requireContext throws if the fragment is not attached.
     */
    fun doSearch(keywords: String, city: String? = "") {
        mViewModel.doSearch(requireContext(), keywords, city)
    }

}
