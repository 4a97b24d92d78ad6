/*
 * Loads the user's message categories and shows them as a list, or a placeholder view when there
 * are none. onCreate sets the layout, injects the annotated views, sets the top bar, starts the
 * request through RequestCenter and installs the back listener. For a success code on the
 * message-list url, doSucess fills the list with an adapter built from the entries and the three
 * drawable ids. Tapping an entry opens the details activity for that entry's id.
 */
package com.fenvovio.wybbzhituanbao.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.message.MessageListAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.red_envelope_regulation)
    private ImageView red_envelope_regulation;
    /**
     * Drawable ids handed to MessageListAdapter with each list; the array holds three entries
     * regardless of how many messages arrive.
     */
    private Integer [] messageImgList = {R.drawable.message_center,R.drawable.message_center_order,R.drawable.message_center_logistics};
    @ViewInject(R.id.message_centerme_list)
    private ListView message_centerme_list;
    @ViewInject(R.id.message_centerme_img)
    private LinearLayout message_centerme_img;
    private HashMap<String,Object>resultData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Needs the content view set first, since it resolves the @ViewInject ids in that layout.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }
    /*
    *消息标题设置
    * */
    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_red_message_center);
    }
    /*
    *初始化数据
    * */
    @Override
    public void initData() {
        RequestCenter.getMessageList(this);

    }
    @Override
    public boolean doSucess(Object data, String message, String url) {
        resultData = (HashMap<String, Object>) data;
        // A code that is absent or not an Integer skips all handling, so nothing changes on
        // screen.
        if (resultData.get("code") instanceof Integer) {
            if ((Integer) resultData.get("code") == 1) {
                // Responses with code 1 from other urls are ignored.
                if ("/app/getMessageList.json".equals(url)) {
                    final   ArrayList<HashMap<String,Object>>messageList=
                            (ArrayList<HashMap<String, Object>>) ((HashMap<String,Object>)resultData.get("data")).get("messageList");
                    // An empty list hides the ListView and shows the placeholder, and a non-empty
                    // one does the reverse, so after a response only one of the two is visible.
                    if(messageList.size()==0){
                        message_centerme_list.setVisibility(View.GONE);
                        message_centerme_img.setVisibility(View.VISIBLE);
                    }else{
                        message_centerme_list.setVisibility(View.VISIBLE);
                        message_centerme_img.setVisibility(View.GONE);
                        message_centerme_list.setAdapter(new MessageListAdapter(messageList,messageImgList,MessageCenterActivity.this));
                        message_centerme_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // messageList is the same list the adapter holds, so position
                                // indexes the tapped entry; its "id" is passed as a string under
                                // messageCategory.
                                startActivity(new Intent(MessageCenterActivity.this,MessageCenterDetailsActivity.class).putExtra("messageCategory",messageList.get(position).get("id").toString()));
                            }
                        });
                    }

                }
            } else {
                // Non-success codes show the response's message text through T.
                T.show(this,resultData.get("message").toString(),0);
            }
        }
        // Returns false on every path.
        return false;
    }

    @Override
    public boolean doFailure(com.lidroid.xutils.exception.HttpException error, String message, String url) {
        return super.doFailure(error, message, url);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
    //监听
    @Override
    public void initListener() {
        this.setBackListener();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
