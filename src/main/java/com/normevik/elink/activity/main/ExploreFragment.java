/*
 * Shows the explore screen: one scrolling list whose rows are an image slideshow, a category row
 * and article items, filled by a chain of server calls and drawn by DiscoverAdapter. A Handler
 * runs four message codes. REFRESH restarts the chain from the slideshow, ADDMORE fetches the next
 * page of items, FINISH stops the pull-to-refresh spinner and binds or updates the adapter, and
 * VIEWPAGER asks the adapter to refresh its pager. Successful replies edit the shared row list and
 * then queue FINISH to redraw it. Tapping a category swaps the item rows for that category's
 * items, and tapping a slideshow image or an item opens its URL in a web screen.
 */
package com.normevik.elink.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.adapter.DiscoverAdapter;
import com.normevik.elink.activity.main.bean.DisCoverContent;
import com.normevik.elink.activity.main.bean.DiscoverBean;
import com.normevik.elink.activity.main.bean.SlideshowBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.httplib.health.DiscoverHttpUtils;
import com.normevik.httplib.health.ExploreTypeBean;
import com.normevik.httplib.health.ExploreTypePagerBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fields below are shared by the handler, the network listeners and the inner listener classes.
 * After list changes, the adapter must be notified before it reads the list again, either directly
 * or through FINISH.
 */
public class ExploreFragment extends Fragment implements View.OnClickListener {
    private RecyclerView discover_rv;
    private MHandler mHandler;
    private String language = "en";
    private long appId;
    private String token;
    /**
     * One entry per slideshow image, in server order; pagerOnClickListener maps a tapped image id
     * back to an index here.
     */
    private List<SlideshowBean> slideshowBeans;
    /**
     * Every row on screen, built with type 1 for the slideshow (kept at index 0 when present), 3
     * for the category row and 2 for each article item.
     */
    private List<DiscoverBean> list;
    private DiscoverAdapter discoverAdapter;
    /**
     * Only the type 2 rows, used to tell whether items are already shown when a reply comes back
     * empty.
     */
    private List<DiscoverBean> itemDiscoverBeanList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DiscoverHttpUtils discoverHttpUtils;
    private TextView tv_explore_no_data;
    /**
     * Message codes for MHandler; they must stay distinct, since handleMessage and removeMessages
     * tell them apart by value alone.
     */
    private final int ADDMORE =1;
    private final  int REFRESH =2;
    private final  int FINISH =3;
    private final  int VIEWPAGER =4;
    /**
     * Zero-based page index sent with getDiscoverList; REFRESH sets it back to 0 and each accepted
     * ADDMORE raises it by one before the request.
     */
    private int page = 0;
    /**
     * Item total from the last list reply, or the size of the chosen category; ADDMORE compares
     * the row count with it.
     */
    private int mTotalElements=0;
    /**
     * Ten fixed view ids, given in order to the first ten slideshow images.
     */
    private int[] imgId;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_explore, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgId = new int[]{R.id.pager_img1, R.id.pager_img2,R.id.pager_img3,R.id.pager_img4,R.id.pager_img5,R.id.pager_img6,R.id.pager_img7,R.id.pager_img8,R.id.pager_img9,R.id.pager_img10};

