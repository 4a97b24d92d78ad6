/*
 * Helpers shared by the car tests. withText finds a visible view by its exact label, and pick
 * drives the right-hand picker dialogs. Reply, form and quote send the quote requests directly
 * through RequestCenter, settling after each so its reply is in before the next request goes out.
 * quote chains those requests in order, carrying the temporaryPolicyId from the first reply
 * through all the rest, and stores in ProductDataCenter what the screens would store, so later
 * tests can open any later quote screen.
 */
package com.fenvovio.wybbzhituanbao.car;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

/** What the car tests share: finding what a user sees, and a quote taken through the requests the quote screens send. */
public final class CarFlow {
    private CarFlow() {
    }

    /** The visible view showing exactly this text, or null. */
    public static View withText(View root, String text) {
        // A hidden view is skipped together with everything inside it, so a label on a gone or
        // invisible layout is never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row of a right-hand picker by its text (null: none), then its confirm button. */
    public static void pick(Dialog dialog, String row) {
        // Measures and lays out the dialog in a 1080 by 1920 window first, so its list and buttons
        // have sizes, as on a screen, before they are clicked.
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // With a null row, nothing is tapped and confirm takes whichever row the picker already
        // has selected.
        if (row != null) {
            ListView list = decor.findViewById(com.fenvovio.wybbzhituanbao.R.id.list);
            // Each row is built fresh from the adapter, and the first whose view tree shows row
            // has its back_view clicked. If no row matches, confirm still runs.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View view = list.getAdapter().getView(i, null, list);
                if (withText(view, row) != null) {
                    view.findViewById(com.fenvovio.wybbzhituanbao.R.id.back_view).performClick();
                    break;
                }
            }
        }
        decor.findViewById(com.fenvovio.wybbzhituanbao.R.id.confirm).performClick();
        AppTest.settle();
    }

    /** Sends a request as a screen does and returns its reply once it has come. */
    public static final class Reply implements HttpCallBack {
        /**
         * Set only by doSucess; it stays null until a successful reply arrives.
         */
        public HashMap<String, Object> data;

        @SuppressWarnings("unchecked")
        @Override
        public boolean doSucess(Object data, String message, String url) {
            this.data = (HashMap<String, Object>) data;
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String message, String url) {
            return false;
        }

        @SuppressWarnings("unchecked")
        public HashMap<String, Object> data() {
            // Settles first so the reply has arrived. The request must have succeeded, because
            // data is read here without a null check.
            AppTest.settle();
            return (HashMap<String, Object>) data.get("data");
        }
    }

    /** The form fields of a request, as a screen hands them to RequestCenter: names and values in turn. */
    public static Map<String, String> form(String... namesAndValues) {
        Map<String, String> fields = new HashMap<>();
        // Reads the array two entries at a time, so form("a", "1", "b", "2") gives {a=1, b=2}. An
        // odd count throws ArrayIndexOutOfBoundsException, and a repeated name keeps its last
        // value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            fields.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return fields;
    }

    /**
     * A quote of the full package from 中国平安, plan A, with its holder submitted: the requests and ProductDataCenter
     * entries of CarBuyCompany → CarBuy → CarInfo → InsuranceKindInfo → NewCar.
     */
    public static void quote(String mobile) {
        // A new Reply is made for each request, since each one holds the data of a single reply.
        Reply r = new Reply();
        RequestCenter.selCompany("1", "110100", r);
        // The policy id from the company reply is kept in ProductDataCenter and sent with every
        // later request.
        String id = r.data().get("temporaryPolicyId") + "";
        ProductDataCenter.getInstance().setTemporaryPolicyId(id);
        ProductDataCenter.getInstance().setInsureCarNoArea("京");
        Map<String, String> car = form("temporaryPolicyId", id, "carNo", "A12345", "carNoArea", "京", "userName", "张三", "idCard",
                "110101199003071234", "intentionCompany", "2", "mobile", mobile, "productPackageId", "1", "cityCode", "110100");
        r = new Reply();
        RequestCenter.getReInsuranceInfo(car, r);
        // data() is called even where the result is unused, so each reply is handled before the
        // next request goes out.
        r.data();
        Map<String, String> cover = form("temporaryPolicyId", id, "cheSun", "1", "buJiMianCheSun", "1", "sanZhe", "500000", "buJiMianSanZhe", "1",
                "siJi", "10000", "buJiMianSiJi", "0", "chengKe", "10000", "buJiMianChengKe", "0", "daoQiang", "1",
                "buJiMianDaoQiang", "0", "huaHen", "0", "buJiMianHuaHen", "0", "boLi", "1", "ziRan", "0", "buJiMianZiRan", "0",
                "sheShui", "0", "buJiMianSheShui", "0", "hcSanFangTeYue", "1");
        ProductDataCenter.getInstance().setCalculateData(cover);
        r = new Reply();
        RequestCenter.RequestOffer(cover, 0, r);
        r.data();
        // The second offer request uses a copy of the cover fields plus the chosen insurer, so
        // cover itself, already stored as the calculate data, stays unchanged.
        Map<String, String> offer = new HashMap<>(cover);
        offer.put("intentionCompany", "PINGAN");
        r = new Reply();
        RequestCenter.RequestOffer(offer, 2, r);
        r.data();
        r = new Reply();
        RequestCenter.saveInsInfo(id, "PINGAN", "1", r);
        r.data();
        Map<String, String> people = form("temporaryPolicyId", id, "holderPeoplename", "张三", "holderPeoplemobile", mobile, "holderPeoplecardId",
                "110101199003071234", "holderPeopleemail", "zhang@example.com", "isSame", "1", "insuredPeoplename", "张三",
                "insuredPeoplemobile", mobile, "insuredPeoplecardId", "110101199003071234", "insuredPeopleemail", "zhang@example.com");
        r = new Reply();
        RequestCenter.userInfoSubmit(people, r);
        // The submit reply is stored as the user info map, which later screens read.
        ProductDataCenter.getInstance().setUserInfoSubmitMap(r.data());
    }
}
