/*
 * Loads categories of articles and shows them as an always-expanded list whose entries open in a
 * web view. initData sends RequestCenter.getKnowledge and shows the loading dialog. doSucess
 * dismisses it and, when code is 1, initDataNews turns the nested maps under data into
 * NewsCategoryList and NewList beans in newsCategoryLists. The adapter and the child-click
 * listener both read that list.
 */
package com.fenvovio.wybbzhituanbao.activity.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.knowledge.KnowledgeAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.NewList;
import com.fenvovio.wybbzhituanbao.utils.bean.NewsCategoryList;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class KnowledgeActivity extends BaseActivity {

    @ViewInject(R.id.knowledge_list)
    private ExpandableListView knowledge_list;
    @ViewInject(R.id.title_icon)
    private ImageView title_icon;
    @ViewInject(R.id.title_content)
    private TextView title_content;

    private CustomProgressDialog progressDialog;
    private HashMap<String ,Object> resultData;
    private KnowledgeAdapter adapter;
    /**
     * Filled by initDataNews, which appends without clearing; group and child positions from the
     * list index straight into it.
     */
    private ArrayList<NewsCategoryList> newsCategoryLists = new ArrayList<NewsCategoryList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.car_knowledge);
        title_icon.setImageResource(R.drawable.knowledge);
        title_content.setText("车险小知识");


    }

    @Override
    public void initData() {
        RequestCenter.getKnowledge(this);
        startProgressDialog();

    }

    @Override
    public void initListener() {
        setBackListener();

    }

    //创建dialog
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您加载");
        }
        progressDialog.show();

    }
    @Override
    public boolean doSucess(Object data, String message, String url) {
        HashMap<String, Object> result = ((HashMap<String, Object>) data);
        // Casting to int unboxes an Integer; the dialog is dismissed whatever the code is.
        int code = (int) result.get("code");
        progressDialog.dismiss();
        if (code == 1) {
            resultData = (HashMap<String,Object>) result.get("data");
            initDataNews();
            adapter = new KnowledgeAdapter(newsCategoryLists,KnowledgeActivity.this);
            knowledge_list.setAdapter(adapter);
            // Every group is expanded at once so all entries are visible without a tap.
            for (int i = 0; i < newsCategoryLists.size(); i++) {
                knowledge_list.expandGroup(i);
            }
            knowledge_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes group clicks, so groups cannot be collapsed.
                    return true;
                }
            });
            knowledge_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // groupPosition and childPosition index newsCategoryLists directly, in the
                    // same order the adapter was built from.
                    startActivity(new Intent(KnowledgeActivity.this,KnowledgeDetailActivity.class)
                            .putExtra("url",newsCategoryLists.get(groupPosition).getNewLists().get(childPosition).getUrl()));
                    return false;
                }
            });

        }

        return super.doSucess(data, message, url);
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        progressDialog.dismiss();
        return super.doFailure(error, message, url);
    }
    //整理数据
    private void initDataNews() {
        // Expects data.newsCategoryList as a list of maps, each holding id, name and a newList
        // list of maps with id, url and titel. For example, one category with two entries yields
        // one NewsCategoryList whose newLists has two NewList items. String.valueOf turns a
        // missing key into the text null.
        ArrayList<HashMap<String,Object>> arrayList = (ArrayList<HashMap<String,Object>>) resultData.get("newsCategoryList");
        for (int i=0;i<arrayList.size();i++) {
            //一个NewsCategoryList
            NewsCategoryList newsCategory = new NewsCategoryList();
            newsCategory.setId(String.valueOf(arrayList.get(i).get("id")));
            newsCategory.setName(String.valueOf(arrayList.get(i).get("name")));
            ArrayList<HashMap<String,Object>> arrayList2 = (ArrayList<HashMap<String,Object>>) arrayList.get(i).get("newList");
            //一个NewList
            ArrayList<NewList> newLists = new ArrayList<NewList>();
            for (int j=0;j<arrayList2.size();j++) {
                NewList news = new NewList();
                news.setId(String.valueOf(arrayList2.get(j).get("id")));
                news.setUrl(String.valueOf(arrayList2.get(j).get("url")));
                news.setTitel(String.valueOf(arrayList2.get(j).get("titel")));
                newLists.add(news);
            }
            newsCategory.setNewLists(newLists);
            newsCategoryLists.add(newsCategory);
        }
    }
}
