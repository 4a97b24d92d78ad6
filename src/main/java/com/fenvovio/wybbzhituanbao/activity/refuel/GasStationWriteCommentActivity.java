/*
 * Lets the user write a text comment for one gas station and send it. The station id comes in as
 * an intent extra from start and is read again only when submitting. A text watcher keeps a length
 * counter current, and submit sends the text with three fixed values through
 * RequestCenter.addComment, closing the screen when the server reports success.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.view.T;

/**
 * 加油站评论
 */
public class GasStationWriteCommentActivity extends BaseActivity
{
    /**
     * Extra key shared by start, which writes the station id, and onSubmitClick, which reads it
     * back from the intent.
     */
    private final static String KEY_EXTRA_STATIONID="stationId";
    @InjectView(R.id.etCommentContent)
    EditText etCommentContent;
    @InjectView(R.id.tvTextCount)
    TextView tvTextCount;

    public static void start(Activity activity, String stationId)
    {
        Intent intent = new Intent(activity, GasStationWriteCommentActivity.class);
        intent.putExtra(KEY_EXTRA_STATIONID,stationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_writecomment);
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView()
    {
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void initListener()
    {
        etCommentContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows the current length against a fixed 120; for example, 37 characters gives
                // 37/120. The watcher only reports the count and does not shorten the text.
                tvTextCount.setText(String.format("%s/120",etCommentContent.getText().toString().length()));
            }
        });
    }

    @OnClick(R.id.tvSubmit)
    public void onSubmitClick()
    {
        // Empty text is stopped here with a toast and never sent; text made only of spaces is not
        // empty and passes.
        if(TextUtils.isEmpty(etCommentContent.getText().toString()))
        {
            Toast.makeText(mActivity,"评论内容不能为空!",Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The three "5" arguments are the same on every submission; only the station id and
            // the text vary.
            RequestCenter.addComment(getIntent().getStringExtra(KEY_EXTRA_STATIONID),etCommentContent.getText().toString(),"5","5","5",new HttpCallBack()
            {
                @Override
                public boolean doSucess(Object t,String result,String param)
                {
                    BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
                    T.showShort(mActivity, baseEntity.message);
                    // The server message is toasted in every case, but only code 1 closes the
                    // screen; any other code leaves the text in place for another try.
                    if (baseEntity.code == 1)
                    {
                        finish();
                    }
                    return false;
                }

                @Override
                public boolean doFailure(HttpException error,String msg,String param)
                {
                    // A network failure keeps the screen and the typed text open so the user can
                    // submit again.
                    T.showShort(mActivity, "评论提交失败,请稍后重试!");
                    return false;
                }
            });
        }
    }
}
