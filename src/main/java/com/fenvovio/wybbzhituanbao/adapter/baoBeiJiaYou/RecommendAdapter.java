/*
 * Backs an endlessly scrolling pager of gas-station cards built from a list of station maps. For a
 * non-empty list, getCount reports a huge count. instantiateItem folds each pager position back
 * onto the list, inflates a card, and fills in the logo, name, distance, an offer marker and up to
 * four fuel prices. It then adds the card to the container. The returned view is its own page key,
 * which isViewFromObject compares by identity and destroyItem removes. Tapping a card opens the
 * station detail screen with the first two strings given at construction and the station's id.
 */
package com.fenvovio.wybbzhituanbao.adapter.baoBeiJiaYou;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.baoBeiJiaYou.MainActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationDetailActivity;
import com.fenvovio.wybbzhituanbao.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mViews;
    private ArrayList<HashMap<String,Object>> mGasStationVo;
    /**
     * Only indexes 0 and 1 are read, in the click handler, so the array needs at least two
     * elements.
     */
    private String [] mStrings;

    public RecommendAdapter(ArrayList<HashMap<String,Object>> gasStationVo, String[] strings,Context context) {
        mContext = context;
        mGasStationVo = gasStationVo;
        mStrings = strings;
    }

    @Override
    public int getCount() {
        // A huge count lets the pager scroll practically forever. Positions are folded back onto
        // the list in instantiateItem. A null or empty list gives an empty pager.
        return mGasStationVo == null || mGasStationVo.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the whole check.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; without it, pages swiped away would stay in the
        // container.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = View.inflate(mContext, R.layout.bbjy_recommend_item, null);
        // Maps the virtual position onto a real entry: with 3 stations, position 7 gives 7 % 3 =
        // 1. getCount is 0 for an empty list, so the pager has no position to request then.
        final int pos = position % mGasStationVo.size();
        ImageView recommend_item_logo = (ImageView) view.findViewById(R.id.recommend_item_logo);
        LinearLayout recommend_item_ll = (LinearLayout) view.findViewById(R.id.recommend_item_ll);
        LinearLayout recommend_item_favorable = (LinearLayout) view.findViewById(R.id.recommend_item_favorable);
        TextView recommend_item_name = (TextView) view.findViewById(R.id.recommend_item_name);
        TextView recommend_item_gasProductName1 = (TextView) view.findViewById(R.id.recommend_item_gasProductName1);
        TextView recommend_item_gasProductPrice1 = (TextView) view.findViewById(R.id.recommend_item_gasProductPrice1);
        TextView recommend_item_gasProductName2 = (TextView) view.findViewById(R.id.recommend_item_gasProductName2);
        TextView recommend_item_gasProductPrice2 = (TextView) view.findViewById(R.id.recommend_item_gasProductPrice2);
        TextView recommend_item_gasProductName3 = (TextView) view.findViewById(R.id.recommend_item_gasProductName3);
        TextView recommend_item_gasProductPrice3 = (TextView) view.findViewById(R.id.recommend_item_gasProductPrice3);
        TextView recommend_item_gasProductName4 = (TextView) view.findViewById(R.id.recommend_item_gasProductName4);
        TextView recommend_item_gasProductPrice4 = (TextView) view.findViewById(R.id.recommend_item_gasProductPrice4);
        TextView recommend_item_distance= (TextView) view.findViewById(R.id.recommend_item_distance);

        // The logo path from the map is appended to a fixed base address. Universal Image Loader
        // loads the image asynchronously into the view with the shared large default options.
        ImageLoader.getInstance().displayImage("http://app.example/" + mGasStationVo.get(pos).get("stationCategoryImage"), recommend_item_logo, Constants.getDefaultImageOptionsBig());
        recommend_item_name.setText(mGasStationVo.get(pos).get("name") + "");
        recommend_item_distance.setText("距离你" + mGasStationVo.get(pos).get("distance") + "");
        // The value must be non-null because toString is called on it. "0" makes the offer marker
        // INVISIBLE, which keeps its space in the layout; any other value shows it.
        if ("0".equals(mGasStationVo.get(pos).get("isCooper").toString())) {
            recommend_item_favorable.setVisibility(View.INVISIBLE);
        } else {
            recommend_item_favorable.setVisibility(View.VISIBLE);
        }
        // If the price list is missing or is not an ArrayList, all price slots keep their layout
        // text.
        if (mGasStationVo.get(pos).get("gasPriceList") instanceof ArrayList) {
            // Unchecked cast: the elements are taken to be maps with "gasProductName" and
            // "wybbPrice", and a missing key prints as "null".
            ArrayList<HashMap<String, Object>> gasPriceList = (ArrayList<HashMap<String, Object>>) mGasStationVo.get(pos).get("gasPriceList");
            // As with the size checks below, only lists of one to four entries fill slots. For
            // example, two entries fill slots 1 and 2, and five or more fill none.
            if (gasPriceList.size() == 1) {
                recommend_item_gasProductName1.setText(gasPriceList.get(0).get("gasProductName") + "");
                recommend_item_gasProductPrice1.setText(gasPriceList.get(0).get("wybbPrice") + "");
            }
            if (gasPriceList.size() == 2) {
                recommend_item_gasProductName1.setText(gasPriceList.get(0).get("gasProductName") + "");
                recommend_item_gasProductPrice1.setText(gasPriceList.get(0).get("wybbPrice") + "");
                recommend_item_gasProductName2.setText(gasPriceList.get(1).get("gasProductName") + "");
                recommend_item_gasProductPrice2.setText(gasPriceList.get(1).get("wybbPrice") + "");
            }
            if (gasPriceList.size() == 3) {
                recommend_item_gasProductName1.setText(gasPriceList.get(0).get("gasProductName") + "");
                recommend_item_gasProductPrice1.setText(gasPriceList.get(0).get("wybbPrice") + "");
                recommend_item_gasProductName2.setText(gasPriceList.get(1).get("gasProductName") + "");
                recommend_item_gasProductPrice2.setText(gasPriceList.get(1).get("wybbPrice") + "");
                recommend_item_gasProductName3.setText(gasPriceList.get(2).get("gasProductName") + "");
                recommend_item_gasProductPrice3.setText(gasPriceList.get(2).get("wybbPrice") + "");
            }
            if (gasPriceList.size() == 4) {
                recommend_item_gasProductName1.setText(gasPriceList.get(0).get("gasProductName") + "");
                recommend_item_gasProductPrice1.setText(gasPriceList.get(0).get("wybbPrice") + "");
                recommend_item_gasProductName2.setText(gasPriceList.get(1).get("gasProductName") + "");
                recommend_item_gasProductPrice2.setText(gasPriceList.get(1).get("wybbPrice") + "");
                recommend_item_gasProductName3.setText(gasPriceList.get(2).get("gasProductName") + "");
                recommend_item_gasProductPrice3.setText(gasPriceList.get(2).get("wybbPrice") + "");
                recommend_item_gasProductName4.setText(gasPriceList.get(3).get("gasProductName") + "");
                recommend_item_gasProductPrice4.setText(gasPriceList.get(3).get("wybbPrice") + "");
            }
        }

        // The listener captures pos, so every copy of a station across the endless positions opens
        // that same station.
        recommend_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to MainActivity here, so the adapter must be built with that
                // activity as its context, or the tap throws ClassCastException.
                GasStationDetailActivity.start((MainActivity) mContext, mStrings[0], mStrings[1], mGasStationVo.get(pos).get("stationId") + "");
            }
        });
        // PagerAdapter expects instantiateItem to have put the page into the container before
        // returning the key.
        container.addView(view);
        return view;
    }
}
