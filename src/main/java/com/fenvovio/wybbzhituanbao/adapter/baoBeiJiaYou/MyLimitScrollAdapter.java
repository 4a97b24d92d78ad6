/*
 * Supplies the rows of a LimitScrollerView from a list of price maps, reading each map through its
 * "name" and "zshPrice" keys. The scroller asks getCount for the number of rows and getView for
 * each row view. Each row's text comes from the whole list, not from the requested index, so every
 * row shows the same first one to four entries under a fixed label.
 */
package com.fenvovio.wybbzhituanbao.adapter.baoBeiJiaYou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.view.LimitScrollerView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyLimitScrollAdapter implements LimitScrollerView.LimitScrollAdapter{

    private Context mContext;
    /**
     * The constructor stores the caller's list itself, so later changes to that list show up in
     * later calls. A missing key prints as the text "null" because of the string concatenation in
     * getView.
     */
    private ArrayList<HashMap<String, Object>> mTodayGasPriceList;
    public MyLimitScrollAdapter(ArrayList<HashMap<String, Object>> todayGasPriceList,Context context) {
        mContext=context;
        mTodayGasPriceList=todayGasPriceList;
    }

    /**
     * A null list counts as zero rows; a list of six maps gives six rows.
     */
    @Override public int getCount() {
        return mTodayGasPriceList==null?0:mTodayGasPriceList.size();
    }

    /**
     * The index is never read. Each call inflates a new view and fills it from the same list
     * entries, whatever row is asked for.
     */
    @Override public View getView(int index) {

        // With a null root and attach set to false, the view is returned unattached, ready for the
        // caller to add.
        View view= LayoutInflater.from(mContext).inflate(R.layout.limit_scroller_item, null, false);
        TextView todaygasprice_item_name= (TextView) view.findViewById(R.id.todaygasprice_item_name);
        TextView todaygasprice_item_gasProductName1= (TextView) view.findViewById(R.id.todaygasprice_item_gasProductName1);
        TextView todaygasprice_item_gasProductPrice1= (TextView) view.findViewById(R.id.todaygasprice_item_gasProductPrice1);
        TextView todaygasprice_item_gasProductName2= (TextView) view.findViewById(R.id.todaygasprice_item_gasProductName2);
        TextView todaygasprice_item_gasProductPrice2= (TextView) view.findViewById(R.id.todaygasprice_item_gasProductPrice2);
        TextView todaygasprice_item_gasProductName3= (TextView) view.findViewById(R.id.todaygasprice_item_gasProductName3);
        TextView todaygasprice_item_gasProductPrice3= (TextView) view.findViewById(R.id.todaygasprice_item_gasProductPrice3);
        TextView todaygasprice_item_gasProductName4= (TextView) view.findViewById(R.id.todaygasprice_item_gasProductName4);
        TextView todaygasprice_item_gasProductPrice4= (TextView) view.findViewById(R.id.todaygasprice_item_gasProductPrice4);

        // The name label is fixed text, the same on every row, and is not taken from the list.
        todaygasprice_item_name.setText("中石化");

        // At most one of the four size branches runs, and it fills as many name/price slot pairs
        // as the list has entries. For example, size 3 fills slots 1 to 3 and leaves slot 4 with
        // its layout text. An empty list, or one with five or more entries, fills no slot.
        if (mTodayGasPriceList.size()==1){
            todaygasprice_item_gasProductName1.setText(""+ mTodayGasPriceList.get(0).get("name"));
            todaygasprice_item_gasProductPrice1.setText(""+ mTodayGasPriceList.get(0).get("zshPrice")+"元/升");
        }
        if (mTodayGasPriceList.size()==2){
            todaygasprice_item_gasProductName1.setText(""+ mTodayGasPriceList.get(0).get("name"));
            todaygasprice_item_gasProductPrice1.setText(""+ mTodayGasPriceList.get(0).get("zshPrice")+"元/升");
            todaygasprice_item_gasProductName2.setText(""+ mTodayGasPriceList.get(1).get("name"));
            todaygasprice_item_gasProductPrice2.setText(""+ mTodayGasPriceList.get(1).get("zshPrice")+"元/升");
        }
        if (mTodayGasPriceList.size()==3){
            todaygasprice_item_gasProductName1.setText(""+ mTodayGasPriceList.get(0).get("name"));
            todaygasprice_item_gasProductPrice1.setText(""+ mTodayGasPriceList.get(0).get("zshPrice")+"元/升");
            todaygasprice_item_gasProductName2.setText(""+ mTodayGasPriceList.get(1).get("name"));
            todaygasprice_item_gasProductPrice2.setText(""+ mTodayGasPriceList.get(1).get("zshPrice")+"元/升");
            todaygasprice_item_gasProductName3.setText(""+ mTodayGasPriceList.get(2).get("name"));
            todaygasprice_item_gasProductPrice3.setText(""+ mTodayGasPriceList.get(2).get("zshPrice")+"元/升");
        }
        if (mTodayGasPriceList.size()==4){
            todaygasprice_item_gasProductName1.setText(""+ mTodayGasPriceList.get(0).get("name"));
            todaygasprice_item_gasProductPrice1.setText(""+ mTodayGasPriceList.get(0).get("zshPrice")+"元/升");
            todaygasprice_item_gasProductName2.setText(""+ mTodayGasPriceList.get(1).get("name"));
            todaygasprice_item_gasProductPrice2.setText(""+ mTodayGasPriceList.get(1).get("zshPrice")+"元/升");
            todaygasprice_item_gasProductName3.setText(""+ mTodayGasPriceList.get(2).get("name"));
            todaygasprice_item_gasProductPrice3.setText(""+ mTodayGasPriceList.get(2).get("zshPrice")+"元/升");
            todaygasprice_item_gasProductName4.setText(""+ mTodayGasPriceList.get(3).get("name"));
            todaygasprice_item_gasProductPrice4.setText(""+ mTodayGasPriceList.get(3).get("zshPrice")+"元/升");
        }
            // Nothing is cached, so each call returns a view that no other row shares.
            return view;
    }

}