        // Built with no Looper argument, so the handler is bound to the thread running
        // onViewCreated, and handleMessage, which touches views, runs there.
        mHandler = new WeakReference<>(new MHandler()).get();
        // Token, user id and language are read once per view creation; every later request reuses
        // them until the view is made again.
        token = SP.getInstance().getToken();
        appId = SP.getInstance().getAppUserId();
        language = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        discover_rv = view.findViewById(R.id.discover_rv);
        tv_explore_no_data = view.findViewById(R.id.tv_explore_no_data);
        tv_explore_no_data.setVisibility(View.GONE);
        discover_rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        discover_rv.addOnScrollListener(new EndlessRecyclerOnScrollListener());
        slideshowBeans = new ArrayList<>();
        list = new ArrayList<>();
        // All three lists exist before the first REFRESH, so the reply handlers can clear and add
        // to them without null checks.
        itemDiscoverBeanList = new ArrayList<>();
        // The first load goes through the handler, the same path a pull-to-refresh takes.
        mHandler.sendEmptyMessage(REFRESH);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops a load-more still waiting out its 500 ms delay, so it cannot append a page
                // to the list this refresh is rebuilding.
                mHandler.removeMessages(ADDMORE);
                mHandler.sendEmptyMessage(REFRESH);
            }

        });
    }

    /**
     * First step of the load chain: fetches slideshow entries, builds one ImageView per entry and
     * puts one slideshow row at the head of list. With status REFRESH all three lists are emptied
     * first, so the chain rebuilds the screen from nothing; any other value keeps the old rows.
     */
    private void getSlideshowBean(final int status) {
        if (discoverHttpUtils == null) {
            discoverHttpUtils = new DiscoverHttpUtils();
        }
        discoverHttpUtils.getSlideShow(token, appId, language, new DiscoverHttpUtils.OnReportListener() {
            @Override
            public void onSuccess(List<com.normevik.httplib.health.SlideshowBean.Content> listBeans) {
                // A reply that comes after the fragment is gone is dropped: its context and views
                // are gone with it.
                if (!isAdded()) {
                    return;
                }
                if (status == REFRESH) {
                    slideshowBeans.clear();
                    list.clear();
                    itemDiscoverBeanList.clear();
                }
                // An empty reply adds no slideshow row, so the list then starts with the category
                // row.
                if (listBeans.size() > 0) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        // The image view is made here, with its click listener and picture load,
                        // and travels inside the SlideshowBean to the adapter.
                        ImageView pagerImg = new ImageView(getContext());

                        // Entries 0 to 9 get pager_img1 to pager_img10; entry 10 gets id 10, which
                        // no branch in pagerOnClickListener matches, so tapping it opens nothing.
                        if(i < imgId.length){
                            pagerImg.setId(imgId[i]);
                        } else{
                            pagerImg.setId(i);
                        }
                        pagerImg.setOnClickListener(new pagerOnClickListener(getContext()));
                        GlideShowImgUtil.showAngleImgNoFlash(getContext(), R.drawable.elink_health_placeholder_2, listBeans.get(i).getRotationPicUrl(), pagerImg,15);
                        SlideshowBean slideshowBean = new SlideshowBean(listBeans.get(i).getFileUrl(), listBeans.get(i).getTitle(), pagerImg);
                        slideshowBeans.add(slideshowBean);
                    }
                    DiscoverBean discoverBean = new DiscoverBean(1, slideshowBeans, null,null);
                    // Inserting at 0 keeps the slideshow ahead of any rows already present.
                    list.add(0, discoverBean);
                }
                // The rows changed above, so the list is told now and not only at FINISH.
                if (discoverAdapter != null) {
                    discoverAdapter.notifyDataSetChanged();
                }
                // Categories are requested only after the slideshow succeeds, and items only after
                // the categories. A failed step shows a toast and ends the chain.
                getDiscoverTypeAll();

                //3秒后结束刷新
                mHandler.removeMessages(FINISH);
                // If a later step fails without posting FINISH, this delayed one still stops the
                // spinner after 3000 ms; later successes remove it and post their own.
                if(list!=null){
                    mHandler.sendEmptyMessageDelayed(FINISH, 3000);
                }


            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                cn.net.zalvotia.modulebodyfatscale.Util.T.show(getContext(), getString(R.string.network_anomaly_tips), 0);
                // No later step runs, so FINISH is posted here to stop the spinner and set the
                // adapter.
                mHandler.sendEmptyMessage(FINISH);
            }
        });
    }

    /**
     * Fetches one page of article items for the current page value and appends each as a type 2
     * row to both list and itemDiscoverBeanList. It runs at page 0 at the end of the refresh chain
     * and from ADDMORE for later pages.
     */
    private void getDiscoverList(int status) {
        if (discoverHttpUtils == null) {
            discoverHttpUtils = new DiscoverHttpUtils();
        }
        discoverHttpUtils.getDiscoverList(token, appId, language, page, new DiscoverHttpUtils.OnDiscoverListener() {
            @Override
            public void onSuccess(List<com.normevik.httplib.health.SlideshowBean.Content> listBeans, int totalElements) {
                if (!isAdded()) {
                    return;
                }
                // Kept for the ADDMORE check in MHandler.
                mTotalElements = totalElements;

                if (listBeans.size() > 0){
                    tv_explore_no_data.setVisibility(View.GONE);
                } else{
                    // An empty page shows the no-data text only when no items are shown yet; for
                    // example, a third page that comes back empty keeps the earlier items and
                    // shows no message.
                    if(itemDiscoverBeanList.size() > 0){
                        //有数据
                    }else{
                        tv_explore_no_data.setVisibility(View.VISIBLE);
                    }

                }

                for (int i = 0; i < listBeans.size(); i++) {
                    DisCoverContent content = new DisCoverContent();
                    content.setFileUrl(listBeans.get(i).getFileUrl());
                    content.setMainPicUrl(listBeans.get(i).getMainPicUrl());
                    content.setRotationPicUrl(listBeans.get(i).getRotationPicUrl());
                    content.setSubTitle(listBeans.get(i).getSubTitle());
                    content.setTitle(listBeans.get(i).getTitle());
                    DiscoverBean discoverBean = new DiscoverBean(2, null, content,null);
                    list.add(discoverBean);
                    itemDiscoverBeanList.add(discoverBean);
                }


                //数据返回后 结束刷新
                mHandler.removeMessages(FINISH);
                // This is the last step of the chain, so FINISH is sent at once and replaces the
                // delayed ones queued by earlier steps.
                if(!list.isEmpty()){
                    mHandler.sendEmptyMessage(FINISH );
                }
            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                // Only a toast here; on the refresh chain, the delayed FINISH queued by the
                // category step still stops the spinner.
                cn.net.zalvotia.modulebodyfatscale.Util.T.show(getContext(), getString(R.string.network_anomaly_tips), 0);
            }
        });
    }

    /**
     * 获取全部分类
     */
    private void getDiscoverTypeAll() {
        if (discoverHttpUtils == null) {
            discoverHttpUtils = new DiscoverHttpUtils();
        }
        // This request passes the app id from AppConfig and no language.
        discoverHttpUtils.getDiscoverTypeAll(token, appId, AppConfig.INSTANCE.getAPPID(), new DiscoverHttpUtils.OnDiscoverTypeListener() {
            @Override
            public void onSuccess(ExploreTypeBean exploreTypeBean) {
                if (!isAdded()) {
                    return;
                }
                // All categories go into a single row, appended after the slideshow row and before
                // any items.
                DiscoverBean discoverBean = new DiscoverBean(3, null, null, exploreTypeBean.getData());
                list.add(discoverBean);

                // Next step of the chain; page is still 0, as REFRESH set it.
                getDiscoverList(2);

                //3秒后结束刷新
                mHandler.removeMessages(FINISH);
                if(list!=null){
                    mHandler.sendEmptyMessageDelayed(FINISH , 3000);
                }
            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                // Items are then never requested, and the delayed FINISH queued by the slideshow
                // step is left to stop the spinner.
                cn.net.zalvotia.modulebodyfatscale.Util.T.show(getContext(), getString(R.string.network_anomaly_tips), 0);
            }
        });
    }

    /**
     * 根据标签切换
     */

    private void getDiscoverTypeList(int typeId) {
        if (discoverHttpUtils == null) {
            discoverHttpUtils = new DiscoverHttpUtils();
        }
        // Loads one category's items whole and swaps them in for the current item rows.
        discoverHttpUtils.getDiscoverTypeList(token, appId, AppConfig.INSTANCE.getAPPID(), typeId, language, new DiscoverHttpUtils.OnDiscoverListTypeListener() {
            @Override
            public void onSuccess(ExploreTypePagerBean exploreTypePagerBean) {
                if (!isAdded()) {
                    return;
                }
                List<ExploreTypePagerBean.DataBean.ListBean> beanList = exploreTypePagerBean.getData().getList();
                // Rows are copied, then list is rebuilt from the copy without type 2 rows;
                // [slideshow, category, a, b, c] becomes [slideshow, category] before the new
                // items are appended.
                List<DiscoverBean> nwList = new ArrayList<>(list);
                list.clear();
                itemDiscoverBeanList.clear();
                for (int i = 0; i < nwList.size(); i++) {
                    if (nwList.get(i).getType() != 2) {
                        list.add(nwList.get(i));
                    }
                }
                if (beanList.size() > 0) {
                    tv_explore_no_data.setVisibility(View.GONE);
                } else{
                    // itemDiscoverBeanList was cleared just above, so an empty category always
                    // shows the no-data text.
                    if(itemDiscoverBeanList.size() > 0){
                        //有数据
                    }else{
                        tv_explore_no_data.setVisibility(View.VISIBLE);
                    }

                }
                for (int i = 0; i < beanList.size(); i++) {
                    DisCoverContent content = new DisCoverContent();
                    content.setTitle(beanList.get(i).getTitle());
                    content.setSubTitle(beanList.get(i).getSubTitle());
                    content.setMainPicUrl(beanList.get(i).getMainPicUrl());
                    content.setFileUrl(beanList.get(i).getFileUrl());
                    content.setRotationPicUrl(beanList.get(i).getRotationPicUrl());
                    DiscoverBean discoverBean = new DiscoverBean(2, null, content,null);
                    list.add(discoverBean);
                    itemDiscoverBeanList.add(discoverBean);
                }
                // The category comes whole (its request takes no page), so its size is the total
                // and ADDMORE adds no page of the general list to it.
                mTotalElements = beanList.size();
                // Sent at once so the swapped rows are drawn without waiting.
                mHandler.removeMessages(FINISH);
                if(!list.isEmpty()){
                    mHandler.sendEmptyMessage(FINISH );
                }

            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                // On failure, list keeps the non-item rows and drops the old items, since both
                // were changed only on success.
                cn.net.zalvotia.modulebodyfatscale.Util.T.show(getContext(), getString(R.string.network_anomaly_tips), 0);
            }
        });

    }

    /**
     * Runs the four message codes; every branch reads or changes fields shared with the network
     * listeners.
     */
    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == FINISH){
                // Whichever step sent FINISH, the spinner stops here.
                swipeRefreshLayout.setRefreshing(false);
                // Hides the no-data text when any item row exists; it never shows it, which is
                // left to the reply handlers.
                boolean status = false;
                for(DiscoverBean discoverBean : list){
                    if(discoverBean.getType() == 2){
                        status = true;
                        break;
                    }
                }
                if(status){
                    //有数据

                    tv_explore_no_data.setVisibility(View.GONE);
                }

                // The adapter is created on the first FINISH only; later FINISH messages just
                // notify it of changes.
                if (discoverAdapter == null) {
                    discoverAdapter = new DiscoverAdapter(list, getContext(), new DiscoverAdapter.OnItemOnClick() {
                        @Override
                        public void onItem(@NotNull String urlPath, @NotNull String title) {
                            // An item tap opens its URL in a web screen titled with the item
                            // title.
                            AppStart.startWeb(getContext(), title, urlPath);
                        }

                        @Override
                        public void onTypeClick(int typeId) {
                            // A category tap reloads only the item rows, leaving the slideshow and
                            // category rows in place.
                            getDiscoverTypeList(typeId);
                        }
                    });
                    discover_rv.setAdapter(discoverAdapter);
                } else {
                    discoverAdapter.notifyDataSetChanged();
                }
            }else if(msg.what == REFRESH){
                // A refresh always restarts paging from the first page.
                page = 0;
                getSlideshowBean(REFRESH);
            }else if(msg.what == ADDMORE){
                // With a slideshow row, a category row and 8 items, list holds 10 rows; against a
                // total of 20, 9 < 20, so the next page is requested. Once rows minus one reach
                // the total, reaching the end does nothing.
                if((list.size() - 1) < mTotalElements){
                    page ++;
                    getDiscoverList(1);
                }
            }else if(msg.what == VIEWPAGER){
                if(discover_rv !=null){
                    discoverAdapter.refreViewPager();
                }
            }
        }
    }

    /**
     * Removes every queued or delayed message code so none of them runs against views after
     * destruction. Replies still on their way are dropped by the isAdded checks in the listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler!=null){
            mHandler.removeMessages(FINISH);
            mHandler.removeMessages(VIEWPAGER);
            mHandler.removeMessages(ADDMORE);
            mHandler.removeMessages(REFRESH);
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Turns a tapped slideshow image id back into its slideshow entry: pager_img1 is index 0, up
     * to pager_img10 at index 9.
     */
    public class pagerOnClickListener implements View.OnClickListener {

        Context mContext;

        public pagerOnClickListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onClick(View view) {
            String url = null;
            String title = "";
            if (view.getId() == R.id.pager_img1) {
                // The size check covers images whose entry is gone; after a refresh that returns
                // three entries, an image with pager_img5 finds size 3 and leaves url null.
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 0) {
                    url = slideshowBeans.get(0).getUrl();
                    title = slideshowBeans.get(0).getTitle();
                }
            } else if (view.getId() == R.id.pager_img2) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 1) {
                    url = slideshowBeans.get(1).getUrl();
                    title = slideshowBeans.get(1).getTitle();
                }
            } else if (view.getId() == R.id.pager_img3) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 2) {
                    url = slideshowBeans.get(2).getUrl();
                    title = slideshowBeans.get(2).getTitle();
                }
            }else if (view.getId() == R.id.pager_img4) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 3) {
                    url = slideshowBeans.get(3).getUrl();
                    title = slideshowBeans.get(3).getTitle();
                }
            }else if (view.getId() == R.id.pager_img5) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 4) {
                    url = slideshowBeans.get(4).getUrl();
                    title = slideshowBeans.get(4).getTitle();
                }
            }else if (view.getId() == R.id.pager_img6) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 5) {
                    url = slideshowBeans.get(5).getUrl();
                    title = slideshowBeans.get(5).getTitle();
                }
            }else if (view.getId() == R.id.pager_img7) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 6) {
                    url = slideshowBeans.get(6).getUrl();
                    title = slideshowBeans.get(6).getTitle();
                }
            }else if (view.getId() == R.id.pager_img8) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 7) {
                    url = slideshowBeans.get(7).getUrl();
                    title = slideshowBeans.get(7).getTitle();
                }
            }else if (view.getId() == R.id.pager_img9) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 8) {
                    url = slideshowBeans.get(8).getUrl();
                    title = slideshowBeans.get(8).getTitle();
                }
            }else if (view.getId() == R.id.pager_img10) {
                if (!Objects.isNull(slideshowBeans) & slideshowBeans.size() > 9) {
                    url = slideshowBeans.get(9).getUrl();
                    title = slideshowBeans.get(9).getTitle();
                }
            }

            // With no matching id or no entry, url stays null and nothing opens.
            if (url != null) {
                AppStart.startWeb(getContext(), title, url);
            }
        }
    }

    /**
     * Posts ADDMORE when scrolling stops on the last row after moving toward the end of the list.
     */
    public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        private boolean isSlidingUpward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The cast holds because onViewCreated sets a LinearLayoutManager on this list.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滑动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的itemPosition
                int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                int itemCount = manager.getItemCount();

                // 判断是否滑动到了最后一个item，并且是向上滑动
                if (lastItemPosition == (itemCount - 1) && isSlidingUpward) {
                    //加载更多
                    mHandler.removeMessages(ADDMORE);
                    // Removing first leaves at most one pending ADDMORE, so repeated stops at the
                    // end within 500 ms load one page.
                    mHandler.sendEmptyMessageDelayed(ADDMORE, 500);
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 大于0表示正在向上滑动，小于等于0表示停止或向下滑动
            isSlidingUpward = dy > 0;
        }
    }
}
