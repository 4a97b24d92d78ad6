/*
 * Lets the user pick a fuel product and then a pump gun at one gas station before moving on to
 * price entry. The station arrives as a serialized intent extra, and initData loads that station's
 * products with their guns into two grids. Item clicks move the selection indexes oilIndex and
 * oilGunIndex, which both adapters read to highlight the chosen cell. Submitting hands the chosen
 * product and gun to GasStationInputPriceActivity with request code 103, and a RESULT_OK answer
 * for that code closes this screen.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SuperBaseAdapter;
import com.fenvovio.wybbzhituanbao.entity.GasStationDetaiInfos;
import com.fenvovio.wybbzhituanbao.entity.OilsInfos;
import com.fenvovio.wybbzhituanbao.view.MyGridView;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.List;

/**
 * 加油站选择油品
 */
public class GasStationSelectOilsActivity extends BaseActivity
{
    @InjectView(R.id.gvOils)
    MyGridView gvOils;
    @InjectView(R.id.gvOilGun)
    MyGridView gvOilGun;
    @InjectView(R.id.tvGasStationName)
    TextView tvGasStationName;
    OilsAdapter oilsAdapter;
    /**
     * Position of the highlighted product in the product grid; it starts at 0, so the first
     * product is selected after loading.
     */
    int oilIndex;
    OilGunAdapter oilGunAdapter;
    /**
     * Position of the highlighted gun within the current product's gun list; it is reset to 0
     * whenever another product is picked.
     */
    int oilGunIndex;

    public static void start(Activity activity,GasStationDetaiInfos.GasStationDetaiInfo gasStationDetaiInfo)
    {
        Intent intent=new Intent(activity, GasStationSelectOilsActivity.class);
        // The key must match the one read in onCreate, and the entity must be Serializable for
        // getSerializableExtra to return it.
        intent.putExtra("key_extra_entity", gasStationDetaiInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_selectoils);
        // Injection must run before initView and initListener, which use the bound grids and
        // label.
        ButterKnife.inject(this);
        gasStationDetaiInfo=(GasStationDetaiInfos.GasStationDetaiInfo) getIntent().getSerializableExtra("key_extra_entity");
        initView();
        initData();
        initListener();
    }

    GasStationDetaiInfos.GasStationDetaiInfo gasStationDetaiInfo;
    @Override
    public void initView()
    {
        setTopbarMiddleText(0,"选择油品");
        // Needs the station extra read in onCreate just before this call.
        tvGasStationName.setText(String.format("当前所在油站:%s",gasStationDetaiInfo.name));
    }

    @Override
    public void initData()
    {
        startLoadingDialog();
        RequestCenter.getGasProductGun(gasStationDetaiInfo.stationId, new HttpCallBack()
        {
            @Override
            public boolean doSucess(Object t, String result,String param)
            {
                OilsInfos oilsInfos=JSON.parseObject(result,OilsInfos.class);
                // With an empty product list neither adapter is set, both stay null, and submit
                // only shows the no-product toast.
                if(oilsInfos.data.list.size()>0)
                {
                    gvOils.setAdapter(oilsAdapter = new OilsAdapter(mActivity, oilsInfos.data.list, R.layout.gridview_item_oils));
                    // The gun grid opens on the guns of the product at oilIndex, which is 0 on
                    // first load.
                    if(oilsInfos.data.list.get(oilIndex).gasGunList.size()>0)
                    {
                        gvOilGun.setAdapter(oilGunAdapter = new OilGunAdapter(mActivity, oilsInfos.data.list.get(oilIndex).gasGunList, R.layout.gridview_item_oils));
                    }
                }
                dismissLoadingDialog();
                checkLogin(t);
                return false;
            }

            @Override
            public boolean doFailure(HttpException error, String msg,String param)
            {
                dismissLoadingDialog();
                netError();
                return false;
            }
        });
    }

