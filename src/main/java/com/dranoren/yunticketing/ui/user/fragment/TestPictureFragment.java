/*
 * Fills a three-column picture grid with test beans chosen by the "positionSort" argument, and for
 * sort 0 also seeds an ACache entry. onViewCreated binds the RecyclerView first and then runs
 * initData. initData builds the shared data list, wraps it in a TestPictureAdapter and hooks a
 * click listener that opens TestPicViewPagerActivity with the tapped item's tag. Sort 0 takes all
 * 100 beans from getData. Sorts 1 to 5 each build one group whose ids match the ranges getData
 * uses for that group.
 */
package com.dranoren.yunticketing.ui.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.user.activity.TestPicViewPagerActivity;
import com.dranoren.yunticketing.ui.user.adapter.TestPictureAdapter;
import com.dranoren.yunticketing.ui.user.bean.TestPicListBean;
import com.dranoren.yunticketing.ui.user.bean.TestPictureBean;

import java.util.ArrayList;

public class TestPictureFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter; getData appends to it and returns this same list, so it
     * must be created before getData runs.
     */
    private ArrayList<TestPictureBean> data;
    private RecyclerView rl_pictrue;
    private TestPictureAdapter testPictureAdapter;
    private ACache mACache;
    /**
     * Which group initData builds: 0 for all 100 beans, 1 to 5 for one group each; it stays 0 when
     * no arguments are passed.
     */
    private int positionSort;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view= inflater.inflate(R.layout.fragment_test_picture,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData configures rl_pictrue right after filling the
        // list.
        initView(view);
        initData();
    }
    private void initView(View view) {
        rl_pictrue = (RecyclerView) view.findViewById(R.id.rl_pictrue);
    }

    private void initData() {
        // With no arguments, or no "positionSort" key, the value stays 0, so the full 100-bean
        // list is shown.
        if (getArguments()!=null){
            positionSort = getArguments().getInt("positionSort",0);
        }
        // A fresh list on each call, so the beans built below start from empty.
        data = new ArrayList<>();
        switch (positionSort){
            case 0: {
                // Case 0 both shows and caches: getData(100) fills data itself, so testPictureBeen
                // and data are the same list.
                mACache = ACache.get(getActivity());
                ArrayList<TestPictureBean> testPictureBeen = getData(100);
                // Reads any list saved earlier under "testData"; otherwise the 100 beans just
                // built are stored under that key for later readers.
                TestPicListBean cacheData = (TestPicListBean) mACache.getAsObject("testData");
                // only write the cache when it holds no beans yet
                if (cacheData!=null&&(cacheData!=null&&cacheData.getBeans()!=null&&!cacheData.getBeans().isEmpty())){
                }else {
                    TestPicListBean testPicListBean = new TestPicListBean();
                    testPicListBean.setBeans(testPictureBeen);
                    mACache.put("testData",testPicListBean);
                }
                break;
            }
            case 1:
                // Group 1 holds 30 beans with ids 0 to 29; the second argument is the 1-based
                // position in the group and the third is the group size, as in getData.
                for (int i = 0; i < 30; i++) {
                    String testPictrue = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1489572654760&di=556db3a3a2c50766ff77b08d9d85b39a&imgtype=0&src=http%3A%2F%2Fv1.qzone.cc%2Fpic%2F201310%2F22%2F19%2F45%2F52666542e1574290.jpg%2521600x600.jpg";
                    TestPictureBean testPictureBeen = new TestPictureBean(""+i,""+(i+1),"30",testPictrue,"房间");
                    data.add(testPictureBeen);
                }
                break;
            case 2:
                // Group 2 holds ids 30 to 49, at positions 1 to 20.
                for (int i = 0; i < 20; i++) {
                    String testPictrue = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1489572654760&di=556db3a3a2c50766ff77b08d9d85b39a&imgtype=0&src=http%3A%2F%2Fv1.qzone.cc%2Fpic%2F201310%2F22%2F19%2F45%2F52666542e1574290.jpg%2521600x600.jpg";
                    TestPictureBean testPictureBeen = new TestPictureBean(""+(i+30),""+(i+1),"20",testPictrue,"外景");
                    data.add(testPictureBeen);
                }
                break;
            case 3:
                // Group 3 holds ids 50 to 74, at positions 1 to 25.
                for (int i = 0; i < 25; i++) {
                    String testPictrue = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1489572654760&di=556db3a3a2c50766ff77b08d9d85b39a&imgtype=0&src=http%3A%2F%2Fv1.qzone.cc%2Fpic%2F201310%2F22%2F19%2F45%2F52666542e1574290.jpg%2521600x600.jpg";
                    TestPictureBean testPictureBeen = new TestPictureBean(""+(i+50),""+(i+1),"25",testPictrue,"内景设施");
                    data.add(testPictureBeen);
                }
                break;
            case 4:
                // Group 4 holds ids 75 to 89, at positions 1 to 15.
                for (int i = 0; i < 15; i++) {
                    String testPictrue = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1489572654760&di=556db3a3a2c50766ff77b08d9d85b39a&imgtype=0&src=http%3A%2F%2Fv1.qzone.cc%2Fpic%2F201310%2F22%2F19%2F45%2F52666542e1574290.jpg%2521600x600.jpg";
                    TestPictureBean testPictureBeen = new TestPictureBean(""+(i+75),""+(i+1),"15",testPictrue,"周边其他");
                    data.add(testPictureBeen);
                }
                break;
            case 5:
                // Group 5 holds ids 90 to 99; a positionSort outside 0 to 5 matches no case and
                // leaves data empty.
                for (int i = 0; i < 10; i++) {
                    String testPictrue = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1489572654760&di=556db3a3a2c50766ff77b08d9d85b39a&imgtype=0&src=http%3A%2F%2Fv1.qzone.cc%2Fpic%2F201310%2F22%2F19%2F45%2F52666542e1574290.jpg%2521600x600.jpg";
                    TestPictureBean testPictureBeen = new TestPictureBean(""+(i+90),""+(i+1),"10",testPictrue,"其他");
                    data.add(testPictureBeen);
                }
                break;
        }
        rl_pictrue.setHasFixedSize(true);
        // Three columns; setHasFixedSize above tells the RecyclerView that adapter content changes
        // do not change its own size.
        rl_pictrue.setLayoutManager(new GridLayoutManager(getContext(),3));
        testPictureAdapter = new TestPictureAdapter();
        testPictureAdapter.setData(getContext(),data);
        rl_pictrue.setAdapter(testPictureAdapter);
        testPictureAdapter.setOnMPicItemListener(mOnPicItemListener);
    }
    private View.OnClickListener mOnPicItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast requires the clicked view's tag to be a String; it is passed on unchanged
            // as the position to open, together with the fixed value 1.
            String position = (String) v.getTag();
            TestPicViewPagerActivity.newInstance(getContext(),position,1);
        }
    };
    /**
     * Appends num beans to the field data and returns that same list rather than a new one; for i
     * of 100 or more no range matches and a null bean is added.
     */
    private ArrayList<TestPictureBean> getData(int num){
        for (int i = 0; i < num; i++) {
            TestPictureBean testPictureBeen = null;
            String testPictrue = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1489572654760&di=556db3a3a2c50766ff77b08d9d85b39a&imgtype=0&src=http%3A%2F%2Fv1.qzone.cc%2Fpic%2F201310%2F22%2F19%2F45%2F52666542e1574290.jpg%2521600x600.jpg";
            // Only the first bean (id 0) gets the second image URL; all the others share
            // testPictrue.
            if (i<1){
                String testPictrue1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1489662519471&di=3b589ec01481ae584cd14aab2887cff8&imgtype=0&src=http%3A%2F%2Fimg4.duitang.com%2Fuploads%2Fitem%2F201307%2F12%2F20130712224237_nSjht.jpeg";
                testPictureBeen = new TestPictureBean("" + i, "" + (i + 1), "30", testPictrue1, "房间");
            }else if (i>=1&&i<30){
                testPictureBeen = new TestPictureBean("" + i, "" + (i + 1), "30", testPictrue, "房间");
            }else if (i>=30&&i<50){
                testPictureBeen = new TestPictureBean("" + i, "" + (i + 1-30), "20", testPictrue, "外景");
            }else if (i>=50&&i<75){
                // Ids run on across groups while the position restarts at 1: i = 52 gives id "52",
                // position 52 + 1 - 50 = 3, and group size "25".
                testPictureBeen = new TestPictureBean("" + i, "" + (i + 1-50), "25", testPictrue, "内景设施");
            }else if (i>=75&&i<90){
                testPictureBeen = new TestPictureBean("" + i, "" + (i + 1-75), "15", testPictrue, "周边其他");
            }else if (i>=90&&i<100){
                testPictureBeen = new TestPictureBean("" + i, "" + (i + 1-90), "10", testPictrue, "其他");
            }
            data.add(testPictureBeen);
        }
        return data;
    }
}