    @Override
    public void initListener()
    {
        gvOils.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id)
            {
                OilsInfos.Data.GasProduct listInfo=(OilsInfos.Data.GasProduct) parent.getAdapter().getItem(position);
                oilIndex=position;
                // Tapping product 2 after gun 3 was chosen gives oilIndex 2 and oilGunIndex 0, so
                // the new gun grid highlights its first gun.
                oilGunIndex=0;
                // Rebinding the product grid moves the highlight, since getView compares each
                // position with oilIndex.
                oilsAdapter.notifyDataSetChanged();
                // The gun grid gets a new adapter for the picked product's guns instead of reusing
                // the previous one. A product with no guns leaves oilGunAdapter null, as on the first load.
                gvOilGun.setAdapter(oilGunAdapter = listInfo.gasGunList != null && listInfo.gasGunList.size() > 0 ? new OilGunAdapter(mActivity, listInfo.gasGunList, R.layout.gridview_item_oils) : null);
            }
        });

        gvOilGun.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id)
            {
                oilGunAdapter.getResult();
                oilGunIndex=position;
                // Rebinds the gun cells so the highlight follows the new oilGunIndex.
                oilGunAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.tvSubmit)
    public void onSubmitClick()
    {
        // Both adapters exist only once a product with at least one gun has been loaded or picked;
        // their lists are then indexed with the current selection.
        if(oilsAdapter!=null&&oilGunAdapter!=null)
        {
            // The request code 103 passed here is the one onActivityResult checks.
            GasStationInputPriceActivity.start(mActivity, gasStationDetaiInfo, (OilsInfos.Data.GasProduct) oilsAdapter.getResult().get(oilIndex), (OilsInfos.Data.GasProduct.gasGunList) oilGunAdapter.getResult().get(oilGunIndex),103);
        }
        else
        {
            T.showShort(mActivity,"没有对应的油品");
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK for request 103 closes this screen; any other result leaves the selection
        // in place for another try.
        if(resultCode==RESULT_OK&&requestCode==103)
        {
            finish();
        }
    }

    class OilsAdapter extends SuperBaseAdapter<OilsInfos.Data.GasProduct>
    {

        public OilsAdapter(Activity context,List<OilsInfos.Data.GasProduct> list,int res)
        {
            super(context,list,res);
        }

        @Override
        protected View getView(int position,View convertView,ViewGroup parent,OilsInfos.Data.GasProduct value)
        {
            // Each row view keeps its holder in its tag, so the TextView is looked up once and
            // reused when the view is recycled.
            ViewHolder holder=(ViewHolder) convertView.getTag();
            if(holder==null)
            {
                holder=new ViewHolder();
                holder.tvName=(TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            }
            holder.tvName.setText(value.gasProductName);
            // Selected state is set on every bind, because a recycled view may still carry the
            // highlight from another position.
            if(position==oilIndex)
            {
                holder.tvName.setSelected(true);
            }
            else
            {
                holder.tvName.setSelected(false);
            }
            return convertView;
        }

        class ViewHolder
        {
            TextView tvName;
        }
    }


    class OilGunAdapter extends SuperBaseAdapter<OilsInfos.Data.GasProduct.gasGunList>
    {

        public OilGunAdapter(Activity context,List<OilsInfos.Data.GasProduct.gasGunList> list,int res)
        {
            super(context,list,res);
        }

        @Override
        protected View getView(int position,View convertView,ViewGroup parent,OilsInfos.Data.GasProduct.gasGunList value)
        {
            ViewHolder holder=(ViewHolder) convertView.getTag();
            if(holder==null)
            {
                holder=new ViewHolder();
                holder.tvName=(TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            }
            // Same binding as the product grid, but it shows the gun name and compares against
            // oilGunIndex.
            holder.tvName.setText(value.name);
            if(position==oilGunIndex)
            {
                holder.tvName.setSelected(true);
            }
            else
            {
                holder.tvName.setSelected(false);
            }
            return convertView;
        }

        class ViewHolder
        {
            TextView tvName;
        }
    }
}
